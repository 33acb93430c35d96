/*
 * Adds polygons to a GoogleMap on the UI thread and reports the resulting Polygon list and their
 * combined bounds to a PolygonListResult. Each PolygonOptions handled by onProgressUpdate is drawn
 * and recorded in polygonOptionsList and polygonList, and its points are folded into the caller's
 * LatLngBounds.Builder. onPostExecute then dismisses the dialog and delivers the list first, then
 * the bounds.
 */
package zenveza.cloudagridata.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.kml.KmlGeometry;

import java.util.ArrayList;
import java.util.List;

public class GetPolygonList extends AsyncTask<String, PolygonOptions, List<Polygon>> {

    Context context;
    ProgressDialog progressDialog;
    PolygonListResult polygonListResult;
    List<KmlGeometry> kmlGeometryList;
    int polygonType;
    List<Polygon> polygonList;
    List<PolygonOptions> polygonOptionsList;
    LatLngBounds.Builder builder;
    GoogleMap googleMap;
    /**
     * Cleared by onCancelled; volatile so that a value written on one thread is seen by another.
     */
    private volatile boolean running = true;


    public GetPolygonList(Context context, PolygonListResult polygonListResult, List<KmlGeometry> kmlGeometryList, int polygonType, LatLngBounds.Builder builder, GoogleMap googleMap) {
        this.context = context;
        this.polygonListResult = polygonListResult;
        this.kmlGeometryList = kmlGeometryList;
        this.polygonType = polygonType;
        this.builder = builder;
        this.googleMap = googleMap;

        progressDialog = new ProgressDialog(context);
        polygonList = new ArrayList<>();
        polygonOptionsList = new ArrayList<>();

        // onPreExecute makes the dialog non-cancelable, so this listener runs only when the dialog
        // is cancelled in code, not by the back key.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                cancel(true);
            }
        });
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Loading area...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void onCancelled() {
        running = false;
    }

    @Override
    protected List<Polygon> doInBackground(String... strings) {
        return polygonList;
    }


    @Override
    protected void onProgressUpdate(PolygonOptions... values) {
        super.onProgressUpdate(values);
        polygonOptionsList.add(values[0]);
        polygonList.add(googleMap.addPolygon(values[0]));

        // The builder is the caller's instance, so its bounds cover every polygon added here plus
        // any points the caller included before.
        for (LatLng latLng : values[0].getPoints())
        {
            builder.include(latLng);
        }
    }


    @Override
    protected void onPostExecute(List<Polygon> polygons) {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        if (polygonListResult != null)
        {
            polygonListResult.setPolygonListResult(polygons);
        }

        // Bounds are reported only when both a builder and a callback exist, and always after the
        // polygon list.
        if (builder != null && polygonListResult != null)
        {
            try {
                polygonListResult.setLatLngBoundsResult(builder.build());
            } catch (IllegalStateException e) {
                // No points were included, so there are no bounds to report.
            }
        }

    }

    private void pauseProcess(){
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
