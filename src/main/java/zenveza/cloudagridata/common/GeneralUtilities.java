package zenveza.cloudagridata.common;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenveza.cloudagridata.models.Coordinates;

/**
 * Small helpers shared by the screens: network and device checks, the app's date texts
 * (dd/MM/yyyy for dates, dd/MM/yyyy HH:mm:ss for date-times, as stored in the sys date columns),
 * image scaling, runtime permissions, screen size and the device's last known position.
 */
public class GeneralUtilities {

    private static final String TAG = "GeneralUtilities";
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    private static final int PERMISSION_REQUEST_CODE = 100;

    private final Context context;

    public GeneralUtilities(Context context) {
        this.context = context;
    }

    /**
     * The number of entries above position that show the same text, ignoring case: the rank of the
     * chosen entry among equal names, so the record at that rank can be taken when names repeat.
     */
    public static int countSameTextAbove(AdapterView<?> list, int position) {
        String text = ((String) list.getItemAtPosition(position)).toUpperCase();
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (((String) list.getItemAtPosition(i)).toUpperCase().equals(text)) { count++; }
        }
        return count;
    }

    /**
     * True when the device has an active, connected network.
     */
    public static boolean checkInternetConnection(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (SecurityException e) {
            Log.e(TAG, "checkInternetConnection: " + e.getMessage());
            return false;
        }
    }

    /**
     * True when the device is protected by a PIN, pattern or password.
     */
    public static boolean checkDeviceSecured(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null)
            return false;
        if (Build.VERSION.SDK_INT >= 23)
            return keyguardManager.isDeviceSecure();
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * The application's label from the manifest.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        if (labelRes != 0)
            return context.getString(labelRes);
        return applicationInfo.nonLocalizedLabel == null ? "" : applicationInfo.nonLocalizedLabel.toString();
    }

    /**
     * The date as dd/MM/yyyy, for example 15/01/1980.
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * The current date and time as dd/MM/yyyy HH:mm:ss.
     */
    public static String getNow() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * The current date as dd/MM/yyyy.
     */
    public static String getToday() {
        return getDateString(new Date());
    }

    /**
     * Seconds since the epoch.
     */
    public static long getTimeStampSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Now plus amount days ("Day") or years ("Year"); a negative amount goes back. Any other
     * unit is a programming error.
     */
    public static Date setDate(String unit, int amount) {
        Calendar calendar = Calendar.getInstance();
        if ("Day".equals(unit))
            calendar.add(Calendar.DAY_OF_MONTH, amount);
        else if ("Year".equals(unit))
            calendar.add(Calendar.YEAR, amount);
        else
            throw new IllegalArgumentException("Unknown date unit: " + unit);
        return calendar.getTime();
    }

    /**
     * A new bitmap whose longer side is at most maxSide, keeping the aspect ratio; smaller images
     * are not enlarged. The source is never returned, so the caller may recycle it.
     */
    public static Bitmap scaleImage(Bitmap source, float maxSide, boolean filter) {
        int width = source.getWidth();
        int height = source.getHeight();
        float ratio = Math.min(1f, Math.min(maxSide / width, maxSide / height));
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));

        Bitmap scaled = Bitmap.createScaledBitmap(source, newWidth, newHeight, filter);
        if (scaled == source) {
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            scaled = source.copy(config, true);
        }
        return scaled;
    }

    /**
     * The whole numbers in a text such as "1, 2,3"; null or blank gives an empty list. Parts that
     * are blank or not numbers are skipped.
     */
    public static List<Integer> splitCommaSeparatedString(String text) {
        List<Integer> result = new ArrayList<>();
        if (text == null || TextUtils.isEmpty(text.trim()))
            return result;
        for (String part : text.split(",")) {
            String value = part.trim();
            if (value.length() == 0)
                continue;
            try {
                result.add(Integer.valueOf(value));
            } catch (NumberFormatException e) {
                Log.w(TAG, "splitCommaSeparatedString: skipped " + value);
            }
        }
        return result;
    }

    /**
     * True when permission is granted. Otherwise asks the user for it (from the main thread only)
     * and returns false; the answer applies from the next call. name is only used in the log.
     */
    public boolean checkApplicationPermission(Activity activity, String permission, String name) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
            return true;

        Log.i(TAG, "Permission not granted: " + name);
        if (Looper.myLooper() == Looper.getMainLooper() && !activity.isFinishing())
            ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
        return false;
    }

    /**
     * The size of the default display in pixels.
     */
    public Point getDisplaySize() {
        Point size = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                display.getSize(size);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "getDisplaySize: " + e.getMessage());
        }
        if (size.x <= 0 || size.y <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    /**
     * The most recent last known position of any location provider, or null when there is none
     * or location permission is missing. Does not wait for a fix.
     */
    public Coordinates getCoordinates() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return null;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return null;

        Location best = null;
        try {
            for (String provider : locationManager.getProviders(false)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "getCoordinates: " + e.getMessage());
            return null;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getCoordinates: " + e.getMessage());
        }

        if (best == null)
            return null;
        return new Coordinates(best.getLatitude(), best.getLongitude());
    }

    /**
     * The distance between two positions in kilometres, as a number with two decimals and no
     * unit. Throws IllegalArgumentException when a position or one of its values is missing.
     */
    public String getDistanceInKilometers(Coordinates from, Coordinates to) {
        if (from == null || to == null || from.getLatitude() == null || from.getLongitude() == null
                || to.getLatitude() == null || to.getLongitude() == null)
            throw new IllegalArgumentException("Missing coordinates");

        float[] results = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), results);
        return String.format(Locale.ENGLISH, "%.2f", results[0] / 1000f);
    }
}
