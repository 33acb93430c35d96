package zenveza.cloudagridata.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.models.SyncResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Posts one JSON request to a web service method and reads a JSON array reply, for the download
 * steps of Sync. It runs on the caller's (background) thread.
 */
public class ServicePost {
    private static final String TAG = "ServicePost";

    Context context;
    URL url;
    ServiceUtilities serviceUtilities;

    public ServicePost(Context context, URL url) {
        this.context = context;
        this.url = url;
        this.serviceUtilities = new ServiceUtilities(context);
    }

    /**
     * POSTs object to the URL and hands back serviceObject. On HTTP 200 the body is parsed as a
     * JSON array into its result and its connection status is true; on any other status the
     * result stays null and the status is false, with the code and a 4xx error body recorded in
     * its SyncResult. Returns null when serviceObject or the URL is null, the connection fails or
     * a 200 body is not a JSON array.
     */
    public JSONArrayServiceObject postObjectReturnArray(JSONObject object, JSONArrayServiceObject serviceObject) {
        if (serviceObject == null || url == null || object == null)
            return null;

        HttpURLConnection con = null;
        try {
            serviceObject.setResult(null);
            serviceObject.setConnectionStatus(false);

            // https uses the socket factory of ServiceUtilities
            if (url.getProtocol().equals("https")) {
                con = (HttpsURLConnection) url.openConnection();
                SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
            } else {
                con = (HttpURLConnection) url.openConnection();
            }

            byte[] body = object.toString().getBytes("UTF-8");

            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestProperty("Content-type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setConnectTimeout(60000);
            con.setReadTimeout(60000);
            con.setRequestMethod("POST");
            con.setFixedLengthStreamingMode(body.length);

            OutputStream os = con.getOutputStream();
            try {
                os.write(body);
                os.flush();
            } finally {
                os.close();
            }

            int httpResult = con.getResponseCode();
            SyncResult syncResult = serviceObject.getSyncResult();
            if (syncResult != null)
                syncResult.setLastPostRequestResponseCode(httpResult);

            if (httpResult == HttpURLConnection.HTTP_OK) {
                String response = readStream(con.getInputStream());
                serviceObject.setConnectionStatus(true);

                // A body that is not a JSON array throws JSONException: the post failed
                serviceObject.setResult(new JSONArray(new JSONTokener(response)));
            } else {
                Log.e(TAG, "HTTPx Response: " + httpResult + " - " + con.getResponseMessage());

                if (httpResult >= 400 && httpResult <= 499) {
                    InputStream errorStream = con.getErrorStream();
                    String error = errorStream == null ? "" : readStream(errorStream);
                    Log.e(TAG, error);
                    if (syncResult != null)
                        syncResult.setLastPostRequestErrorStream(error);
                }
            }

            return serviceObject;
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return null;
        } finally {
            if (con != null)
                con.disconnect();
        }
    }

    /** Reads the whole stream as UTF-8 text, lines joined with "\n", and closes it. */
    private String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } finally {
            is.close();
        }
        return sb.toString();
    }
}
