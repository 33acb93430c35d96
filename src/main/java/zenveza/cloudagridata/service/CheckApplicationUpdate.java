/*
 * Background check for a newer build of the installed app. The constructor prepares a progress
 * dialog, a JSON converter and ServiceUtilities for the given context, then reads the installed
 * package label and version. doInBackground takes a request object from ServiceUtilities, POSTs it
 * through CheckServerRecord, turns the JSON array reply into MobileApplication records and
 * compares them with the installed versionCode. Status text reaches the dialog through
 * updateDialog on the UI thread, and onPostExecute dismisses the dialog and hands the chosen
 * record and the three flags to the ApplicationUpdateServiceResult callback. The context must be
 * an Activity, because it is cast to one for dialogs and exception logging.
 */
package zenveza.cloudagridata.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.JsonConversion;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.models.MobileApplication;
import zenveza.cloudagridata.serviceResult.ApplicationUpdateServiceResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CheckApplicationUpdate extends AsyncTask<String, Void, MobileApplication> {
    private static final String TAG = "CheckApplicationUpdate";
    URL url;
    Context context;
    ApplicationUpdateServiceResult applicationUpdateServiceResult;
    ProgressDialog progressDialog;
    String dialogMessage;
    String updateMessage;
    String method;
    JsonConversion jsonConversion;
    /**
     * Set true only after the server answers HTTP 200; it stays false when no URL is reachable, on
     * any other status, or when the request throws before a response.
     */
    boolean connectionStatus;
    /**
     * Set when a server record whose versionCode equals the installed one has sysActive 0 or
     * sysDeleted 1.
     */
    boolean updateRequired = false;
    boolean exception = false;
    ServiceUtilities serviceUtilities;
    List<MobileApplication> mobileApplicationList;

    //region name, version name and version code
    PackageInfo packageInfo;
    /**
     * Filled from the package manager in the constructor; if the package lookup fails, these stay
     * null.
     */
    String currentName;
    String currentVersionName;
    Integer currentVersionCode;
    //endregion

    public CheckApplicationUpdate(
            Context context, ApplicationUpdateServiceResult applicationUpdateServiceResult,
            String method, String dialogMsg){
        this.context = context;
        this.applicationUpdateServiceResult = applicationUpdateServiceResult;
        this.method = method;
        this.dialogMessage = dialogMsg;
        progressDialog = new ProgressDialog(context);
        jsonConversion = new JsonConversion();
        serviceUtilities = new ServiceUtilities(context);

        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getApplicationInfo().packageName, 0);

            //region name, version name and version code
            currentName = packageInfo.applicationInfo.loadLabel(this.context.getPackageManager()).toString();
            currentVersionName = packageInfo.versionName;
            currentVersionCode = packageInfo.versionCode;
            //endregion
        }catch (PackageManager.NameNotFoundException npme){
            npme.printStackTrace();
            Log.e(TAG, npme.getMessage());
        }
    }

    @Override
    protected void onPreExecute(){
        // Touches outside the dialog do not dismiss it; the dialog first appears when updateDialog
        // posts a message.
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
    protected MobileApplication doInBackground(String... params) {
        Log.i(TAG, "Started");
        // Null is the failure result; a non-null object whose unqkey is null or not positive means
        // the check worked but nothing newer qualified.
        MobileApplication newMobileApplication = null;
        try {
            JSONObject request = serviceUtilities.createOperatorLoginRequestObject();
            JSONArray response = CheckServerRecord(request);
            if (response != null) {
                mobileApplicationList = jsonConversion.convertFromJSONToMobileApplicationList(response);

                PackageInfo packageInfo = this.context.getPackageManager()
                        .getPackageInfo(this.context.getApplicationInfo().packageName, 0);

                // The stored record stands for the installed build; if its unqkey is null or 0,
                // the first server entry with the installed versionCode replaces it, both in
                // MobilePref and for the rest of this loop.
                MobileApplication currentMobileApplication = MobilePref.getMobileApplication(this.context);
                newMobileApplication = new MobileApplication();
                // An entry becomes the candidate when its unqkey is above the current record's (or
                // the current one has no unqkey), its versionCode is above the installed one, it
                // is active and not deleted, and its versionCode is above the previous
                // candidate's. Example with installed versionCode 5, empty prefs and active
                // entries (unqkey 10, vc 5), (11, vc 7), (12, vc 6): entry 10 becomes current;
                // entry 11 passes 11>10 and 7>5 and becomes the candidate; entry 12 fails only
                // because 6 is not above 7.
                for (MobileApplication mobileApplication : mobileApplicationList){
                    if (mobileApplication.getVersionCode() == packageInfo.versionCode){
                        if (currentMobileApplication.getUnqkey() == null || currentMobileApplication.getUnqkey() == 0){
                            MobilePref.setMobileApplication(context, mobileApplication);
                            currentMobileApplication = mobileApplication;
                        }
                        if (mobileApplication.getSysActive() == 0 || mobileApplication.getSysDeleted() == 1){
                            updateRequired = true;
                        }
                    }

                    //This one is filtering out inactive and deleted records
                    if ((currentMobileApplication.getUnqkey() == null
                            || mobileApplication.getUnqkey() > currentMobileApplication.getUnqkey())
                            && mobileApplication.getVersionCode() > packageInfo.versionCode
                            && mobileApplication.getSysActive() == 1 && mobileApplication.getSysDeleted() == 0
                            && (newMobileApplication.getUnqkey() == null || newMobileApplication.getUnqkey() <= 0
                            || mobileApplication.getVersionCode() > newMobileApplication.getVersionCode())){
                        // The qualifying entry with the highest versionCode wins, whatever its
                        // position in the list.
                        newMobileApplication = mobileApplication;
                    }
                }

                // Both branches pause for two seconds, so the wait is the same whether or not a
                // newer build was found; only a found build posts a message.
                if (
                        newMobileApplication.getUnqkey() != null  &&  newMobileApplication.getUnqkey() > 0){
                    updateDialog("New version found");
                    pauseProcess();
                }else{
                    pauseProcess();
                }
            }else{
                // Reached when CheckServerRecord returns null, which happens when no URL is
                // reachable or the status is not 200.
                updateDialog("Version check failed. Please contact support.");
                pauseProcess();
                newMobileApplication = null;
            }

        }catch (Exception e) {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG,e.getMessage());
            }else {
                Log.e(TAG,"NO MSG");
            }
            // Any throw from the request, parsing or comparison ends here: it is logged through
            // CustomExceptionHandler, the exception flag is set and null is returned.
            CustomExceptionHandler customExceptionHandler = new CustomExceptionHandler((Activity) context);
            customExceptionHandler.logException(e);
            exception = true;
            loadFailed();
            newMobileApplication = null;
        }

        return newMobileApplication;
    }

    /**
     * Returns the parsed reply array, or null when neither the method URL from ServiceUtilities
     * nor the fallback from setMobilePrefUrl passes checkConnection, or when the status is not
     * 200.
     */
    private JSONArray CheckServerRecord(JSONObject request)
            throws Exception, JSONException{
        JSONArray jsonArray = null;
        String response = "";
        HttpURLConnection urlConnection;
        url = serviceUtilities.setUrl(method);
        if (url == null || !serviceUtilities.checkConnection(url)) {
            url = serviceUtilities.setMobilePrefUrl(method);
            if (!serviceUtilities.checkConnection(url)) {
                return null;
            }
        }

        OutputStreamWriter outputStreamWriter = null;
        // HTTPS URLs get an HttpsURLConnection with no custom socket factory; other URLs are
        // opened as a plain HttpURLConnection.
        if(url.getProtocol().equals("https")) {
            urlConnection = (HttpsURLConnection) url.openConnection();
        }else {
            urlConnection = (HttpURLConnection) url.openConnection();
        }

        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setRequestProperty("Content-type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json");
        urlConnection.setConnectTimeout(60000);
        urlConnection.setReadTimeout(60000);
        urlConnection.setRequestMethod("POST");

        // The body is written and the writer closed before getResponseCode, which sends the
        // request and waits for the status.
        outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
        outputStreamWriter.write(request.toString());
        outputStreamWriter.flush();
        outputStreamWriter.close();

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
            // Only 4xx codes log the status and error body; 5xx and other non-200 codes fall
            // through without a log entry and leave the array null.
            Log.e(TAG, "HTTPx Response: " + httpResult + " - " + urlConnection.getResponseMessage());
            InputStream responseStream = urlConnection.getErrorStream();
            if (responseStream != null) {
                BufferedReader r = new BufferedReader(new InputStreamReader(responseStream));
                StringBuilder total = getStringBuilder(responseStream, r);
                String returnMessage = total.toString();
                Log.e(TAG, returnMessage);
            }
        }
        urlConnection.disconnect();

        if (jsonArray != null) {
            return jsonArray;
        }else{
            return null;
        }
    }

    /**
     * Reads the stream line by line and adds a newline after each line, so a reply of [1] becomes
     * [1] followed by a newline. An IOException during the read keeps the text read so far, and
     * the stream is closed in every case.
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
     * Runs on the UI thread after doInBackground. The callback gets null on failure, and the flags
     * show whether the server was reached, whether a throw occurred and whether the installed
     * build was flagged.
     */
    @Override
    protected void onPostExecute(MobileApplication mobileApplication) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (applicationUpdateServiceResult != null){
            applicationUpdateServiceResult.setApplicationUpdateResult
                    (mobileApplication, updateRequired, connectionStatus,exception);
        }
    }

    /**
     * Holds the background thread for two seconds, so a message posted by updateDialog stays on
     * screen before onPostExecute dismisses the dialog.
     */
    private void pauseProcess() throws InterruptedException {
        Thread.sleep(2000);
    }

    /**
     * Reads the shared updateMessage field when it runs, not when it is posted, so if a second
     * updateDialog call comes before it runs, only the later text appears.
     */
    private Runnable changeMessage = new Runnable() {
        @Override
        public void run() {
            progressDialog.setMessage(updateMessage);
            progressDialog.show();
        }
    };

    /**
     * Does nothing once the Activity is finishing; otherwise it stores the text and posts
     * changeMessage to the UI thread, where the dialog has to be handled.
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
