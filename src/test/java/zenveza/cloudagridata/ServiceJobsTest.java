/*
 * Drives the app's activities under Robolectric against a StandInServer reached over real HTTP,
 * then checks both sides: the app's stored state (MobilePref, repositories, toasts, dialogs) and
 * what the server holds through data() and uploaded(kind). Each test passes activity results along
 * by hand. A button starts an intent for result, logIn builds LoginActivity on that intent and
 * submits credentials, and answer waits for the login to finish and feeds its result back through
 * receiveResult. Replies arrive on other threads, so every wait goes through waitFor, which mixes
 * short real sleeps with advancing the paused main looper until a condition holds or 60 seconds
 * pass. Two Welcome dialogs can share a title, so dialogTitled tells them apart by identity.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.opencsv.CSVReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import zenveza.cloudagridata.activities.LoginActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.activities.SchoolActivity;
import zenveza.cloudagridata.activities.UserManagementActivity;
import zenveza.cloudagridata.activities.WelcomeActivity;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.ExceptionRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmActivityRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.MobileConfigRepo;
import zenveza.cloudagridata.dbHandler.OthErosionRepo;
import zenveza.cloudagridata.dbHandler.SchoolRepo;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmActivity;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.OthErosion;
import zenveza.cloudagridata.models.School;
import zenveza.cloudagridata.models.UserAccount;

/**
 * The web service jobs end to end against the stand-in service (stubs/): start-up chain, login,
 * password change, synchronisation and the exception log upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends AppTestCase {

    /** The stand-in knows device 1 by this Android id (and by its serial, which Robolectric's Build does not give). */
    private static final String KNOWN_ANDROID_ID = "standin0000000001";

    /** Known device, no newer release: update, device and config checks, first-run login, then the dashboard syncs. */
    @Test
    public void startUpOnKnownDeviceLogsInAndOpensDashboardWithSync() throws Exception {
        standIn();
        actAsDevice(KNOWN_ANDROID_ID);
        // setup() runs the activity through create, start, resume and visible. The start-up checks
        // it triggers finish asynchronously, which is why the dialog below is waited for rather
        // than read at once.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // On a known device the first Welcome dialog leads straight to the normal login. Passing
        // null means any showing Welcome dialog counts.
        Intent login = continueDialog(welcome, dialogTitled("Welcome", null));
        // answer waits for the login to finish with RESULT_OK and hands its result to the welcome
        // screen, which then opens the dashboard.
        answer(welcome, login, logIn(login, OPERATOR, OPERATOR_PASSWORD));

        assertDashboardSyncStarted(welcome);
        assertEquals(1, (int) MobilePref.getMobileApplication(context()).getUnqkey());
        assertEquals(1, MobilePref.getMobileDevice(context()));
        assertEquals("3,4", new MobileConfigRepo(context()).getMobileConfigByParameterName("AuthOperatorRoleList").getParameterSetting());
        assertEquals(OPERATOR_ID, (int) MobilePref.getUserAccount(context()).getFkUserId());
        assertFalse(MobilePref.getAuthToken(context()).getGUID().isEmpty());
    }

    /** Unknown device: the registration login (CheckMobileOperator), the device request, then the normal login. */
    @Test
    public void startUpOnUnknownDeviceRegistersItThroughLogin() throws Exception {
        // The server is kept so the registered device row can be read from its live model
        // afterwards.
        StandInServer standIn = standIn();
        actAsDevice("newdevice00000002");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // This dialog is kept so the later Welcome dialog, which has the same title, can be told
        // apart from it by identity.
        AlertDialog registration = dialogTitled("Welcome", null);
        Intent registrationLogin = continueDialog(welcome, registration);
        // This extra is what distinguishes the registration login intent from the normal login
        // intent started later.
        assertTrue(registrationLogin.getBooleanExtra("DeviceRegistration", false));
        answer(welcome, registrationLogin, logIn(registrationLogin, OPERATOR, OPERATOR_PASSWORD));

        // Passing the registration dialog excludes it, so the wait ends only when a different
        // Welcome dialog is showing.
        AlertDialog firstRun = dialogTitled("Welcome", registration);
        assertTrue(shadowOf(firstRun).getMessage().toString().startsWith("Device registered successfully."));
        Intent login = continueDialog(welcome, firstRun);
        answer(welcome, login, logIn(login, OPERATOR, OPERATOR_PASSWORD));

        assertDashboardSyncStarted(welcome);
        JSONArray devices = standIn.data().getJSONArray("devices");
        // UploadMobileDeviceRequest appends new devices to the end of the list, so the last entry
        // is the one this run registered.
        JSONObject registered = devices.getJSONObject(devices.length() - 1);
        assertEquals("newdevice00000002", registered.getString("AndroidId"));
        // The device row records the operator the app sent with its device request, here the one
        // who logged in.
        assertEquals(OPERATOR_ID, registered.getInt("Operator"));
        assertEquals(registered.getInt("Unqkey"), MobilePref.getMobileDevice(context()));
    }

    /** A newer release is offered; Update downloads its APK to files/AGRI.apk and starts the installer. */
    @Test
    public void startUpDownloadsNewerVersionAndStartsInstall() throws Exception {
        StandInServer standIn = standIn();
        synchronized (standIn.data()) {
            standIn.data().getJSONArray("applications").put(new JSONObject().put("Unqkey", 2).put("VersionCode", 2)
                    .put("VersionName", "2.0").put("MinSdkVersion", 16).put("ApkFilePath", "apk/cloudagridata-2.apk")
                    .put("Status", 1).put("FlgDbUpdate", false).put("ApkSize", 5000));
        }
        actAsDevice(KNOWN_ANDROID_ID);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Pressing Update starts the download. idle runs the click's main-thread work before
        // polling for the install intent.
        dialogTitled("Update Available", null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitFor("install intent", () -> shadowOf(welcome).peekNextStartedActivity() != null);

        Intent install = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(context().getFilesDir(), "AGRI.apk");
        // The install intent must point at the downloaded file itself, so its data path equals the
        // absolute path of files/AGRI.apk.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        assertEquals(5000, bytes.length);
        assertEquals("PK", new String(bytes, 0, 2, "US-ASCII"));
    }

    /** Login from the dashboard: empty password, the server's wrong-password code, then a good login that stores operator and token. */
    @Test
    public void loginReportsErrorsThenStoresOperatorAndToken() throws Exception {
        standIn();
        // Device 1 is set directly instead of through the welcome checks, so the dashboard starts
        // as it would on a registered device.
        MobilePref.setMobileDevice(context(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Change Operator starts LoginActivity for a result. The intent is taken from the shadow
        // so the test can build the login screen itself.
        main.findViewById(R.id.btnChangeOperator).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;

        // The empty password is rejected before any service call, so the toast is already there
        // after submit's looper idle, without waiting.
        LoginActivity login = logIn(loginIntent, OPERATOR, "");
        assertEquals("Please enter Password", ShadowToast.getTextOfLatestToast());
        submit(login, OPERATOR, "admin2024");
        waitFor("wrong password toast", () -> ("Login failed (" + StandInServer.ERROR_WRONG_PASSWORD
                + ") (Note: Password is case sensitive.)").equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must leave no operator stored.
        assertNull(MobilePref.getUserAccount(context()));

        submit(login, OPERATOR, OPERATOR_PASSWORD);
        waitFor("login", login::isFinishing);
        // Only after answer delivers the login result does the dashboard show the success toast
        // and the operator's name.
        answer(main, loginIntent, login);
        assertEquals("Operator login successful", ShadowToast.getTextOfLatestToast());
        UserAccount operator = MobilePref.getUserAccount(context());
        assertEquals(OPERATOR_ID, (int) operator.getFkUserId());
        assertEquals("Operator: Ada Admin", ((TextView) main.findViewById(R.id.tvOperatorName)).getText().toString());
        // The token stored by this login must count as valid for later service calls.
        assertTrue(new ServiceUtilities(context()).checkValidAuthToken());
    }

    /** An administrator logging in for an expired sync on another operator's device refreshes the token only (AdminSync). */
    @Test
    public void adminLoginForSyncKeepsStoredOperator() throws Exception {
        standIn();
        MobilePref.setMobileDevice(context(), 1);
        UserAccount fieldOperator = new UserAccount();
        // Operator 102 is stored as the device's current operator, different from the one who will
        // log in, so the test can see whether the login replaces it.
        fieldOperator.setFkUserId(102);
        MobilePref.setUserAccount(context(), fieldOperator);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSynchronise).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(loginIntent.getBooleanExtra("Synchronization", false));

        LoginActivity login = logIn(loginIntent, OPERATOR, OPERATOR_PASSWORD);
        // The outcome is read from the login screen's own shadow rather than through answer, since
        // only the login's result is checked here.
        waitFor("admin sync login", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("AdminSync", false));
        // AdminSync in the result, together with operator 102 still being stored, shows that the
        // login refreshed the token without switching operators.
        assertEquals(102, (int) MobilePref.getUserAccount(context()).getFkUserId());
        assertTrue(new ServiceUtilities(context()).checkValidAuthToken());
    }

    /** View log: an operator's login on the log-view screen exports nothing; the log-view check's answer (no data) exports. */
    @Test
    public void viewLogExportsOnlyOnTheLogViewAnswer() throws Exception {
        standIn();
        MobilePref.setMobileDevice(context(), 1);
        // The export writes to external storage, so the permission is granted on the shadow
        // application before the dashboard is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The export target must not exist until the log-view answer arrives.
        File export = new File(Environment.getExternalStorageDirectory(), "AgriCSV");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnViewLog).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // LogView in the Authorize extra marks this login as the one authorising the log view.
        assertEquals("LogView", loginIntent.getSerializableExtra("Authorize"));

        answer(main, loginIntent, logIn(loginIntent, OPERATOR, OPERATOR_PASSWORD));
        // A regular login result coming back on this request must not start the export.
        assertFalse(export.exists());

        // receiveResult with a null intent reaches the dashboard's result handling directly,
        // without any login screen in between.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertEquals("Data exported to the AgriCSV folder", ShadowToast.getTextOfLatestToast());
        assertTrue(export.isDirectory());
    }

    /** Export: each value of an erosion report lands under its own header in otherosion.csv. */
    @Test
    public void exportWritesErosionValuesUnderTheirHeaders() throws Exception {
        standIn();
        MobilePref.setMobileDevice(context(), 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OthErosion erosion = new OthErosion();
        erosion.setFkVillage(40);
        erosion.setDateReported("15/01/2024");
        // insert returns the new local key, so a positive value shows the row was stored before
        // the export reads it.
        assertTrue(new OthErosionRepo(context()).insert(erosion) > 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnViewLog).performClick();
        // The log-view result is delivered straight away, without a login screen, to trigger the
        // export.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        List<String[]> rows = new CSVReader(new FileReader(new File(Environment.getExternalStorageDirectory(), "ExagriCSV/otherosion.csv"))).readAll();
        // Columns are found by header name rather than by position, so the check holds whatever
        // column order the export writes.
        List<String> header = Arrays.asList(rows.get(0));
        // Index 1 is the first data row below the header row.
        assertEquals("40", rows.get(1)[header.indexOf("fkVillage")]);
        assertEquals("15/01/2024", rows.get(1)[header.indexOf("dateReported")]);
    }

    /** Password change from the dashboard reaches the server, which then accepts the new password at login. */
    @Test
    public void changePasswordIsAcceptedByServer() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnUserManagement).performClick();
        // User Management is started as a plain activity, not for a result, so its intent is taken
        // with getNextStartedActivity and used to build the screen.
        UserManagementActivity users = Robolectric.buildActivity(UserManagementActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) users.findViewById(R.id.etUsername)).setText(OPERATOR);
        ((EditText) users.findViewById(R.id.etNewPassword)).setText("Harvest2025");
        ((EditText) users.findViewById(R.id.etConfirmPassword)).setText("Harvest2025");
        users.findViewById(R.id.btnSubmit).performClick();

        // dialogTitled waits because the password change reaches the server off the main thread.
        AlertDialog done = dialogTitled("Password Update", null);
        assertEquals("Password updated successfully", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK on the dialog makes the screen finish with RESULT_OK. The idle above runs
        // that click.
        assertEquals(Activity.RESULT_OK, shadowOf(users).getResultCode());

        // A fresh login on a plain intent checks the new password against the server's stored
        // password, which UploadPasswordChange replaced.
        LoginActivity login = logIn(new Intent(context(), LoginActivity.class), OPERATOR, "Harvest2025");
        waitFor("login with new password", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** A first synchronisation fills the reference tables from the server and clears the first-run flag. */
    @Test
    public void firstSyncDownloadsReferenceData() throws Exception {
        signIn();
        Intent intent = new Intent(context(), MainActivity.class).putExtra("RunSynchronisation", true);
        // Building the dashboard with RunSynchronisation true, the same extra the welcome screen
        // passes, starts a sync when the dashboard is created.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor("first sync", () -> "Synchronisation complete".equals(ShadowToast.getTextOfLatestToast()));

        Context c = context();
        assertEquals(127, new LookupsRepo(c).getLookupssByAll().size());
        assertEquals(6, new AttGeoareaRepo(c).getAttGeoareasByAll().size());
        assertEquals(2, new AttCropGroupRepo(c).getAttCropGroupsByAll().size());
        assertEquals(3, new AttCropPlantRepo(c).getAttCropPlantsByAll().size());
        assertEquals(2, new AttLsGroupRepo(c).getAttLsGroupsByAll().size());
        assertEquals(3, new AttLsAnimalRepo(c).getAttLsAnimalsByAll().size());
        assertEquals(1, new AttAquaGroupRepo(c).getAttAquaGroupsByAll().size());
        assertEquals(2, new AttAquaProductRepo(c).getAttAquaProductsByAll().size());
        assertEquals("Samaru Primary School", new SchoolRepo(c).getSchool(1).getSchoolName());
        assertFalse(MobilePref.getFirstRun(c));
    }

    /**
     * A later synchronisation uploads the local farmer with farm and activity, the edited school
     * and the exception log; the server holds them and the device's copies are removed.
     */
    @Test
    public void laterSyncUploadsFarmersSchoolsAndExceptionLog() throws Exception {
        StandInServer standIn = standIn();
        loadReferenceData();
        // Reference data is loaded and the first-run flag cleared up front, so this sync takes the
        // later-run path that uploads.
        MobilePref.setFirstRun(context(), false);
        // The farm key is kept to check that the uploaded activity still points at the same farm.
        int farm = addFarmerWithFarmAndActivity();
        // Changing school 1's teacher count marks the school as edited, which is what gets it
        // uploaded.
        editSchoolTeachers(1, "12");

        // The cast below requires the app's CustomExceptionHandler to be the default handler at
        // this point. logException then records the exception in the local log that the sync
        // uploads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CustomExceptionHandler) Thread.getDefaultUncaughtExceptionHandler())
                .logException(new IllegalStateException("Field failure for upload"));
        main.findViewById(R.id.btnSynchronise).performClick();
        // The count in the toast must be 1, the one farmer added above.
        waitFor("later sync", () -> "Synchronisation complete. Farmers uploaded: 1".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Amina", standIn.uploaded("Farmer").getJSONObject(0).getString("FarmerFirstName"));
        assertEquals("Amina's Farm", standIn.uploaded("Farm").getJSONObject(0).getString("FarmName"));
        assertEquals(farm, standIn.uploaded("FarmActivity").getJSONObject(0).getInt("Farm"));
        assertEquals(12, standIn.uploaded("SmSchool").getJSONObject(0).getInt("NoOfTeachers"));
        assertEquals("Field failure for upload", standIn.uploaded("MobileException").getJSONObject(0).getString("Message"));
        Context c = context();
        assertTrue(new FrmFarmerRepo(c).getFrmFarmersByAll().isEmpty());
        assertTrue(new FrmFarmRepo(c).getFrmFarmsByAll().isEmpty());
        assertTrue(new FrmFarmActivityRepo(c).getFrmFarmActivitysByAll().isEmpty());
        assertTrue(new SchoolRepo(c).getUpdatedSchools().isEmpty());
        assertEquals(0, new ExceptionRepo(c).getExceptionCount());
    }

    // ---------------------------------------------------------------------------------------------

    private static void actAsDevice(String androidId) {
        // Robolectric backs Settings.Secure with the shadow content resolver, so this is the
        // ANDROID_ID value the app reads in this test.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Idles the main looper (advancing its clock) until condition holds; AsyncTasks run on real threads meanwhile. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, not looper time, so a flow that never reaches its
        // condition fails after 60 real seconds instead of hanging.
        long deadline = System.currentTimeMillis() + 60_000;
        // Idling once first lets a condition already met after pending main-thread work return
        // without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            // Once the deadline passes, the test fails with the name of what it was waiting for.
            assertTrue("Timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            // Each round sleeps about 20 ms of real time for the background threads, then advances
            // the paused looper 100 ms so delayed posts and results handed to the main thread get
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for a showing dialog with this title other than the one given, and returns it. */
    private static AlertDialog dialogTitled(String title, AlertDialog other) throws InterruptedException {
        waitFor("dialog " + title, () -> {
            // Only the most recently created dialog is examined on each poll.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog != other && dialog.isShowing()
                    && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses Continue and returns the login intent the welcome screen starts for its result. */
    private static Intent continueDialog(WelcomeActivity welcome, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above runs the click handler, which starts the login for a result.
        // getNextStartedActivityForResult takes that intent off the shadow's queue.
        Intent intent = shadowOf(welcome).getNextStartedActivityForResult().intent;
        // This fails if Continue opened anything other than LoginActivity.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The login screen is built on the caller's intent, so extras such as DeviceRegistration,
     * Synchronization or Authorize reach it. It then submits once.
     */
    private static LoginActivity logIn(Intent intent, String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        submit(login, userName, password);
        return login;
    }

    private static void submit(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.txtOperatorUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.txtOperatorPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The click runs synchronously. idle then runs anything it posted to the main looper, such
        // as the empty-password toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the started activity to finish and hands its result back to the caller. */
    private static void answer(Activity caller, Intent started, Activity callee) throws InterruptedException {
        waitFor(callee.getClass().getSimpleName() + " result", callee::isFinishing);
        // Checking RESULT_OK before delivery makes a failed login fail here, instead of in a later
        // and less clear check.
        assertEquals(Activity.RESULT_OK, shadowOf(callee).getResultCode());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // idle lets the caller act on the result it just received, for example by starting the
        // dashboard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertDashboardSyncStarted(WelcomeActivity welcome) {
        // getNextStartedActivity takes from a queue, so the dashboard intent must be the next one
        // after the login intents already taken.
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("RunSynchronisation", false));
        // The welcome screen must finish itself once the dashboard is started.
        assertTrue(welcome.isFinishing());
    }

    /** A farmer with one farm and one crop activity, as the registration screens store them; returns the farm key. */
    private static int addFarmerWithFarmAndActivity() {
        Context c = context();
        FrmFarmer farmer = new FrmFarmer();
        farmer.setFarmerFirstName("Amina");
        farmer.setFarmerSurname("Bello");
        farmer.setFlgDobAssumed(0);
        farmer.setLkpStatus(5);
        // Each insert returns the new local key, which links the next row: the farmer key goes
        // into the farm, and the farm key into the activity.
        int farmerKey = new FrmFarmerRepo(c).insert(farmer);
        FrmFarm farm = new FrmFarm();
        farm.setFkFarmer(farmerKey);
        farm.setFarmName("Amina's Farm");
        farm.setFkState(10);
        farm.setFkLga(20);
        farm.setFarmSize(2.5);
        farm.setFlgMapped(0);
        farm.setFlgCertOccupancy(0);
        farm.setFlgLeased(0);
        int farmKey = new FrmFarmRepo(c).insert(farm);
        FrmFarmActivity activity = new FrmFarmActivity();
        activity.setFkFarm(farmKey);
        activity.setLkpProduction(1011);
        // The crop group comes from the reference data, so it must already be loaded. get(0)
        // throws on an empty table.
        activity.setFkCropGroup(new AttCropGroupRepo(c).getAttCropGroupsByAll().get(0).getUnqkey());
        activity.setProductQuantity(1.5);
        activity.setLkpUom(1017);
        assertTrue(new FrmFarmActivityRepo(c).insert(activity) > 0);
        return farmKey;
    }

    /** Edits a school's teacher count on the school screen (edit mode). */
    private static void editSchoolTeachers(int schoolKey, String teachers) {
        School school = new SchoolRepo(context()).getSchool(schoolKey);
        // Passing the School extra opens the screen in edit mode for that row.
        SchoolActivity screen = Robolectric.buildActivity(SchoolActivity.class,
                new Intent(context(), SchoolActivity.class).putExtra("School", school)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.etNoOfTeachers)).setText(teachers);
        screen.findViewById(R.id.btnSchoolCreate).performClick();
        // Saving finishes the screen at once, so the edit is in the local database before the
        // dashboard is built.
        assertTrue(screen.isFinishing());
    }
}
