/*
 * Runs an AsyncTask that shows a progress dialog with the caller's message while it works. On
 * completion it dismisses the dialog and passes the doInBackground result, together with
 * connectionStatus, to a JSONObjectResult.
 */
package zenveza.cloudagridata.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.net.URL;

import org.json.JSONObject;

public class LoginAsync extends AsyncTask<String, Void, JSONObject> {

    Context context;
    JSONObjectResult objectValue;
    ProgressDialog dialog;
    URL url;
    /**
     * Starts false and is passed unchanged to the callback unless something sets it before
     * onPostExecute.
     */
    boolean connectionStatus = false;
    String dialogMsg;
    String cryptUsername;
    String cryptPassword;
    String method;

    public LoginAsync(Context context, JSONObjectResult objectValue, String method, String cryptUsername, String cryptPassword, String dialogMsg){
        try{
            this.context = context;
            this.objectValue = objectValue;
            dialog = new ProgressDialog(context);
            this.dialogMsg = dialogMsg;
            this.cryptUsername = cryptUsername;
            this.cryptPassword = cryptPassword;
            this.method = method;

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    private void setDownloadUrl(){

    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage(dialogMsg);
        // Touches outside the dialog do not close it, but the back key still can, since
        // setCancelable is not called here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {

        return null;
    }



    @Override
    protected void onPostExecute(JSONObject result) {
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
        // A null callback is allowed; the dialog is still dismissed.
        if (objectValue != null)
        {
            objectValue.setJSONObjectResult(result, connectionStatus);
        }
    }

    private void loadFailed(){
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }


}
