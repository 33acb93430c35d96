/*
 * Checks whether this device is registered on the remote server, on a background thread. The
 * request object comes from ServiceUtilities and is POSTed as JSON to the endpoint for the given
 * method. The JSON reply is turned into a MobileDevice. A positive key is saved to MobilePref, and
 * a blacklisted device ends the process. onPostExecute then hands the device, or null, to
 * MobileDeviceServiceResult along with two flags: whether the server answered 200 and whether an
 * exception occurred. The context has to be an Activity, because dialog updates and exception
 * logging cast it.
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
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.models.MobileDevice;
import zenveza.cloudagridata.serviceResult.MobileDeviceServiceResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CheckMobileDevice extends AsyncTask<String, Void, MobileDevice> {
    private static final String TAG = "CheckMobileDevice";

    /**
     * Must be an Activity: updateDialog and the catch block in doInBackground cast it.
     */
    Context context;
    MobileDeviceServiceResult mobileDeviceServiceResult;
    ProgressDialog progressDialog;
    /**
     * Written on the background thread by updateDialog, then read by changeMessage on the UI
     * thread.
     */
    String updateMessage;
    ServiceUtilities serviceUtilities;
    boolean updateRequired = false;
    JsonConversion jsonConversion;
    String method;
    /**
     * Set by CheckServerRecord to whichever of the primary or fallback URL passed the connection
     * check.
     */
    URL url;
    String dialogMessage;
    MobileDevice mobileDevice;
    /**
     * Becomes true only in the catch block of doInBackground and is passed unchanged to the
     * callback.
     */
    boolean exception;
    /**
     * Becomes true only when the server answers 200. It stays false when neither URL is reachable
     * or any other status comes back.
     */
    boolean connectionStatus;

    public CheckMobileDevice(Context context, MobileDeviceServiceResult mobileDeviceServiceResult,
        String method, String dialogMessage){
        this.context = context;
        this.mobileDeviceServiceResult = mobileDeviceServiceResult;
        this.method = method;
        this.dialogMessage = dialogMessage;
        // The dialog is only built here. It appears only when updateDialog posts a failure
        // message.
        this.progressDialog = new ProgressDialog(context);
        this.jsonConversion = new JsonConversion();
        this.serviceUtilities = new ServiceUtilities(context);
    }

    @Override
    protected void onPreExecute(){
        // The dialog is not shown here, so a successful check finishes without any visible dialog.
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected MobileDevice doInBackground(String... strings) {
        Log.i(TAG, "Started");
        MobileDevice mobileDevice = null;
        try{

            // The same request object is sent as the POST body in CheckServerRecord.
            JSONObject object, request = serviceUtilities.createOperatorLoginRequestObject();
            object = CheckServerRecord(request);

            // Null means neither URL passed its check, or the status was not 200. Exceptions skip
            // this branch and go to the catch block.
            if(object == null){
                Log.i(TAG, "Mobile Device check failed");
                updateDialog("Mobile Device check failed. Please contact support.");
                // Waits 2 seconds so the user can read the message before onPostExecute dismisses
                // the dialog.
                pauseProcess();
                return null;
            }

            mobileDevice = jsonConversion.convertFromJSONToMobileDevice(object);

            if (mobileDevice == null) {
                Log.i(TAG, "Mobile Device conversion failed");
                updateDialog("Mobile Device conversion failed. Please contact support.");
                pauseProcess();
                return null;
            }
            else{
                this.mobileDevice = mobileDevice;
            }

            //mobile device exist on remote db therefore exit method.
            if(mobileDevice.getUnqkey() != null && mobileDevice.getUnqkey() > 0){
                // A flag of exactly 1 ends the whole process, so onPostExecute and the callback
                // never run.
                if(mobileDevice.getFlgBlacklisted() == 1){

                    //close app
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);

                }

                //device exists - store id
                MobilePref.setMobileDevice(context, mobileDevice.getUnqkey());

                // By this point the key is stored in MobilePref, so later code can read the device
                // id without asking the server again.
                return mobileDevice;
            }

        }
        catch(Exception ex) {
            Log.e(TAG,TextUtils.isEmpty(ex.getMessage()) ? "NO MSG" : ex.getMessage());
            // The exception is logged through CustomExceptionHandler, which needs the Activity
            // form of the context.
            CustomExceptionHandler customExceptionHandler = new CustomExceptionHandler((Activity) context);
            customExceptionHandler.logException(ex);

            exception = true;
            // Dismisses the dialog if a failure message had shown it. The null return still
            // reaches onPostExecute.
            loadFailed();
            return null;
        }

        return mobileDevice;
    }

    /**
     * Picks a reachable URL, POSTs the request and parses a 200 reply into a JSONObject. It
     * returns null when no URL is reachable or the status is anything other than 200.
     */
    private JSONObject CheckServerRecord(JSONObject jsonRequest) throws Exception, JSONException {
        JSONObject response = null;

        // The primary URL comes first. If it is null or its check fails, the MobilePref URL is
        // tried. If that also fails, no request is sent.
        url = serviceUtilities.setUrl(method);

        if(url == null || !serviceUtilities.checkConnection(url)){
            url = serviceUtilities.setMobilePrefUrl(method);

            if(!serviceUtilities.checkConnection(url))
                return null;
        }

        HttpURLConnection con;

        //if server url starts with https use https url connection
        if(url.getProtocol().equals("https")) {
            // HTTPS connections use the socket factory built from the ServiceUtilities keystore.
            // Plain http uses the default connection.
            con = (HttpsURLConnection)url.openConnection();
            SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
            ((HttpsURLConnection)con).setSSLSocketFactory(sslSocketFactory);
        }
        else
            con = (HttpURLConnection)url.openConnection();

        //set connection properties
        con.setDoOutput(true);
        con.setDoInput(true);
        con.setRequestProperty("Content-type", "application/json");
        con.setRequestProperty("Accept", "application/json");
        // 60000 ms gives the connect step and each read one minute before they time out.
        con.setConnectTimeout(60000);
        con.setReadTimeout(60000);
        con.setRequestMethod("POST");

        //prepare and send request object
        OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream());
        osw.write(jsonRequest.toString());
        osw.flush();
        osw.close();

        int httpResult = con.getResponseCode();
        // Only 200 produces a parsed object. For example, 201 or 500 leaves response null and logs
        // nothing.
        if(httpResult == HttpURLConnection.HTTP_OK) {
            connectionStatus = true;

            //retrieve response from remote server
            InputStream is = con.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = getStringBuilder(is, in);

            JSONTokener tokener = new JSONTokener(sb.toString());

            //create json object from the response
            response = new JSONObject(tokener);
        }
        else if(httpResult >= 400 && httpResult <= 499){
            Log.e(TAG, "HTTPx Response: " + httpResult + " - " + con.getResponseMessage());

            InputStream is = con.getErrorStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = getStringBuilder(is, in);

            Log.e(TAG,sb.toString());
        }

        con.disconnect();

        return response == null ? null : response;
    }

    private boolean checkConnection(){
        boolean result = false;
        try{
            HttpURLConnection con;

            if(url.getProtocol().equals("https")) {
                con = (HttpsURLConnection)url.openConnection();
                SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection)con).setSSLSocketFactory(sslSocketFactory);
            }
            else
                con = (HttpURLConnection)url.openConnection();

            con.connect();

            result = true;
        }
        catch (Exception ex){
            Log.i(TAG,ex.getMessage());
        }

        return result;
    }

    @NonNull
    private StringBuilder getStringBuilder(InputStream is, BufferedReader in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                throw e;
            }
        }
        return sb;
    }

    @Override
    protected void onPostExecute(MobileDevice result){
        // Dismiss the progress dialog after sending
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(mobileDeviceServiceResult != null) {
            mobileDeviceServiceResult.setMobileDeviceResult(result, connectionStatus, exception);
        }
    }

    /**
     * Sleeps 2000 ms on the background thread; interruption is passed up to doInBackground.
     */
    private void pauseProcess() throws InterruptedException {
        Thread.sleep(2000);
    }

    /**
     * Runs on the UI thread. Setting the message and calling show here is the only way this dialog
     * becomes visible.
     */
    private Runnable changeMessage = new Runnable(){
        public void run(){
            progressDialog.setMessage(updateMessage);
            progressDialog.show();
        }
    };

    private void updateDialog(String message){
        // Skips the update when the Activity is closing, so no dialog is shown on a window that is
        // going away.
        if (!((Activity) context).isFinishing()){
            updateMessage = message;
            ((Activity) context).runOnUiThread(changeMessage);
        }
    }

    /**
     * Checks isShowing first, so calling this when no message was ever posted does nothing.
     */
    private void loadFailed(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
