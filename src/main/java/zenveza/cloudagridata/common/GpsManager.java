package zenveza.cloudagridata.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

/**
 * One reading of the device position, taken when the object is built: the last known location of
 * the GPS provider, else of the network provider. It is built on a background thread whose Looper
 * never runs (GetCoordinates), so it does not wait for callbacks there; when there is no reading
 * yet it asks the enabled providers for one fix on the main thread, which makes a later
 * GpsManager find it.
 */
public class GpsManager {

    private static final String TAG = "GpsManager";
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 101;
    /** How long a requested fix may keep the providers running. */
    private static final long FIX_TIMEOUT_MS = 60000;

    /** The listener of the fix request in progress, if any; one request at a time. */
    private static LocationListener pendingListener;

    private Double latitude;
    private Double longitude;

    public GpsManager(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!hasLocationPermission(appContext))
            return;

        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return;

        Location location = lastKnown(locationManager, LocationManager.GPS_PROVIDER);
        if (location == null)
            location = lastKnown(locationManager, LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            requestFix(locationManager);
        }
    }

    /**
     * The latitude, or null when there was no fix.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * The longitude, or null when there was no fix.
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * True when location permission is granted and the GPS or network location provider is
     * enabled. Without permission it asks for ACCESS_FINE_LOCATION and returns false; with every
     * provider off it tells the user to switch location on and returns false.
     */
    public static boolean checkGPSStatus(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            return false;
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        if (locationManager != null) {
            enabled = isEnabled(locationManager, LocationManager.GPS_PROVIDER)
                    || isEnabled(locationManager, LocationManager.NETWORK_PROVIDER);
        }
        if (!enabled)
            Toast.makeText(activity, "Location is switched off. Please enable GPS and try again.", Toast.LENGTH_LONG).show();
        return enabled;
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isEnabled(LocationManager locationManager, String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static Location lastKnown(LocationManager locationManager, String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            Log.e(TAG, "getLastKnownLocation " + provider + ": " + e.getMessage());
        } catch (IllegalArgumentException e) {
            // provider not present on this device
        }
        return null;
    }

    /**
     * Asks each enabled provider for updates on the main looper until the first fix arrives or
     * the timeout passes; the result is only used through getLastKnownLocation. Does nothing
     * while an earlier request is still running.
     */
    private static synchronized void requestFix(final LocationManager locationManager) {
        if (pendingListener != null)
            return;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                stop(locationManager, this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!isEnabled(locationManager, provider))
                continue;
            try {
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException e) {
                Log.e(TAG, "requestLocationUpdates " + provider + ": " + e.getMessage());
            } catch (IllegalArgumentException e) {
                // provider not present on this device
            }
        }

        if (requested) {
            pendingListener = listener;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop(locationManager, listener);
                }
            }, FIX_TIMEOUT_MS);
        }
    }

    private static synchronized void stop(LocationManager locationManager, LocationListener listener) {
        if (pendingListener == listener)
            pendingListener = null;
        try {
            locationManager.removeUpdates(listener);
        } catch (RuntimeException e) {
            Log.w(TAG, "removeUpdates: " + e.getMessage());
        }
    }
}
