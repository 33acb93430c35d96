/*
 * Shows a two-button dialog screen that captures one GPS fix and returns it to the activity that
 * started this one for a result. Capture first checks GPS through GpsManager, then runs
 * GetCoordinates. That task's callback either finishes with RESULT_OK and a Coordinates extra, or
 * leaves the dialog open with a toast. Cancel finishes with RESULT_CANCELED and no extra.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.async.CoordinateResult;
import zenveza.cloudagridata.async.GetCoordinates;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GpsManager;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.models.Coordinates;

public class CoordinateDialog extends Activity {
    Notification notification;
    Button btnCoordinateDialogCapture, btnCoordinateDialogCancel;
    /**
     * Filled only on a successful fix; it is the object returned under the "Coordinates" extra.
     */
    Coordinates coordinates;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Force quit
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        // Must come after requestWindowFeature, because Android rejects window feature requests
        // once content is set. The handler set above is process-wide, so it replaces the default
        // for every thread, not just this screen.
        setContentView(R.layout.dialog_get_coordinates);

        notification = new Notification(this);

        // get buttons
        btnCoordinateDialogCapture = (Button)findViewById(R.id.btnCoordinatesDialogCapture);
        btnCoordinateDialogCancel = (Button)findViewById(R.id.btnCoordinatesDialogCancel);

        // setup click
        btnCoordinateDialogCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCoordinates();
            }
        });

        // setup click
        btnCoordinateDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // done, return activity result
                Intent returnIntent = new Intent();
                // On this path callers get RESULT_CANCELED with an empty intent, so they must not
                // expect a Coordinates extra.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });
    }

    /**
     * Starts the lookup only when GpsManager.checkGPSStatus reports true; otherwise the tap does
     * nothing here. Each tap builds and executes a new GetCoordinates, so repeated taps start
     * separate lookups.
     */
    private void getCoordinates()
    {
        // get GPS input
        if(GpsManager.checkGPSStatus(this)) {
            // start async task to get coordinates
            GetCoordinates getCoordinates = new GetCoordinates(this, new CoordinateResult() {
                @Override
                public void setCoordinateResult(Coordinates result, boolean firstCoords) {

                    // A null result keeps the dialog open, so the user can press capture again.
                    if(result == null) {
                        notification.showToast("GPS returned null. Please contact support.");
                    }
                    else {
                        if((result != null)) {
                            // Both values must be non-zero to count as a fix. Latitude 0 with
                            // longitude 30 is treated like no fix and shows the not-found toast.
                            if(result.getLatitude() != 0 && result.getLongitude() != 0) {
                                notification.showToast("Coordinates obtained. Disable GPS to save power.");

                                // populate
                                coordinates = new Coordinates();
                                // Only latitude and longitude are copied into a new Coordinates;
                                // result itself is not returned.
                                coordinates.setLatitude(result.getLatitude());
                                coordinates.setLongitude(result.getLongitude());

                                // done, return activity result
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("Coordinates", coordinates);
                                setResult(RESULT_OK, returnIntent);
                                // finish() after setResult delivers RESULT_OK and the extra to the
                                // starting activity.
                                finish();
                            }
                            else {
                                notification.showToast("The GPS coordinates could not be found.");
                            }
                        }
                    }
                }
            });

            // The dialog only closes from the callback's success branch or from Cancel.
            getCoordinates.execute();
        }
    }
}
