package zenveza.cloudagridata.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Has no members, so all behaviour comes from AppCompatActivity.
 */
public class FrmAquaOutputViewActivity extends AppCompatActivity {
}
