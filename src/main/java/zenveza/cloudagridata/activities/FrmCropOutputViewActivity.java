package zenveza.cloudagridata.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity with no body. FrmCropOutputListActivity starts it with a "FrmCropOutput" extra.
 */
public class FrmCropOutputViewActivity extends AppCompatActivity {
}
