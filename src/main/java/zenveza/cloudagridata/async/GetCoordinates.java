/*
 * Runs a background GPS lookup behind a progress dialog and hands the outcome to a
 * CoordinateResult. doInBackground retries with a fresh GpsManager until both latitude and
 * longitude are non-null. It posts the attempt count to the dialog through a shared message field
 * and Runnable. onPostExecute closes the dialog before calling back.
 */
package zenveza.cloudagridata.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import zenveza.cloudagridata.common.GpsManager;
import zenveza.cloudagridata.models.Coordinates;

/**
 * Polls GpsManager up to five times, waiting five seconds after each failed attempt but the last. The context
 * must be an Activity, because dialog updates go through runOnUiThread.
 */
public class GetCoordinates extends AsyncTask<String, Void, Coordinates> {
    Context context;
    CoordinateResult coordinateResult;
    ProgressDialog progressDialog;
    boolean connectionStatus;
    Double latitude, longitude;
    Coordinates coordinates;
    private String dialogMessage;
    /**
     * Reads dialogMessage when it runs on the UI thread, so updateDialog must set the field before
     * posting. If two updates are posted before the first runs, both show the latest message.
     */
    private Runnable changeMessage = new Runnable(){
        public void run() {
            progressDialog.setMessage(dialogMessage);
        }
    };

    public GetCoordinates(Context context, CoordinateResult coordinateResult){
        this.context = context;
        this.coordinateResult = coordinateResult;
        progressDialog = new ProgressDialog(context);
        coordinates = new Coordinates();
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Searching for Coordinates...Attempt " + 1 + "/5");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    protected Coordinates doInBackground(String... strings) {
        // Looper.prepare throws if the thread already has a Looper, and AsyncTask reuses pool
        // threads, so the check keeps a second run on the same thread from failing.
        if (Looper.myLooper() == null)
        {
            Looper.prepare();
        }

        for (int i = 0; i < 5; i++)
        {
            GpsManager gpsManager = new GpsManager(context);
            latitude = gpsManager.getLatitude();
            longitude = gpsManager.getLongitude();
            // A failed fix sleeps five seconds and announces the next attempt. The fifth try (i is
            // 4) breaks instead, so with no fix at all the task sleeps four times, about 20
            // seconds in total.
            if ((latitude == null || longitude == null) && i < 4)
            {
                try {
                    Thread.sleep(5000);
                    updateDialog("Searching for Coordinates...Attempt " + (i+2) + "/5");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else {
                break;
            }
        }

        if (latitude != null && longitude != null)
        {
            coordinates.setLatitude(latitude);
            coordinates.setLongitude(longitude);

        }
        else {
            // Without a fix the caller receives 0.0, 0.0 rather than null.
            coordinates.setLatitude(0.0);
            coordinates.setLongitude(0.0);
        }

        return coordinates;
    }

    @Override
    protected void onPostExecute(Coordinates coordinates) {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if (coordinateResult != null)
        {
            coordinateResult.setCoordinateResult(coordinates, connectionStatus);
        }
    }

    private void updateDialog(String message){
        dialogMessage = message;
        ((Activity) context).runOnUiThread(changeMessage);
    }
}
