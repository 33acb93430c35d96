/*
 * Each test puts farms or erosion reports into SQLite through the repositories and opens a map
 * screen the way a user would. ready() then delivers a recording GoogleMap to the callback that
 * screen left waiting in its MapView, and the assertions read the markers and method names the map
 * recorded. ready() also installs proxy delegates into the static state of CameraUpdateFactory and
 * BitmapDescriptorFactory, which outlives a test, so forgetMapFactories clears it after each one.
 * Coordinates are stored as strings, so the cases mix readable, unreadable and absent values and
 * expect markers only for readable ones.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import zenveza.cloudagridata.activities.FrmFarmViewActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.OthErosionRepo;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.OthErosion;

/**
 * The map screens. Google Play services, which draws the map, is absent under Robolectric, so getMapAsync never
 * answers: these tests take the callback the screen handed to its MapView's getMapAsync and call its onMapReady
 * with a GoogleMap whose delegate records what the screen adds (markers, camera moves).
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest extends AppTestCase {

    /**
     * Sets every static interface-typed field of the two factories back to null, undoing
     * installFactory, so no test depends on delegates left by an earlier one.
     */
    @After
    public void forgetMapFactories() throws Exception {
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            for (Field field : factory.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Opened from the dashboard, the map marks every farm that has coordinates and frames them. */
    @Test
    public void dashboardMapMarksFarmsWithCoordinates() throws Exception {
        loadReferenceData();
        farm("North field", "11.1", "7.7");
        // A farm without coordinates must be passed over: two farms are stored and one marker is
        // expected.
        farm("Unsurveyed", null, null);
        // The permission is granted here; the next test runs the same dashboard path without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMaps).performClick();
        Activity maps = start(shadowOf(main).getNextStartedActivity());
        // ready() fails unless exactly one onMapReady callback is waiting in the map screen's
        // MapView.
        RecordingMap map = ready(maps.findViewById(R.id.mapView));

        assertFalse(maps.isFinishing());
        assertEquals(1, map.markers.size());
        assertEquals("North field", map.markers.get(0).getTitle());
        // LatLng compares latitude and longitude as doubles, so the stored strings "11.1" and
        // "7.7" must come back as exactly these values.
        assertEquals(new LatLng(11.1, 7.7), map.markers.get(0).getPosition());
        // Calls are recorded by method name only, so this checks that the camera was animated at
        // least once, not where it went.
        assertTrue(map.calls.contains("animateCamera"));
    }

    /** Without location permission the dashboard map still marks farms, passing over unreadable coordinates. */
    @Test
    public void dashboardMapMarksFarmsWithoutPermissionAndSkipsUnreadableCoordinates() throws Exception {
        loadReferenceData();
        farm("North field", "11.1", "7.7");
        // "11.1N" is not a number; the screen must still open and mark the readable farm.
        farm("Misspelt", "11.1N", "7.7");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMaps).performClick();
        Activity maps = start(shadowOf(main).getNextStartedActivity());
        RecordingMap map = ready(maps.findViewById(R.id.mapView));

        assertFalse(maps.isFinishing());
        assertEquals(1, map.markers.size());
        assertEquals("North field", map.markers.get(0).getTitle());
        assertTrue(map.calls.contains("animateCamera"));
    }

    /** Farms by distance are the farms whose coordinates lie within that many kilometres of the position. */
    @Test
    public void farmsByDistanceAreThoseWithinReach() {
        farm("North field", "11.1", "7.7");
        farm("Far field", "9.0", "7.5");
        farm("Misspelt", "11.1N", "7.7");
        farm("Unsurveyed", null, null);
        // Worked distances from (11.12, 7.72): North field is 0.02 degrees off on each axis, about
        // 2.2 km north and 2.2 km east, roughly 3 km in all and inside 10. Far field is about 2.1
        // degrees south, over 230 km away. The unreadable and absent coordinates give no match.
        List<FrmFarm> near = new FrmFarmRepo(context()).getFrmFarmsByDistance(10, new Coordinates(11.12, 7.72));
        assertEquals(1, near.size());
        assertEquals("North field", near.get(0).getFarmName());
    }

    /** A farm's map button opens the map on that farm alone. */
    @Test
    public void farmMapButtonShowsThatFarm() throws Exception {
        loadReferenceData();
        farm("North field", "11.1", "7.7");
        farm("South field", "7.4", "3.9");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // The title assertion below needs getFrmFarmsByAll to list South field second, so index 1
        // picks it; the farm reaches the view screen as the "FrmFarm" extra.
        Activity farmView = start(new Intent(context(), FrmFarmViewActivity.class)
                .putExtra("FrmFarm", new FrmFarmRepo(context()).getFrmFarmsByAll().get(1)));
        farmView.findViewById(R.id.btnFrmFarmMap).performClick();
        // The farm view's map button starts the map screen; start() builds it with that intent, so
        // the farm it carries reaches the screen.
        Activity maps = start(shadowOf(farmView).getNextStartedActivity());
        RecordingMap map = ready(maps.findViewById(R.id.mapView));

        assertFalse(maps.isFinishing());
        // North field also has coordinates, so a single marker shows the map was limited to the
        // farm passed in.
        assertEquals(1, map.markers.size());
        assertEquals("South field", map.markers.get(0).getTitle());
        assertTrue(map.calls.contains("animateCamera"));
    }

    /** The erosion map tab marks the reports with coordinates and passes over one reported without them. */
    @Test
    public void erosionMapSkipsReportWithoutCoordinates() throws Exception {
        loadReferenceData();
        erosion("11.1", "7.7");
        erosion(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnOthErosionList).performClick();
        Activity list = start(shadowOf(main).getNextStartedActivity());
        ViewPager pager = list.findViewById(R.id.viewpager);
        // Page 2 of the erosion list's pager is the map tab; selecting it and idling lets the
        // pager attach that page's fragment so its view exists.
        pager.setCurrentItem(2);
        idle();
        // getItem(2) must return the fragment the pager attached; a fresh fragment that was never
        // attached would have a null getView().
        RecordingMap map = ready(((ViewPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.mapView));

        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(11.1, 7.7), map.markers.get(0).getPosition());
        assertTrue(map.markers.get(0).getTitle().endsWith("Very low"));
        assertTrue(map.calls.contains("animateCamera"));
    }

    // ---------------------------------------------------------------- helpers

    private static Activity start(Intent intent) throws Exception {
        // A null intent means the click started no activity, and the test fails here rather than
        // with a NullPointerException below.
        assertNotNull(intent);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    private static void farm(String name, String latitude, String longitude) {
        FrmFarm farm = new FrmFarm();
        farm.setFarmName(name);
        farm.setLatitude(latitude);
        farm.setLongitude(longitude);
        // insert must return a positive key; otherwise the test fails at the insert rather than at
        // a later, less clear assertion.
        assertTrue(new FrmFarmRepo(context()).insert(farm) > 0);
    }

    private static void erosion(String latitude, String longitude) {
        OthErosion erosion = new OthErosion();
        erosion.setDateReported("15/01/2024");
        erosion.setLkpErosionSeverity(239);
        erosion.setLatitude(latitude);
        erosion.setLongitude(longitude);
        assertTrue(new OthErosionRepo(context()).insert(erosion) > 0);
    }

    /**
     * Takes the callbacks the screen passed to mapView.getMapAsync (they wait in the MapView while the map cannot be
     * made), installs recording camera and marker-icon factories (MapsInitializer's job on a device) and calls
     * onMapReady with a recording map.
     */
    private static RecordingMap ready(MapView mapView) throws Exception {
        List<OnMapReadyCallback> callbacks = new ArrayList<>();
        // Collects callbacks from every DeferredLifecycleHelper field of MapView and, inside that
        // helper, from every List field, matching fields by type rather than by name.
        for (Field helperField : MapView.class.getDeclaredFields()) {
            if (DeferredLifecycleHelper.class.isAssignableFrom(helperField.getType())) {
                helperField.setAccessible(true);
                Object helper = helperField.get(mapView);
                for (Field field : helperField.getType().getDeclaredFields()) {
                    if (List.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        // Each element is cast to OnMapReadyCallback, so a List field holding some
                        // other element type would throw ClassCastException here.
                        for (Object callback : (List<?>) field.get(helper)) {
                            callbacks.add((OnMapReadyCallback) callback);
                        }
                    }
                }
            }
        }
        // Zero means the screen never called getMapAsync; two means it called twice, and only the
        // first callback would get the map.
        assertEquals("callbacks waiting in getMapAsync", 1, callbacks.size());
        // Installed before onMapReady runs, since the screen's callback may build camera updates
        // or marker icons, and these factories' static methods need a delegate.
        installFactory(CameraUpdateFactory.class);
        installFactory(BitmapDescriptorFactory.class);
        RecordingMap map = new RecordingMap();
        // Only the one waiting callback is run, with the recording map.
        callbacks.get(0).onMapReady(map.googleMap());
        idle();
        return map;
    }

    /** Gives the factory a delegate that wraps each request (a camera update, a marker icon) as a plain object. */
    private static void installFactory(Class<?> factory) throws Exception {
        // Picks out each public static method taking a single interface argument, which sets the
        // factory's delegate, and hands it a proxy of that interface.
        for (Method method : factory.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())
                    && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInterface()) {
                Class<?> delegate = method.getParameterTypes()[0];
                // Every method of the proxy returns ObjectWrapper.wrap of its own name, so a
                // camera update or icon built during the test wraps the name of the delegate
                // method that made it; the recording map never unwraps it.
                method.invoke(null, Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[]{delegate},
                        (proxy, called, args) -> ObjectWrapper.wrap(called.getName())));
            }
        }
    }

    /** A GoogleMap whose delegate records the calls and the markers added. */
    private static final class RecordingMap {
        /**
         * Names of the delegate methods called, in call order and with repeats.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The options passed to each addMarker call, in order; tests read titles and positions
         * from them.
         */
        final List<MarkerOptions> markers = new ArrayList<>();

        GoogleMap googleMap() {
            // Every GoogleMap call reaches this proxy's handler, which records the delegate
            // method's name before answering.
            return new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                    new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
                        calls.add(method.getName());
                        if (method.getName().equals("addMarker")) {
                            // The map service refuses a marker without options.
                            final MarkerOptions options = (MarkerOptions) args[0];
                            if (options == null) {
                                throw new NullPointerException("MarkerOptions");
                            }
                            markers.add(options);
                            // addMarker returns the delegate's marker interface. A proxy of it
                            // answers getPosition with the options' position, so a screen reading
                            // back a marker's position sees what it set. Every other marker method
                            // gets a default value.
                            Class<?> marker = method.getReturnType();
                            return Proxy.newProxyInstance(marker.getClassLoader(), new Class<?>[]{marker},
                                    (markerProxy, markerMethod, markerArgs) ->
                                            markerMethod.getName().equals("getPosition") ? options.getPosition()
                                                    : defaultValue(markerMethod.getReturnType()));
                        }
                        // Any other delegate method gets its return type's default: false, 0, 0f
                        // or null, and null also serves void methods.
                        return defaultValue(method.getReturnType());
                    }));
        }

        /**
         * A proxy handler must not return null for a primitive return type, or the proxy throws
         * NullPointerException; the only primitives given values here are boolean, int and float.
         */
        private static Object defaultValue(Class<?> type) {
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == float.class) {
                return 0f;
            }
            return null;
        }
    }
}
