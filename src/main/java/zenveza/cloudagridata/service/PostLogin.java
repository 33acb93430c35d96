/*
 * Sends a login request on a background thread and returns the server's JSON reply. It builds a
 * base object from ServiceUtilities, adds cryptUsername and cryptPassword as UserName and
 * Password, wraps it under "userSyncRequest" and POSTs it. The primary URL is tested with
 * checkConnection first; if it is null or unreachable, the MobilePref URL is used without a test.
 * onPostExecute dismisses the dialog and passes the parsed object, or null, and the connection
 * flag to JSONObjectServiceResult.
 */
package zenveza.cloudagridata.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.serviceResult.JSONObjectServiceResult;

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
import org.json.JSONTokener;

public class PostLogin extends AsyncTask<String, Void, JSONObject> {
    private static final String TAG = "PostLogin";

    URL url;
    Context context;
    JSONObjectServiceResult objectValue;
    ProgressDialog dialog;
    /**
     * cryptUsername and cryptPassword go into the payload exactly as passed in; this class does
     * not change them.
     */
    String cryptUsername, cryptPassword, dataField, dialogMsg, method;
    /**
     * True only after a 200 reply and left false on every other path; passed to the callback.
     */
    boolean connectionStatus;
    ServiceUtilities serviceUtilities;

    public PostLogin(Context context, JSONObjectServiceResult objectValue, String method, String cryptUsername,
                     String cryptPassword, String dialogMsg){
        try {
            this.context = context;
            this.objectValue = objectValue;
            this.dialog = new ProgressDialog(this.context);
            this.dialogMsg = dialogMsg;
            this.cryptUsername = cryptUsername;
            this.cryptPassword = cryptPassword;
            this.method = method;
            this.serviceUtilities = new ServiceUtilities(context);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute(){
        dialog.setMessage(dialogMsg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        HttpURLConnection con = null;
        try{

            JSONObject jsonObject = null;

            // The url field must be set before checkConnection is called, because checkConnection
            // reads it.
            url = serviceUtilities.setUrl(method);

            //check connection with configured server ip, if failed use default mobilepref
            if(url == null || !checkConnection())
                url = serviceUtilities.setMobilePrefUrl(method);

            //if server url starts with https, use https connection
            if(url.getProtocol().equals("https")) {
                // HTTPS connections use the ServiceUtilities keystore socket factory. Any other
                // protocol opens a plain connection.
                con = (HttpsURLConnection) url.openConnection();
                SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
            }
            else
                con = (HttpURLConnection) url.openConnection();

            //set connection properties
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestProperty("Content-type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            // Connect and read each time out after 60000 ms, which is one minute.
            con.setConnectTimeout(60000);
            con.setReadTimeout(60000);
            con.setRequestMethod("POST");

            //prepare and send request object
            JSONObject object = serviceUtilities.createOperatorLoginObject();

            object.put("UserName", cryptUsername);
            object.put("Password", cryptPassword);

            JSONObject payload = new JSONObject();
            payload.put("userSyncRequest", object);

            OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream());
            osw.write(payload.toString());
            osw.flush();
            osw.close();

            // Reading the status sends the body written above and waits for the reply.
            int httpResult = con.getResponseCode();
            if(httpResult == HttpURLConnection.HTTP_OK) {
                connectionStatus = true;

                //retrieve response from remote server
                InputStream is = con.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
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

                // Each line was followed by "\n", which the tokenizer treats as whitespace.
                // Malformed JSON throws and is handled by the catch below.
                JSONTokener jo = new JSONTokener(sb.toString());

                //create json object from the response
                jsonObject = new JSONObject(jo);
            }
            else if(httpResult >= 400 && httpResult <= 499){
                // A 4xx reply has its status and error body logged, and jsonObject stays null.
                Log.e(TAG, "HTTPx Response: " + httpResult + " - " + con.getResponseMessage());

                //retrieve error message and write to console
                InputStream is = con.getErrorStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = getStringBuilder(is, in);

                Log.e(TAG,sb.toString());
            }

            // Null for any status other than 200, including 4xx replies and 3xx or 5xx replies,
            // which are not logged.
            return jsonObject == null ? null : jsonObject;
        }
        catch(Exception e){
            // Any failure, from opening the connection to JSON parsing, ends with a dismissed
            // dialog and a null result.
            Log.e(TAG,TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            loadFailed();
            return null;
        }
        finally {
            // Runs on every path once a connection was opened, including after an exception.
            if (con != null)
                con.disconnect();
        }
    }

    /**
     * Returns true if a connection to the current url can be opened and connected, then
     * disconnects at once. It returns false on any exception.
     */
    private boolean checkConnection(){
        try{
            HttpURLConnection con;
            if(url.getProtocol().equals("https")) {
                con = (HttpsURLConnection) url.openConnection();
                SSLSocketFactory sslSocketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
            }
            else
                con = (HttpURLConnection) url.openConnection();

            con.connect();
            con.disconnect();

            return true;
        }
        catch (Exception ex){
            Log.e(TAG,TextUtils.isEmpty(ex.getMessage()) ? "NO MSG" : ex.getMessage());
            return false;
        }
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
            Log.e(TAG,TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG,TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            }
        }
        return sb;
    }

    @Override
    protected void onPostExecute(JSONObject result){
        // Dismiss the progress dialog after sending
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // The callback may get null together with connectionStatus false or true. True means a 200
        // reply arrived but its body could not be parsed.
        if (objectValue != null)
            objectValue.setJSONObjectResult(result, connectionStatus);
    }

    private void loadFailed(){
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
