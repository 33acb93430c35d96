/*
 * Plots erosion reports on a terrain map. If the host intent carries an "OthErosion" extra, only
 * that report is marked and the camera zooms to it. Otherwise each report from OthErosionRepo that
 * yields a marker is added, and the camera fits them all; a null or empty list moves the camera to
 * a fixed default view instead. The MapView's lifecycle is forwarded by hand from this fragment.
 * loadMarker builds each marker and returns null for a report it cannot plot.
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
import zenveza.cloudagridata.dbHandler.OthErosionRepo;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthErosion;

import java.util.ArrayList;
import java.util.List;

public class OthErosionMapsFragment extends Fragment implements OnMapReadyCallback {

    MapView mMapView;
    GoogleMap mGoogleMap;

    /**
     * Single report to show. When it is non-null it takes precedence over othErosionList, even
     * though the full list is still loaded in onCreate.
     */
    OthErosion othErosion;
    List<OthErosion> othErosionList;
    List<Lookups> erosionSeverityList;
    OthErosionRepo othErosionRepo;
    LookupsRepo lookupsRepo;
    Notification notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        othErosionRepo = new OthErosionRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
        notification = new Notification(getActivity());

        othErosion = (OthErosion) getActivity().getIntent().getSerializableExtra("OthErosion");
        if (othErosion != null) {
        }

        // Loaded once here. onResume does not reload it, so new reports appear only when the
        // fragment is created again.
        othErosionList = othErosionRepo.getOthErosionsByAll();
        erosionSeverityList = lookupsRepo.getLookupssByGroupName("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map_view, container, false);

        mMapView = (MapView) v.findViewById(R.id.mapView);
        // A MapView must receive its lifecycle calls from the host. onCreate has to come before
        // getMapAsync, and the early onResume lets the map draw at once.
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();// needed to get the map to display immediately

        try {
            // Initializes the Maps SDK so BitmapDescriptorFactory and CameraUpdateFactory can be
            // used. A failure here is only logged.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All plotting runs inside this callback, because a GoogleMap exists only once the map is
        // ready.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                // Markers and camera moves need no location permission; only the my-location
                // button below does.
                    LatLng latLng = null;

                    // Holds only the markers actually added, so the bounds below use plotted
                    // points alone.
                    List<Marker> markerList = new ArrayList<>(); // multiple markers

                    if (othErosion != null) {
                        // For showing a move to my location button, which needs fine or coarse
                        // location permission.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            mGoogleMap.setMyLocationEnabled(true);
                        }

                        // The single report's marker. A null result means its coordinates or
                        // severity could not be read.
                        MarkerOptions markerOptions = loadMarker(othErosion);

                        if (markerOptions != null) {

                            mGoogleMap.addMarker(markerOptions);

                            latLng = markerOptions.getPosition();
                            // Centres the camera on the one marker at zoom level 12.
                            float ZOOM = 12;
                            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, ZOOM);
                            mGoogleMap.animateCamera(center);
                        } else {
                            // A single report that cannot be plotted closes the host instead of
                            // leaving an empty map.
                            notification.showToast("Failed to plot coordinates");
                            getActivity().finish();
                        }
                    } else if (othErosionList != null && othErosionList.size() > 0) {

                        // The loop variable hides the field of the same name, so inside the loop
                        // othErosion is the list item.
                        for (OthErosion othErosion : othErosionList) {

                            MarkerOptions markerOptions = loadMarker(othErosion);
                            // A record without coordinates gives no marker.
                            if (markerOptions != null) {
                                markerList.add(mGoogleMap.addMarker(markerOptions));
                            }
                        }

                        // Zoom so that all markers are in view
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (Marker marker1 : markerList) {
                            builder.include(marker1.getPosition());
                        }
                        // build() needs at least one included point, so the camera only moves
                        // when a record had coordinates.
                        if (markerList.size() > 0) {
                            LatLngBounds bounds = builder.build();
                            // The padding is in pixels and keeps the outermost markers 200 px
                            // clear of the map's edges.
                            int padding = 200;
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            mGoogleMap.animateCamera(cameraUpdate);
                        }

                    } else {
                        //central Nigeria
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(9.2556, 8.3340), 6);
                        mGoogleMap.animateCamera(cameraUpdate);
                    }

                    // Returning false keeps the default marker behaviour: the camera moves to the
                    // marker and its info window opens.
                    mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {

                            return false;
                        }
                    });
            }
        });

        return v;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    /**
     * Double.valueOf parses the stored latitude and longitude, and a null or non-numeric value
     * throws. Any exception in the method, including unboxing a null severity in the switch, is
     * caught, logged and turned into a null return. Severity 239 or 240 gives a green marker, 241
     * orange, and 242 or 243 red. Any other id leaves bitmapDescriptor null. For example, latitude
     * "9.5", longitude "8.1" and severity 241 give an orange marker at (9.5, 8.1). The title joins
     * the reported date and the severity lookup's text form.
     */
    private MarkerOptions loadMarker(OthErosion othErosion) {

        try {
            LatLng erosionLatLng = new LatLng(Double.valueOf(othErosion.getLatitude()),
                    Double.valueOf(othErosion.getLongitude()));
            BitmapDescriptor bitmapDescriptor = null;

            // Marker colour by erosion severity lookup id
            switch (othErosion.getLkpErosionSeverity()) {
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
                default:
                    break;
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(erosionLatLng)
                    .title(othErosion.getDateReported() + ", " + lookupsRepo.getLookups(othErosion.getLkpErosionSeverity()))
                    .icon(bitmapDescriptor);

            return markerOptions;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return null;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The MapView follows the fragment's lifecycle only through these forwarded resume, pause and
     * destroy calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
