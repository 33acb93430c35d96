package zenveza.cloudagridata.activities;

import android.app.Activity;

/**
 * Declares no fields or overrides, so it runs with plain Activity behaviour.
 */
public class FrmCropOutputActivity extends Activity {
}
