package zenveza.cloudagridata.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.models.AuthToken;
import zenveza.cloudagridata.models.UserAccount;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the web service tasks: the service URLs (primary and MobilePref fallback), a
 * reachability check, the authentication token check, the request envelope that identifies this
 * device and operator, and the socket factory for https.
 */
public class ServiceUtilities {
    private static final String TAG = "ServiceUtilities";

    /** Connect (and TLS handshake) timeout of checkConnection, in milliseconds. */
    private static final int CHECK_CONNECTION_TIMEOUT = 15000;

    Context context;

    public ServiceUtilities(Context context) {
        this.context = context;
    }

    /**
     * URL of method on the primary server (MobilePref.getPrimaryServiceURL). Null when no primary
     * server is set or its URL is malformed; callers then use setMobilePrefUrl.
     */
    public URL setUrl(String method) {
        String base = MobilePref.getPrimaryServiceURL(context);
        if (base == null)
            return null;
        try {
            return new URL(base + "/" + method);
        } catch (MalformedURLException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return null;
        }
    }

    /** URL of method on the service from MobilePref.getServiceURL; null if that URL is malformed. */
    public URL setMobilePrefUrl(String method) {
        try {
            return new URL(MobilePref.getServiceURL(context) + "/" + method);
        } catch (MalformedURLException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return null;
        }
    }

    /**
     * URL of an APK file. An absolute URL is taken as is, a path starting with "/" is resolved
     * against the service host, any other path against the service base URL.
     */
    public URL setApkUrl(String path) throws MalformedURLException {
        if (path == null || TextUtils.isEmpty(path.trim()))
            throw new MalformedURLException("No APK file path");
        URL base = new URL(MobilePref.getServiceURL(context) + "/");
        return new URL(base, path.trim());
    }

    /**
     * True when a TCP connection (for https also a TLS handshake) to the URL's host and port
     * succeeds. No request is sent and the connection is closed again. Never throws.
     */
    public boolean checkConnection(URL url) {
        if (url == null || TextUtils.isEmpty(url.getHost()))
            return false;

        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(url.getHost(), port), CHECK_CONNECTION_TIMEOUT);

            if ("https".equals(url.getProtocol())) {
                socket.setSoTimeout(CHECK_CONNECTION_TIMEOUT);
                SSLSocket sslSocket = (SSLSocket) sslSocketFactoryKeystore()
                        .createSocket(socket, url.getHost(), port, true);
                socket = sslSocket;
                sslSocket.startHandshake();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "checkConnection " + url + ": " + (TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage()));
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
                }
            }
        }
    }

    /**
     * True when a token GUID is stored and it has not expired: now (seconds) <= timestamp (seconds)
     * + valid time (seconds).
     */
    public boolean checkValidAuthToken() {
        AuthToken authToken = MobilePref.getAuthToken(context);

        if (TextUtils.isEmpty(authToken.getGUID()) || authToken.getTimestampSeconds() == null
                || authToken.getValidTime() == null)
            return false;

        long nowSeconds = System.currentTimeMillis() / 1000L;
        return nowSeconds <= authToken.getTimestampSeconds() + authToken.getValidTime();
    }

    /**
     * The envelope sent as "userSyncRequest" with every call. It identifies the device before any
     * login: DeviceId (0 when unknown), GUID (stored token or ""), SerialNumber, AndroidId, and
     * UserId when an operator is stored. Null values are left out.
     */
    public JSONObject createOperatorLoginObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("DeviceId", MobilePref.getMobileDevice(context));

            String guid = MobilePref.getAuthToken(context).getGUID();
            object.put("GUID", guid == null ? "" : guid);

            object.put("SerialNumber", Build.SERIAL);

            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            }
            object.put("AndroidId", androidId);

            UserAccount userAccount = MobilePref.getUserAccount(context);
            if (userAccount != null)
                object.put("UserId", userAccount.getFkUserId());
        } catch (JSONException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        }
        return object;
    }

    /** The request body {"userSyncRequest": createOperatorLoginObject()}. */
    public JSONObject createOperatorLoginRequestObject() {
        JSONObject request = new JSONObject();
        try {
            request.put("userSyncRequest", createOperatorLoginObject());
        } catch (JSONException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        }
        return request;
    }

    /**
     * Socket factory for https connections, trusting the certificates of the device's default
     * trust store.
     */
    public SSLSocketFactory sslSocketFactoryKeystore() throws GeneralSecurityException {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }
}
