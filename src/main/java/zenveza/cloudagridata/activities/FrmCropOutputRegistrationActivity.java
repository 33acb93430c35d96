package zenveza.cloudagridata.activities;

import android.app.Activity;

/**
 * Activity with no body. It adds nothing beyond Activity itself.
 */
public class FrmCropOutputRegistrationActivity extends Activity {
}
