/*
 * Loads a KML resource off the UI thread, finds the placemark whose name matches an area name, and
 * reports it to a PlacemarkResult. getKmlLayer parses the resource into a KmlLayer. doInBackground
 * walks into the first top-level container and its first child container and scans only that
 * container's placemarks. onPostExecute dismisses the progress dialog before the callback.
 */
package zenveza.cloudagridata.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.kml.KmlContainer;
import com.google.maps.android.kml.KmlLayer;
import com.google.maps.android.kml.KmlPlacemark;

import java.io.IOException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

public class GetPlacemark extends AsyncTask<String, Void, KmlPlacemark> {

    Context context;
    ProgressDialog progressDialog;
    PlacemarkResult placemarkResult;
    /**
     * Resource id of the KML file, passed to the KmlLayer constructor.
     */
    int file;
    String gaName;
    GoogleMap googleMap;

    public GetPlacemark(Context context, PlacemarkResult placemarkResult, int file, String gaName, GoogleMap googleMap) {
        this.context = context;
        this.placemarkResult = placemarkResult;
        this.file = file;
        this.gaName = gaName;
        this.googleMap = googleMap;

        progressDialog = new ProgressDialog(context);

    }


    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Loading area...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    protected KmlPlacemark doInBackground(String... strings) {

        KmlLayer layer = getKmlLayer(file);
        // Each next() call throws NoSuchElementException if its level is empty, so the KML must
        // have at least one container holding at least one nested container.
        Iterator<KmlContainer> collections = layer.getContainers().iterator();
        KmlContainer containerS = collections.next();
        Iterator<KmlContainer> containersSL = containerS.getContainers().iterator();
        KmlPlacemark placemark = null;
        KmlContainer container = containersSL.next();

        Iterable<KmlPlacemark> placemarks = container.getPlacemarks();
        // The first match wins and ends the scan; if none matches, placemark stays null and the
        // callback receives null. For example, a gaName of "north" matches a placemark named
        // "North".
        for (KmlPlacemark placemarkItem : placemarks) {
            // match the placemark by its name, ignoring case
            String name = placemarkItem.getProperty("name");

            if (name != null)
            {
                if (name.toUpperCase().equals(gaName.toUpperCase()))
                {
                    placemark = placemarkItem;
                    break;
                }
            }

        }
        return placemark;
    }

    private KmlLayer getKmlLayer(int file) {
        KmlLayer layer = null;
        try {
            layer = new KmlLayer(googleMap, file, context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return layer;
    }

    @Override
    protected void onPostExecute(KmlPlacemark kmlPlacemark) {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        if (placemarkResult != null)
        {
            placemarkResult.setPlacemarkResult(kmlPlacemark);
        }

    }
}
