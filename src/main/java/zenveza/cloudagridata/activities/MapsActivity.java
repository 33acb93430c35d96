/*
 * Shows farms on a Google map: one farm passed in the intent gets a titled marker and a close
 * zoom, otherwise every stored farm with parsable coordinates gets a marker and the camera fits
 * them all, and with no such farms a fixed wide view is used. onCreate loads the farm data and
 * starts the map asynchronously; the real drawing happens in onMapReady once mMap exists. The rest
 * supports geo areas: KML polygons fetched through GetPlacemark, the bounds they cover, and State
 * and LGA autocomplete lists filtered by typed text. All camera bounds come from one shared
 * LatLngBounds.Builder, which getPolygonForGeoArea resets before each area lookup.
 */
package zenveza.cloudagridata.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.kml.KmlContainer;
import com.google.maps.android.kml.KmlGeometry;
import com.google.maps.android.kml.KmlLayer;
import com.google.maps.android.kml.KmlMultiGeometry;
import com.google.maps.android.kml.KmlPlacemark;
import com.google.maps.android.kml.KmlPolygon;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.async.GetPlacemark;
import zenveza.cloudagridata.async.PlacemarkResult;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.DefaultLocation;
import zenveza.cloudagridata.models.FrmFarm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private MapView mapView;
    /**
     * Collects every point that should fit on screen; created in onCreate, included into by
     * onMapReady and getPolygonLatLngBounds, and replaced only by getPolygonForGeoArea, so points
     * pile up between resets.
     */
    private LatLngBounds.Builder builder;

    DefaultLocation defaultLocation;

    boolean stateChecked, lgaChecked;

    Notification notification;

    ArrayAdapter<?> adapter;

    LatLngBounds selectedStateBounds, selectedLgaBounds;

    /**
     * Polygons currently drawn for the chosen State and LGA; the remove methods take each off the
     * map and then swap in a fresh empty list.
     */
    List<Polygon> selectedStatePolygonList, selectedLgaPolygonList;
    Polygon selectedStatePolygon, selectedLgaPolygon;
    Marker frmFarmMarker;
    /**
     * Markers currently drawn in all-farms mode, kept so they can be removed one by one later.
     */
    List<Marker> frmFarmMarkerList;

    AutoCompleteTextView autoFkState;
    AutoCompleteTextView autoFkLga;

    AttGeoareaRepo attGeoareaRepo;
    FrmFarmRepo frmFarmRepo;

    ProgressDialog progressDialog;

    List<FrmFarm> frmFarmList;
    FrmFarm frmFarm;

    /**
     * Each geo-area list is cached from the repository, and the matching array holds the sorted
     * names last given to its dropdown adapter.
     */
    List<AttGeoarea> fkStateList;
    AttGeoarea selectedFkState;
    String[] fkStateArray;
    List<AttGeoarea> fkLgaList;
    AttGeoarea selectedFkLga;
    String[] fkLgaArray;

    List<String> dropdownList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        notification = new Notification(this);
        // Built here rather than in onMapReady so that area lookups and farm markers share the
        // same builder.
        builder = new LatLngBounds.Builder();
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());

        // A farm's map button passes its farm; opened without one, every farm with coordinates is
        // shown.
        frmFarm = (FrmFarm) getIntent().getSerializableExtra("FrmFarm");
        // Farms with a null latitude or longitude are dropped here; values that are present but
        // not numeric get past this check and are skipped in onMapReady instead.
        if (frmFarm == null) {
            frmFarmList = new ArrayList<>();
            for (FrmFarm farm : frmFarmRepo.getFrmFarmsByAll()) {
                if (farm.getLatitude() != null && farm.getLongitude() != null) {
                    frmFarmList.add(farm);
                }
            }
        }

        // MapView needs the activity's lifecycle forwarded: onCreate here, the rest below.
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView requires onCreate before getMapAsync, and the saved state restores its camera.
        mapView.onCreate(savedInstanceState);
        // onMapReady is called back later, so mMap stays null until then and no map method may run
        // earlier.
        mapView.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without these forwarded calls the MapView stops drawing or leaks its resources.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.maps_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        item.getItemId();

        return handled;
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Shows the selected farm, markers for all farms, or a default view.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        // The my-location layer is enabled only if fine or coarse location permission is already
        // granted. This method never requests it; markers and camera moves do not need it.

            if(frmFarm != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                }

                try {
                    // Any failure while parsing or plotting, such as a null or non-numeric
                    // coordinate, shows a toast and closes the activity, because one farm alone
                    // has nothing else to show.
                    LatLng frmLatLng = new LatLng(Double.valueOf(frmFarm.getLatitude()), Double.valueOf(frmFarm.getLongitude()));
                    mMap.addMarker(new MarkerOptions().position(frmLatLng).title(frmFarm.getFarmName())).showInfoWindow();

                    // Zoom 12 frames the single farm closely; the marker's info window is opened
                    // first so its title is visible on arrival.
                    final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(frmLatLng, 12);
                    mMap.animateCamera(cameraUpdate);
                }catch (Exception ex) {
                    notification.showToast("Failed to plot coordinates");
                    finish();
                }
            } else {
                if(frmFarmList != null && frmFarmList.size() > 0) {
                    frmFarmMarkerList = new ArrayList<>();

                    Marker marker;
                    MarkerOptions markerOptions;
                    // The loop variable hides the frmFarm field, which is null anyway in this
                    // branch.
                    for (FrmFarm frmFarm : frmFarmList) {
                        markerOptions = new MarkerOptions();

                        LatLng frmLatLng;
                        try {
                            // A farm whose coordinate strings do not parse is skipped, so one bad
                            // record never blocks the other markers.
                            frmLatLng = new LatLng(Double.valueOf(frmFarm.getLatitude()), Double.valueOf(frmFarm.getLongitude()));
                        } catch (NumberFormatException ex) {
                            continue;
                        }
                        markerOptions.position(frmLatLng).title(frmFarm.getFarmName());

                        marker = mMap.addMarker(markerOptions);
                        frmFarmMarkerList.add(marker);
                    }
                    // When every farm failed to parse, the camera stays where the map put it.
                    if (frmFarmMarkerList.isEmpty()) return;

                    // Returning when no marker was plotted guarantees at least one point, since
                    // LatLngBounds.Builder.build() throws when nothing was included. The builder
                    // also keeps any points added since it was last reset in getPolygonForGeoArea.
                    for(Marker mark : frmFarmMarkerList) {
                        builder.include(mark.getPosition());
                    }
                    LatLngBounds bounds = builder.build();
                    // Padding is in pixels on each side, so edge markers are not drawn against the
                    // map's border.
                    int padding = 100;

                    final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    mMap.animateCamera(cameraUpdate);
                } else {
                    // With no farms to show, a fixed point at zoom 6 gives a country-wide view.
                    LatLng ABUJA = new LatLng(9.2556, 8.3340);
                    final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(ABUJA, 6);
                    mMap.animateCamera(cameraUpdate);
                }
            }
    }

    @NonNull
    private LatLngBounds getPolygonLatLngBounds(int placemark, String state) {
        KmlLayer kmlLayer = getKmlLayer(placemark);
        KmlContainer kmlContainer;

        LatLngBounds bounds;

        // Clearing removes every marker and polygon, farm markers included, before the layer is
        // drawn.
        mMap.clear();
        try {
            kmlLayer.addLayerToMap();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        kmlContainer = kmlLayer.getContainers().iterator().next();
        kmlContainer = kmlContainer.getContainers().iterator().next();

        Iterable<KmlPlacemark> placemarks = kmlContainer.getPlacemarks();
        for (KmlPlacemark kmlPlacemark : placemarks) {
            KmlMultiGeometry multiGeometry = (KmlMultiGeometry) kmlPlacemark.getGeometry();

            List<KmlGeometry> kmlGeometries = multiGeometry.getGeometryObject();

            for (KmlGeometry kmlGeometry : kmlGeometries) {
                KmlPolygon polygon = (KmlPolygon) kmlGeometry;

                for (LatLng coordinate : polygon.getOuterBoundaryCoordinates()) {
                    builder.include(coordinate);
                }
            }

        }

        // construct bounds
        bounds = builder.build();
        return bounds;
    }

    /**
     * A fresh builder makes the area's bounds start empty instead of stretching to include farms
     * or earlier areas.
     */
    private void getPolygonForGeoArea(final int placemark, String attributeValue) {
        builder = new LatLngBounds.Builder();

        getPlacemark(placemark, attributeValue);
    }


    /**
     * Runs GetPlacemark with the resource id and attribute value; its callback gets the found
     * placemark, or null, which only shows a toast and leaves the map as it is.
     */
    private void getPlacemark(final int placemark, String attributeValue) {
        GetPlacemark asyncTask = new GetPlacemark(this, new PlacemarkResult() {
            @Override
            public void setPlacemarkResult(KmlPlacemark kmlPlacemark) {
                if (kmlPlacemark != null) {
                    removeExistingPolygons(placemark);
                    KmlMultiGeometry multiGeometry = (KmlMultiGeometry) kmlPlacemark.getGeometry();

                    List<KmlGeometry> kmlGeometries = multiGeometry.getGeometryObject();
                    getPolygonList(placemark, kmlGeometries);
                } else {
                    notification.showToast("No Placemark found.");
                }
            }
        }, placemark, attributeValue, mMap);
        asyncTask.execute();
    }

    private void getPolygonList(int placemark, List<KmlGeometry> kmlGeometries) {
    }

    private void removeExistingPolygons(int placemark) {
    }

    /**
     * LGA polygons are cleared along with the State's, but only when the State list held at least
     * one polygon.
     */
    private void removeStatePolygons() {
        if (selectedStatePolygonList != null) {
            if (selectedStatePolygonList.size() > 0) {
                for (Polygon polygon : selectedStatePolygonList) {
                    polygon.remove();
                }
                selectedStatePolygonList = new ArrayList<>();

                removeLgaPolygons();
            }
        }
    }

    private void removeLgaPolygons() {
        if (selectedLgaPolygonList != null) {
            if (selectedLgaPolygonList.size() > 0) {
                for (Polygon polygon : selectedLgaPolygonList) {
                    polygon.remove();
                }
                selectedLgaPolygonList = new ArrayList<>();
            }
        }
    }

    /**
     * Replaces all farm markers with one per farm in frmFarmList, which must be non-null. Unlike
     * onMapReady there is no parse guard, so a non-numeric coordinate throws NumberFormatException
     * here.
     */
    private void loadFrmFarmMarkers() {
        if (frmFarmMarkerList != null && frmFarmMarkerList.size() > 0) {
            removeFrmFarmMarkers();
        } else {
            frmFarmMarkerList = new ArrayList<>();
        }

        Marker marker;
        MarkerOptions markerOptions;
        for (FrmFarm frmFarm: frmFarmList) {
            markerOptions = new MarkerOptions();

            LatLng frmLatLng = new LatLng(Double.valueOf(frmFarm.getLatitude()), Double.valueOf(frmFarm.getLongitude()));
            markerOptions.position(frmLatLng).title(frmFarm.getFarmName());

            marker = mMap.addMarker(markerOptions);
            frmFarmMarkerList.add(marker);
        }
    }

    private void removeFrmFarmMarkers() {
        if (frmFarmMarkerList != null) {
            if (frmFarmMarkerList.size() > 0) {
                for (Marker farmMarker : frmFarmMarkerList)  {
                    farmMarker.remove();
                }
                frmFarmMarkerList = new ArrayList<>();
            }
        }
    }

    /**
     * Builds the layer from a raw resource id; on an I/O or XML error the trace is printed and
     * null is returned.
     */
    private KmlLayer getKmlLayer(int placemark) {
        KmlLayer kmlLayer = null;

        try {
            kmlLayer = new KmlLayer(mMap, placemark, getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return kmlLayer;
    }

    /**
     * Threshold 0 lets the list open on an empty field; it opens at once only when text is present
     * or scanAll asks for every entry.
     */
    private void displayFkLgaDropdown(boolean scanAll) {
        // Sets a list of the LGAs

        String autoText = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(autoText);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);

        if (autoText.length() > 0 || scanAll) autoFkLga.showDropDown();
    }

    /**
     * LGAs are fetched under the selected State's unqkey, or under parent 1 when none is chosen.
     * An empty result shows a toast and returns null, yet the field keeps the empty list, so the
     * adapter builder still makes an empty adapter from it.
     */
    public List<AttGeoarea> getFkLgaList() {
        Integer prntId;
        if(selectedFkState == null) prntId = 1;
        else prntId = selectedFkState.getUnqkey();

        fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(prntId);

        if (fkLgaList == null || fkLgaList.size() == 0) {
            notification.showToast("No FkLga");
            return null;
        }

        return fkLgaList;
    }

    private ArrayAdapter<?> createFkLgaAdapter(String mask) {
        ArrayAdapter<?> adapter = null;

        // if the list does not exist yet or there is no filter
        if (fkLgaList == null || TextUtils.isEmpty(mask)) {
            getFkLgaList();
        }

        if (fkLgaList != null) {
            dropdownList = new ArrayList<>();

            if (!TextUtils.isEmpty(mask)) {
                // Add matched names to the list
                for (int index = 0; index < fkLgaList.size(); index++) {
                    // Matching is a case-insensitive substring test: mask "ta" keeps "Beta" and
                    // "Tango" but not "Alpha".
                    if (fkLgaList.get(index).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(mask.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(index).getGaName().toString());
                    }
                }
            } else {
                // Add all names to the list
                for (int index = 0; index < fkLgaList.size(); index++) {
                    dropdownList.add(fkLgaList.get(index).getGaName().toString());
                }
            }

            // Sorting ignores case, so "beta" and "Beta" sort next to each other.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }

        return adapter;
    }


    /**
     * Works like the LGA dropdown, with the State list and adapter.
     */
    private void displayFkStateDropdown(boolean scanAll) {
        // Sets a list of all the States

        String autoText = autoFkState.getText().toString();
        adapter = createFkStateAdapter(autoText);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);

        if (autoText.length() > 0 || scanAll) autoFkState.showDropDown();
    }

    /**
     * Uses the same parent rule as the LGA list, but queries by State type.
     */
    public List<AttGeoarea> getFkStateList() {
        Integer prntId;
        if(selectedFkState == null) prntId = 1;
        else prntId = selectedFkState.getUnqkey();

        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(prntId);

        if (fkStateList == null || fkStateList.size() == 0) {
            notification.showToast("No FkState");
            return null;
        }

        return fkStateList;
    }

    private ArrayAdapter<?> createFkStateAdapter(String mask) {
        ArrayAdapter<?> adapter = null;

        // if the list does not exist yet or there is no filter
        if (fkStateList == null || TextUtils.isEmpty(mask)) {
            getFkStateList();
        }

        if (fkStateList != null) {
            dropdownList = new ArrayList<>();

            if (!TextUtils.isEmpty(mask)) {
                // Add matched names to the list
                for (int index = 0; index < fkStateList.size(); index++) {
                    // The same case-insensitive substring match as the LGA list, compared in
                    // English locale rules.
                    if (fkStateList.get(index).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(mask.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkStateList.get(index).getGaName().toString());
                    }
                }
            } else {
                // Add all names to the list
                for (int index = 0; index < fkStateList.size(); index++) {
                    dropdownList.add(fkStateList.get(index).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }

        return adapter;
    }

}
