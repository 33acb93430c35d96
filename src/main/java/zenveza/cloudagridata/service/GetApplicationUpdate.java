/*
 * Downloads a new application package and hands it to the Android installer, on a background
 * thread. The download URL comes from the MobileApplication's APK file path, and the file is
 * written under apkName in the app's private files directory. onPreExecute shows a progress
 * dialog. doInBackground posts status messages with 2-second pauses, runs DownloadUpdate and, only
 * on success, InstallUpdate. onPostExecute passes a result string and the connection flag to
 * StringServiceResult. An empty string means success; any other text is a failure message.
 */
package zenveza.cloudagridata.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.models.MobileApplication;
import zenveza.cloudagridata.serviceResult.StringServiceResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetApplicationUpdate extends AsyncTask<String, Void, String> {
    private static final String TAG = "GetApplicationUpdate";

    Context context;
    StringServiceResult stringServiceResult;
    ProgressDialog progressDialog;
    String updateMessage;
    ServiceUtilities serviceUtilities;
    int byteArraySize = 8192;
    String apkName;
    URL url;
    MobileApplication mobileApplication;

    public GetApplicationUpdate(Context context,
                                StringServiceResult stringServiceResult,
                                MobileApplication mobileApplication, String apkName){
        this.context = context;
        this.stringServiceResult = stringServiceResult;
        this.progressDialog = new ProgressDialog(context);
        this.serviceUtilities = new ServiceUtilities(context);
        this.mobileApplication = mobileApplication;
        this.apkName = apkName;
    }

    /**
     * Asks ServiceUtilities for the URL of the APK path. On an exception it only logs, and url
     * keeps its previous value.
     */
    private void setApkUrl(){
        try{
            url = serviceUtilities.setApkUrl(mobileApplication.getApkFilePath());

        }
        catch(Exception e){
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * False until a non-negative response code arrives. It is set inside DownloadUpdate and read
     * in onPostExecute.
     */
    boolean connectionStatus;

    @Override
    protected void onPreExecute(){
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Shown before any background work, so the messages from updateDialog have a visible
        // dialog to update.
        this.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Stays empty on success. Only failure paths put a message here.
        String result = "";

        try{
            updateDialog("Starting application download...");
            // Each pause holds the message on screen for 2 seconds before the next step.
            pauseProcess();

            //start DownloadAPK process
            if(DownloadUpdate()){
                updateDialog("Download Successful...");
                pauseProcess();
            }
            else
            {
                result = "Download Failed. Please contact support.";
                return result;
            }

            // Reached only after DownloadUpdate returns true, so the installer is never started on
            // a partial or missing file.
            InstallUpdate();

        }
        catch(Exception ex){
            // Catches anything that DownloadUpdate lets through, for example a non-IO exception,
            // as well as errors from starting the installer.
            ex.printStackTrace();
            result = "Download Failed. Please contact support.";
            loadFailed();
        }

        return result;
    }

    private boolean DownloadUpdate(){
        boolean result = false;
        int bufferSize;

        try {
            //byte buffer
            byte[] buffer = new byte[2048];
            setApkUrl();

            Log.i(TAG, url.toString());

            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.connect();

            int responseCode = con.getResponseCode();

            Log.i(TAG, "ResponseCode: " + String.valueOf(responseCode));

            // HttpURLConnection reports -1 when no valid HTTP status can be read, which counts as
            // no connection.
            if(responseCode < 0) {

                updateDialog("Connection Failed (" + String.valueOf(responseCode) + ")");
                pauseProcess();
                Log.e(TAG, "Connection Failed " + String.valueOf(responseCode));

                connectionStatus = false;
            }
            else {

                //sets connection status
                connectionStatus = true;

                //check response code
                if(responseCode == HttpURLConnection.HTTP_OK){

                    InputStream inputStream = con.getInputStream();
                    FileOutputStream fos = null;

                    try {
                        // create new file to write
                        fos = context.openFileOutput(apkName, Context.MODE_WORLD_READABLE);

                        updateDialog("Downloading...");
                        Log.i(TAG, "Downloading");

                        //read bytes \ write bytes
                        while ((bufferSize = inputStream.read(buffer)) >= 0) {
                            fos.write(buffer, 0, bufferSize);
                        }

                        fos.flush();

                        //close files
                        fos.close();

                        inputStream.close();

                        result = true;
                    } finally {
                        if (fos != null) {
                            try { fos.close(); } catch (IOException ignored) { }
                        }
                        try { inputStream.close(); } catch (IOException ignored) { }
                    }
                }
                else{

                    //read error message and write to console
                    InputStream is = con.getErrorStream();
                    if (is != null) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(is));
                        StringBuilder sb = getStringBuilder(is, in);

                        Log.e(TAG,sb.toString());
                    }

                    updateDialog("Download request failed. (" + String.valueOf(responseCode) + ")");
                    pauseProcess();
                }
            }
            con.disconnect();
        }
        catch(IOException e){
            e.printStackTrace();

            //collect error message
            String msg = e.getMessage();
            Log.e(TAG, String.valueOf(msg));

            updateDialog("Download process failed.");
            pauseProcess();
            loadFailed();
        }

        return result;
    }

    @NonNull
    private StringBuilder getStringBuilder(InputStream is, BufferedReader in) {
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    private void InstallUpdate(){
        Log.i(TAG, "Install Started");

        // Built from getFilesDir plus apkName to match the path that openFileOutput wrote.
        File apkFile = new File(context.getFilesDir() + "/" + apkName);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Starts the package installer as a new task with the downloaded file and the standard APK
        // MIME type.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    /**
     * Changes only the text, because onPreExecute already showed the dialog.
     */
    private Runnable changeMessage = new Runnable(){
        public void run(){
            progressDialog.setMessage(updateMessage);
        }
    };

    /**
     * The context must be an Activity, because the message is posted to its UI thread.
     */
    private void updateDialog(String message){
        updateMessage = message;
        ((Activity) context).runOnUiThread(changeMessage);
    }

    @Override
    protected void onPostExecute(String result){
        // Dismiss the progress dialog after sending
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (stringServiceResult != null) {
            // The callback gets "" after the installer was launched, or a failure message
            // otherwise.
            stringServiceResult.setStringResult(result, connectionStatus);
        }
    }

    /**
     * Interruption is printed and swallowed, so the task keeps going after a shorter wait.
     */
    private void pauseProcess() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void loadFailed(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
