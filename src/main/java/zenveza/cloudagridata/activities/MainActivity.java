package zenveza.cloudagridata.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.dbHandler.DatabaseHelper;
import zenveza.cloudagridata.models.DefaultLocation;
import zenveza.cloudagridata.models.SyncResult;
import zenveza.cloudagridata.models.UserAccount;
import zenveza.cloudagridata.service.Sync;
import zenveza.cloudagridata.serviceResult.SyncServiceResult;

import java.io.IOException;

/**
 * The dashboard WelcomeActivity opens once the start-up checks pass. It runs the synchronisation
 * (at once when started with "RunSynchronisation"=true), changes the operator, exports the data
 * behind the log-view login, opens password change and the default location, and has one button
 * for every top-level screen that nothing else opens.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    // Request codes for onActivityResult
    private static final int REQUEST_SYNC_LOGIN = 1;
    private static final int REQUEST_OPERATOR_CHANGE = 2;
    private static final int REQUEST_LOG_VIEW = 3;
    private static final int REQUEST_DEFAULT_LOCATION = 4;

    Notification notification;
    GeneralUtilities generalUtilities;

    TextView tvOperatorName;
    TextView tvDefaultLocation;
    Button btnSynchronise, btnChangeOperator, btnViewLog, btnUserManagement, btnDefaultLocation;

    /**
     * A Sync task is running; a second press waits for it instead of starting another one.
     */
    boolean syncRunning;
    /**
     * The export was authorised but storage permission had to be asked for first.
     */
    boolean exportPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_main);

        // The dashboard is the root screen, so its header has no back control.
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, GeneralUtilities.getApplicationName(getApplicationContext()), false);

        notification = new Notification(this);
        generalUtilities = new GeneralUtilities(getApplicationContext());

        // Creates the database file when it does not exist yet (each repository creates its own
        // tables when first used).
        try {
            DatabaseHelper.getInstance(getApplicationContext()).prepareDatabase();
        } catch (IOException e) {
            Log.e(TAG, "prepareDatabase failed", e);
            notification.showError("The database could not be prepared.", true);
        }

        tvOperatorName = (TextView) findViewById(R.id.tvOperatorName);
        tvDefaultLocation = (TextView) findViewById(R.id.tvDefaultLocation);

        btnSynchronise = (Button) findViewById(R.id.btnSynchronise);
        btnChangeOperator = (Button) findViewById(R.id.btnChangeOperator);
        btnViewLog = (Button) findViewById(R.id.btnViewLog);
        btnUserManagement = (Button) findViewById(R.id.btnUserManagement);
        btnDefaultLocation = (Button) findViewById(R.id.btnDefaultLocation);

        btnSynchronise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runSynchronisation();
            }
        });

        btnChangeOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("OperatorChange", true);
                startActivityForResult(intent, REQUEST_OPERATOR_CHANGE);
            }
        });

        btnViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity checks the log-view credentials locally and answers RESULT_OK.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("Authorize", "LogView");
                startActivityForResult(intent, REQUEST_LOG_VIEW);
            }
        });

        btnUserManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UserManagementActivity.class);
                startActivity(intent);
            }
        });

        btnDefaultLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocationActivity saves the choice in MobilePref itself.
                Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
                startActivityForResult(intent, REQUEST_DEFAULT_LOCATION);
            }
        });

        // Top-level screens: button id and the screen it opens (started plain)
        linkScreen(R.id.btnFrmFarmerList, FrmFarmerListActivity.class);
        linkScreen(R.id.btnFrmFarmList, FrmFarmListActivity.class);
        linkScreen(R.id.btnCoopList, CoopListActivity.class);
        linkScreen(R.id.btnSchoolList, SchoolListActivity.class);
        linkScreen(R.id.btnEwWorkerList, EwWorkerListActivity.class);
        linkScreen(R.id.btnEwWorkerFarmAllocList, EwWorkerFarmAllocListActivity.class);
        linkScreen(R.id.btnEwFarmVisitList, EwFarmVisitListActivity.class);
        linkScreen(R.id.btnOthErosionList, OthErosionListActivity.class);
        linkScreen(R.id.btnOthPestDiseaseViewFragment, OthPestDiseaseViewFragmentActivity.class);
        linkScreen(R.id.btnOthPestDiseaseList, OthPestDiseaseListActivity.class);
        linkScreen(R.id.btnMaps, MapsActivity.class);
        // Reference lists
        linkScreen(R.id.btnAttAquaGroupList, AttAquaGroupListActivity.class);
        linkScreen(R.id.btnAttAquaTypeList, AttAquaTypeListActivity.class);
        linkScreen(R.id.btnAttAquaSpeciesList, AttAquaSpeciesListActivity.class);
        linkScreen(R.id.btnAttAquaProductList, AttAquaProductListActivity.class);
        linkScreen(R.id.btnAttAquaLnkDriverList, AttAquaLnkDriverListActivity.class);
        linkScreen(R.id.btnAttCropGroupList, AttCropGroupListActivity.class);
        linkScreen(R.id.btnAttCropPlantList, AttCropPlantListActivity.class);
        linkScreen(R.id.btnAttCropCultivarList, AttCropCultivarListActivity.class);
        linkScreen(R.id.btnAttCropProductList, AttCropProductListActivity.class);
        linkScreen(R.id.btnAttLsGroupList, AttLsGroupListActivity.class);
        linkScreen(R.id.btnAttLsAnimalList, AttLsAnimalListActivity.class);
        linkScreen(R.id.btnAttLsBreedList, AttLsBreedListActivity.class);
        linkScreen(R.id.btnAttLsProductList, AttLsProductListActivity.class);
        linkScreen(R.id.btnAttMachineryTypeList, AttMachineryTypeListActivity.class);
        linkScreen(R.id.btnAttMachineryList, AttMachineryListActivity.class);
        linkScreen(R.id.btnAttFrmBuildingList, AttFrmBuildingListActivity.class);
        linkScreen(R.id.btnAttPestList, AttPestListActivity.class);
        linkScreen(R.id.btnAttDiseaseList, AttDiseaseListActivity.class);
        linkScreen(R.id.btnAttGeoareaList, AttGeoareaListActivity.class);
        linkScreen(R.id.btnLookupGroupList, LookupGroupListActivity.class);
        linkScreen(R.id.btnLookupsList, LookupsListActivity.class);

        displayDashboardInfo();

        // Only on the first creation: a recreated dashboard (e.g. after rotation) does not sync
        // again.
        if (savedInstanceState == null && getIntent().getBooleanExtra("RunSynchronisation", false)) {
            runSynchronisation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The operator or the default location may have been changed in another screen.
        displayDashboardInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SYNC_LOGIN:
                // The login refreshed the token (also for an "AdminSync" login, which leaves the
                // stored operator as it is), so the sync can run now.
                if (resultCode == RESULT_OK) {
                    startSync();
                } else {
                    notification.showToast("Synchronisation cancelled");
                }
                break;
            case REQUEST_OPERATOR_CHANGE:
                if (resultCode == RESULT_OK) {
                    displayDashboardInfo();
                    notification.showToast("Operator login successful");
                }
                break;
            case REQUEST_LOG_VIEW:
                // Only the log-view check answers without data; an operator login answers with extras.
                if (resultCode == RESULT_OK && data == null) {
                    exportData();
                }
                break;
            case REQUEST_DEFAULT_LOCATION:
                // LocationActivity has already saved the location and shown its message.
                if (resultCode == RESULT_OK) {
                    displayDashboardInfo();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Carry on with an export that was waiting for storage permission.
        if (exportPending) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    exportPending = false;
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        exportData();
                    } else {
                        notification.showToast("Storage permission is needed to export the data.");
                    }
                }
            }
        }
    }

    /**
     * Opens screen when the button with buttonId is pressed.
     */
    private void linkScreen(int buttonId, final Class<?> screen) {
        Button button = (Button) findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), screen);
                startActivity(intent);
            }
        });
    }

    private void displayDashboardInfo() {
        UserAccount userAccount = MobilePref.getUserAccount(getApplicationContext());
        if (userAccount == null || userAccount.getFkUserId() == null || userAccount.getFkUserId() == 0) {
            tvOperatorName.setText("Operator: none");
        } else {
            String firstName = userAccount.getFirstName() == null ? "" : userAccount.getFirstName();
            String surname = userAccount.getSurname() == null ? "" : userAccount.getSurname();
            tvOperatorName.setText("Operator: " + (firstName + " " + surname).trim());
        }

        DefaultLocation defaultLocation = MobilePref.getDefaultLocation(getApplicationContext());
        if (defaultLocation.getLgaUnqkey() != null && defaultLocation.getLgaUnqkey() > 0) {
            tvDefaultLocation.setText("Default location: " + defaultLocation.getStateName() + ", " + defaultLocation.getLgaName());
        } else {
            tvDefaultLocation.setText("Default location: not set");
        }
    }

    /**
     * Checks the connection and the login token first. An expired token opens LoginActivity with
     * "Synchronization"=true, and the sync runs when it answers RESULT_OK.
     */
    private void runSynchronisation() {
        if (syncRunning) {
            notification.showToast("Synchronisation is already running");
            return;
        }

        if (!GeneralUtilities.checkInternetConnection(getApplicationContext())) {
            notification.writeConnectionFailedMessage();
            return;
        }

        ServiceUtilities serviceUtilities = new ServiceUtilities(getApplicationContext());
        if (!serviceUtilities.checkValidAuthToken()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("Synchronization", true);
            startActivityForResult(intent, REQUEST_SYNC_LOGIN);
            return;
        }

        startSync();
    }

    /**
     * Runs one Sync pass. A first run only downloads; once it is complete the first-run flag is
     * cleared, so later runs also upload.
     */
    private void startSync() {
        if (syncRunning) {
            return;
        }

        final boolean firstRun = MobilePref.getFirstRun(getApplicationContext());
        syncRunning = true;

        // Sync needs an Activity: it shows a progress dialog and posts to the UI thread.
        new Sync(MainActivity.this, new SyncServiceResult() {
            @Override
            public void setSyncServiceResult(SyncResult syncResult, boolean connectionStatus) {
                syncRunning = false;

                boolean complete = syncResult != null && syncResult.getSyncComplete();
                if (complete && firstRun) {
                    MobilePref.setFirstRun(getApplicationContext(), false);
                }

                // No dialogs on a screen that is closing.
                if (isFinishing()) {
                    return;
                }

                if (complete) {
                    if (firstRun) {
                        notification.showToast("Synchronisation complete");
                    } else {
                        notification.showToast("Synchronisation complete. Farmers uploaded: " + syncResult.getBeneficiaryUploadCount());
                    }
                } else {
                    String message = syncResult == null ? null : syncResult.getSyncMessage();
                    if (TextUtils.isEmpty(message)) {
                        if (!connectionStatus) {
                            notification.writeConnectionFailedMessage();
                        } else {
                            notification.writeNotificationMessage("Synchronisation", "Synchronisation failed. Please try again or contact support.");
                        }
                    } else {
                        notification.writeNotificationMessage("Synchronisation", message);
                    }
                }
                displayDashboardInfo();
            }
        }, firstRun).execute();
    }

    /**
     * Writes the data as CSV files to the AgriCSV folder of the external storage. Storage
     * permission is asked for first when it is missing; the export then continues in
     * onRequestPermissionsResult.
     */
    private void exportData() {
        if (!generalUtilities.checkApplicationPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "WriteExternalStorage")) {
            exportPending = true;
            return;
        }

        if (DatabaseHelper.getInstance(getApplicationContext()).exportDB()) {
            notification.showToast("Data exported to the AgriCSV folder");
        } else {
            notification.showError("Data export failed.", true);
        }
    }
}
