/*
 * Base class for the app's Robolectric tests. Its helpers drive screens by running the main looper
 * after each step and talk to StandInServer over plain HTTP. keepHandler and
 * restoreHandlerAndDatabase bracket every test. standIn starts the server only once per test
 * instance. signIn calls standIn and stores an operator and token. loadReferenceData calls signIn
 * only when no operator is stored, then posts one changes request per reference table.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;
import zenveza.cloudagridata.common.CryptoChiper;
import zenveza.cloudagridata.common.JsonConversion;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.ServiceUtilities;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.DatabaseHelper;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.SchoolRepo;
import zenveza.cloudagridata.models.AuthToken;
import zenveza.cloudagridata.models.UserAccount;

/**
 * Shared set-up of the app's tests: every onCreate installs CustomExceptionHandler as the JVM-wide
 * handler (it calls System.exit), and DatabaseHelper keeps a singleton bound to one test's files.
 * The stand-in web service (stubs/) serves the operators and reference data.
 */
public abstract class AppTestCase {

    protected static final String OPERATOR = "admin@example.org";
    protected static final String OPERATOR_PASSWORD = "Admin2024";
    protected static final int OPERATOR_ID = 101;

    /**
     * Saved before each test and put back after it, so a handler installed by an activity cannot
     * outlive the test that created it.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Created on the first standIn call and stopped after the test. JUnit makes a new instance for
     * each test method, so every test gets its own server.
     */
    private StandInServer standIn;

    @Before
    public void keepHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandlerAndDatabase() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        if (standIn != null) {
            standIn.stop();
        }
        // The singleton is closed and cleared through reflection, so the next test's
        // DatabaseHelper opens afresh rather than reusing this test's files.
        Field instance = DatabaseHelper.class.getDeclaredField("dbInstance");
        instance.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Runs every task queued on the main looper. This includes work that Notification posts
        // from background threads and anything a click or lifecycle step queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before the queued tasks are
        // run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button and starts the screen it opened. */
    protected static <T extends Activity> T follow(Activity from, int buttonId, Class<T> type) {
        from.findViewById(buttonId).performClick();
        idle();
        // Takes the next started intent off the queue; it is null when the click started nothing,
        // which fails the assertNotNull.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return start(type, started);
    }

    /** Hands the finished callee's result to the caller. */
    protected static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        // The callee must already have called finish; its result code and result intent are read
        // from its shadow and delivered to the caller.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the stand-in service on a free port and points the app's service URL at it. */
    protected StandInServer standIn() throws Exception {
        if (standIn == null) {
            // Port 0 lets the server choose a free port; getPort then reports the one actually
            // bound.
            standIn = new StandInServer(0, new File("stubs/standin-data.json"));
            standIn.start();
            // commit writes synchronously, so the URL is stored before any app code calls
            // MobilePref.getServiceURL.
            context().getSharedPreferences(MobilePref.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(MobilePref.KEY_SERVICE_URL, "http://127.0.0.1:" + standIn.getPort()).commit();
        }
        return standIn;
    }

    /** Logs the operator in at the stand-in from the known device and stores user and token as LoginActivity does. */
    protected void signIn() throws Exception {
        standIn();
        // Set before createOperatorLoginObject so the envelope carries DeviceId 1.
        MobilePref.setMobileDevice(context(), 1);
        CryptoChiper crypto = new CryptoChiper();
        JSONObject envelope = new ServiceUtilities(context()).createOperatorLoginObject();
        // User name and password go into the envelope as CryptoChiper output, not as plain text.
        envelope.put("UserName", crypto.encrypt(OPERATOR.getBytes()));
        envelope.put("Password", crypto.encrypt(OPERATOR_PASSWORD.getBytes()));
        // Posts {"userSyncRequest": envelope}; only the GUID is read from the reply.
        JSONObject reply = new JSONObject(post("LoginMobileOperator", new JSONObject().put("userSyncRequest", envelope)));
        UserAccount operator = new UserAccount();
        operator.setFkUserId(OPERATOR_ID);
        MobilePref.setUserAccount(context(), operator);
        // With timestamp t and valid time 3600, checkValidAuthToken holds while now <= t + 3600,
        // that is for one hour after signIn.
        MobilePref.setAuthToken(context(), new AuthToken(reply.getString("GUID"),
                System.currentTimeMillis() / 1000, 3600));
    }

    /** Fills the reference tables as a first synchronisation does, from the stand-in's lists. */
    protected void loadReferenceData() throws Exception {
        // Skipping signIn when an operator is already stored avoids a second login request.
        if (MobilePref.getUserAccount(context()) == null) {
            signIn();
        }
        JsonConversion conversion = new JsonConversion();
        Context c = context();
        // Each method's JSON array reply is converted and written into its table with that
        // repository's create method.
        new LookupsRepo(c).createLookupsList(conversion.convertFromJSONToLookupsList(changes("GetLookupsChanges")));
        new AttGeoareaRepo(c).createAttGeoareaList(conversion.convertFromJSONToGeoareaList(changes("GetGeoareaChanges")));
        new AttCropGroupRepo(c).createAttCropGroupList(conversion.convertFromJSONToCropGroupList(changes("GetCropGroupChanges")));
        new AttCropPlantRepo(c).createAttCropPlantList(conversion.convertFromJSONToCropPlantList(changes("GetCropPlantChanges")));
        new AttLsGroupRepo(c).createAttLsGroupList(conversion.convertFromJSONToLsGroupList(changes("GetLsGroupChanges")));
        new AttLsAnimalRepo(c).createAttLsAnimalList(conversion.convertFromJSONToLsAnimalList(changes("GetLsAnimalChanges")));
        new AttAquaGroupRepo(c).createAttAquaGroupList(conversion.convertFromJSONToAquaGroupList(changes("GetAquaGroupChanges")));
        new AttAquaProductRepo(c).createAttAquaProductList(conversion.convertFromJSONToAquaProductList(changes("GetAquaProductChanges")));
        new SchoolRepo(c).createSchoolList(conversion.convertFromJSONToSchoolList(changes("GetSchoolChanges")));
    }

    private JSONArray changes(String method) throws Exception {
        // The envelope now carries the GUID and UserId stored by signIn.
        return new JSONArray(post(method, new ServiceUtilities(context()).createOperatorLoginRequestObject()));
    }

    private String post(String method, JSONObject body) throws Exception {
        // This goes straight through HttpURLConnection, not ServicePost, with no timeouts set. For
        // a 4xx or 5xx status, getInputStream throws, and that fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + standIn().getPort() + "/" + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
