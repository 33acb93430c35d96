/*
 * Runs one sync with the server as an Android AsyncTask. onPreExecute shows a progress dialog,
 * doInBackground walks a fixed sequence of steps, and onPostExecute dismisses the dialog and
 * passes the SyncResult and last connection status to the SyncServiceResult callback. Each step
 * puts an endpoint into the shared url field, falling back to a mobile-pref URL when the first is
 * null or fails the connection check, then updates the dialog, sleeps two seconds, posts, and
 * records its outcome in the shared syncResult. Downloads store reference data through the
 * repositories, and the first failing download ends the run with its message set. Except on a
 * first run, the task then uploads local farmers and changed schools and sets the final outcome.
 */
package zenveza.cloudagridata.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.common.JsonConversion;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.ModelMapper;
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
import zenveza.cloudagridata.dbHandler.SchoolRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.CustomException;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmActivity;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.MobileConfig;
import zenveza.cloudagridata.models.School;
import zenveza.cloudagridata.models.SmSchool;
import zenveza.cloudagridata.models.SyncResult;
import zenveza.cloudagridata.serviceResult.SyncServiceResult;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask instances execute only once, so the uploaded and failed counters, syncResult and
 * connectionStatus all describe a single run of this task.
 */
public class Sync extends AsyncTask<String, Void, SyncResult> {

    /**
     * Must be an Activity: updateDialog casts it to Activity to check isFinishing and to post
     * dialog updates to the UI thread.
     */
    private Context context;

    /**
     * Both values are read once from MobilePref in the constructor.
     */
    int deviceId;
    String authToken;

    private ProgressDialog dialog;
    /**
     * Current endpoint shared by all steps. Each step reassigns it before posting, and both
     * runJSONArrayServicePost and postObjectReturnBoolean read it, so a step must set it before
     * calling either one.
     */
    private URL url;
    /**
     * Accumulates messages, counts and flags for the run. runJSONArrayServicePost replaces it with
     * the object carried back by the service call, so later setters act on that returned object.
     */
    private SyncResult syncResult;
    /**
     * Callback that receives the final result in onPostExecute; a null value means no one is
     * notified.
     */
    private SyncServiceResult syncServiceResult;

    /**
     * Last known connection state. It is set from each array download and set to true whenever a
     * boolean post gets HTTP 200, and onPostExecute reports it.
     */
    boolean connectionStatus;

    MobileConfigRepo mobileConfigRepo;
    LookupsRepo lookupsRepo;
    JsonConversion jsonConversion;
    ServiceUtilities serviceUtilities;
    AttGeoareaRepo attGeoareaRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttLsGroupRepo attLsGroupRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaProductRepo attAquaProductRepo;
    ExceptionRepo exceptionRepo;
    SchoolRepo schoolRepo;
    FrmFarmerRepo frmFarmerRepo;
    FrmFarmRepo frmFarmRepo;
    FrmFarmActivityRepo frmFarmActivityRepo;

    /**
     * When true, doInBackground stops after the downloads and skips every upload.
     */
    private boolean firstRun;
    /**
     * Either "Downloading" or "Updating", chosen from firstRun. It prefixes dialog and failure
     * text, e.g. "Updating Schools..." or "Sync Failed at Schools Updating."
     */
    String syncStatus;

    /**
     * Written on the background thread and read by changeMessage on the UI thread. If two updates
     * are posted before the runnable runs, the dialog shows only the later text.
     */
    String dialogUpdate;
    /**
     * Reads dialogUpdate when it runs rather than when it is posted, so one instance can be reused
     * for every update.
     */
    private Runnable changeMessage = new Runnable() {
        @Override
        public void run() {
            dialog.setMessage(dialogUpdate);
        }
    };

    /**
     * Per-run counts of farmer uploads that succeeded and failed. uploadFarmRequest and
     * uploadComplete both report them.
     */
    int uploaded = 0, failed = 0;

    private static final String TAG = "Sync";

    /**
     * Builds every repository and helper against the same context and reads the device id and auth
     * token from preferences. Nothing is sent until execute runs doInBackground.
     */
    public Sync(Context context, SyncServiceResult syncServiceResult, Boolean firstRun) {
        try {
            Log.i(TAG,"Started");

            this.context = context;
            this.syncServiceResult = syncServiceResult;
            this.firstRun = firstRun;

            // Created here but only shown in onPreExecute. Dismissal happens in loadFailed or
            // onPostExecute.
            dialog = new ProgressDialog(context);

            this.mobileConfigRepo = new MobileConfigRepo(context);
            this.lookupsRepo = new LookupsRepo(context);
            this.jsonConversion = new JsonConversion();
            this.serviceUtilities = new ServiceUtilities(context);
            attGeoareaRepo = new AttGeoareaRepo(context);
            attCropGroupRepo = new AttCropGroupRepo(context);
            attCropPlantRepo = new AttCropPlantRepo(context);
            attLsGroupRepo = new AttLsGroupRepo(context);
            attLsAnimalRepo = new AttLsAnimalRepo(context);
            attAquaGroupRepo = new AttAquaGroupRepo(context);
            attAquaProductRepo = new AttAquaProductRepo(context);
            exceptionRepo = new ExceptionRepo(context);
            schoolRepo = new SchoolRepo(context);
            frmFarmerRepo = new FrmFarmerRepo(context);
            frmFarmRepo = new FrmFarmRepo(context);
            frmFarmActivityRepo = new FrmFarmActivityRepo(context);

            // Exactly one of these two checks matches, so syncStatus always ends up holding one of
            // the two labels.
            if (firstRun) {
                syncStatus = "Downloading";
            }
            if (!firstRun) {
                syncStatus = "Updating";
            }

            deviceId = MobilePref.getMobileDevice(context);
            authToken = MobilePref.getAuthToken(context).getGUID();

            syncResult = new SyncResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a named endpoint through serviceUtilities. If that call throws, the error is logged
     * and url keeps the previous step's value rather than becoming null.
     */
    private void setUrl(String urlType) {
        try {
            this.url = serviceUtilities.setUrl(urlType);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread before doInBackground. Tapping outside the dialog cannot dismiss it
     * while the sync is running.
     */
    @Override
    protected void onPreExecute() {
        //show progress dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The steps run in sequence on a background thread. The mobile config must succeed before
     * anything else runs, and queued exceptions are uploaded only after that. Each download that
     * returns false stops the run and returns syncResult carrying the message that step set. The
     * urls arguments are not read.
     */
    @Override
    protected SyncResult doInBackground(String... urls) {

        // check mobile prefs
        if (!downloadMobileConfig()) {
            // Returned without setSyncComplete, so the caller sees an incomplete sync with the
            // config failure message.
            return syncResult;
        } else {
            // upload existing exceptions to the server
            uploadExceptions();
        }

        // download lookup values
        if (!downloadLookups()) {
            return syncResult;
        }
        // download geo areas
        if (!downloadGeoareas()) {
            return syncResult;
        }
        // download crop groups
        if (!downloadCropGroup()) {
            return syncResult;
        }
        // download crop plants
        if (!downloadCropPlant()) {
            return syncResult;
        }
        // download ls groups
        if (!downloadLsGroup()) {
            return syncResult;
        }
        // download ls animals
        if (!downloadLsAnimal()) {
            return syncResult;
        }
        // download aqua groups
        if (!downloadAquaGroup()) {
            return syncResult;
        }
        // download aqua products
        if (!downloadAquaProduct()) {
            return syncResult;
        }
        // download schools
        if (!downloadSchool()) {
            return syncResult;
        }
        // first run download only, return
        if (firstRun) {
            // On a first run only the downloads run, so reaching this point means every download
            // succeeded.
            syncResult.setSyncComplete(true);
            return syncResult;
        }

        // no errors, upload data
        uploadFarmRequest();
        uploadUpdatedSchools();

        // uploads complete
        uploadComplete();

        return syncResult;
    }

    /**
     * Downloads the latest version of mobile configuration file.
     * @return          -- operation result
     */
    private boolean downloadMobileConfig() {

        /**
         * *********************************** Sync Service
         * - get latest mobile configuration file
         */
        setUrl("CheckMobileConfig");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("CheckMobileConfig");
        }
        // With the two-second pause in each step, a first run spends at least 20 seconds asleep,
        // or 22 with exceptions queued. A full update adds two more steps, for 24 to 26 seconds.
        updateDialog(syncStatus + " Mobile Config...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        sobj = runJSONArrayServicePost();

        // A null service object, or one without a result array, is treated as a failed config
        // download.
        if (sobj != null && sobj.getResult() != null) {
            // convert json array to mobile pref list
            List<MobileConfig> configList = jsonConversion.convertFromJSONToMobileConfigList(sobj.getResult());
            // check list
            if (configList == null) {
                // A conversion failure is reported separately from a failed request so the two
                // causes can be told apart.
                Log.i(TAG, "Mobile Config conversion failed");
                syncResult.setSyncMessage("Mobile Config conversion failed. Please contact support.");
            }
            else {
                // update/add mobile configs to database
                if (configList != null && configList.size() > 0) {
                    // create mobile pref list
                    if (mobileConfigRepo.createMobileConfigList(configList)) {
                        // A false result from the repository only skips this log line. The step
                        // still returns true below.
                        Log.i(TAG, String.valueOf(configList.size()) + " Mobile Configs Updated");
                    }
                }
                // An empty config list also counts as success, because the server may simply have
                // no changes.
                return true;
            }
        }
        else {
            syncResult.setSyncMessage("Mobile Config update failed. Please contact support.");
        }
        // Reached when the conversion returned null or the request failed; the message has already
        // been set on either path.
        return false;
    }

    /**
     * Sends locally logged exceptions in one request, but only when the log is not empty. A failed
     * upload leaves the rows in place for the next sync and never stops the run.
     */
    private void uploadExceptions() {
        List<CustomException> customExceptionList = exceptionRepo.getAllExceptions();

        // With an empty list, no URL is resolved, no pause happens and the exceptionUploaded flag
        // is left untouched.
        if (customExceptionList.size() > 0) {
            // create url
            setUrl("UploadMobileExceptionLog");
            // check connection
            if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
                // connection failed, assign url to mobileprefurl
                this.url = serviceUtilities.setMobilePrefUrl("UploadMobileExceptionLog");
            }
            // set dialog message
            updateDialog("Uploading Application Info...");
            pauseProcess();
            // create upload request object
            JSONObject uploadRequestObject = createUploadMobileExceptionLogRequestObject(customExceptionList);
            syncResult.setLastPostRequestCategory("upload Exceptions");
            // post object
            boolean result = postObjectReturnBoolean(uploadRequestObject, false);
            // Succeeds only on HTTP 200 with a body of "true"; see postObjectReturnBoolean.
            if (result) {
                Log.i(TAG, "Exceptions Uploaded");
                // Deletes only the rows that were sent, so exceptions logged after the list was
                // read survive until the next sync.
                exceptionRepo.deleteAllExceptions(customExceptionList);
                syncResult.setExceptionUploaded(true);
            }
            else {
                Log.i(TAG, "Exceptions failed to upload");
                syncResult.setExceptionUploaded(false);
            }
        }
    }

    /**
     * Fetches lookup changes and saves them. A null result or a null result array fails the step.
     * An empty array succeeds without touching the database.
     */
    private boolean downloadLookups() {

        // create url
        setUrl("GetLookupsChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetLookupsChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Lookup values...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download Lookups");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            // The failure message names the phase through syncStatus, e.g. "Sync Failed at Lookups
            // Downloading."
            Log.i(TAG, "Lookups Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Lookups " + syncStatus + ". Please try again or contact support.");
            return false;
        }

        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " Lookups Downloaded");
        // check list and update/add lookups to database
        if (sobj.getResult().length() > 0) {
            // The "Saving" message is shown without a pause, unlike the step's opening message.
            updateDialog("Saving Lookup Values...");
            // convert json array to lookups list
            List<Lookups> lookupsList = jsonConversion.convertFromJSONToLookupsList(sobj.getResult());
            // update lookups database
            if (lookupsList != null && lookupsList.size() > 0){
                // Unlike the other downloads, this step fails when the repository write returns
                // false. A null or empty converted list from a non-empty array skips the write and
                // still returns true.
                if (lookupsRepo.createLookupsList(lookupsList)) {
                    Log.i(TAG, String.valueOf(lookupsList.size()) + " Lookups Updated");
                }
                else {
                    // This is the only step whose message blames the database write rather than
                    // the request.
                    syncResult.setSyncMessage("Sync Failed at updating Lookups list. Please try again or contact support.");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same shape as downloadLookups, except for which case fails. Here a null or empty converted
     * list from a non-empty array fails the step, while a repository write that returns false only
     * skips the log line.
     */
    private boolean downloadGeoareas() {

        // create url
        setUrl("GetGeoareaChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetGeoareaChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Geo Areas...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download Geoarea");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "Geoarea Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Geo Area " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " Geoareas Downloaded");
        // check list and update/add geo areas to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Geo Areas...");
            // convert json array to geo area list
            List<AttGeoarea> geoareaList = jsonConversion.convertFromJSONToGeoareaList(sobj.getResult());
            // update geo areas database
            if (geoareaList != null && geoareaList.size() > 0){
                // A false result here does not fail the step; only the conversion check below
                // does.
                if (attGeoareaRepo.createAttGeoareaList(geoareaList)) {
                    Log.i(TAG, String.valueOf(geoareaList.size()) + " Geoareas Updated");
                }
            }
            else {
                // For example, a non-empty array that converts to null lands here and stops the
                // whole sync before the crop groups are fetched.
                syncResult.setSyncMessage("Sync Failed at updating Geo Area list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads crop group changes with the same rules as downloadGeoareas: a failed request or
     * failed conversion stops the sync, while a failed write does not.
     */
    private boolean downloadCropGroup() {
        // create url
        setUrl("GetCropGroupChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetCropGroupChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Crop Groups...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download CropGroup");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "CropGroup Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Crop Groups " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " CropGroups Downloaded");
        // check list and update/add crop groups to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Crop Groups...");
            // convert json array to crop group list
            List<AttCropGroup> cropGroupList = jsonConversion.convertFromJSONToCropGroupList(sobj.getResult());
            // update crop groups database
            if (cropGroupList != null && cropGroupList.size() > 0){
                // The return value only decides whether the count is logged.
                if (attCropGroupRepo.createAttCropGroupList(cropGroupList)) {
                    Log.i(TAG, String.valueOf(cropGroupList.size()) + " CropGroups Updated");
                }
            }
            else {
                syncResult.setSyncMessage("Sync Failed at updating Crop Groups list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads crop plant changes under the same rules. It runs after the crop groups, and a
     * failure at either step ends the run.
     */
    private boolean downloadCropPlant() {
        // create url
        setUrl("GetCropPlantChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetCropPlantChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Crop Plants...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download CropPlant");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "CropPlant Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Crop Plants " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " CropPlants Downloaded");
        // check list and update/add crop plants to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Crop Plants...");
            // convert json array to crop plant list
            List<AttCropPlant> cropPlantList = jsonConversion.convertFromJSONToCropPlantList(sobj.getResult());
            // update crop plants database
            if (cropPlantList != null && cropPlantList.size() > 0){
                if (attCropPlantRepo.createAttCropPlantList(cropPlantList)) {
                    Log.i(TAG, String.valueOf(cropPlantList.size()) + " CropPlants Updated");
                }
            }
            else {
                syncResult.setSyncMessage("Sync Failed at updating Crop Plants list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads livestock group changes under the same request, conversion and write rules as the
     * earlier reference downloads.
     */
    private boolean downloadLsGroup() {
        // create url
        setUrl("GetLsGroupChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetLsGroupChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Livestock Groups...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download LivestockGroup");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "LivestockGroup Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Livestock Groups " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " LivestockGroups Downloaded");
        // check list and update/add livestock groups to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Livestock Groups...");
            // convert json array to livestock group list
            List<AttLsGroup> lsGroupList = jsonConversion.convertFromJSONToLsGroupList(sobj.getResult());
            // update livestock groups database
            if (lsGroupList != null && lsGroupList.size() > 0){
                if (attLsGroupRepo.createAttLsGroupList(lsGroupList)) {
                    Log.i(TAG, String.valueOf(lsGroupList.size()) + " LivestockGroups Updated");
                }
            }
            else {
                syncResult.setSyncMessage("Sync Failed at updating Livestock Groups list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads livestock animal changes. A conversion yielding null or an empty list from a
     * non-empty array fails the step.
     */
    private boolean downloadLsAnimal() {
        // create url
        setUrl("GetLsAnimalChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetLsAnimalChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Livestock Animals...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download LsAnimal");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "LsAnimal Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Livestock Animals " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " LsAnimals Downloaded");
        // check list and update/add livestock animals to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Livestock Animals...");
            // convert json array to livestock animal list
            List<AttLsAnimal> lsAnimalList = jsonConversion.convertFromJSONToLsAnimalList(sobj.getResult());
            // update livestock animals database
            if (lsAnimalList != null && lsAnimalList.size() > 0){
                if (attLsAnimalRepo.createAttLsAnimalList(lsAnimalList)) {
                    Log.i(TAG, String.valueOf(lsAnimalList.size()) + " LsAnimals Updated");
                }
            }
            else {
                syncResult.setSyncMessage("Sync Failed at updating Livestock Animals list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads aqua group changes under the same rules as the other reference downloads.
     */
    private boolean downloadAquaGroup() {
        // create url
        setUrl("GetAquaGroupChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetAquaGroupChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Aqua Groups...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download AquaGroup");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "AquaGroup Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Aqua Groups " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " AquaGroups Downloaded");
        // check list and update/add aqua groups to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Aqua Groups...");
            // convert json array to aqua group list
            List<AttAquaGroup> aquaGroupList = jsonConversion.convertFromJSONToAquaGroupList(sobj.getResult());
            // update aqua groups database
            if (aquaGroupList != null && aquaGroupList.size() > 0){
                if (attAquaGroupRepo.createAttAquaGroupList(aquaGroupList)) {
                    Log.i(TAG, String.valueOf(aquaGroupList.size()) + " AquaGroups Updated");
                }
            }
            else {
                syncResult.setSyncMessage("Sync Failed at updating Aqua Groups list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads aqua product changes. An empty server array counts as success, with nothing
     * written.
     */
    private boolean downloadAquaProduct() {
        // create url
        setUrl("GetAquaProductChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetAquaProductChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Aqua Products...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download AquaProduct");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "AquaProduct Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Aqua Products " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " AquaProducts Downloaded");
        // check list and update/add aqua products to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Aqua Product...");
            // convert json array to aqua product list
            List<AttAquaProduct> aquaProductList = jsonConversion.convertFromJSONToAquaProductList(sobj.getResult());
            // update aqua products database
            if (aquaProductList != null && aquaProductList.size() > 0){
                if (attAquaProductRepo.createAttAquaProductList(aquaProductList)) {
                    Log.i(TAG, String.valueOf(aquaProductList.size()) + " AquaProducts Updated");
                }
            }
            else {
                syncResult.setSyncMessage("Sync Failed at updating Aqua Products list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * This is the last download. If it succeeds on a first run, doInBackground marks the sync
     * complete right after it.
     */
    private boolean downloadSchool() {
        // create url
        setUrl("GetSchoolChanges");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("GetSchoolChanges");
        }
        // sending dialog message
        updateDialog(syncStatus + " Schools...");
        pauseProcess();
        // initialize service object
        JSONArrayServiceObject sobj;
        // post object to server
        syncResult.setLastPostRequestCategory("download School");
        sobj = runJSONArrayServicePost();
        // check failure
        if (sobj == null || sobj.getResult() == null) {
            Log.e(TAG, "School Sync Failed");
            syncResult.setSyncMessage("Sync Failed at Schools " + syncStatus + ". Please try again or contact support.");
            return false;
        }
        Log.i(TAG, String.valueOf(sobj.getResult().length()) + " Schools Downloaded");
        // check list and update/add schools to database
        if (sobj.getResult().length() > 0) {
            updateDialog("Saving Schools...");
            // convert json array to school list
            List<School> schoolList = jsonConversion.convertFromJSONToSchoolList(sobj.getResult());
            // update schools database
            if (schoolList != null && schoolList.size() > 0){
                // Downloaded schools go through the same repository that uploadUpdatedSchools
                // later queries for changed rows.
                if (schoolRepo.createSchoolList(schoolList)) {
                    Log.i(TAG, String.valueOf(schoolList.size()) + " Schools Updated");
                }
            }
            else {
                syncResult.setSyncMessage("Sync Failed at updating Schools list. Please try again or contact support.");
                return false;
            }
        }
        return true;
    }

    /**
     * Uploads each local farmer with their farms and farm activities, one request per farmer. A
     * successful upload deletes the farmer locally and a failed one keeps it. Every path returns
     * true; the outcome is recorded in syncResult instead.
     */
    private boolean uploadFarmRequest() {
        // create url
        setUrl("uploadFarmRequest");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("uploadFarmRequest");
        }
        // set dialog message
        updateDialog("Uploading Farmers/Farms...");
        pauseProcess();
        // get all farmers
        List<FrmFarmer> farmerList = frmFarmerRepo.getFrmFarmersByAll();

        // With no farmers, the URL is still resolved and the pause still happens, and then
        // everything counts as uploaded.
        if (farmerList.size() > 0) {
            Log.i(TAG, String.valueOf(farmerList.size()) + " Farmers Found");
            syncResult.setLastPostRequestCategory("upload FarmRequest");
            boolean result;
            // Reassigned for each farmer below, so it holds the farms of the farmer currently
            // being uploaded.
            List<FrmFarm> farmList = new ArrayList<FrmFarm>();

            // upload farmers one at a time
            for (FrmFarmer farmer : farmerList) {
                // get associated farms
                farmList = frmFarmRepo.getFrmFarmsByFarmer(farmer.getUnqkey());
                // upload farmer
                Log.i(TAG, "Uploaded:" + String.valueOf(uploaded) + ", Failed:" + String.valueOf(failed) + ", Updating:" + String.valueOf(farmerList.size()));
                // Shows successes so far, not the position in the list. With 3 farmers where the
                // first succeeds and the second fails, the third shows "(1/3)".
                updateDialog("Uploading Farmer...(" + uploaded + "/" + farmerList.size() + ")");
                syncResult.setLastPostRequestCategory("uploadFarmRequest");
                // A request object that comes back null throws inside postObjectReturnBoolean and
                // is counted as a failed upload.
                result = postObjectReturnBoolean(createUploadFarmRequest(farmer), false);
                // The farms fetched before the post are handed to the delete, so the local farmer
                // and those farms are removed together only after the server answered "true".
                if (result) {
                    // record uploaded, increment uploaded
                    uploaded++;
                    // delete uploaded farmer and farms locally
                    frmFarmerRepo.deleteFrmFarmer(farmer.getUnqkey(), farmList);
                }
                else {
                    failed++;
                }
            }

            // The failed count is stored only when it is non-zero; otherwise the flag alone shows
            // that every farmer was uploaded.
            syncResult.setBeneficiaryUploadCount(uploaded);
            if (failed == 0) {
                syncResult.setAllBeneficiaryUploaded(true);
            }
            else {
                syncResult.setBeneficiaryFailedCount(failed);
                syncResult.setAllBeneficiaryUploaded(false);
            }
        }
        else {
            Log.i(TAG, "No Farmers Uploaded");
            // uploadComplete reads this flag, so an empty farmer table adds no failure message.
            syncResult.setAllBeneficiaryUploaded(true);
        }
        return true;
    }

    /**
     * Collects schools the repository reports as updated, converts them to SmSchool, and posts
     * them in one request. On success their flags are cleared; on failure the rows stay flagged
     * and a sync message is set.
     */
    private boolean uploadUpdatedSchools() {
        // create url
        setUrl("UploadSmSchools");
        // check connection
        if (this.url == null || !serviceUtilities.checkConnection(this.url)) {
            // connection failed, assign url to mobileprefurl
            this.url = serviceUtilities.setMobilePrefUrl("UploadSmSchools");
        }
        // set dialog message
        updateDialog("Uploading Updated Schools...");
        pauseProcess();
        // get updated rows
        List<School> schoolList = schoolRepo.getUpdatedSchools();
        List<SmSchool> smSchoolList = new ArrayList<>();
        SmSchool smSchool;
        boolean result;

        // convert school list to sm school list for upload
        for (School school : schoolList) {
            // A single failed conversion aborts the whole upload before anything is sent, so
            // either all changed schools are posted or none are.
            smSchool = ModelMapper.convertSchoolToSmSchool(school);
            if (smSchool == null) {
                syncResult.setSyncMessage("Sync Failed at Updated Schools conversion. Please try again or contact support.");
                return false;
            }
            else {
                smSchoolList.add(smSchool);
            }
        }

        // create upload request object
        JSONObject uploadRequestObject = createUploadSmSchoolRequest(smSchoolList);
        // An empty school list is still posted, as an empty smSchoolList.
        syncResult.setLastPostRequestCategory("upload UpdatedSchools");
        // post object
        result = postObjectReturnBoolean(uploadRequestObject, false);
        // Flags are reset only after the server returns "true", so a failed post leaves every row
        // for the next sync.
        if (result) {
            // uploaded successfully, update flag
            for (School school : schoolList) {
                // Both flags are cleared and each row is written back separately through the
                // repository.
                school.setFlgUpdated(0);
                school.setFlgUploaded(0);
                schoolRepo.update(school);
            }
        }
        else {
            syncResult.setSyncMessage("Sync Failed at uploading updated schools. Please try again or contact support.");
        }
        // doInBackground ignores this value. A failure is seen only because the message set above
        // stops uploadComplete from marking the sync complete.
        return result;
    }

    /**
     * Works out the final state of an update run. A partial farmer upload adds a message with the
     * counts, and the sync is marked complete only when no step left a message behind.
     */
    private void uploadComplete() {
        // updates complete,
        if (!syncResult.getAllBeneficiaryUploaded()) {
            // For example, with 4 uploads and 1 failure the message lists "Uploaded: 4" and
            // "Failed  : 1" and says the failed records were kept locally.
            syncResult.setSyncMessage("Synchronization failed to upload all the records." +
                    "\nUploaded: " + String.valueOf(uploaded) + "\nFailed  : " + String.valueOf(failed) +
                    "\nThese records have not been removed and can possibly be processed by an administrator. " +
                    "Please try again or contact an administrator if the upload of these records continue to fail." +
                    "\n\nAll other data has been updated successfully.");

            // check for failed upload csv export
            String getExport = mobileConfigRepo.getMobileConfigByParameterName("FlgFailedUploadCsvExport").getParameterSetting();

            if (!TextUtils.isEmpty(getExport)) {
                if (Boolean.parseBoolean(getExport)) {}
            }
        }

        // A message from a failed school upload also blocks completion here, even when every
        // farmer was uploaded.
        if (TextUtils.isEmpty(syncResult.getSyncMessage())) {
            syncResult.setSyncComplete(true);
        }
    }

    /**
     * Posts the operator login request to the current url and expects a JSON array back. A null
     * reply dismisses the dialog and returns null, despite the NonNull annotation, so callers
     * check for null.
     */
    @NonNull
    private JSONArrayServiceObject runJSONArrayServicePost() {
        // initialize service object
        JSONArrayServiceObject sobj = new JSONArrayServiceObject(null, syncResult, false);

        // start servicePost
        sobj = new ServicePost(this.context, this.url).postObjectReturnArray(serviceUtilities.createOperatorLoginRequestObject(), sobj);
        // loadFailed runs here on the background thread, and the dialog is only dismissed if it is
        // still showing.
        if (sobj == null) {
            loadFailed();
            return null;
        }
        else {
            // Adopts the connection state and the result object carried back by the service, so
            // later steps write to the returned SyncResult.
            this.connectionStatus = sobj.getConnectionStatus();
            this.syncResult = sobj.getSyncResult();
        }
        return sobj;
    }


    /**
     * Builds {"uploadMobileExceptionLogRequest": {"userSyncRequest": ...,
     * "mobileExceptionLogList": [...]}}. If a put fails, the stack trace is printed and the
     * wrapper is returned as filled so far.
     */
    public JSONObject createUploadMobileExceptionLogRequestObject(List<CustomException> mobileExceptionList) {

        JSONObject jsonObject = new JSONObject();
        JSONObject innerObject = new JSONObject();

        try{
            jsonObject.put("userSyncRequest", serviceUtilities.createOperatorLoginObject());
            jsonObject.put("mobileExceptionLogList", jsonConversion.convertExceptionListToJSONArray(mobileExceptionList));
            innerObject.put("uploadMobileExceptionLogRequest", jsonObject);
        }
        catch(JSONException e){
            e.printStackTrace();
        }

        return innerObject;
    }

    /**
     * Builds {"uploadFarmRequest": {...}} holding the operator login, the farmer, that farmer's
     * farms, and the activities of all those farms in one flat array. It returns null if any JSON
     * put fails.
     */
    public JSONObject createUploadFarmRequest(FrmFarmer farmer) {
        JsonConversion conversion = new JsonConversion();

        JSONObject jsonObject = new JSONObject();
        JSONObject innerObject = new JSONObject();
        List<FrmFarm> farmList;
        List<FrmFarmActivity> farmActivityList = new ArrayList<>();

        try{
            jsonObject.put("userSyncRequest", serviceUtilities.createOperatorLoginObject());
            jsonObject.put("Farmer", conversion.convertFromFrmFarmerToJSON(farmer));
            // Farms are read again here rather than taken from the caller, so the request reflects
            // the database at the moment it is built.
            farmList = frmFarmRepo.getFrmFarmsByFarmer(farmer.getUnqkey());
            jsonObject.put("Farms", conversion.convertFromFrmFarmListToJSONArray(farmList));
            // Activities are looked up by each farm's key narrowed to int and merged into a single
            // list in farm order.
            for (FrmFarm farm : farmList) {
                farmActivityList.addAll(frmFarmActivityRepo.getFrmFarmActivityListByFarm(farm.getUnqkey().intValue()));
            }
            jsonObject.put("FarmActivities", conversion.convertFromFrmFarmActivityListToJSONArray(farmActivityList));

            // add object name parameter
            innerObject.put("uploadFarmRequest", jsonObject);
        }
        catch(JSONException e){
            Log.e(TAG, e.getMessage());
            // A null return turns into a failed post, because postObjectReturnBoolean calls
            // toString on it inside its try block.
            innerObject = null;
        }
        return innerObject;
    }

    /**
     * Wraps the operator login and the converted school list under "uploadSmSchoolsRequest", or
     * returns null if a JSON put fails.
     */
    public JSONObject createUploadSmSchoolRequest(List<SmSchool> smSchoolList) {
        JsonConversion conversion = new JsonConversion();

        JSONObject jsonObject = new JSONObject();
        JSONObject innerObject = new JSONObject();

        try{
            jsonObject.put("userSyncRequest", serviceUtilities.createOperatorLoginObject());
            jsonObject.put("smSchoolList", conversion.convertFromSmSchoolListToJSONArray(smSchoolList));

            innerObject.put("uploadSmSchoolsRequest", jsonObject);
        }
        catch(JSONException e){
            Log.e(TAG, e.getMessage());
            innerObject = null;
        }
        return innerObject;
    }

    /**
     * Posts a JSON body to the current url and returns true only for HTTP 200 whose body parses as
     * the boolean true. Any other status, or any exception, gives false. isRequiredProcess only
     * decides whether an exception also dismisses the dialog.
     */
    private Boolean postObjectReturnBoolean(JSONObject object, boolean isRequiredProcess) {
        HttpURLConnection con = null;
        try {
            // Setup Connection
            // start connection -- check result
            // HTTPS connections use the socket factory from serviceUtilities instead of the
            // platform default.
            if (this.url.getProtocol().equals("https")) {
                // HTTPS connections get their socket factory from serviceUtilities instead of the
                // platform default.
                con = (HttpsURLConnection) url.openConnection();
                // set ssl socket factory
                SSLSocketFactory socketFactory = serviceUtilities.sslSocketFactoryKeystore();
                ((HttpsURLConnection)con).setSSLSocketFactory(socketFactory);
            }
            else {
                con = (HttpURLConnection) url.openConnection();
            }
            // Output must be enabled before getOutputStream is called, or the JSON body cannot be
            // written.
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestProperty("Content-type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            // Both limits are 60 * 1000 = 60000 ms, so a stalled server can hold one request for
            // up to about a minute to connect plus a minute per blocked read.
            con.setConnectTimeout(60 * 1000);
            con.setReadTimeout(60 * 1000);
            con.setRequestMethod("POST");

            // setup send
            OutputStreamWriter os = new OutputStreamWriter(con.getOutputStream());
            // The body is written with the platform default charset. Closing the writer finishes
            // the request before the response code is read.
            os.write(object.toString());
            os.flush();
            os.close();

            // check response code
            int status = con.getResponseCode();

            // Only a 200 reply counts as reaching the server and updates connectionStatus; other
            // codes leave it unchanged.
            if (status == HttpURLConnection.HTTP_OK) {
                connectionStatus = true;
                InputStream is;
                InputStreamReader streamReader;
                BufferedReader bR;
                StringBuilder responseStrBuilder;

                is = con.getInputStream();
                try {
                    new DataInputStream(is);
                    streamReader = new InputStreamReader(is);
                    bR = new BufferedReader(streamReader);
                    responseStrBuilder = getStringBuilder(is, bR);
                    // Boolean.parseBoolean ignores case and gives false for anything else. A body
                    // of "TRUE" returns true, but "true\nok", joined as two lines, returns false.
                    return Boolean.parseBoolean(responseStrBuilder.toString());
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
            else {
                // A non-200 reply returns without reading the body; the finally block still
                // disconnects.
                return false;
            }
        }
        catch(Exception e){
            e.printStackTrace();
            // Every call in this class passes false, so an exception during an upload leaves the
            // dialog open and the run continues.
            if (isRequiredProcess) {
                loadFailed();
            }
        }
        finally {
            // Runs on every path, including the early returns inside the try, so the connection is
            // always released.
            if (con != null) {
                con.disconnect();
            }
        }
        // Reached only after a caught exception.
        return false;
    }

    /**
     * Reads every line from the reader and joins the lines with "\n", with no trailing newline. A
     * read error stops the loop and returns whatever was collected, e.g. "true" from a body of
     * "true\n".
     */
    private StringBuilder getStringBuilder(InputStream is, BufferedReader bR) {
        String line;
        StringBuilder responseStrBuilder = new StringBuilder();

        try {
            boolean isFirstLine = true;
            while (( line = bR.readLine()) != null) {
                if (isFirstLine) {
                    responseStrBuilder.append(line);
                    isFirstLine = false;
                }
                else {
                    responseStrBuilder.append("\n" + line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStrBuilder;
    }

    /**
     * Posts the message to the UI thread through the shared changeMessage runnable. When the
     * activity is finishing, the update is dropped rather than touching a dialog that is going
     * away.
     */
    private void updateDialog(String message){
        // check if the activity is finishing
        if(!((Activity) context).isFinishing()){
            // Set before posting so the runnable reads the new text when it runs.
            dialogUpdate = message;
            ((Activity) context).runOnUiThread(changeMessage);
        }
    }

    /**
     * Blocks the background thread for 2000 ms before each step's request. An interrupt cuts the
     * wait short, and the sync carries on.
     */
    private void pauseProcess() {

        try{
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the dialog after a failed service call. The isShowing check keeps a second call, such
     * as the one in onPostExecute, harmless.
     */
    private void loadFailed(){
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the UI thread with the value returned by doInBackground. That value is the
     * syncResult field as it stood when the run returned.
     */
    @Override
    protected void onPostExecute(SyncResult result) {
        if (dialog.isShowing()) {
            dialog.dismiss();		}

        // send result to calling class
        if (syncServiceResult != null) {
            // Passes the result together with the last connection state, so the caller can tell an
            // unreachable server from a request the server rejected.
            syncServiceResult.setSyncServiceResult(result, connectionStatus);
        }
    }

}
