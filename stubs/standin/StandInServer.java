/*
 * StandInServer: a stand-in for the app's web service, written from the app's callers
 * (service/*, common/JsonConversion, common/CryptoChiper; see /work/shared/server-protocol.md),
 * for tests and local runs. It is not the real service: it answers every call from its own data
 * (stubs/standin-data.json), keeps all changes in memory only and never writes the data file.
 *
 * Java 17, the JDK's com.sun.net.httpserver bound to 127.0.0.1, JSON via org.json (on the
 * classpath in tests through Robolectric's android-all jar, and standalone the same way):
 *
 *   java -cp ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar \
 *        stubs/standin/StandInServer.java <port> [data file]
 *
 * Every method is served at "/<Method>" (context root ""), so the app's URL setting is
 * http://127.0.0.1:<port> and a call goes to http://127.0.0.1:<port>/<Method>.
 *
 * Each Get...Changes call answers the rows changed since the same device's last call of that
 * method: all rows on its first call, afterwards only rows changed by an upload (edited schools).
 * Sync downloads before it uploads, so a full list on every call would overwrite the device's
 * unsent edits.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in web service. Tests: new StandInServer(0, dataFile), start(), point the app's service
 * URL at "http://127.0.0.1:" + getPort(), read what the app sent with uploaded(kind), change the
 * data through data() (the live model: "operators", "devices", "mobileConfig", "applications",
 * "lookups", "geoareas", "cropGroups", "cropPlants", "lsGroups", "lsAnimals", "aquaGroups",
 * "aquaProducts", "schools"), stop(). Requests are handled while holding the lock of data(), so a
 * test changing the model while a call may be in flight can synchronize on it.
 */
public class StandInServer {

    // Placeholder IV; supply the real 16-byte value
    static byte[] vector = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    // Placeholder key; supply the real 24-byte value
    static byte[] key = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    /** Login ErrorId values: 0 is success. */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNKNOWN_USER = 1;
    public static final int ERROR_WRONG_PASSWORD = 2;
    /** LoginMobileOperator from a device that is unknown, inactive, deleted or blacklisted. */
    public static final int ERROR_UNKNOWN_DEVICE = 3;
    public static final int ERROR_NO_ROLE = 4;

    public static final String PASSWORD_CHANGED = "Password Change Successful";

    private static final String[] UPLOAD_KINDS = {"Farmer", "Farm", "FarmActivity", "SmSchool", "MobileException"};

    /** Get...Changes method to its list in the data model. */
    private static final Map<String, String> CHANGE_LISTS = new LinkedHashMap<>();

    static {
        CHANGE_LISTS.put("GetLookupsChanges", "lookups");
        CHANGE_LISTS.put("GetGeoareaChanges", "geoareas");
        CHANGE_LISTS.put("GetCropGroupChanges", "cropGroups");
        CHANGE_LISTS.put("GetCropPlantChanges", "cropPlants");
        CHANGE_LISTS.put("GetLsGroupChanges", "lsGroups");
        CHANGE_LISTS.put("GetLsAnimalChanges", "lsAnimals");
        CHANGE_LISTS.put("GetAquaGroupChanges", "aquaGroups");
        CHANGE_LISTS.put("GetAquaProductChanges", "aquaProducts");
        CHANGE_LISTS.put("GetSchoolChanges", "schools");
    }

    private final int requestedPort;
    private final JSONObject data;
    private final Map<String, JSONArray> uploads = new HashMap<>();
    /** Issued GUID tokens and the operator Unqkey each belongs to. */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Stand-in-only row key: the revision of the row's last change by an upload (absent = 0). */
    private static final String REVISION = "StandInRevision";
    /** Revision of the latest change; "device Unqkey/list" to the revision that device last got. */
    private int revision;
    private final Map<String, Integer> lastServed = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private boolean log;

    public StandInServer(int port, File dataFile) throws IOException, JSONException {
        this.requestedPort = port;
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        for (String kind : UPLOAD_KINDS) {
            uploads.put(kind, new JSONArray());
        }
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final AtomicInteger threadCount = new AtomicInteger();
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread thread = new Thread(r, "standin-http-" + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 50);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            executor = null;
        }
    }

    /** The bound port once started (useful with port 0), else the port given. */
    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /**
     * The live data model (loaded from the data file, never written back). A row changed here
     * reaches a device's Get...Changes only if that device has not yet called the method.
     */
    public JSONObject data() {
        return data;
    }

    /**
     * A copy of what the app uploaded so far, in arrival order, for kind "Farmer", "Farm",
     * "FarmActivity", "SmSchool" or "MobileException".
     */
    public JSONArray uploaded(String kind) {
        synchronized (data) {
            JSONArray list = uploads.get(kind);
            if (list == null) {
                throw new IllegalArgumentException("Unknown upload kind: " + kind);
            }
            try {
                return new JSONArray(list.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/standin-data.json");
        final StandInServer standIn = new StandInServer(port, dataFile);
        standIn.log = true;
        standIn.start();
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("StandInServer listening on http://127.0.0.1:" + standIn.getPort()
                + " (data " + dataFile + ")");
        new CountDownLatch(1).await();
    }

    // region HTTP

    /** A reply: status, content type, body. */
    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return json(JSONObject.quote(text));
        }

        static Reply error(int status, String message) {
            return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ends a call with a non-200 status. */
    private static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (data) {
                reply = route(exchange.getRequestMethod(), path, body);
            }
        } catch (HttpError e) {
            reply = Reply.error(e.status, e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(500, "Stand-in failure: " + e);
        }
        if (log) {
            System.out.println(exchange.getRequestMethod() + " " + path + " -> " + reply.status);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private Reply route(String httpMethod, String path, byte[] body) throws Exception {
        if ("GET".equals(httpMethod)) {
            JSONObject application = applicationByApkPath(path);
            if (application == null) {
                throw new HttpError(404, "No such file: " + path);
            }
            return new Reply(200, "application/vnd.android.package-archive", apkBytes(application));
        }
        String method = path.startsWith("/") ? path.substring(1) : path;
        if (!isKnownMethod(method)) {
            throw new HttpError(404, "Unknown method: " + method);
        }
        if (!"POST".equals(httpMethod)) {
            throw new HttpError(405, method + " takes POST");
        }
        JSONObject request = parseObject(body);

        switch (method) {
            case "CheckApplicationUpdate":
                envelope(request);
                return Reply.json(served("applications"));
            case "CheckMobileDevice":
                return Reply.json(checkMobileDevice(envelope(request)));
            case "CheckMobileConfig":
                envelope(request);
                return Reply.json(served("mobileConfig"));
            case "UploadMobileDeviceRequest":
                return Reply.text(uploadMobileDeviceRequest(request));
            case "LoginMobileOperator":
            case "CheckMobileOperator":
                return Reply.json(login(envelope(request), "LoginMobileOperator".equals(method)));
            case "UploadPasswordChange":
                return Reply.text(uploadPasswordChange(envelope(request)));
            case "UploadMobileExceptionLog":
                return uploadMobileExceptionLog(request);
            case "uploadFarmRequest":
                return uploadFarmRequest(request);
            case "UploadSmSchools":
                return uploadSmSchools(request);
            default:
                operatorOf(envelope(request));
                return Reply.json(changes(CHANGE_LISTS.get(method), envelope(request)));
        }
    }

    private static boolean isKnownMethod(String method) {
        switch (method) {
            case "CheckApplicationUpdate":
            case "CheckMobileDevice":
            case "CheckMobileConfig":
            case "UploadMobileDeviceRequest":
            case "LoginMobileOperator":
            case "CheckMobileOperator":
            case "UploadPasswordChange":
            case "UploadMobileExceptionLog":
            case "uploadFarmRequest":
            case "UploadSmSchools":
                return true;
            default:
                return CHANGE_LISTS.containsKey(method);
        }
    }

    // endregion

    // region request parts

    private static JSONObject parseObject(byte[] body) throws HttpError {
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new HttpError(400, "Body is not a JSON object");
        }
    }

    private static JSONObject requireObject(JSONObject parent, String name) throws HttpError {
        JSONObject value = parent.optJSONObject(name);
        if (value == null) {
            throw new HttpError(400, "Missing object " + name);
        }
        return value;
    }

    private static JSONArray requireArray(JSONObject parent, String name) throws HttpError {
        JSONArray value = parent.optJSONArray(name);
        if (value == null) {
            throw new HttpError(400, "Missing array " + name);
        }
        return value;
    }

    /** The envelope U of {"userSyncRequest": U}; DeviceId, when present, must be a number. */
    private static JSONObject envelope(JSONObject request) throws HttpError {
        return checkEnvelope(requireObject(request, "userSyncRequest"));
    }

    private static JSONObject checkEnvelope(JSONObject envelope) throws HttpError {
        if (!envelope.isNull("DeviceId")) {
            try {
                envelope.getInt("DeviceId");
            } catch (JSONException e) {
                throw new HttpError(400, "DeviceId is not a number");
            }
        }
        return envelope;
    }

    /** The operator Unqkey of the envelope's GUID; 401 when it is missing or was never issued. */
    private int operatorOf(JSONObject envelope) throws HttpError {
        String guid = envelope.isNull("GUID") ? "" : envelope.optString("GUID", "");
        Integer operator = tokens.get(guid);
        if (operator == null) {
            throw new HttpError(401, "Unknown or missing GUID");
        }
        return operator;
    }

    /** Base64 (whitespace ignored) of AES/CBC/PKCS5Padding with the key and IV above. */
    private static String decryptField(JSONObject envelope, String name) throws HttpError {
        if (envelope.isNull(name)) {
            throw new HttpError(400, "Missing " + name);
        }
        try {
            byte[] encrypted = Base64.getDecoder().decode(envelope.getString(name).replaceAll("\\s", ""));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(vector));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new HttpError(400, name + " cannot be decrypted");
        }
    }

    // endregion

    // region calls

    private JSONObject checkMobileDevice(JSONObject envelope) throws JSONException {
        JSONObject device = findDevice(envelope);
        if (device != null) {
            return withSys(device, false);
        }
        JSONObject unknown = new JSONObject();
        unknown.put("Unqkey", 0);
        unknown.put("Brand", "");
        unknown.put("Model", "");
        unknown.put("SerialNumber", envelope.optString("SerialNumber", ""));
        unknown.put("FlgBlacklisted", false);
        unknown.put("BlacklistedReason", JSONObject.NULL);
        unknown.put("Operator", 0);
        unknown.put("ProgramOwner", 0);
        unknown.put("AndroidId", envelope.isNull("AndroidId") ? JSONObject.NULL : envelope.getString("AndroidId"));
        unknown.put("ApplicationId", 0);
        unknown.put("DateLastUsedText", JSONObject.NULL);
        unknown.put("LastOperator", 0);
        unknown.put("Status", 0);
        JSONObject reply = withSys(unknown, false);
        reply.put("SysActive", 0);
        return reply;
    }

    /**
     * Registers the device (or links a known one to the operator). With FlgAutoRegisterDevice
     * "true" the new device is active at once; otherwise it waits inactive for an administrator.
     */
    private String uploadMobileDeviceRequest(JSONObject request) throws Exception {
        JSONObject outer = requireObject(request, "uploadMobileDeviceRequest");
        JSONObject envelope = checkEnvelope(requireObject(outer, "userSyncRequest"));
        JSONObject sent = requireObject(outer, "mobileDevice");
        String serial = sent.isNull("SerialNumber") ? "" : sent.getString("SerialNumber");
        String androidId = sent.isNull("AndroidId") ? "" : sent.getString("AndroidId");
        if (serial.isEmpty() && androidId.isEmpty()) {
            throw new HttpError(400, "mobileDevice needs SerialNumber or AndroidId");
        }
        int operator = sent.optInt("Operator", 0);

        JSONObject identity = new JSONObject();
        identity.put("SerialNumber", serial);
        identity.put("AndroidId", androidId);
        JSONObject device = findDevice(identity);
        if (device == null) {
            device = findDevice(envelope);
        }
        if (device != null) {
            device.put("Operator", operator);
            return "Device already registered (" + device.getInt("Unqkey") + ")";
        }

        boolean autoRegister = "true".equalsIgnoreCase(configSetting("FlgAutoRegisterDevice"));
        JSONArray devices = list("devices");
        device = new JSONObject();
        device.put("Unqkey", nextUnqkey(devices));
        device.put("Brand", sent.optString("Brand", ""));
        device.put("Model", sent.optString("Model", ""));
        device.put("SerialNumber", serial);
        device.put("FlgBlacklisted", false);
        device.put("BlacklistedReason", JSONObject.NULL);
        device.put("Operator", operator);
        device.put("ProgramOwner", 0);
        device.put("AndroidId", androidId.isEmpty() ? JSONObject.NULL : androidId);
        device.put("ApplicationId", 0);
        device.put("DateLastUsedText", JSONObject.NULL);
        device.put("LastOperator", operator);
        device.put("Status", sent.optInt("Status", 0));
        device.put("SysActive", autoRegister ? 1 : 0);
        device.put("SysRegDate", now());
        device.put("SysEditDate", now());
        devices.put(device);
        return autoRegister
                ? "Device registered (" + device.getInt("Unqkey") + ")"
                : "Device registration request received. An administrator must approve this device.";
    }

    /**
     * LoginMobileOperator needs a usable known device (else ERROR_UNKNOWN_DEVICE);
     * CheckMobileOperator does not and answers DeviceId 0 for an unknown device.
     */
    private JSONObject login(JSONObject envelope, boolean requireDevice) throws Exception {
        String userName = decryptField(envelope, "UserName");
        String password = decryptField(envelope, "Password");
        JSONObject device = findDevice(envelope);
        int deviceId = device == null ? 0 : device.getInt("Unqkey");

        JSONObject operator = findOperator(userName);
        if (operator == null) {
            return loginReply(null, deviceId, ERROR_UNKNOWN_USER, null);
        }
        if (!password.equals(operator.optString("Password"))) {
            return loginReply(null, deviceId, ERROR_WRONG_PASSWORD, null);
        }
        JSONArray roles = operator.optJSONArray("Roles");
        if (roles == null || roles.length() == 0) {
            return loginReply(null, deviceId, ERROR_NO_ROLE, null);
        }
        if (requireDevice && !usable(device)) {
            return loginReply(null, deviceId, ERROR_UNKNOWN_DEVICE, null);
        }

        String guid = UUID.randomUUID().toString();
        tokens.put(guid, operator.getInt("Unqkey"));
        if (requireDevice) {
            device.put("LastOperator", operator.getInt("Unqkey"));
            device.put("DateLastUsedText", now());
        }
        return loginReply(operator, deviceId, ERROR_NONE, guid);
    }

    private static JSONObject loginReply(JSONObject operator, int deviceId, int errorId, String guid) throws JSONException {
        JSONObject account = new JSONObject();
        account.put("Unqkey", operator == null ? 0 : operator.getInt("Unqkey"));
        account.put("Usertype", operator == null ? 0 : operator.getInt("Usertype"));
        account.put("FirstName", operator == null ? "" : operator.getString("FirstName"));
        account.put("Surname", operator == null ? "" : operator.getString("Surname"));
        JSONObject reply = new JSONObject();
        reply.put("UserAccount", account);
        reply.put("DeviceId", deviceId);
        reply.put("ErrorId", errorId);
        reply.put("GUID", guid == null ? JSONObject.NULL : guid);
        reply.put("OperatorRoleList", operator == null ? new JSONArray() : new JSONArray(operator.getJSONArray("Roles").toString()));
        return reply;
    }

    /** An operator changes their own password; a holder of MobileAdminRoleId anyone's. */
    private String uploadPasswordChange(JSONObject envelope) throws Exception {
        String userName = decryptField(envelope, "UserName");
        String newPassword = decryptField(envelope, "Password");
        int caller = operatorOf(envelope);
        JSONObject target = findOperator(userName);
        if (target == null) {
            return "Password Change Failed: unknown user";
        }
        if (target.getInt("Unqkey") != caller && !isAdmin(findOperatorByKey(caller))) {
            return "Password Change Failed: not permitted";
        }
        target.put("Password", newPassword);
        return PASSWORD_CHANGED;
    }

    private Reply uploadMobileExceptionLog(JSONObject request) throws Exception {
        JSONObject outer = requireObject(request, "uploadMobileExceptionLogRequest");
        operatorOf(checkEnvelope(requireObject(outer, "userSyncRequest")));
        store("MobileException", requireArray(outer, "mobileExceptionLogList"));
        return Reply.json(true);
    }

    private Reply uploadFarmRequest(JSONObject request) throws Exception {
        JSONObject outer = requireObject(request, "uploadFarmRequest");
        operatorOf(checkEnvelope(requireObject(outer, "userSyncRequest")));
        JSONObject farmer = requireObject(outer, "Farmer");
        JSONArray farms = requireArray(outer, "Farms");
        JSONArray activities = requireArray(outer, "FarmActivities");
        uploads.get("Farmer").put(new JSONObject(farmer.toString()));
        store("Farm", farms);
        store("FarmActivity", activities);
        return Reply.json(true);
    }

    /** Stores the edited schools and applies them to the school list (SmUnqkey = school Unqkey). */
    private Reply uploadSmSchools(JSONObject request) throws Exception {
        JSONObject outer = requireObject(request, "uploadSmSchoolsRequest");
        operatorOf(checkEnvelope(requireObject(outer, "userSyncRequest")));
        JSONArray smSchools = requireArray(outer, "smSchoolList");
        store("SmSchool", smSchools);
        String[] fields = {"SchoolName", "Lga", "Latitude", "Longitude", "NoOfClassrooms", "NoOfTeachers",
                "NoOfPupilsGr1Gr3", "Status"};
        for (int i = 0; i < smSchools.length(); i++) {
            JSONObject smSchool = smSchools.optJSONObject(i);
            JSONObject school = smSchool == null ? null : findByUnqkey(list("schools"), smSchool.optInt("SmUnqkey", 0));
            if (school == null) {
                continue;
            }
            for (String field : fields) {
                school.put(field, smSchool.has(field) ? smSchool.get(field) : JSONObject.NULL);
            }
            school.put("SysEditDate", now());
            school.put(REVISION, ++revision);
        }
        return Reply.json(true);
    }

    // endregion

    // region model

    private JSONArray list(String name) throws JSONException {
        JSONArray list = data.optJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    private void store(String kind, JSONArray items) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                uploads.get(kind).put(new JSONObject(item.toString()));
            }
        }
    }

    /** The rows of a list changed since the envelope's device last asked for it (all on its first call). */
    private JSONArray changes(String name, JSONObject envelope) throws JSONException {
        JSONObject device = findDevice(envelope);
        String key = (device == null ? 0 : device.getInt("Unqkey")) + "/" + name;
        Integer seen = lastServed.get(key);
        JSONArray rows = list(name);
        JSONArray all = served(name);
        JSONArray reply = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (seen == null || rows.getJSONObject(i).optInt(REVISION, 0) > seen) {
                reply.put(all.getJSONObject(i));
            }
        }
        lastServed.put(key, revision);
        return reply;
    }

    /** Copies of a list's rows in reply shape: SYS defaults filled, stand-in-only keys removed. */
    private JSONArray served(String name) throws JSONException {
        boolean config = "mobileConfig".equals(name);
        JSONArray rows = list(name);
        JSONArray reply = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = withSys(rows.getJSONObject(i), config);
            row.remove(REVISION);
            if ("applications".equals(name)) {
                row.remove("ApkSize");
            }
            if ("schools".equals(name)) {
                for (String coordinate : new String[]{"Latitude", "Longitude"}) {
                    if (!row.has(coordinate)) {
                        row.put(coordinate, JSONObject.NULL);
                    }
                }
            }
            reply.put(row);
        }
        return reply;
    }

    /** A copy of the row with any missing SYS field at its default (config rows use ...DateText). */
    private static JSONObject withSys(JSONObject row, boolean config) throws JSONException {
        JSONObject copy = new JSONObject(row.toString());
        Object[][] defaults = {
                {"SysDeleted", 0}, {"SysActive", 1},
                {config ? "SysRegDateText" : "SysRegDate", "01/01/2024 00:00:00"}, {"SysRegUser", 1},
                {config ? "SysEditDateText" : "SysEditDate", "01/01/2024 00:00:00"}, {"SysEditUser", 1},
                {"SysTaskCode", "STANDIN"}, {"SysLifeline", "STANDIN"}, {"SysLocked", 0}};
        for (Object[] entry : defaults) {
            if (!copy.has((String) entry[0])) {
                copy.put((String) entry[0], entry[1]);
            }
        }
        return copy;
    }

    /** By DeviceId > 0 (device Unqkey), else by AndroidId when both sides have one, else by SerialNumber. */
    private JSONObject findDevice(JSONObject envelope) throws JSONException {
        JSONArray devices = list("devices");
        int deviceId = envelope.isNull("DeviceId") ? 0 : envelope.getInt("DeviceId");
        if (deviceId > 0) {
            JSONObject device = findByUnqkey(devices, deviceId);
            if (device != null) {
                return device;
            }
        }
        String androidId = envelope.isNull("AndroidId") ? "" : envelope.getString("AndroidId");
        String serial = envelope.isNull("SerialNumber") ? "" : envelope.getString("SerialNumber");
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            String deviceAndroidId = device.isNull("AndroidId") ? "" : device.getString("AndroidId");
            String deviceSerial = device.isNull("SerialNumber") ? "" : device.getString("SerialNumber");
            if (!androidId.isEmpty() && !deviceAndroidId.isEmpty()) {
                if (androidId.equals(deviceAndroidId)) {
                    return device;
                }
            } else if (!serial.isEmpty() && serial.equals(deviceSerial)) {
                return device;
            }
        }
        return null;
    }

    private static boolean usable(JSONObject device) {
        return device != null && device.optInt("SysActive", 1) == 1 && device.optInt("SysDeleted", 0) == 0
                && !device.optBoolean("FlgBlacklisted", false);
    }

    private JSONObject findOperator(String userName) throws JSONException {
        JSONArray operators = list("operators");
        for (int i = 0; i < operators.length(); i++) {
            JSONObject operator = operators.getJSONObject(i);
            if (operator.optString("UserName").equalsIgnoreCase(userName)) {
                return operator;
            }
        }
        return null;
    }

    private JSONObject findOperatorByKey(int unqkey) throws JSONException {
        return findByUnqkey(list("operators"), unqkey);
    }

    private boolean isAdmin(JSONObject operator) throws JSONException {
        String adminRole = configSetting("MobileAdminRoleId");
        int adminRoleId = adminRole == null ? 4 : Integer.parseInt(adminRole.trim());
        JSONArray roles = operator == null ? null : operator.optJSONArray("Roles");
        for (int i = 0; roles != null && i < roles.length(); i++) {
            if (roles.optInt(i) == adminRoleId) {
                return true;
            }
        }
        return false;
    }

    private String configSetting(String parameterName) throws JSONException {
        JSONArray rows = list("mobileConfig");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (parameterName.equals(row.optString("ParameterName"))) {
                return row.isNull("ParameterSetting") ? null : row.getString("ParameterSetting");
            }
        }
        return null;
    }

    private static JSONObject findByUnqkey(JSONArray rows, int unqkey) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.optInt("Unqkey", 0) == unqkey) {
                return row;
            }
        }
        return null;
    }

    private static int nextUnqkey(JSONArray rows) throws JSONException {
        int max = 0;
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).optInt("Unqkey", 0));
        }
        return max + 1;
    }

    /** The application whose ApkFilePath the GET path names (base + "/" + ApkFilePath). */
    private JSONObject applicationByApkPath(String path) throws JSONException {
        JSONArray applications = list("applications");
        for (int i = 0; i < applications.length(); i++) {
            JSONObject application = applications.getJSONObject(i);
            String apkPath = application.optString("ApkFilePath", "");
            while (apkPath.startsWith("/")) {
                apkPath = apkPath.substring(1);
            }
            if (!apkPath.isEmpty() && (path.equals("/" + apkPath) || path.endsWith("/" + apkPath))) {
                return application;
            }
        }
        return null;
    }

    /** ApkSize bytes (default 1024) made up here: a zip signature, then a fixed pattern. */
    private static byte[] apkBytes(JSONObject application) {
        int size = Math.max(4, application.optInt("ApkSize", 1024));
        byte[] bytes = new byte[size];
        bytes[0] = 'P';
        bytes[1] = 'K';
        bytes[2] = 3;
        bytes[3] = 4;
        int seed = application.optInt("Unqkey", 0);
        for (int i = 4; i < size; i++) {
            bytes[i] = (byte) (i * 31 + seed);
        }
        return bytes;
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    // endregion
}
