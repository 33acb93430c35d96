/*
 * Uploads a mobile device record to the service as a background POST while a modal progress dialog
 * is shown, then hands the server's reply to a StringServiceResult callback on the UI thread. The
 * constructor captures the device, the endpoint method name and the callback. onPreExecute shows
 * the dialog. doInBackground picks a reachable base URL, builds the JSON body with
 * createMobileDeviceRequestObject, sends it and reads the reply. onPostExecute dismisses the
 * dialog and reports the result. Besides the returned string, the connectionStatus field is the
 * only state passed from the worker thread to the callback.
 */
package zenveza.cloudagridata.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.common.JsonConversion;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.models.MobileDevice;
import zenveza.cloudagridata.serviceResult.StringServiceResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service call used to upload the mobile device details.
 */
public class PostMobileDeviceRequest extends AsyncTask<String, Void, String> {

    private static final String TAG = "PostMobileDeviceRequest";
    MobileDevice mobileDevice;
    Context context;
    ProgressDialog dialog;
    String method;
    String dialogMsg;
    StringServiceResult stringServiceResult;
    ServiceUtilities serviceUtilities;
    JsonConversion jsonConversion;
    URL url;
    /**
     * Written on the worker thread and read in onPostExecute. It becomes true only when the server
     * answers HTTP 200, and is reset to false if reading that reply fails, so other status codes
     * and exceptions report false.
     */
    boolean connectionStatus;


    /**
     * Any exception during setup is printed and swallowed, so the fields assigned after the
     * failing step stay null.
     */
    public PostMobileDeviceRequest(Context context, StringServiceResult stringServiceResult, String method, MobileDevice mobileDevice, String dialogMsg){
        try {
            this.context = context;
            this.stringServiceResult = stringServiceResult;
            this.dialog = new ProgressDialog(context);
            this.dialogMsg = dialogMsg;
            this.mobileDevice = mobileDevice;
            this.method = method;
            this.serviceUtilities = new ServiceUtilities(context);
            this.jsonConversion = new JsonConversion();
        } catch (Exception e){e.printStackTrace();}
    }

    private void setDownloadUrl() {
        try {
            url = new URL(MobilePref.getServiceURL(context) + "/" + method);
        } catch (MalformedURLException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        }
    }

    /**
     * Runs on the UI thread before doInBackground. The dialog cannot be dismissed by touching
     * outside it, so it stays until onPostExecute or loadFailed closes it.
     */
    @Override
    protected void onPreExecute() {
        dialog.setMessage(dialogMsg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
         HttpURLConnection con = null;
         try{
            String result = null;

            // Tries the address from ServiceUtilities.setUrl first. If that is null, or the probe
            // in checkConnection cannot open a connection, it falls back to the address from
            // setMobilePrefUrl without probing that one.
            url = serviceUtilities.setUrl(method);
             if (url != null){
                 if(!checkConnection()){
                     url = serviceUtilities.setMobilePrefUrl(method);
                 }
             }else
                 url = serviceUtilities.setMobilePrefUrl(method);

            // For HTTPS the connection uses the socket factory from
            // ServiceUtilities.sslSocketFactoryKeystore instead of the default one. Plain HTTP
            // uses the connection as opened.
            if(url.getProtocol().equals("https")) {
                con = (HttpsURLConnection) url.openConnection();

                SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
            }else
                con = (HttpURLConnection) url.openConnection();

            // Output must be enabled before getOutputStream is called below, because that call is
            // what gives this request a body.
            con.setDoOutput(true);
            con.setDoInput(true);

            con.setRequestProperty("Content-type", "application/json");
            con.setRequestProperty("Accept", "application/json");

            con.setConnectTimeout(60000); //set timeout to 1 min
            con.setReadTimeout(60000);
            con.setRequestMethod("POST");

            JSONObject uploadMobileDeviceRequest = createMobileDeviceRequestObject(mobileDevice);

            // Writing the body and closing the writer sends the request, and getResponseCode then
            // waits for the server's status.
            OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream());
            osw.write(uploadMobileDeviceRequest.toString());
            osw.flush();
            osw.close();

            int httpResult = con.getResponseCode();
            if (httpResult == HttpURLConnection.HTTP_OK) {
                connectionStatus = true;
                InputStream stream = con.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(stream));
                String line;
                StringBuilder sb = new StringBuilder();

                try {
                    while ((line = br.readLine()) != null) {
                        // Double quotes are stripped and lines are joined without separators, so a
                        // quoted JSON string reply such as "Saved" is returned as Saved.
                        String stringOut = line.replaceAll("\"", "");
                        sb.append(stringOut);
                    }
                } catch (IOException e) {
                    Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
                    connectionStatus = false;
                    return null;
                }finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                result = sb.toString();
            } else if (httpResult >= 400 && httpResult <= 499) {
                // A 4xx reply only logs the status and the error body, leaving result null and
                // connectionStatus false. Other non-200 codes, such as 5xx, fall through to the
                // same null result without logging.
                Log.e(TAG, "HTTPx Response: " + httpResult + " - " + con.getResponseMessage());

                InputStream stream = con.getErrorStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(stream));
                Log.e(TAG, getStringBuilder(stream, br).toString());
            }

            return result;

            }catch(Exception e)
            {
                // Any failure while connecting, writing or reading lands here. The method then
                // returns null once the finally block has closed the connection.
                String msg = e.getMessage();
                Log.e(TAG, TextUtils.isEmpty(msg) ? "NO MSG" : e.getMessage());
                loadFailed();
            }
            finally {
                if (con != null) {
                    con.disconnect();
                }
            }

        return null;
    }

    /**
     * Probes the current url field by opening and immediately closing a connection, using the same
     * HTTPS socket factory as the real request. Any exception counts as unreachable and is logged.
     */
    private boolean checkConnection(){
        try {
            HttpURLConnection con;

            if (url.getProtocol().equals("https")) {
                con = (HttpsURLConnection) url.openConnection();

                SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
            } else
                con = (HttpURLConnection) url.openConnection();

            con.connect();
            con.disconnect();
            return true;
        }catch (Exception e){
            String msg = e.getMessage();
            Log.e(TAG, TextUtils.isEmpty(msg) ? "NO MSG" : e.getMessage());
            return false;
        }
    }

    /**
     * Wraps the operator login object and the converted device under uploadMobileDeviceRequest,
     * giving {"uploadMobileDeviceRequest": {"userSyncRequest": ..., "mobileDevice": ...}}. If a
     * put fails, the error is logged and the partly filled or empty wrapper is still returned and
     * sent.
     */
    private JSONObject createMobileDeviceRequestObject(MobileDevice mobileDevice){
        JSONObject uploadMobileDeviceRequest = new JSONObject();
        JSONObject jsonObjectToReturn = new JSONObject();

        try{
            uploadMobileDeviceRequest.put("userSyncRequest", serviceUtilities.createOperatorLoginObject());
            uploadMobileDeviceRequest.put("mobileDevice", jsonConversion.convertFromMobileDeviceToJSON(mobileDevice));
            jsonObjectToReturn.put("uploadMobileDeviceRequest", uploadMobileDeviceRequest);
        }catch (JSONException e){
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        }

        return jsonObjectToReturn;
    }

    /**
     * Reads the stream to its end, keeping quotes and ending each line with a newline, and closes
     * the stream in every case. On a read error it returns whatever was read so far.
     */
    @NonNull
    private StringBuilder getStringBuilder(InputStream stream, BufferedReader br) {
        String line;
        StringBuilder sb = new StringBuilder();

        try {
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            }
        }
        return sb;
    }

    /**
     * Runs on the UI thread after doInBackground. A null callback is allowed and simply means no
     * one receives the result.
     */
    @Override
    protected void onPostExecute(String result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (stringServiceResult != null) {
                stringServiceResult.setStringResult(result, connectionStatus);
        }
    }

    /**
     * Closes the progress dialog early when doInBackground catches an exception. Because
     * onPostExecute checks isShowing, its own dismiss is then skipped.
     */
    private void loadFailed(){
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
