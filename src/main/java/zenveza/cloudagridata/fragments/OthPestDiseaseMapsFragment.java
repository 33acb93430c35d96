/*
 * Plots pest and disease reports on a Google terrain map inside a fragment. onCreate builds the
 * repositories and loads every livestock, crop and aquaculture record once. onCreateView inflates
 * the layout, starts the embedded MapView by hand and asks for the map asynchronously. The ready
 * callback then adds one marker for each record that has both coordinates, colored yellow, green
 * or blue by source, and moves the camera to fit them all. The lifecycle overrides at the end pass
 * resume, pause and destroy on to the MapView, which gets no lifecycle events from the fragment on
 * its own.
 */
package zenveza.cloudagridata.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseAquaRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseCropRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseLsRepo;
import zenveza.cloudagridata.models.OthErosion;
import zenveza.cloudagridata.models.OthPestDiseaseAqua;
import zenveza.cloudagridata.models.OthPestDiseaseCrop;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers are drawn by the anonymous callback handed to getMapAsync in onCreateView; this
 * class's own onMapReady override has an empty body.
 */
public class OthPestDiseaseMapsFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Null until the map-ready callback stores the map, so code outside that callback cannot
     * assume it is set.
     */
    GoogleMap mGoogleMap;
    MapView mMapView;
    Notification notification;

    OthPestDiseaseLsRepo othPestDiseaseLsRepo;
    /**
     * When this single record is non-null, the ready callback plots only this record and never
     * reads the three lists.
     */
    OthPestDiseaseLs othPestDiseaseLs;
    /**
     * Filled once in onCreate and read in the ready callback; a recreated view reuses these same
     * lists, so rows stored later appear only in a new fragment instance.
     */
    List<OthPestDiseaseLs> othPestDiseaseLsList;

    OthPestDiseaseCropRepo othPestDiseaseCropRepo;
    OthPestDiseaseCrop othPestDiseaseCrop;
    List<OthPestDiseaseCrop> othPestDiseaseCropList;

    OthPestDiseaseAquaRepo othPestDiseaseAquaRepo;
    OthPestDiseaseAqua othPestDiseaseAqua;
    List<OthPestDiseaseAqua> othPestDiseaseAquaList;

    /**
     * Turns a severity key into the text appended to each marker title.
     */
    LookupsRepo lookupsRepo;

    public OthPestDiseaseMapsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs while the fragment is attached, so getActivity() is non-null here; the repositories
        // get the application context rather than the activity itself.
        othPestDiseaseLsRepo = new OthPestDiseaseLsRepo(getActivity().getApplicationContext());
        othPestDiseaseCropRepo = new OthPestDiseaseCropRepo(getActivity().getApplicationContext());
        othPestDiseaseAquaRepo = new OthPestDiseaseAquaRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
        notification = new Notification(getActivity());
        // Loaded before any view exists because the map callback iterates these lists directly; a
        // null list would throw there rather than show an empty map.
        othPestDiseaseLsList = othPestDiseaseLsRepo.getOthPestDiseaseLssByAll();
        othPestDiseaseCropList = othPestDiseaseCropRepo.getOthPestDiseaseCropsByAll();
        othPestDiseaseAquaList = othPestDiseaseAquaRepo.getOthPestDiseaseAquasByAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_map_view, container, false);

        // A MapView hosted in a fragment must receive onCreate with the saved state before
        // anything else, and the onResume call here starts it drawing straight away.
        mMapView = (MapView) v.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        try {
            // Prepares the Maps library, including the BitmapDescriptorFactory used for marker
            // colors; a failure is only printed and view creation goes on.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        }catch(Exception e){
            e.printStackTrace();
        }

        // getMapAsync returns at once and the callback below runs later on the main thread, so
        // nothing written after this call can rely on mGoogleMap being set.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                // Markers and camera moves need no location permission; only the my-location
                // layer below does.

                    LatLng latLng = null;
                    // Keeps each added marker so that the bounds step below can fit the camera to
                    // all of them.
                    List<Marker> markerList = new ArrayList<Marker>();

                    if(othPestDiseaseLs != null){
                        // Either fine or coarse permission is enough to turn the layer on; with
                        // neither, the layer stays off and the marker is still drawn.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            mGoogleMap.setMyLocationEnabled(true);
                        }
                        LatLng recordLatLng = new LatLng(Double.valueOf(othPestDiseaseLs.getLatitude()), Double.valueOf(othPestDiseaseLs.getLongitude()));
                        // The title reads the report date, a comma and a space, then the severity
                        // text from the lookup table.
                        MarkerOptions options = new MarkerOptions().position(recordLatLng).title(othPestDiseaseLs.getDateReported() + ", " + lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdSeverity()));

                        if (options != null) {
                            mGoogleMap.addMarker(options);

                            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 12);
                            mGoogleMap.animateCamera(location);
                        }else {
                            notification.showToast("Failed to plot coordinates");
                            // Shows the toast first, then closes the host activity.
                            getActivity().finish();
                        }

                    } else {

                        // Livestock reports get yellow markers; a record missing either latitude
                        // or longitude is skipped, since converting a null coordinate would throw.
                        for (OthPestDiseaseLs othPestDiseaseLs : othPestDiseaseLsList) {
                            if(othPestDiseaseLs.getLatitude() != null && othPestDiseaseLs.getLongitude() != null) {
                                latLng = new LatLng(Double.valueOf(othPestDiseaseLs.getLatitude()), Double.valueOf(othPestDiseaseLs.getLongitude()));
                                MarkerOptions options = new MarkerOptions().position(latLng).title(othPestDiseaseLs.getDateReported() + ", " + lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdSeverity())).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
                                markerList.add(mGoogleMap.addMarker(options));
                            }
                        }

                        // Crop reports follow the same coordinate rule and get green markers.
                        for (OthPestDiseaseCrop othPestDiseaseCrop : othPestDiseaseCropList) {
                            if(othPestDiseaseCrop.getLatitude() != null && othPestDiseaseCrop.getLongitude() != null) {
                                latLng = new LatLng(Double.valueOf(othPestDiseaseCrop.getLatitude()), Double.valueOf(othPestDiseaseCrop.getLongitude()));
                                MarkerOptions options = new MarkerOptions().position(latLng).title(othPestDiseaseCrop.getDateReported() + ", " + lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPdSeverity())).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                                markerList.add(mGoogleMap.addMarker(options));
                            }
                        }

                        // Aquaculture reports follow the same coordinate rule and get blue
                        // markers.
                        for (OthPestDiseaseAqua othPestDiseaseAqua : othPestDiseaseAquaList) {
                            if(othPestDiseaseAqua.getLatitude() != null && othPestDiseaseAqua.getLongitude() != null) {
                                latLng = new LatLng(Double.valueOf(othPestDiseaseAqua.getLatitude()), Double.valueOf(othPestDiseaseAqua.getLongitude()));
                                MarkerOptions options = new MarkerOptions().position(latLng).title(othPestDiseaseAqua.getDateReported() + ", " + lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPdSeverity())).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                                markerList.add(mGoogleMap.addMarker(options));
                            }
                        }

                        // The builder grows a box that contains every plotted marker position.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (Marker marker : markerList) {
                            builder.include(marker.getPosition());
                        }
                        // build() throws IllegalStateException when no point was included, so the
                        // empty case takes the fallback branch; for example, two livestock records
                        // with one lacking a longitude, plus one complete crop record, leave two
                        // markers and take the bounds path.
                        if(markerList.size() > 0) {
                            LatLngBounds bounds = builder.build();

                            // The 200 pixels keep edge markers clear of the map border on every
                            // side.
                            int padding = 200; // offset from edges of the map in pixels
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            mGoogleMap.animateCamera(cu);
                        }else {
                            // With no plotted record, the camera goes to this fixed point at zoom
                            // 6, wider than the zoom 12 used for a single record.
                            latLng = new LatLng(9.2556, 8.3340);
                            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 6);
                            mGoogleMap.animateCamera(location);
                        }

                        // Returning false keeps the map's default click handling, which opens the
                        // marker's info window with its title and centers the camera on it.
                        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                return false;
                            }
                        });
                    }
            }
        });

        return v;
    }

    /**
     * Builds colored marker options for an erosion record: the position comes from its
     * coordinates, the color from its severity key, and the title from its report date and
     * severity lookup text.
     */
    private MarkerOptions loadMarker(OthErosion othErosion){
        try{
            BitmapDescriptor bitmapDescriptor = null;
                LatLng latLng = new LatLng(Double.valueOf(othErosion.getLatitude()), Double.valueOf(othErosion.getLongitude()));

                // Keys 239 and 240 give green, 241 gives orange, and 242 and 243 give red; any
                // other key leaves the descriptor null before it is passed to icon().
                switch (othErosion.getLkpErosionSeverity()){
                    case 239:
                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
                        break;
                    case 240:
                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
                        break;
                    case 241:
                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
                        break;
                    case 242:
                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                        break;
                    case 243:
                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                        break;

                }

                MarkerOptions options = new MarkerOptions().position(latLng).title(othErosion.getDateReported()+ ", " + lookupsRepo.getLookups(othErosion.getLkpErosionSeverity())).icon(bitmapDescriptor);
                return options;

        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume so the MapView restarts drawing; onCreateView has already assigned
        // mMapView by the time the fragment resumes.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause so the MapView stops its work while the fragment is not in the
        // foreground.
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destroy so the MapView releases its map resources along with the fragment.
        mMapView.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }
}
