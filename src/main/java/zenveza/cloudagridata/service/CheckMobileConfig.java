/*
 * Background fetch of the mobile configuration list. doInBackground takes a request object from
 * ServiceUtilities, POSTs it through GetMobileConfig and converts the JSON array reply into
 * MobileConfig records. When that fails, it posts a message through updateDialog, pauses two
 * seconds and returns null. onPostExecute dismisses the progress dialog and passes the list, with
 * the connectionStatus and exception flags, to the MobileConfigServiceResult callback. The context
 * is cast to Activity for dialogs and exception logging, so it must be one.
 */
package zenveza.cloudagridata.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.JsonConversion;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.models.MobileConfig;
import zenveza.cloudagridata.serviceResult.MobileConfigServiceResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CheckMobileConfig extends AsyncTask<String, Void, List<MobileConfig>> {
    private static final String TAG = "CheckMobileConfig";
    URL url;
    Context context;
    MobileConfigServiceResult mobileConfigServiceResult;
    ProgressDialog progressDialog;
    String dialogMessage;
    String updateMessage;
    String method;
    ServiceUtilities serviceUtilities;
    JsonConversion jsonConversion;
    List<MobileConfig> mobileConfigList;
    /**
     * connectionStatus becomes true only after an HTTP 200, and exception becomes true only when
     * doInBackground catches a throw; both start false.
     */
    boolean connectionStatus;
    boolean exception;
    public CheckMobileConfig(
            Context context, MobileConfigServiceResult mobileConfigServiceResult,
            String method, String dialogMsg){
        this.context = context;
        this.mobileConfigServiceResult = mobileConfigServiceResult;
        this.method = method;
        this.dialogMessage = dialogMsg;
        progressDialog = new ProgressDialog(context);
        serviceUtilities = new ServiceUtilities(context);
        jsonConversion = new JsonConversion();
    }
    @Override
    protected void onPreExecute(){
        progressDialog.setCanceledOnTouchOutside(false);
    }
    //region set URL
    private void setUrl() {
        try {
            url = serviceUtilities.setUrl(method);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            ex.printStackTrace();
        }
    }
    //endregion
    @Override
    protected java.util.List<MobileConfig> doInBackground(String... params) {
        Log.i(TAG, "Started");
        try {
            JSONObject request = serviceUtilities.createOperatorLoginRequestObject();
            JSONArray response = GetMobileConfig(request);

            // A null array comes from an unreachable URL or a non-200 status; in both cases
            // connectionStatus is still false.
            if(response == null){
                updateDialog("Mobile Config update failed. Please contact support.");
                pauseProcess();
                return null;
            }else{
                mobileConfigList = jsonConversion.convertFromJSONToMobileConfigList(response);
                // Reached only after an HTTP 200, so the callback sees a null list with
                // connectionStatus true and exception false, which marks a conversion failure
                // rather than a network one.
                if(mobileConfigList == null){
                    updateDialog("Mobile Config conversion failed. Please contact support.");
                    pauseProcess();
                    return null;
                }
            }

        } catch (Exception e) {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG,e.getMessage());
            }else {
                Log.e(TAG,"NO MSG");
            }
            // Any throw in the request, parsing or conversion lands here: it is logged through
            // CustomExceptionHandler, the exception flag is set and null goes to onPostExecute.
            CustomExceptionHandler customExceptionHandler = new CustomExceptionHandler((Activity) context);
            customExceptionHandler.logException(e);
            exception = true;
            loadFailed();
            return null;
        }
        return mobileConfigList;
    }

    /**
     * Tries the method URL from ServiceUtilities first and falls back to setMobilePrefUrl,
     * returning null if neither passes checkConnection. HTTPS connections get the socket factory
     * built by sslSocketFactoryKeystore.
     */
    private JSONArray GetMobileConfig(JSONObject request)
            throws Exception, JSONException{
        JSONArray jsonArray = null;
        String response = "";

        url = serviceUtilities.setUrl(method);
        HttpURLConnection urlConnection;
        SSLSocketFactory sslSocketFactory = null;
        if (url == null || !serviceUtilities.checkConnection(url)) {
            url = serviceUtilities.setMobilePrefUrl(method);
            if (!serviceUtilities.checkConnection(url)) {
                return null;
            }
        }



        OutputStreamWriter outputStreamWriter = null;
        if(url.getProtocol().equals("https")) {
            urlConnection = (HttpsURLConnection) url.openConnection();
            sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslSocketFactory);
        }else {
            urlConnection = (HttpURLConnection) url.openConnection();
        }

        // The finally block closes the writer and disconnects on every exit, including parse
        // errors and timeouts; connect and read waits are each capped at 60000 ms.
        try {
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setRequestProperty("Content-type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json");
        urlConnection.setConnectTimeout(60000);
        urlConnection.setReadTimeout(60000);
        urlConnection.setRequestMethod("POST");

        outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
        outputStreamWriter.write(request.toString());
        outputStreamWriter.flush();

        // getResponseCode sends the flushed body and waits for the status; the writer itself is
        // closed later, in finally.
        int httpResult = urlConnection.getResponseCode();
        if (httpResult == HttpURLConnection.HTTP_OK) {
            connectionStatus = true;
            InputStream responseStream = urlConnection.getInputStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(responseStream));
            StringBuilder total = getStringBuilder(responseStream, r);
            response = total.toString();
            JSONTokener tokener = new JSONTokener(response);
            jsonArray = new JSONArray(tokener);
        }else if (httpResult >= HttpURLConnection.HTTP_BAD_REQUEST
                && httpResult <= 499){
            // Only 4xx responses log the status and error body; 5xx and other codes return null
            // with no log entry.
            Log.e(TAG, "HTTPx Response: " + httpResult + " - " + urlConnection.getResponseMessage());
            InputStream responseStream = urlConnection.getErrorStream();
            if (responseStream != null) {
                BufferedReader r = new BufferedReader(new InputStreamReader(responseStream));
                StringBuilder total = getStringBuilder(responseStream, r);
                String returnMessage = total.toString();
                Log.e(TAG, returnMessage);
            }
        }
        // The return value is computed before finally runs, so the body is fully read before the
        // connection is dropped.
        return jsonArray == null ? null : jsonArray;
        } finally {
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            urlConnection.disconnect();
        }
    }

    /**
     * Joins all lines with a newline after each one, keeps partial text if an IOException occurs,
     * and always closes the stream.
     */
    @NonNull
    private StringBuilder getStringBuilder(InputStream responseStream, BufferedReader r) {
        StringBuilder total = new StringBuilder();
        String line;
        try {
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                responseStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Runs on the UI thread: it dismisses the dialog if it is showing, then calls the callback if
     * one was given.
     */
    @Override
    protected void onPostExecute(java.util.List<MobileConfig> mobileConfig) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (mobileConfigServiceResult != null){
            mobileConfigServiceResult.setMobileConfigResult(mobileConfig, connectionStatus , exception);
        }
    }

    /**
     * Holds the background thread for two seconds so that a failure message stays visible before
     * onPostExecute dismisses the dialog.
     */
    private void pauseProcess() throws InterruptedException {
        Thread.sleep(2000);
    }

    /**
     * Uses the shared updateMessage at run time, so the last text set before it runs is the one
     * shown.
     */
    private Runnable changeMessage = new Runnable() {
        @Override
        public void run() {
            progressDialog.setMessage(updateMessage);
            progressDialog.show();
        }
    };

    /**
     * Does nothing once the Activity is finishing; otherwise it stores the text and shows it
     * through changeMessage on the UI thread.
     */
    private void updateDialog(String message){
        boolean finishingStatus = ((Activity)context).isFinishing();
        if(!finishingStatus){
            updateMessage = message;
            ((Activity) context).runOnUiThread(changeMessage);
        }
    }

    private void loadFailed(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
