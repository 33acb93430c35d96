package zenveza.cloudagridata.activities;

import android.app.Activity;

/**
 * Has no members, so all behaviour comes from Activity.
 */
public class FrmAquaOutputListActivity extends Activity {
}
