/*
 * Runs the app's startup sequence as a chain of delayed steps on one Handler: application update
 * check, then device check, then configuration download, then operator check. Each step starts the
 * next one from its service callback or from a dialog button. The steps share state through
 * fields: two flags read from stored configuration in onCreate, the user account loaded after the
 * first delay, the latest application found by the update check, and whether a device registration
 * was just sent. Login, device registration and password change screens are started for a result
 * with request codes 1, 2 and 3, and onActivityResult resumes the chain or opens the main screen.
 * A long press on the page recreates the activity, which restarts the whole sequence.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.MobileConfigRepo;
import zenveza.cloudagridata.models.MobileApplication;
import zenveza.cloudagridata.models.MobileConfig;
import zenveza.cloudagridata.models.MobileDevice;
import zenveza.cloudagridata.models.UserAccount;
import zenveza.cloudagridata.service.CheckApplicationUpdate;
import zenveza.cloudagridata.service.CheckMobileConfig;
import zenveza.cloudagridata.service.CheckMobileDevice;
import zenveza.cloudagridata.service.GetApplicationUpdate;
import zenveza.cloudagridata.service.PostMobileDeviceRequest;
import zenveza.cloudagridata.serviceResult.ApplicationUpdateServiceResult;
import zenveza.cloudagridata.serviceResult.MobileConfigServiceResult;
import zenveza.cloudagridata.serviceResult.MobileDeviceServiceResult;
import zenveza.cloudagridata.serviceResult.StringServiceResult;

import java.util.List;

public class WelcomeActivity extends Activity {

	String TAG = "WelcomeActivity";
	RelativeLayout lloWelcomePage;

	TextView tvLoadStatus;
	Button btnWelcomeLogin;
	TextView tvApplicationName;
	String appName;
	Notification notification;
	UserAccount userAccount;
	MobileConfigRepo mobileConfigRepo;
	MobileApplication latestMobileApplication;
	PackageInfo packageInfo;
	/**
	 * When true, CheckOperator will not open the main screen unless GeneralUtilities reports the
	 * device as secured; it is read only in onCreate, so configuration downloaded later in the
	 * same run does not change it.
	 */
	boolean isDeviceSecureCheck;
	/**
	 * Set only after a device registration request gets a non-null reply; CheckOperator uses it to
	 * choose the wording of the login prompt.
	 */
	boolean isDeviceRegistration;
	/**
	 * Chooses the wording of the unregistered-device dialog, and after a registration reply
	 * decides whether the chain goes on to the config step (true) or stops with the server's
	 * message (false).
	 */
	boolean flgAutoRegisterDevice;
	/**
	 * Created while the activity is constructed on the main thread, so it posts to the main
	 * looper; every step posts here so onDestroy can cancel all pending steps in one call.
	 */
	Handler handler = new Handler();

	protected AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	/**
	 * Every step waits this long before it runs, so a run with no dialogs takes at least four
	 * delays, 6 seconds, before the main screen opens.
	 */
	private static final long DELAY = 1500; // You can change this to delay the
											// processes for longer as needed

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Installed first so that uncaught exceptions on any thread of the process, including
		// those during layout inflation below, go to CustomExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(WelcomeActivity.this));
		
		// Set the content view
		setContentView(R.layout.activity_welcome);
		Log.i(TAG, "setContentView");
		
		lloWelcomePage = (RelativeLayout) findViewById(R.id.lloWelcomePage);
		
		tvApplicationName = (TextView) findViewById(R.id.txtApplicationName);
		tvLoadStatus = (TextView) findViewById(R.id.tvLoadStatus);
		btnWelcomeLogin = (Button) findViewById(R.id.btnWelcomeLogin);

		notification = new Notification(this);
		mobileConfigRepo = new MobileConfigRepo(getApplicationContext());
		// Get FlgDeviceSecureCheck
		MobileConfig deviceSecuredFlgConfig = mobileConfigRepo.getMobileConfigByParameterName("FlgDeviceSecureCheck");
		// A config whose key is null or 0 is treated as not stored, and the secure check then
		// defaults to off; Boolean.valueOf gives true only for "true" in any case, so any other
		// setting also turns it off.
		if (deviceSecuredFlgConfig.getUnqkey() == null || deviceSecuredFlgConfig.getUnqkey() == 0)
			isDeviceSecureCheck = false;
		else
			isDeviceSecureCheck = Boolean.valueOf(deviceSecuredFlgConfig.getParameterSetting());

		// Get FlgAutoRegisterDevice
		MobileConfig autoRegisterDeviceFlgConfig = mobileConfigRepo.getMobileConfigByParameterName("FlgAutoRegisterDevice");
		// Unlike the secure check, a missing setting here defaults to automatic registration being
		// on.
		if (autoRegisterDeviceFlgConfig.getUnqkey() == null || autoRegisterDeviceFlgConfig.getUnqkey() == 0)
			flgAutoRegisterDevice = true;
		else
			flgAutoRegisterDevice = Boolean.valueOf(autoRegisterDeviceFlgConfig.getParameterSetting());
		
		appName = GeneralUtilities.getApplicationName(getApplicationContext());

		// -- Start alpha animation
		Log.i(TAG, "startAnimation");
		// Duration and fill are set just after startAnimation, which still takes effect because
		// the animation only begins on the next drawn frame; fill-after keeps the name fully
		// visible once the 3 second fade ends.
		tvApplicationName.startAnimation(fadeIn);
		fadeIn.setDuration(3000);
		fadeIn.setFillAfter(true);

		// Delayed Runnable
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This runnable is posted before the one in CheckApplicationUpdate with the same
				// delay, so it runs first; the account is in place long before CheckOperator reads
				// it three delays later.
				tvLoadStatus.setText("Loading Operator...");
				userAccount = MobilePref.getUserAccount(getApplicationContext()); // Get
																					// UserAccount
																					// from
																					// preferences
			}
		}, DELAY);

		btnWelcomeLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Starts the chain only after both flags are read, since later steps depend on them.
		CheckApplicationUpdate();
		
		lloWelcomePage.setOnLongClickListener(new View.OnLongClickListener() {
		    @Override
		    public boolean onLongClick(View v) {
		    	// recreate runs onCreate again and so restarts the whole chain; the no-connection
		    	// message tells the user to press and hold to reload.
		    	recreate();
		        return false;
		    }
		});
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending runnable, so delayed steps cannot update the views of
		// a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 1 comes from the login started by writeFirstRunMessage, 2 from the registration
		// login in writeDeviceNotRegisteredMessage, and 3 from the password screen in
		// writeDefaultPasswordMessage; any other result code leaves the welcome screen as it is.
		switch (requestCode) {
		case 1: // After Login
			if (resultCode == RESULT_OK) {
				// The extra defaults to false, so a login result without it goes straight to the
				// main screen.
				if (data != null && data.getBooleanExtra("FlgDefaultPassword", false)) {
					// Check for FlgDefaultPassword from intent
					writeDefaultPasswordMessage("Password Update","You are still using the default password assigned to your account. Please update your password now");
				} else {
					// Start Main Activity if RESULT_OK
					// And RunSynchronization after completion
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					intent.putExtra("RunSynchronisation", true);
					// finish only marks this activity to close, so startActivity below still
					// works; it keeps the welcome screen off the back stack.
					finish(); // Close Welcome Activity
					startActivity(intent);
				}
			}
			break;
		case 2: // After registering device
			if (resultCode == RESULT_OK)
				PostMobileDeviceRequest();
			break;
		case 3: // Update password
			// A cancelled password change is treated like a completed one, so the user still
			// reaches the main screen with synchronisation.
			if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
				// Start Main Activity if RESULT_OK or RESULT_CANCELED
				// And RunSynchronization after completion 
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("RunSynchronisation", true);
				finish(); // Close Welcome Activity
				startActivity(intent);
			}
			break;
		}
	}

	private void CheckApplicationUpdate() {
		// Delayed Runnable
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tvLoadStatus.setText("Checking for Updates...");

				// If theres a connection check for update otherwise proceed to check device(notifyUser)
				if (GeneralUtilities.checkInternetConnection(getApplicationContext())) {
					// After execution setApplicationUpdateResult is called from CheckApplicationUpdate class
					new CheckApplicationUpdate(WelcomeActivity.this, new ApplicationUpdateServiceResult() {
						@Override
						public void setApplicationUpdateResult(MobileApplication mobileApplication,
								boolean updateRequired, boolean connectionStatus, boolean exception) {
							// If exception occured notify 
							if (exception) {
								tvLoadStatus.setText("Application Update Check failed.");
								notification.showToast("Exception logged in update check. Continuing...");
								CheckMobileDevice();
							} else {
								// If you can't connect check mobileDevice
								if (!connectionStatus) {
									tvLoadStatus.setText("Server connection failed");
									CheckMobileDevice();
								}
								// If you can connect and MobileApplication isn't null check update
								if (mobileApplication != null && connectionStatus) {
									// Get latest MobileApplication
									if (mobileApplication.getUnqkey() != null && mobileApplication.getUnqkey() > 0) {
										// Kept in a field because the dialog buttons call
										// GetApplicationUpdate later, and that method reads it.
										latestMobileApplication = mobileApplication;
										String strUpdateRequired = "";
										try {
											// Create message for Update request
											packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getApplicationInfo().packageName, 0);
											// The text is HTML and is later rendered with
											// Html.fromHtml in writeApplicationUpdateMessage.
											strUpdateRequired = "An Update for this application has been found. <br/><br/><font color=\"grey\"><Big><b>"
													+ "Current Version "+ packageInfo.versionName 
													+ "<br/>New Version   "+ mobileApplication.getVersionName() + "</b></Big></font><br/><br/>";
										} catch (PackageManager.NameNotFoundException e) {
											// The chain stops here: no next step is posted, and
											// only a long-press reload restarts it.
											notification.showError("An error occurred. (PackageManager)",true);
											tvLoadStatus.setText("Application load stopped");
											return;
										}

										if (updateRequired)
											strUpdateRequired += "NOTE: The current application version is no longer supported. ";

										// A missing database flag is treated as 0, no database
										// change.
										if (mobileApplication.getFlgDbUpdate() == null)
											mobileApplication.setFlgDbUpdate(0);
											
										// Display message based on Database change or not
										if (mobileApplication.getFlgDbUpdate() == 0) {
											Log.i(TAG, "No DB Update");
											// For example, updateRequired true with flag 0 adds
											// "will be downloaded" and opens the Update Required
											// dialog that has no Later button.
											strUpdateRequired += "The latest version " + (updateRequired ? "will" : "can") + " be downloaded and installed now.<br/><br/>";
											writeApplicationUpdateMessage(strUpdateRequired, updateRequired, false);
										}
											
										if (mobileApplication.getFlgDbUpdate() == 1) {
											Log.i(TAG, "DB Update");
											strUpdateRequired += "BEWARE: The latest version contains changes that could result in data loss if all data is not uploaded.<br/><br/>";
											writeApplicationUpdateMessage(strUpdateRequired, updateRequired, true);
										}
									} else {
										// A returned application whose key is null or not positive
										// means there is no newer version, so the chain moves on.
										tvLoadStatus.setText("No Update");
										CheckMobileDevice();
									}
								}
								// Handle null result
								if (mobileApplication == null && connectionStatus) {
									Log.e(TAG, "CheckApplicationUpdate: mobileApplication NULL");
									tvLoadStatus.setText("No Update");
									CheckMobileDevice();
								}
							}
						}
					}, "CheckApplicationUpdate", "Checking application update...").execute();
				} else {
					tvLoadStatus.setText("No Connection");
					CheckMobileDevice();
				}
			}
		}, DELAY);
	}

	private void CheckMobileDevice() {
		//Delayed Runnable (check for a registered device)
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If theres a connection, check Device(notifyUser) otherwise proceed to config check
				tvLoadStatus.setText("Checking Device...");
				if (GeneralUtilities.checkInternetConnection(getApplicationContext())) {
					
					// After Execution setMobileDeviceResult gets called in CheckMobileDevice class
					new CheckMobileDevice(WelcomeActivity.this, new MobileDeviceServiceResult() {
						@Override
						public void setMobileDeviceResult(MobileDevice mobileDevice, boolean connectionStatus,
								boolean exception) {
							notification = new Notification(WelcomeActivity.this);
							// If exception happens check for MobileDevice
							if (exception) {
								tvLoadStatus.setText("Mobile Device Check failed.");
								// A stored device value above 0 marks a device registered on an
								// earlier run, which lets the chain go on despite the failed
								// check.
								if (MobilePref.getMobileDevice(getApplicationContext()) > 0) {
									// If you were previously authorised notify user else return
									notification.showToast("Exception logged in mobile device check. Continuing...");
									CheckMobileConfig();
								} else{
									notification.showToast("Exception logged in mobile device check.");
									notification.showError("This device needs to be authenticated but an error occurred. Please try again or contact an administrator.",false);
								}
							} else {
								// If you can't connect and aren't an authorised user notify user
								if (!connectionStatus) {
									tvLoadStatus.setText("Server connection failed");
									// With no server answer, only a previously registered device
									// may continue; otherwise the chain stops here with an error.
									if (MobilePref.getMobileDevice(getApplicationContext()) <= 0) {
										notification.showError("This device needs to be authenticated but connection to the server failed. Please try again or contact an administrator.",false);
										return;
									} else
										CheckMobileConfig();
								}
								if (mobileDevice != null && connectionStatus) {
									// The server answered but the device has no key, so it is not
									// registered; the dialog leads to a login that registers it.
									if (mobileDevice.getUnqkey() == null || mobileDevice.getUnqkey() <= 0) {
										// Handle registration and login
										if(!flgAutoRegisterDevice)
											writeDeviceNotRegisteredMessage("Device Not Registered",
													"This device needs to be registered. If you are a Mobile Operator please contact an administrator. If you are an Administrator please select \"Continue\"  to "
													+ "enter your credentials and submit a registration request.");
										else
											writeDeviceNotRegisteredMessage("Welcome",
													"Welcome to " + appName
													+ "\n\nThis seems to be your first run on this device. "
													+ "You will now be requested to enter your operator login details to link this device to your account. "
													+ "Please make sure you are currently connected to the internet and then select \"Continue\" below to proceed to login.");
									} else {
										// A known device that is inactive, deleted or locked stops
										// the chain.
										if (mobileDevice.getSysActive() == 0 || mobileDevice.getSysDeleted() == 1 || mobileDevice.getSysLocked() == 1) {
											notification.showError("This device is not currently active.",true);
											tvLoadStatus.setText("Application load stopped");
											return;
										} else
											CheckMobileConfig();
									}
								}
								// A null device with a working connection is treated as a failed
								// check and stops the chain.
								if (mobileDevice == null && connectionStatus){
									notification.showError("Device registration check failed.",true);
									tvLoadStatus.setText("Application load stopped");
									Log.e(TAG, "MobileDevice NULL");
								}
							}
						}
					}, "CheckMobileDevice", "Checking mobile device...").execute();
				} else {
					// Handle no connection
					if (MobilePref.getMobileDevice(getApplicationContext()) == 0){
						// With no connection, a stored device value of 0 stops the chain with a
						// reload hint; any other value lets it continue to the config step.
						notification.writeNotificationMessage("No Connection", "Welcome to " + appName
								+ "\n\nThis device has not been synchronized yet to load essential data to operate. Please connect to the internet and reload.\n\n(Press and hold anywhere on the image to reload)");
						tvLoadStatus.setText("Application load stopped");
					} else
						CheckMobileConfig();
				}
			}
		}, DELAY);
	}

	private void CheckMobileConfig() {
		//Delayed Runnable (check for config updates)
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If theres a connection, load config otherwise proceed to operator check
				if (GeneralUtilities.checkInternetConnection(getApplicationContext())) {
					tvLoadStatus.setText("Loading Config...");
					
					// After Execution setMobileConfigResult gets called in CheckMobileConfig class
					new CheckMobileConfig(WelcomeActivity.this, new MobileConfigServiceResult() {
						@Override
						public void setMobileConfigResult(List<MobileConfig> mobileConfigList, boolean connectionStatus,
								boolean exception) {
							// If exception occurs notify and continue
							if (exception) {
								tvLoadStatus.setText("Config load failed.");
								notification.showToast("Exception logged in config load. Continuing...");
								CheckOperator();
							} else {
								// Check connection
								if (!connectionStatus) {
									tvLoadStatus.setText("Server connection failed");
									CheckOperator();
								}
								// A received list, even an empty one, counts as an update and the
								// chain continues; only a non-empty list is written to the
								// repository.
								if (mobileConfigList != null && connectionStatus) {
									
									// If theres a connection update configs
									if (mobileConfigList.size() > 0) {
										MobileConfigRepo mobileConfigRepo = new MobileConfigRepo(getApplicationContext());
										// If storing any configuration fails, the chain stops here
										// after the error is shown.
										boolean status = mobileConfigRepo.createMobileConfigList(mobileConfigList);
										
										if (!status) {
											notification.showError("Some configurations failed to update.", true);
											return;
										}
									}
									tvLoadStatus.setText("Config Updated");
									CheckOperator();
								}
								// Handle no response
								if (mobileConfigList == null && connectionStatus) {
									Log.e(TAG, "CheckMobileConfig: mobileConfigList NULL");
									tvLoadStatus.setText("No Update");
									CheckOperator();
								}
							}
						}
					}, "CheckMobileConfig", "Checking config update...").execute();
				} else {
					// Handle no connection
					CheckOperator();
				}
			}
		}, DELAY);
	}

	/**
	 * Builds the device record from the Android ID and the platform's serial number, brand and
	 * model, then sends it with PostMobileDeviceRequest.
	 */
	private void PostMobileDeviceRequest() {
		notification = new Notification(this);
		MobileDevice mobileDevice = new MobileDevice();
		mobileDevice.setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		mobileDevice.setSerialNumber(Build.SERIAL);
		mobileDevice.setBrand(Build.BRAND);
		mobileDevice.setModel(Build.MODEL);
		// Reads the account from preferences at this moment, not the userAccount field loaded at
		// startup.
		mobileDevice.setFkOperator(MobilePref.getUserAccount(getApplicationContext()).getFkUserId());
		mobileDevice.setLkpStatus(299);

		new PostMobileDeviceRequest(this, new StringServiceResult() {
			@Override
			public void setStringResult(String result, boolean connectionStatus) {
				if (!connectionStatus) {
					notification.writeConnectionFailedMessage();
					tvLoadStatus.setText("Application load stopped");
				} else {
					// A non-null reply marks the registration as sent; in auto mode the chain
					// resumes at the config step, otherwise the server's text is shown and loading
					// stops.
					if (result != null && connectionStatus) {
						isDeviceRegistration = true;
						if (!flgAutoRegisterDevice) {
							// Write notification to user
							notification.writeNotificationMessage("Device Request", result);
							tvLoadStatus.setText("Application load stopped");
						}
						else 
							CheckMobileConfig();
					}
					if (result == null && connectionStatus) {
						notification.showError("Device registration request failed.",true);
						tvLoadStatus.setText("Application load stopped");
						Log.e(TAG, "UploadMobileDeviceRequest result NULL");
					}
				}
			}
		}, "UploadMobileDeviceRequest", mobileDevice, "Uploading mobile device info...").execute();
	}

	private void CheckOperator() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Missing account, a user id of 0 or the first-run preference all lead to the
				// login dialog; otherwise the device security rule is checked before the main
				// screen opens.
				if ((userAccount == null || userAccount.getFkUserId() == 0) || MobilePref.getFirstRun(getApplicationContext())) {
					if (isDeviceRegistration)
						writeFirstRunMessage("Device registered successfully. To load all the needed data you will now be requested "
								+ "to enter your login details one more time in order to start synchronization. "
								+ "Select \"Continue\" below to proceed to login.");
					else
						writeFirstRunMessage("Welcome to " + appName
								+ "\n\nThis seems to be either your first run or an update of the application data. "
								+ "To load all the needed data you will now be requested to enter your login details. "
								+ "Please make sure you are currently connected to the internet and then select \"Continue\" below to proceed to login.");
				} else {
					// Continue to dashboard if all is up to date
					if (isDeviceSecureCheck && !GeneralUtilities.checkDeviceSecured(getApplicationContext())) {
						// Loading stops on this message; after the device is secured, a long-press
						// reload runs the chain again.
						notification.writeNotificationMessage("Device not secured",
								"This application cannot run on an insufficiently secured device. "
								+ "Please go to the Security settings of this device and setup a Screen Lock with a Password. "
								+ "Note: For additional security please minimise the Automatic lock and Sleep times.");
					} else {
						// This path opens the main screen without the RunSynchronisation extra,
						// unlike the paths that follow a login.
						Intent intent = new Intent(getApplicationContext(), MainActivity.class);
						finish();
						startActivity(intent);
					}
				}
			}
		}, DELAY);
	}

	// ----------------------Other Methods---------------------------------------
	private void GetApplicationUpdate() {

		// Passes latestMobileApplication from the last update check and the file name "AGRI.apk"
		// to GetApplicationUpdate; a non-empty text result is shown as the status and the chain
		// resumes at the device check.
		new GetApplicationUpdate(this, new StringServiceResult() {

			@Override
			public void setStringResult(String result, boolean connectionStatus) {
				if (!connectionStatus) {
					tvLoadStatus.setText("Server connection failed");
					CheckMobileDevice();
				}
				if (result != null && connectionStatus && !TextUtils.isEmpty(result)) {
					tvLoadStatus.setText(result);
					CheckMobileDevice();
				}
			}
		}, latestMobileApplication, "AGRI.apk").execute();

	}

	/**
	 * Builds a dialog that cannot be dismissed with Back; Continue starts the registration login
	 * with request code 2 when a connection exists.
	 */
	private void writeDeviceNotRegisteredMessage(String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		// On pressing the Continue button
		alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Check if theres an internet connection
				if (GeneralUtilities.checkInternetConnection(getApplicationContext())) {
					// Start device registration by login
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					// LoginActivity receives this extra for a registration login; onActivityResult
					// then sends the device request.
					intent.putExtra("DeviceRegistration", true);
					startActivityForResult(intent, 2);
				} else {
					// The button has already closed the dialog, so without a connection the chain
					// is left stopped until a long-press reload.
					notification.writeConnectionFailedMessage();
				}
			}
		});
		// On pressing cancel button

		// If user pressed cancel show stopped state
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only shows a toast; no step is posted, so loading stays stopped.
				notification.showToast("Application load stopped. Awaiting device registration");
			}
		});
		alertDialog.create().show();
	}
	
	/**
	 * Shown after a login whose result flagged the default password; Change Password opens the
	 * password screen with request code 3, and Later goes straight to the main screen with
	 * synchronisation.
	 */
	private void writeDefaultPasswordMessage(String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		// On pressing the Change Password button
		alertDialog.setPositiveButton("Change Password", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Proceed to password update screen
				Intent intent = new Intent(getApplicationContext(), UserManagementActivity.class);
				startActivityForResult(intent, 3);
			}
		});
		// On pressing later button
		// If user pressed later continue to main screen with synchronisation
		alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Proceed to main screen
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("RunSynchronisation", true);
				finish();
				startActivity(intent);
			}
		});
		alertDialog.create().show();
	}

	/**
	 * Builds one of three dialogs. No database change and a required update: Update only. No
	 * database change and an optional update: Update or Later. A database change: titled Update
	 * Required but still offering Later, whatever updateRequired says.
	 */
	private void writeApplicationUpdateMessage(String message, boolean updateRequired, boolean flgDbUpdate) {

		AlertDialog.Builder alertDialog = null;
		// The two inner ifs test opposite conditions, so exactly one of them creates the builder
		// before it is shown.
		if (!flgDbUpdate) {
			if (updateRequired) {
				alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Update Required");
				alertDialog.setMessage(Html.fromHtml(message));
				alertDialog.setCancelable(false);
				// On pressing the Update button
				alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Start Update
						GetApplicationUpdate();
					}
				});
			}
			if (!updateRequired) {
				alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Update Available");
				alertDialog.setMessage(Html.fromHtml(message));
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GetApplicationUpdate();
					}
				});
				// Later skips the update and continues the chain at the device check.
				alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If user pressed no continue to check mobileDevice and config
						CheckMobileDevice();
					}
				});
			}
			alertDialog.create().show();
		} else {
			alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Update Required");
			// The extra sentence is added here so that only the database-change dialog carries it.
			alertDialog.setMessage(Html.fromHtml(message
					+ " If the device has been synchronized and there are no new registrations you can continue with updating now."));
			alertDialog.setCancelable(false);
			// On pressing the Update button
			alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Start Update
					GetApplicationUpdate();
				}
			});
			// On pressing later button
			// If user pressed no continue to check mobileDevice and config
			alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					CheckMobileDevice();
				}
			});
			alertDialog.create().show();
		}
	}

	/**
	 * The only button is Continue, which starts the login with request code 1 when a connection
	 * exists; without one, the dialog is gone and the chain waits for a reload.
	 */
	private void writeFirstRunMessage(String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Welcome");
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		// On pressing the Continue button
		alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Check if theres an internet connection
				if (GeneralUtilities.checkInternetConnection(getApplicationContext())) {
					// Start login
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					// The login's result is handled as request code 1 in onActivityResult, which
					// checks for the default password before opening the main screen.
					startActivityForResult(intent, 1);
				} else {
					notification.writeConnectionFailedMessage();
				}
			}
		});
		alertDialog.create().show();

	}
}
