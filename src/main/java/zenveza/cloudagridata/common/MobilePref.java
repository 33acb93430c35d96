package zenveza.cloudagridata.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.models.AuthToken;
import zenveza.cloudagridata.models.DefaultLocation;
import zenveza.cloudagridata.models.MobileApplication;
import zenveza.cloudagridata.models.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device-wide settings of the app, kept in one SharedPreferences file (PREFS_NAME). Simple values
 * are stored under their own key; the model objects (operator, token, installed release, default
 * location) are stored as one JSON text each. Getters never throw: a missing or unreadable value
 * gives the documented default.
 */
public class MobilePref {
    private static final String TAG = "MobilePref";

    /** Name of the SharedPreferences file holding every value below. */
    public static final String PREFS_NAME = "MobilePref";

    /** Base URL of the web service (String), without a trailing "/". */
    public static final String KEY_SERVICE_URL = "ServiceURL";
    /** Optional primary server base URL (String); unset means the app uses KEY_SERVICE_URL only. */
    public static final String KEY_PRIMARY_SERVICE_URL = "PrimaryServiceURL";
    /** Comma separated operator role ids allowed to log in when no AuthOperatorRoleList config exists. */
    public static final String KEY_ROLE_LIST = "RoleListString";
    public static final String KEY_USER_ACCOUNT = "UserAccount";
    public static final String KEY_AUTH_TOKEN = "AuthToken";
    public static final String KEY_MOBILE_APPLICATION = "MobileApplication";
    public static final String KEY_DEFAULT_LOCATION = "DefaultLocation";
    public static final String KEY_MOBILE_DEVICE = "MobileDevice";
    public static final String KEY_FIRST_RUN = "FirstRun";
    public static final String KEY_IS_DEVELOPER = "IsDeveloper";
    public static final String KEY_TEST_DATA_LOAD = "TestDataLoad";

    /** Used when KEY_SERVICE_URL is unset: a service running on this machine. */
    public static final String DEFAULT_SERVICE_URL = "http://localhost:8080";
    /**
     * Used when KEY_ROLE_LIST is unset. Only the mobile administrator role (the MobileAdminRoleId
     * default in LoginActivity) may log in before the server's AuthOperatorRoleList arrives, which
     * is the device registration login of a fresh device.
     */
    public static final String DEFAULT_ROLE_LIST = "4";

    private MobilePref() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean putString(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = getPrefs(context).edit();
            if (value == null)
                editor.remove(key);
            else
                editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return false;
        }
    }

    /** The JSON object stored under key, or null when none (or unreadable). */
    private static JSONObject getJSONObject(Context context, String key) {
        try {
            String text = getPrefs(context).getString(key, null);
            if (TextUtils.isEmpty(text))
                return null;
            return new JSONObject(text);
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return null;
        }
    }

    private static Integer optInteger(JSONObject object, String key) {
        return object.isNull(key) ? null : Integer.valueOf(object.optInt(key));
    }

    private static Long optLong(JSONObject object, String key) {
        return object.isNull(key) ? null : Long.valueOf(object.optLong(key));
    }

    private static String optString(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key);
    }

    // ------------------------------------------------------------------------------------------------------------
    // Service URL
    // ------------------------------------------------------------------------------------------------------------

    /** Base URL of the web service: the stored setting, else DEFAULT_SERVICE_URL; no trailing "/". */
    public static String getServiceURL(Context context) {
        String url = getUrl(context, KEY_SERVICE_URL);
        return url == null ? DEFAULT_SERVICE_URL : url;
    }

    /** Base URL of the optional primary server, or null when it is not set. */
    public static String getPrimaryServiceURL(Context context) {
        return getUrl(context, KEY_PRIMARY_SERVICE_URL);
    }

    /** The URL stored under key without trailing "/", or null when it is not set. */
    private static String getUrl(Context context, String key) {
        String url = null;
        try {
            url = getPrefs(context).getString(key, null);
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        }
        if (url == null || TextUtils.isEmpty(url.trim()))
            return null;
        return trimSlash(url.trim());
    }

    private static String trimSlash(String url) {
        while (url.endsWith("/"))
            url = url.substring(0, url.length() - 1);
        return url;
    }

    // ------------------------------------------------------------------------------------------------------------
    // Flags and simple values
    // ------------------------------------------------------------------------------------------------------------

    /** True until setFirstRun(context, false) is called after a complete first synchronisation. */
    public static boolean getFirstRun(Context context) {
        try {
            return getPrefs(context).getBoolean(KEY_FIRST_RUN, true);
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean setFirstRun(Context context, boolean firstRun) {
        try {
            return getPrefs(context).edit().putBoolean(KEY_FIRST_RUN, firstRun).commit();
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return false;
        }
    }

    /** Developer mode (pre-filled login and forms); false unless the key is set. */
    public static boolean getIsDeveloper(Context context) {
        try {
            return getPrefs(context).getBoolean(KEY_IS_DEVELOPER, false);
        } catch (Exception e) {
            return false;
        }
    }

    /** True when test data is loaded instead of the bundled database; false unless the key is set. */
    public static boolean getTestDataLoad(Context context) {
        try {
            return getPrefs(context).getBoolean(KEY_TEST_DATA_LOAD, false);
        } catch (Exception e) {
            return false;
        }
    }

    /** Comma separated role ids allowed to log in; DEFAULT_ROLE_LIST when none is stored. */
    public static String getRoleListString(Context context) {
        String roles = null;
        try {
            roles = getPrefs(context).getString(KEY_ROLE_LIST, null);
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        }
        if (roles == null || TextUtils.isEmpty(roles.trim()))
            return DEFAULT_ROLE_LIST;
        return roles;
    }

    /** Server key of this device; 0 when the device is not known yet. */
    public static int getMobileDevice(Context context) {
        try {
            return getPrefs(context).getInt(KEY_MOBILE_DEVICE, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Stores the server key of this device; null stores 0. */
    public static boolean setMobileDevice(Context context, Integer mobileDevice) {
        try {
            return getPrefs(context).edit().putInt(KEY_MOBILE_DEVICE, mobileDevice == null ? 0 : mobileDevice).commit();
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return false;
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Operator
    // ------------------------------------------------------------------------------------------------------------

    /** The operator linked to this device, or null when none is stored. */
    public static UserAccount getUserAccount(Context context) {
        JSONObject object = getJSONObject(context, KEY_USER_ACCOUNT);
        if (object == null || object.isNull("FkUserId"))
            return null;

        UserAccount userAccount = new UserAccount();
        userAccount.setFkUserId(optInteger(object, "FkUserId"));
        userAccount.setSysTaskCode(optString(object, "SysTaskCode"));
        userAccount.setSysLifeline(optString(object, "SysLifeline"));
        userAccount.setSysDeleted(optInteger(object, "SysDeleted"));
        userAccount.setSysActive(optInteger(object, "SysActive"));
        userAccount.setSysLocked(optInteger(object, "SysLocked"));
        userAccount.setSysRegDate(optString(object, "SysRegDate"));
        userAccount.setSysRegUser(optInteger(object, "SysRegUser"));
        userAccount.setSysEditDate(optString(object, "SysEditDate"));
        userAccount.setSysEditUser(optInteger(object, "SysEditUser"));
        userAccount.setFirstName(optString(object, "FirstName"));
        userAccount.setSurname(optString(object, "Surname"));
        userAccount.setLkpGender(optInteger(object, "LkpGender"));
        userAccount.setLkpStatus(optInteger(object, "LkpStatus"));
        userAccount.setLkpUsertype(optInteger(object, "LkpUsertype"));
        return userAccount;
    }

    /**
     * Stores the operator. null removes the stored operator; an account without FkUserId is
     * refused (false), so a stored account always has one.
     */
    public static boolean setUserAccount(Context context, UserAccount userAccount) {
        if (userAccount == null)
            return putString(context, KEY_USER_ACCOUNT, null);
        if (userAccount.getFkUserId() == null)
            return false;

        try {
            JSONObject object = new JSONObject();
            object.put("FkUserId", userAccount.getFkUserId());
            object.put("SysTaskCode", userAccount.getSysTaskCode());
            object.put("SysLifeline", userAccount.getSysLifeline());
            object.put("SysDeleted", userAccount.getSysDeleted());
            object.put("SysActive", userAccount.getSysActive());
            object.put("SysLocked", userAccount.getSysLocked());
            object.put("SysRegDate", userAccount.getSysRegDate());
            object.put("SysRegUser", userAccount.getSysRegUser());
            object.put("SysEditDate", userAccount.getSysEditDate());
            object.put("SysEditUser", userAccount.getSysEditUser());
            object.put("FirstName", userAccount.getFirstName());
            object.put("Surname", userAccount.getSurname());
            object.put("LkpGender", userAccount.getLkpGender());
            object.put("LkpStatus", userAccount.getLkpStatus());
            object.put("LkpUsertype", userAccount.getLkpUsertype());
            return putString(context, KEY_USER_ACCOUNT, object.toString());
        } catch (JSONException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return false;
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Authentication token
    // ------------------------------------------------------------------------------------------------------------

    /** The stored token; never null: with none stored every field of the token is null. */
    public static AuthToken getAuthToken(Context context) {
        AuthToken authToken = new AuthToken();
        JSONObject object = getJSONObject(context, KEY_AUTH_TOKEN);
        if (object != null) {
            authToken.setGUID(optString(object, "GUID"));
            authToken.setTimestampSeconds(optLong(object, "TimestampSeconds"));
            authToken.setValidTime(optInteger(object, "ValidTime"));
        }
        return authToken;
    }

    /** Stores the token (GUID, timestamp in seconds, validity in seconds); null removes it. */
    public static boolean setAuthToken(Context context, AuthToken authToken) {
        if (authToken == null)
            return putString(context, KEY_AUTH_TOKEN, null);
        try {
            JSONObject object = new JSONObject();
            object.put("GUID", authToken.getGUID());
            object.put("TimestampSeconds", authToken.getTimestampSeconds());
            object.put("ValidTime", authToken.getValidTime());
            return putString(context, KEY_AUTH_TOKEN, object.toString());
        } catch (JSONException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return false;
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Installed release
    // ------------------------------------------------------------------------------------------------------------

    /** The release record of the installed version; never null, Unqkey 0 when none is stored. */
    public static MobileApplication getMobileApplication(Context context) {
        MobileApplication mobileApplication = new MobileApplication();
        JSONObject object = getJSONObject(context, KEY_MOBILE_APPLICATION);
        if (object != null) {
            mobileApplication.setUnqkey(optInteger(object, "Unqkey"));
            mobileApplication.setSysDeleted(optInteger(object, "SysDeleted"));
            mobileApplication.setSysActive(optInteger(object, "SysActive"));
            mobileApplication.setSysRegDate(optString(object, "SysRegDate"));
            mobileApplication.setSysRegUser(optInteger(object, "SysRegUser"));
            mobileApplication.setSysEditDate(optString(object, "SysEditDate"));
            mobileApplication.setSysEditUser(optInteger(object, "SysEditUser"));
            mobileApplication.setSysTaskCode(optString(object, "SysTaskCode"));
            mobileApplication.setSysLifeline(optString(object, "SysLifeline"));
            mobileApplication.setSysLocked(optInteger(object, "SysLocked"));
            mobileApplication.setVersionCode(optInteger(object, "VersionCode"));
            mobileApplication.setVersionName(optString(object, "VersionName"));
            mobileApplication.setMinSdkVersion(optInteger(object, "MinSdkVersion"));
            mobileApplication.setApkFilePath(optString(object, "ApkFilePath"));
            mobileApplication.setFlgDbUpdate(optInteger(object, "FlgDbUpdate"));
            mobileApplication.setVersionDescription(optString(object, "VersionDescription"));
            mobileApplication.setLkpStatus(optInteger(object, "LkpStatus"));
        }
        if (mobileApplication.getUnqkey() == null)
            mobileApplication.setUnqkey(0);
        return mobileApplication;
    }

    /** Stores the release record of the installed version; null removes it. */
    public static boolean setMobileApplication(Context context, MobileApplication mobileApplication) {
        if (mobileApplication == null)
            return putString(context, KEY_MOBILE_APPLICATION, null);
        try {
            JSONObject object = new JSONObject();
            object.put("Unqkey", mobileApplication.getUnqkey());
            object.put("SysDeleted", mobileApplication.getSysDeleted());
            object.put("SysActive", mobileApplication.getSysActive());
            object.put("SysRegDate", mobileApplication.getSysRegDate());
            object.put("SysRegUser", mobileApplication.getSysRegUser());
            object.put("SysEditDate", mobileApplication.getSysEditDate());
            object.put("SysEditUser", mobileApplication.getSysEditUser());
            object.put("SysTaskCode", mobileApplication.getSysTaskCode());
            object.put("SysLifeline", mobileApplication.getSysLifeline());
            object.put("SysLocked", mobileApplication.getSysLocked());
            object.put("VersionCode", mobileApplication.getVersionCode());
            object.put("VersionName", mobileApplication.getVersionName());
            object.put("MinSdkVersion", mobileApplication.getMinSdkVersion());
            object.put("ApkFilePath", mobileApplication.getApkFilePath());
            object.put("FlgDbUpdate", mobileApplication.getFlgDbUpdate());
            object.put("VersionDescription", mobileApplication.getVersionDescription());
            object.put("LkpStatus", mobileApplication.getLkpStatus());
            return putString(context, KEY_MOBILE_APPLICATION, object.toString());
        } catch (JSONException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return false;
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Default location
    // ------------------------------------------------------------------------------------------------------------

    /** The operator's default state and LGA; never null: keys 0 and names "" when unset. */
    public static DefaultLocation getDefaultLocation(Context context) {
        DefaultLocation defaultLocation = new DefaultLocation(0, "", 0, "");
        JSONObject object = getJSONObject(context, KEY_DEFAULT_LOCATION);
        if (object != null) {
            Integer stateUnqkey = optInteger(object, "StateUnqkey");
            String stateName = optString(object, "StateName");
            Integer lgaUnqkey = optInteger(object, "LgaUnqkey");
            String lgaName = optString(object, "LgaName");
            if (stateUnqkey != null)
                defaultLocation.setStateUnqkey(stateUnqkey);
            if (stateName != null)
                defaultLocation.setStateName(stateName);
            if (lgaUnqkey != null)
                defaultLocation.setLgaUnqkey(lgaUnqkey);
            if (lgaName != null)
                defaultLocation.setLgaName(lgaName);
        }
        return defaultLocation;
    }

    /** Stores the default state and LGA; null removes them. */
    public static boolean setDefaultLocation(Context context, DefaultLocation defaultLocation) {
        if (defaultLocation == null)
            return putString(context, KEY_DEFAULT_LOCATION, null);
        try {
            JSONObject object = new JSONObject();
            object.put("StateUnqkey", defaultLocation.getStateUnqkey());
            object.put("StateName", defaultLocation.getStateName());
            object.put("LgaUnqkey", defaultLocation.getLgaUnqkey());
            object.put("LgaName", defaultLocation.getLgaName());
            return putString(context, KEY_DEFAULT_LOCATION, object.toString());
        } catch (JSONException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return false;
        }
    }
}
