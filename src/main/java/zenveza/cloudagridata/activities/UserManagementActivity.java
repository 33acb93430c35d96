/*
 * Submits a username and a new password for a password change. onCreate loads the stored operator
 * account and, only if one exists, wires Cancel and Submit. Submit validates the three fields,
 * encrypts the username and new password into fields, and calls PostPasswordUpdate. That method
 * waits 1.5 seconds, checks connectivity and the auth token, and then either runs the upload task
 * or asks the user to log in. A successful login leads onActivityResult to post the same encrypted
 * values again. The result dialogs set RESULT_OK or RESULT_CANCELED and finish, which is how the
 * caller learns the outcome.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CryptoChiper;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.common.Validation;
import zenveza.cloudagridata.models.UserAccount;
import zenveza.cloudagridata.service.PostPasswordUpdate;
import zenveza.cloudagridata.serviceResult.StringServiceResult;

public class UserManagementActivity extends Activity {
    UserAccount userAccount;
    Notification notification;
    boolean exception;

    EditText etUsername, etNewPassword, etConfirmPassword;
    Button btnCancel, btnSubmit;

    /**
     * The encrypted values are kept in fields rather than locals so that the retry after login can
     * post exactly what was last submitted.
     */
    String cryptUsername = null;
    String cryptPassword = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_user_management);

        notification = new Notification(this);
        userAccount = MobilePref.getUserAccount(getApplicationContext());
        // Without a stored account, the views are never bound and no button is wired; only the
        // error is shown.
        if(userAccount == null)
        {
            notification.showError("Failed to load operator", true);
        }
        else
        {
            Boolean flgDefaultPassword = getIntent().getBooleanExtra("FlgDefaultPassword", false);

            etUsername = (EditText)findViewById(R.id.etUsername);
            etNewPassword = (EditText)findViewById(R.id.etNewPassword);
            etConfirmPassword = (EditText)findViewById(R.id.etConfirmPassword);
            btnCancel = (Button)findViewById(R.id.btnCancel);
            btnSubmit = (Button)findViewById(R.id.btnSubmit);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is encrypted or sent unless all three validation checks pass.
                    if(basicValidation()){
                        CryptoChiper cryptoChiper = new CryptoChiper();
                        try {
                            // Each input is turned into bytes with the platform default charset
                            // before it is encrypted.
                            cryptUsername = cryptoChiper.encrypt(etUsername.getText().toString().getBytes());
                            cryptPassword = cryptoChiper.encrypt(etNewPassword.getText().toString().getBytes());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        PostPasswordUpdate(cryptUsername, cryptPassword);
                    }
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 1 comes from the Login button in writeLoginMessage. After a
                    // successful login, the values from the last submit are posted again.
                    PostPasswordUpdate(cryptUsername, cryptPassword);
                }
                break;
        }
    }

    /**
     * Checks the username, then the password, then the confirmation, and stops at the first
     * failure. It marks that field with the error text, focuses it, and returns false. A null or
     * empty message from Validation counts as a pass.
     */
    private boolean basicValidation(){
        boolean result = false;
        String errorMessage;

        errorMessage = Validation.isValidUsername(etUsername.getText(), true);
        if(!TextUtils.isEmpty(errorMessage)){
            etUsername.setError(errorMessage);
            etUsername.requestFocus();
            return result;
        }
        errorMessage = Validation.isValidPassword(etNewPassword.getText());
        if(!TextUtils.isEmpty(errorMessage)){
            etNewPassword.setError(errorMessage);
            etNewPassword.requestFocus();
            return result;
        }
        // Compares the two passwords as exact strings, so "abc" and "abc " do not match.
        if(!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())){
            etConfirmPassword.setError("Password confirmation does not match new password.");
            etConfirmPassword.requestFocus();
            return result;
        }

        result = true;
        return result;
    }

    /**
     * A Handler created without arguments is bound to the calling thread's looper. Called from a
     * click or from onActivityResult, that is the main thread, so run() executes there after 1500
     * ms.
     */
    public void PostPasswordUpdate(final String cryptUsername, final String cryptPassword) {
        final Handler postUpdateDataHandler = new Handler();
        postUpdateDataHandler.postDelayed(new Runnable() {
            public void run() {
                // Without a network, only a message is shown and the screen stays open, so the
                // user can submit again.
                if(!GeneralUtilities.checkInternetConnection(UserManagementActivity.this.getApplicationContext())){
                    notification.writeNotificationMessage("No Network", "Please connect to the internet and try again");
                }
                else {
                    ServiceUtilities serviceUtilities = new ServiceUtilities(getApplicationContext());
                    // An invalid token sends the user to the login dialog instead of posting. The
                    // upload is retried once login returns RESULT_OK.
                    boolean validToken = serviceUtilities.checkValidAuthToken();
                    if (!validToken) {
                        writeLoginMessage("Login", "Please login again to authenticate operator account.");
                    }
                    else {
                        // The task is given this activity, the callback below, the string
                        // "UploadPasswordChange", both encrypted values and a progress text.
                        final PostPasswordUpdate postPasswordUpdate = new PostPasswordUpdate(UserManagementActivity.this,
                                new StringServiceResult() {
                                    @Override
                                    public void setStringResult(String result, boolean serviceStatus) {
                                        // While the exception flag is set, no outcome is shown.
                                        if (!exception) {
                                            // A failed service status shows the connection-failed
                                            // message. With a good status, the outcome depends on
                                            // the result text. Null or empty text gives a generic
                                            // error. Exactly "Password Change Successful" gives
                                            // the success dialog, which sets RESULT_OK. Any other
                                            // text is shown as a failure message.
                                            if (!serviceStatus)
                                                notification.writeConnectionFailedMessage();
                                            else if (result != null && serviceStatus) {
                                                if (TextUtils.isEmpty(result))
                                                    writeNotificationMessage("Error", "An error occurred in the password update process. Please contact an administrator.", false);
                                                else if (result != null && result.equals("Password Change Successful")) {
                                                    writeNotificationMessage("Password Update", "Password updated successfully", true);
                                                } else
                                                    writeNotificationMessage("Password Update", result, false);
                                            }
                                            if (result == null && serviceStatus)
                                                writeNotificationMessage("Error", "An error occurred in the password update process. Please contact an administrator.", false);
                                        }
                                    }
                                }, "UploadPasswordChange", cryptUsername, cryptPassword, "Uploading account info...");
                        // Starts the upload; the callback above handles its outcome.
                        postPasswordUpdate.execute();
                    }
                }
            }
        }, 1500L);
    }

    /**
     * Shows a dialog that cannot be dismissed. Login opens LoginActivity with request code 1,
     * which feeds the retry in onActivityResult. Cancel shows a toast, sets RESULT_CANCELED and
     * closes the screen.
     */
    private void writeLoginMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        notification.showToast("Password change cancelled");
                        UserManagementActivity.this.setResult(Activity.RESULT_CANCELED);
                        UserManagementActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows a dialog that cannot be dismissed. Its Ok button sets RESULT_OK when success is true
     * and RESULT_CANCELED otherwise. It then always finishes, so both success and failure reported
     * here end the screen.
     */
    public void writeNotificationMessage(final String title, final String message, final boolean success)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(success)
                            UserManagementActivity.this.setResult(Activity.RESULT_OK);
                        else
                            UserManagementActivity.this.setResult(Activity.RESULT_CANCELED);
                        UserManagementActivity.this.finish();
                    }
                })
                .create()
                .show();
    }
}
