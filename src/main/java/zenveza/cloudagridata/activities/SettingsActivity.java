/*
 * Declares an Activity that adds nothing to its platform base class.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;

public class SettingsActivity extends Activity {
}
