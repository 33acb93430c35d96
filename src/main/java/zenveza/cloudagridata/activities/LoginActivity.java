/*
 * Collects an operator's username and password and either grants a local log-view pass or sends
 * encrypted credentials to a remote login service through PostLogin. The service callback turns
 * the JSON reply into a UserSyncRequest. It then checks the error code, the overlap between the
 * server's roles and the locally allowed roles, and the device key. From these it decides whether
 * the stored operator is saved, kept or replaced. Most success paths store a fresh auth token and
 * return RESULT_OK with extras such as FlgDefaultPassword. The DeviceRegistration, OperatorChange
 * and Synchronization intent flags read in onCreate choose the service method and the branch
 * taken.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CryptoChiper;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.JsonConversion;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.common.Validation;
import zenveza.cloudagridata.dbHandler.MobileConfigRepo;
import zenveza.cloudagridata.models.AuthToken;
import zenveza.cloudagridata.models.MobileConfig;
import zenveza.cloudagridata.models.UserAccount;
import zenveza.cloudagridata.models.UserSyncRequest;
import zenveza.cloudagridata.service.PostLogin;
import zenveza.cloudagridata.serviceResult.JSONObjectServiceResult;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends Activity {

    EditText etUsername, operatorPassword;
    Button btnCancel, btnLogin;
    JsonConversion jsonConversion;
    Notification notification;
    /**
     * Captured on the login click before any check runs; IsViewAuthentication and
     * checkDefaultPassword read these fields later, so they must be set first.
     */
    String username, password;
    MobileConfigRepo mobileConfigRepo;
    Context context;
    /**
     * Operator stored on the device when the screen opened, read once in onCreate; null or a user
     * key of 0 means no operator is linked yet, and its key is compared with the server's user key
     * to pick a branch.
     */
    UserAccount userAccount;
    public static final String AUTH_TOKEN = "AuthToken";
    /**
     * DeviceRegistration switches the service method and skips the device key check;
     * OperatorChange lets a different user replace the stored operator without the confirmation
     * dialog; Synchronization lets an admin of another account log in and return AdminSync without
     * touching the stored operator.
     */
    boolean synchronization, deviceRegistration, operatorChange;
    public static final String ANDROID_DEVICE = "AndroidDevice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash handler as the default for every thread in the process, not only for
        // this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        // Only the value "LogView" enables the local log-view check; any other value or a missing
        // extra leads to the remote login.
        final String auth = (String) intent.getSerializableExtra("Authorize");
        deviceRegistration = intent.getBooleanExtra("DeviceRegistration", false);
        operatorChange = intent.getBooleanExtra("OperatorChange", false);
        synchronization = intent.getBooleanExtra("Synchronization", false);

        etUsername = (EditText) findViewById(R.id.txtOperatorUsername);
        operatorPassword = (EditText) findViewById(R.id.txtOperatorPassword);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        jsonConversion = new JsonConversion();

        notification = new Notification(this);
        mobileConfigRepo = new MobileConfigRepo(getApplicationContext());
        // A snapshot only: later calls to MobilePref.setUserAccount in this screen do not refresh
        // this field.
        userAccount = MobilePref.getUserAccount(getApplicationContext());

        // When the developer flag is set, both fields are prefilled so login can be exercised
        // without typing.
        if (MobilePref.getIsDeveloper(getApplicationContext())) {
            etUsername.setText("developer@mail.example");
            operatorPassword.setText("DEV_PASSWORD_PLACEHOLDER");
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty message means the username passed validation; a non-empty one is shown
                // on the field and nothing is sent.
                String usernameValidateMessage = Validation.isValidUsername(etUsername.getText(), true);

                if (!TextUtils.isEmpty(usernameValidateMessage)) {
                    etUsername.setError(usernameValidateMessage);
                    etUsername.requestFocus();
                } else {
                    if (operatorPassword.getText().toString().isEmpty()) {
                        notification.showToast("Please enter Password");
                    } else {
                        // Stored in fields because the log-view check and the asynchronous
                        // callback both read them after this handler returns.
                        username = etUsername.getText().toString();
                        password = operatorPassword.getText().toString();

                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        // A valid log-view pass returns RESULT_OK with no extras and makes no
                        // network call; every other case goes to the remote login.
                        if (IsViewAuthentication(auth)) {
                            setResult(Activity.RESULT_OK);
                            finish();
                            notification = null;
                        } else {
                            RunEntityLogin();
                        }
                    }
                }
            }
        });
    }

    /**
     * Encrypts both credentials, picks the service method and starts PostLogin; the outcome is
     * handled only in the callback, after this method has returned.
     */
    private void RunEntityLogin() {

        String methodName;
        String encryptUsername = null;
        String encryptPassword = null;

        CryptoChiper cryptoChiper = new CryptoChiper();

        // An exception from encryption is printed and not rethrown, so execution continues to the
        // post with whatever values were set.
        try {
            encryptUsername = cryptoChiper.encrypt(username.getBytes());
            encryptPassword = cryptoChiper.encrypt(password.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration asks the service to check the operator (CheckMobileOperator); a normal
        // login uses LoginMobileOperator.
        if (deviceRegistration) {
            methodName = "CheckMobileOperator";
        } else {
            methodName = "LoginMobileOperator";
        }

        new PostLogin(LoginActivity.this, new JSONObjectServiceResult() {
            @Override
            public void setJSONObjectResult(JSONObject result, boolean mobileConnection) {

                // Without a connection only the failure message is shown; neither of the result
                // blocks below runs.
                if (!mobileConnection) notification.writeConnectionFailedMessage();

                if (result != null && mobileConnection) {
                    UserSyncRequest userSyncRequest = jsonConversion.convertFromJSONToUserSyncRequest(result);

                    if (userSyncRequest == null) {
                        notification.showError("Login conversion failed.", true);
                    } else {
                        // A positive error code from the server is shown in the toast, for example
                        // "Login failed (3)", and processing stops.
                        if (userSyncRequest.getFkError() > 0) {
                            notification.showToast("Login failed (" + userSyncRequest.getFkError() + ") (Note: Password is case sensitive.)");
                        } else {
                            // Allowed roles come from the local "AuthOperatorRoleList" setting,
                            // falling back to the preference role list when the setting is empty.
                            // With "2,4" and server roles [4,7] the lists overlap and login
                            // continues; with server roles [7] the result is E03.
                            String operatorRoleListString = mobileConfigRepo.getMobileConfigByParameterName("AuthOperatorRoleList").getParameterSetting();

                            List<Integer> operatorRoleListDB;

                            if (operatorRoleListString == null || TextUtils.isEmpty(operatorRoleListString)) {
                                operatorRoleListDB = GeneralUtilities.splitCommaSeparatedString(MobilePref.getRoleListString(getApplicationContext()));
                            } else {
                                operatorRoleListDB = GeneralUtilities.splitCommaSeparatedString(operatorRoleListString);
                            }

                            // An empty or missing allowed-role list blocks every login with E04,
                            // whatever roles the server returns.
                            if (operatorRoleListDB == null || operatorRoleListDB.size() <= 0) {
                                notification.showError("Login Failed (E04).", true);
                            } else {
                                if (Collections.disjoint(operatorRoleListDB, userSyncRequest.getOperatorRoleList())) {
                                    notification.showToast("Login failed (E03).");
                                } else {
                                    // Outside registration a device key of 0 stops the login with
                                    // E01. Otherwise the key is saved both through MobilePref and
                                    // in the AndroidDevice preferences file.
                                    if (!deviceRegistration) {
                                        if (userSyncRequest.getFkDevice() == 0) {
                                            notification.showToast("Login failed (E01). (Note: Password is case sensitive.)");
                                            return;
                                        } else {
                                            MobilePref.setMobileDevice(getApplicationContext(), userSyncRequest.getFkDevice());
                                            updateAndroidDevice(userSyncRequest.getFkDevice());
                                        }
                                    }

                                    // Only the user key, user type, first name and surname are
                                    // copied into the account that may be stored locally.
                                    UserAccount updatedOperator = new UserAccount();
                                    updatedOperator.setFkUserId(userSyncRequest.getUserAccount().getFkUserId());
                                    updatedOperator.setLkpUsertype(userSyncRequest.getUserAccount().getLkpUsertype());
                                    updatedOperator.setFirstName(userSyncRequest.getUserAccount().getFirstName());
                                    updatedOperator.setSurname(userSyncRequest.getUserAccount().getSurname());

                                    // Runs only when a different user logs in than the one stored.
                                    // The admin role id comes from "MobileAdminRoleId" and
                                    // defaults to 4 when the setting is blank.
                                    if (userAccount != null && !userSyncRequest.getUserAccount().getFkUserId().equals(userAccount.getFkUserId())) {
                                        String mobileAdminRoleIdString = mobileConfigRepo.getMobileConfigByParameterName("MobileAdminRoleId").getParameterSetting();

                                        if (mobileAdminRoleIdString == null || TextUtils.isEmpty(mobileAdminRoleIdString.trim()))
                                            mobileAdminRoleIdString = "4";

                                        if (userSyncRequest.getOperatorRoleList().contains(Integer.valueOf(mobileAdminRoleIdString.trim()))) {
                                            // An admin logging in during synchronization gets a
                                            // fresh token and returns AdminSync plus the account,
                                            // while the stored operator stays unchanged; without
                                            // Synchronization, processing falls through to the
                                            // branches below.
                                            if (synchronization) {
                                                updateAuthToken(userSyncRequest.getAuthToken());
                                                Intent intent = new Intent();
                                                intent.putExtra("AdminSync", true);
                                                intent.putExtra("UserAccount", updatedOperator);
                                                intent.putExtra("FlgDefaultPassword", checkDefaultPassword());
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                                return;
                                            }
                                        }
                                    }

                                    // No stored operator (null or key 0): the token is stored and
                                    // the screen closes only if saving the new operator succeeded.
                                    if (userAccount == null || userAccount.getFkUserId() == 0) {
                                        if (MobilePref.setUserAccount(getApplicationContext(), updatedOperator)) {
                                            updateAuthToken(userSyncRequest.getAuthToken());
                                            Intent intent = new Intent();
                                            intent.putExtra("FlgDefaultPassword", checkDefaultPassword());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                            notification = null;
                                        } else {
                                            notification.showToast("Failed to save Operator. Please try again or contact support.");
                                        }
                                    } else {
                                        // Same user as stored: refresh the token and return
                                        // without changing the saved account.
                                        if (userSyncRequest.getUserAccount().getFkUserId().equals(userAccount.getFkUserId())) {
                                            updateAuthToken(userSyncRequest.getAuthToken());
                                            Intent intent = new Intent();
                                            intent.putExtra("FlgDefaultPassword", checkDefaultPassword());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        } else {
                                            // A different user without OperatorChange must confirm
                                            // in a dialog; with OperatorChange the stored operator
                                            // is replaced at once and IsAdminOperator is returned.
                                            if (!operatorChange) {
                                                writeDifferentUserMessage("You tried to log in as different user. This device will now be linked to you and in the future you will only be able to use this device. Please select continue to confirm this is your device.", updatedOperator, userSyncRequest);
                                            } else {
                                                MobilePref.setUserAccount(getApplicationContext(), updatedOperator);
                                                updateAuthToken(userSyncRequest.getAuthToken());
                                                Intent intent = new Intent();
                                                intent.putExtra("IsAdminOperator", true);
                                                intent.putExtra("FlgDefaultPassword", checkDefaultPassword());
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A connected call that returns no result at all is reported as E02; this check is
                // separate from the block above and runs after it.
                if (result == null && mobileConnection) {
                    notification.showToast("Login failed (E02) (Note: Password is case sensitive.)");
                }
            }
        }, methodName, encryptUsername, encryptPassword, "Login in progress...").execute();

    }

    /**
     * Returns true only when auth equals "LogView" and the entered username and password match the
     * fixed log-view pair; a null or empty auth always gives false.
     */
    private boolean IsViewAuthentication(String auth) {
        boolean isAuthenticated = false;

        if (auth != null && !TextUtils.isEmpty(auth)) {
            if (auth.equals("LogView")) {
                if (username.equals("logs") && password.equals("LOG_VIEW_PASSWORD_PLACEHOLDER")) {
                    isAuthenticated = true;
                } else {
                    isAuthenticated = false;
                }
            }
        }
        return isAuthenticated;
    }

    /**
     * Writes the device key as "DeviceId" into the AndroidDevice preferences file; commit writes
     * synchronously, and any exception is printed and returns false.
     */
    public boolean updateAndroidDevice(int fkAndroidDevice) {
        boolean isUpdateTrue = false;
        try {
            // Mode private: the created file can only be accessed by the calling application
            SharedPreferences sharedPref = getSharedPreferences(ANDROID_DEVICE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            // Store the device id in SharedPreferences
            editor.putInt("DeviceId", fkAndroidDevice);
            editor.commit();

            isUpdateTrue = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUpdateTrue;
    }

    /**
     * Builds a token from the server GUID, the current timestamp in seconds from GeneralUtilities
     * and a validity value of 300, then stores it through MobilePref. It returns false only if
     * storing throws.
     */
    public boolean updateAuthToken(String GUID) {
        boolean isUpdateTrue = false;
        AuthToken authToken = new AuthToken();
        authToken.setGUID(GUID);
        authToken.setTimestampSeconds(GeneralUtilities.getTimeStampSeconds());
        authToken.setValidTime(300);

        try {
            MobilePref.setAuthToken(getApplicationContext(), authToken);

            isUpdateTrue = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUpdateTrue;
    }

    /**
     * Returns true when the entered password exactly equals the stored "DefaultPassword" setting.
     * That setting is used only when its unqkey is non-null and non-zero; it is Base64-decoded,
     * decrypted and read as UTF-8, and any failure along the way yields false.
     */
    private boolean checkDefaultPassword() {
        boolean flgDefaultPassword = false;

        MobileConfig defaultPassword = mobileConfigRepo.getMobileConfigByParameterName("DefaultPassword");

        if (defaultPassword.getUnqkey() != null && defaultPassword.getUnqkey() != 0) {
            try {
                // Decode the Base64 setting and decrypt it
                byte[] decodeString = Base64.decode(String.valueOf(defaultPassword.getParameterSetting()), Base64.DEFAULT);
                CryptoChiper cryptoChiper = new CryptoChiper();
                byte[] bString = cryptoChiper.decrypt(decodeString);
                String defaultPasswordString = new String(bString, "UTF-8");
                flgDefaultPassword = defaultPasswordString.equals(password);
            } catch (Exception e) {
                e.printStackTrace();
                return flgDefaultPassword;
            }
        }

        return flgDefaultPassword;
    }

    /**
     * The dialog cannot be dismissed with Back. Continue replaces the stored operator, refreshes
     * the token and returns IsAdminOperator without FlgDefaultPassword. Cancel only closes the
     * dialog, and the login screen stays open.
     */
    private void writeDifferentUserMessage(String message, final UserAccount updatedOperator, final UserSyncRequest userSyncRequest) {
        new AlertDialog.Builder(this)
                .setTitle("Operator Change")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        MobilePref.setUserAccount(getApplicationContext(), updatedOperator);
                        updateAuthToken(userSyncRequest.getAuthToken());
                        Intent intent = new Intent();
                        intent.putExtra("IsAdminOperator", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

}
