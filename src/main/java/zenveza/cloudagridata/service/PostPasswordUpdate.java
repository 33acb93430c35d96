/*
 * Sends encrypted credentials for a password change as a background POST, showing a modal progress
 * dialog and passing the server's reply and a success flag to a StringServiceResult callback.
 * doInBackground first chooses a reachable server through ServiceUtilities, then adds the new user
 * name and password to the operator login object, posts it and reads the reply. onPostExecute
 * closes the dialog and reports the result. connectionStatus carries whether an HTTP 200 reply was
 * fully read, from the worker thread to the callback.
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
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.serviceResult.StringServiceResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class PostPasswordUpdate extends AsyncTask<String, Void, String> {

    private static final String TAG = "PostPasswordUpdate";
    Context context;
    String dialogMsg;
    ProgressDialog dialog;
    String dataField;
    String cryptUsername;
    String cryptPassword;
    String method;
    ServiceUtilities serviceUtilities;
    URL url;

    StringServiceResult stringServiceResult;
    boolean connectionStatus;
    boolean exception = false;

    /**
     * Exceptions during setup are printed and swallowed, leaving the fields assigned after the
     * failing step null.
     */
    public PostPasswordUpdate(Context context, StringServiceResult stringServiceResult, String method, String cryptUsername, String cryptPassword, String dialogMsg){
        try {
            this.context = context;
            this.stringServiceResult = stringServiceResult;
            this.dialog = new ProgressDialog(context);
            this.dialogMsg = dialogMsg;
            this.cryptUsername = cryptUsername;
            this.cryptPassword = cryptPassword;
            this.method = method;
            this.serviceUtilities = new ServiceUtilities(context);
        } catch (Exception e){e.printStackTrace();}
    }

    /**
     * Runs on the UI thread before doInBackground. Outside touches cannot dismiss the dialog, so
     * only onPostExecute or loadFailed closes it.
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

            // Uses the primary address when it is non-null and passes
            // ServiceUtilities.checkConnection. Otherwise it switches to the address from
            // setMobilePrefUrl, and if that one also fails the check it returns null with
            // connectionStatus false, which ServiceCall reports as a connection failure.
            url = serviceUtilities.setUrl(method);
            if (url == null || !serviceUtilities.checkConnection(url)){
                url = serviceUtilities.setMobilePrefUrl(method); //secondary server
                if (!serviceUtilities.checkConnection(url))
                    return null;
            }

            if(url.getProtocol().equals("https")){
                con = (HttpsURLConnection) url.openConnection();
                SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
            }else
                con = (HttpURLConnection) url.openConnection();



            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestProperty("Content-type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setConnectTimeout(60000); //set timeout to 1 min
            con.setReadTimeout(60000);
            con.setRequestMethod("POST");

            // Starts from the operator login object and then overrides its UserName and Password
            // entries, since JSONObject.put replaces an existing key. The body becomes
            // {"userSyncRequest": {..., "UserName": ..., "Password": ...}}.
            JSONObject loginObject =serviceUtilities.createOperatorLoginObject();

            //Append updates
            loginObject.put("UserName", cryptUsername);
            loginObject.put("Password", cryptPassword);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userSyncRequest",loginObject);

            // Closing the writer completes the request body, and getResponseCode then blocks until
            // the server's status arrives.
            OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream());
            osw.write(jsonObject.toString());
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
                        // Quotes are removed and lines joined, so a quoted reply "Done" arrives as
                        // Done. An empty body arrives as an empty string, which ServiceCall treats
                        // as success.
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
                // A 4xx reply logs the status and any error body, leaving result null and
                // connectionStatus false. The null check is needed because getErrorStream returns
                // null when the server sends no error body.
                Log.e(TAG, "HTTPx Response: " + httpResult + " - " + con.getResponseMessage());
                InputStream stream = con.getErrorStream();
                if (stream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(stream));
                    Log.e(TAG, getStringBuilder(stream, br).toString());
                }
            }
            return result;

        }catch(Exception e)
        {
            // The cast requires context to be an Activity. The failure is recorded through
            // CustomExceptionHandler, the exception flag is set, and the dialog is closed before
            // the method returns null.
            String msg = e.getMessage();
            Log.e(TAG, TextUtils.isEmpty(msg) ? "NO MSG" : e.getMessage());
            new CustomExceptionHandler((Activity) context).logException(e);
            exception = true;
            loadFailed();
        }finally {
            if (con != null)
                con.disconnect();
        }
        return null;
    }

    /**
     * Collects the error body line by line with newlines and closes the stream in every case. If
     * reading fails, it returns the partial text.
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
     * Runs on the UI thread. The dialog is closed here unless loadFailed already closed it, then
     * the callback, if present, gets the result and connectionStatus.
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

    private void loadFailed(){
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
