/*
 * Converts between the app's model objects and org.json values for exchange with a remote service.
 * Inbound, each array converter walks a JSONArray and hands every element to the single-object
 * converter of the same type, which reads fixed JSON keys into setters. Outbound, each model is
 * written field by field into a JSONObject, and list converters wrap those objects in a JSONArray.
 * Inbound single converters log and rethrow JSONException, so the calling list converter decides
 * whether one bad element drops the whole list or only itself; outbound converters and the device
 * and user-sync readers return null instead. The only field is the log tag, so calls need no
 * particular order.
 */
package zenveza.cloudagridata.common;

import android.util.Log;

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
import zenveza.cloudagridata.models.MobileApplication;
import zenveza.cloudagridata.models.MobileConfig;
import zenveza.cloudagridata.models.MobileDevice;
import zenveza.cloudagridata.models.School;
import zenveza.cloudagridata.models.SmSchool;
import zenveza.cloudagridata.models.UserAccount;
import zenveza.cloudagridata.models.UserSyncRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConversion {

    /**
     * Log tag passed to every Log.e call below; it is the class name as text.
     */
    private String TAG = "JsonConversion";

    // region Local Only Objects

    public JSONArray convertExceptionListToJSONArray(List<CustomException> mobileExceptionList) {
        // Builds one JSON object per stored exception, renaming model getters to the keys the
        // receiving side expects (for example the unique key goes out as MobileExceptionId). A
        // null list throws NullPointerException at size(); an empty list gives an empty array.
        JSONArray exceptionArray = new JSONArray();

        for (int i = 0; i < mobileExceptionList.size(); i++) {
            // The try sits inside the loop, so a JSONException on one exception only drops that
            // entry; the loop goes on with the next index and the rest still reach the array.
            try {
                JSONObject exceptionDetails = new JSONObject();
                CustomException customException = mobileExceptionList.get(i);
                exceptionDetails.put("MobileExceptionId", customException.getUnqkey());
                exceptionDetails.put("ExceptionDateText", customException.get_EXCEPTION_DATE());
                exceptionDetails.put("AppName", customException.get_APP_NAME());
                exceptionDetails.put("AppVersion", customException.get_APP_VERSION());
                exceptionDetails.put("Message", customException.get_MESSAGE());
                exceptionDetails.put("Stacktrace", customException.get_STACK_TRACE());
                exceptionDetails.put("DeviceMac", customException.get_DEVICE_MAC());
                exceptionDetails.put("InnerMessage", customException.get_INNER_MESSAGE());
                exceptionDetails.put("InnerStacktrace", customException.get_INNER_STACK_TRACE());
                exceptionDetails.put("DeviceBrand", customException.get_DEVICE_BRAND());
                exceptionDetails.put("DeviceModel", customException.get_DEVICE_MODEL());
                exceptionDetails.put("DeviceSdk", customException.get_DEVICE_SDK());
                exceptionDetails.put("DeviceRelease", customException.get_DEVICE_RELEASE());

                // Appended only after all thirteen puts succeed, so a half-filled object never
                // reaches the array.
                exceptionArray.put(exceptionDetails);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return exceptionArray;
    }

    // endregion Local Only Objects

    // region Remote Only Objects

    public UserSyncRequest convertFromJSONToUserSyncRequest(JSONObject jsonObject) {
        // Reads the login/sync reply: user details from a nested "UserAccount" object, device and
        // error ids, the auth token and a list of operator role ids. Any missing or mistyped
        // required key ends in a null return instead of a partly filled request.
        UserSyncRequest loginResult = new UserSyncRequest();

        try {
            // Makes sure an account object exists before the setters below are called on what
            // getUserAccount returns.
            if (loginResult.getUserAccount() == null) {
                loginResult.setUserAccount(new UserAccount());
            }
            // The nested object is looked up again for each of the four fields; if "UserAccount"
            // is absent or not an object, getJSONObject throws and the method returns null.
            loginResult.getUserAccount().setFkUserId(jsonObject.getJSONObject("UserAccount").getInt("Unqkey"));
            loginResult.getUserAccount().setLkpUsertype(jsonObject.getJSONObject("UserAccount").getInt("Usertype"));
            loginResult.getUserAccount().setFirstName(jsonObject.getJSONObject("UserAccount").getString("FirstName"));
            loginResult.getUserAccount().setSurname(jsonObject.getJSONObject("UserAccount").getString("Surname"));
            // getInt also accepts a numeric string such as "12"; a missing key or a non-numeric
            // value throws and nulls the whole result.
            loginResult.setFkDevice(jsonObject.getInt("DeviceId"));
            loginResult.setFkError(jsonObject.getInt("ErrorId"));
            // isNull is true for an absent key and for a JSON null, so both give an empty token
            // rather than an exception.
            loginResult.setAuthToken(jsonObject.isNull("GUID") ? "" : jsonObject.getString("GUID"));

            JSONArray jsonArray;
            // An absent or null role list is treated as an empty array, giving an empty role list
            // rather than a failure.
            if (jsonObject.isNull("OperatorRoleList")) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = jsonObject.getJSONArray("OperatorRoleList");
            }
            List<Integer> roleList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optInt never throws; an entry that is not a number becomes 0, so [3,"x",5]
                // yields [3,0,5].
                roleList.add(jsonArray.optInt(i));
            }
            loginResult.setOperatorRoleList(roleList);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            // Discards everything read so far, so callers must check for null.
            loginResult = null;
        }
        return loginResult;
    }

    // endregion

    // region Remote Only Objects

    public List<MobileApplication> convertFromJSONToMobileApplicationList(JSONArray jsonArray) {
        // All-or-nothing list: a single bad element makes the whole result null. Three elements
        // with the second missing "VersionCode" give null, not a list of two. A null array throws
        // NullPointerException at length().
        List<MobileApplication> mobileApplicationList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                mobileApplicationList.add(convertFromJSONToMobileApplication(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
                // Setting null before break is what makes the failure visible to the caller; the
                // elements already converted are dropped with the list.
                mobileApplicationList = null;
                break;
            }

        }
        return mobileApplicationList;
    }

    public MobileApplication convertFromJSONToMobileApplication(JSONObject result) throws JSONException {
        // Every key here is required; the first one missing or of the wrong type throws, and no
        // partly filled object is returned.
        MobileApplication mobileApplication = new MobileApplication();
        try {
            mobileApplication.setUnqkey(result.getInt("Unqkey"));
            mobileApplication.setSysDeleted(result.getInt("SysDeleted"));
            mobileApplication.setSysActive(result.getInt("SysActive"));
            mobileApplication.setSysRegDate(result.getString("SysRegDate"));
            mobileApplication.setSysRegUser(result.getInt("SysRegUser"));
            mobileApplication.setSysEditDate(result.getString("SysEditDate"));
            mobileApplication.setSysEditUser(result.getInt("SysEditUser"));
            mobileApplication.setSysTaskCode(result.getString("SysTaskCode"));
            mobileApplication.setSysLifeline(result.getString("SysLifeline"));
            mobileApplication.setSysLocked(result.getInt("SysLocked"));
            mobileApplication.setVersionCode(result.getInt("VersionCode"));
            mobileApplication.setVersionName(result.getString("VersionName"));
            mobileApplication.setMinSdkVersion(result.getInt("MinSdkVersion"));
            mobileApplication.setApkFilePath(result.getString("ApkFilePath"));
            mobileApplication.setLkpStatus(result.getInt("Status"));
            // The JSON boolean is stored as an int flag, true to 1 and false to 0; getBoolean also
            // accepts the strings "true" and "false".
            mobileApplication.setFlgDbUpdate(result.getBoolean("FlgDbUpdate") ? 1 : 0);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            // Rethrown after logging so the list converter applies its own policy; the error is
            // then logged a second time there.
            throw e;
        }
        return mobileApplication;
    }

    public MobileDevice convertFromJSONToMobileDevice(JSONObject result) {
        // Unlike the other single inbound converters, this one swallows the exception and returns
        // null, so callers get no JSONException to handle.
        MobileDevice mobileDevice = new MobileDevice();
        try {
            mobileDevice.setUnqkey(result.getInt("Unqkey"));
            mobileDevice.setSysDeleted(result.getInt("SysDeleted"));
            mobileDevice.setSysActive(result.getInt("SysActive"));
            mobileDevice.setSysRegDate(result.getString("SysRegDate"));
            mobileDevice.setSysRegUser(result.getInt("SysRegUser"));
            mobileDevice.setSysEditDate(result.getString("SysEditDate"));
            mobileDevice.setSysEditUser(result.getInt("SysEditUser"));
            mobileDevice.setSysTaskCode(result.getString("SysTaskCode"));
            mobileDevice.setSysLifeline(result.getString("SysLifeline"));
            mobileDevice.setSysLocked(result.getInt("SysLocked"));
            mobileDevice.setBrand(result.getString("Brand"));
            mobileDevice.setModel(result.getString("Model"));
            mobileDevice.setSerialNumber(result.getString("SerialNumber"));
            // Same boolean-to-int mapping as FlgDbUpdate: true becomes 1, false 0.
            mobileDevice.setFlgBlacklisted(result.getBoolean("FlgBlacklisted") ? 1 : 0);
            // The reason, AndroidId and last-used date are optional: an absent key or a JSON null
            // is stored as an empty string rather than throwing.
            mobileDevice.setBlacklistedReason(result.isNull("BlacklistedReason") ? "" : result.getString("BlacklistedReason"));
            // JSON keys drop the Fk and Lkp prefixes of the setters, so "Operator" fills the
            // operator foreign key and "Status" the status lookup.
            mobileDevice.setFkOperator(result.getInt("Operator"));
            mobileDevice.setFkProgramOwner(result.getInt("ProgramOwner"));
            mobileDevice.setAndroidId(result.isNull("AndroidId") ? "" : result.getString("AndroidId"));
            mobileDevice.setFkApplicationId(result.getInt("ApplicationId"));
            // The last-used date arrives as text under the "Text"-suffixed key and is stored as
            // given, with no parsing.
            mobileDevice.setDateLastUsed(result.isNull("DateLastUsedText") ? "" : result.getString("DateLastUsedText"));
            mobileDevice.setFkLastOperator(result.getInt("LastOperator"));
            mobileDevice.setLkpStatus(result.getInt("Status"));
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            // Any failure, including a required key missing among the ones above, yields null for
            // the whole device.
            mobileDevice = null;
        }
        return mobileDevice;
    }

    public List<MobileConfig> convertFromJSONToMobileConfigList(JSONArray result) {
        // Same all-or-nothing policy as the application list: one unreadable config entry turns
        // the result into null.
        List<MobileConfig> mobileConfigList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                mobileConfigList.add(convertFromJSONToMobileConfig(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
                mobileConfigList = null;
                break;
            }

        }
        return mobileConfigList;
    }

    public MobileConfig convertFromJSONToMobileConfig(JSONObject result) throws JSONException {
        MobileConfig mobileConfig = new MobileConfig();
        try {
            // Parameter name and setting are read as strings, so a numeric setting in the JSON
            // arrives as its text form.
            mobileConfig.setUnqkey(result.getInt("Unqkey"));
            mobileConfig.setParameterName(result.getString("ParameterName"));
            mobileConfig.setParameterSetting(result.getString("ParameterSetting"));
            mobileConfig.setSysDeleted(result.getInt("SysDeleted"));
            mobileConfig.setSysActive(result.getInt("SysActive"));
            // The dates come from the "Text"-suffixed keys here, unlike the other inbound
            // converters, which read SysRegDate and SysEditDate.
            mobileConfig.setSysRegDate(result.getString("SysRegDateText"));
            mobileConfig.setSysRegUser(result.getInt("SysRegUser"));
            mobileConfig.setSysEditDate(result.getString("SysEditDateText"));
            mobileConfig.setSysEditUser(result.getInt("SysEditUser"));
            mobileConfig.setSysTaskCode(result.getString("SysTaskCode"));
            mobileConfig.setSysLifeline(result.getString("SysLifeline"));
            mobileConfig.setSysLocked(result.getInt("SysLocked"));
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return mobileConfig;
    }

    public List<Lookups> convertFromJSONToLookupsList(JSONArray result) {
        // All-or-nothing like the two lists above: the first bad lookup stops the loop and the
        // method returns null.
        List<Lookups> lookupsList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                lookupsList.add(convertFromJSONToLookups(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
                lookupsList = null;
                break;
            }

        }
        return lookupsList;
    }

    public Lookups convertFromJSONToLookups(JSONObject result) throws JSONException {
        Lookups lookups = new Lookups();
        try {
            lookups.setUnqkey(result.getInt("Unqkey"));
            lookups.setLookupGroup(result.getString("LookupGroup"));
            // "LookupGrp" fills the group foreign key, while "LookupGroup" on the line before is
            // kept as the group's text.
            lookups.setFkLookupGrp(result.getInt("LookupGrp"));
            lookups.setLookupValue(result.getString("LookupValue"));
            // Seq and AllowChange are optional strings: absent or JSON null gives an empty string,
            // and a numeric value is kept as its text.
            lookups.setSeq(result.isNull("Seq") ? "" : result.getString("Seq"));
            lookups.setAllowChange(result.isNull("AllowChange") ? "" : result.getString("AllowChange"));
            lookups.setSysDeleted(result.getInt("SysDeleted"));
            lookups.setSysActive(result.getInt("SysActive"));
            lookups.setSysRegDate(result.getString("SysRegDate"));
            lookups.setSysRegUser(result.getInt("SysRegUser"));
            lookups.setSysEditDate(result.getString("SysEditDate"));
            lookups.setSysEditUser(result.getInt("SysEditUser"));
            lookups.setSysTaskCode(result.getString("SysTaskCode"));
            lookups.setSysLifeline(result.getString("SysLifeline"));
            lookups.setSysLocked(result.getInt("SysLocked"));
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return lookups;
    }

    public List<AttGeoarea> convertFromJSONToGeoareaList(JSONArray result) {
        // Skip-on-error list: a failing element is logged and left out while the loop continues.
        // For five areas with the third missing "GaCode", the result holds the other four in their
        // original order. An empty array gives an empty list.
        List<AttGeoarea> geoareaList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                geoareaList.add(convertFromJSONToGeoarea(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                // No null or break here, so the caller cannot tell from the result that an element
                // was dropped; only the log shows it.
                e.printStackTrace();
            }
        }
        return geoareaList;
    }

    public AttGeoarea convertFromJSONToGeoarea(JSONObject result) throws JSONException {
        // All fields are required; the exception propagates so the list converter can skip this
        // one area.
        AttGeoarea geoarea = new AttGeoarea();
        try {
            geoarea.setUnqkey(result.getInt("Unqkey"));
            geoarea.setGaName(result.getString("GaName"));
            geoarea.setGaCode(result.getString("GaCode"));
            geoarea.setLkpGaType(result.getInt("GaType"));
            // A JSON null ParentId makes getInt throw, so an area whose parent is null is dropped
            // by the list converter.
            geoarea.setFkParentId(result.getInt("ParentId"));
            geoarea.setLkpStatus(result.getInt("Status"));
            geoarea.setSysDeleted(result.getInt("SysDeleted"));
            geoarea.setSysActive(result.getInt("SysActive"));
            geoarea.setSysRegDate(result.getString("SysRegDate"));
            geoarea.setSysRegUser(result.getInt("SysRegUser"));
            geoarea.setSysEditDate(result.getString("SysEditDate"));
            geoarea.setSysEditUser(result.getInt("SysEditUser"));
            geoarea.setSysTaskCode(result.getString("SysTaskCode"));
            geoarea.setSysLifeline(result.getString("SysLifeline"));
            geoarea.setSysLocked(result.getInt("SysLocked"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return geoarea;
    }

    public List<AttCropGroup> convertFromJSONToCropGroupList(JSONArray result) {
        // Skip-on-error list, same policy as the geoarea list: bad crop groups are logged and left
        // out.
        List<AttCropGroup> attCropGroupList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                attCropGroupList.add(convertFromJSONToCropGroup(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return attCropGroupList;
    }

    public AttCropGroup convertFromJSONToCropGroup(JSONObject result) throws JSONException {
        // Same shape as the other group readers: unique key, name, description, status and the
        // shared Sys fields, all required.
        AttCropGroup attCropGroup = new AttCropGroup();
        try {
            attCropGroup.setUnqkey(result.getInt("Unqkey"));
            attCropGroup.setGroupName(result.getString("GroupName"));
            attCropGroup.setGroupDesc(result.getString("GroupDesc"));
            attCropGroup.setLkpStatus(result.getInt("Status"));
            attCropGroup.setSysDeleted(result.getInt("SysDeleted"));
            attCropGroup.setSysActive(result.getInt("SysActive"));
            attCropGroup.setSysRegDate(result.getString("SysRegDate"));
            attCropGroup.setSysRegUser(result.getInt("SysRegUser"));
            attCropGroup.setSysEditDate(result.getString("SysEditDate"));
            attCropGroup.setSysEditUser(result.getInt("SysEditUser"));
            attCropGroup.setSysTaskCode(result.getString("SysTaskCode"));
            attCropGroup.setSysLifeline(result.getString("SysLifeline"));
            attCropGroup.setSysLocked(result.getInt("SysLocked"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return attCropGroup;
    }

    public List<AttCropPlant> convertFromJSONToCropPlantList(JSONArray result) {
        // Skip-on-error list of crop plants; each element goes through the single converter below.
        List<AttCropPlant> attCropPlantList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                attCropPlantList.add(convertFromJSONToCropPlant(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return attCropPlantList;
    }

    public AttCropPlant convertFromJSONToCropPlant(JSONObject result) throws JSONException {
        AttCropPlant attCropPlant = new AttCropPlant();
        try {
            attCropPlant.setUnqkey(result.getInt("Unqkey"));
            // "CropGroup" holds the parent crop group key and is stored as the plant's group
            // foreign key.
            attCropPlant.setFkCropGroup(result.getInt("CropGroup"));
            attCropPlant.setPlantName(result.getString("PlantName"));
            attCropPlant.setPlantDesc(result.getString("PlantDesc"));
            attCropPlant.setLkpStatus(result.getInt("Status"));
            attCropPlant.setSysDeleted(result.getInt("SysDeleted"));
            attCropPlant.setSysActive(result.getInt("SysActive"));
            attCropPlant.setSysRegDate(result.getString("SysRegDate"));
            attCropPlant.setSysRegUser(result.getInt("SysRegUser"));
            attCropPlant.setSysEditDate(result.getString("SysEditDate"));
            attCropPlant.setSysEditUser(result.getInt("SysEditUser"));
            attCropPlant.setSysTaskCode(result.getString("SysTaskCode"));
            attCropPlant.setSysLifeline(result.getString("SysLifeline"));
            attCropPlant.setSysLocked(result.getInt("SysLocked"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return attCropPlant;
    }

    public List<AttLsGroup> convertFromJSONToLsGroupList(JSONArray result) {
        // Skip-on-error list of livestock groups; failures are logged and omitted.
        List<AttLsGroup> attLsGroupList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                attLsGroupList.add(convertFromJSONToLsGroup(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return attLsGroupList;
    }

    public AttLsGroup convertFromJSONToLsGroup(JSONObject result) throws JSONException {
        // Reads the same keys as the crop and aqua group converters into the livestock group
        // model; every key is required.
        AttLsGroup attLsGroup = new AttLsGroup();
        try {
            attLsGroup.setUnqkey(result.getInt("Unqkey"));
            attLsGroup.setGroupName(result.getString("GroupName"));
            attLsGroup.setGroupDesc(result.getString("GroupDesc"));
            attLsGroup.setLkpStatus(result.getInt("Status"));
            attLsGroup.setSysDeleted(result.getInt("SysDeleted"));
            attLsGroup.setSysActive(result.getInt("SysActive"));
            attLsGroup.setSysRegDate(result.getString("SysRegDate"));
            attLsGroup.setSysRegUser(result.getInt("SysRegUser"));
            attLsGroup.setSysEditDate(result.getString("SysEditDate"));
            attLsGroup.setSysEditUser(result.getInt("SysEditUser"));
            attLsGroup.setSysTaskCode(result.getString("SysTaskCode"));
            attLsGroup.setSysLifeline(result.getString("SysLifeline"));
            attLsGroup.setSysLocked(result.getInt("SysLocked"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return attLsGroup;
    }

    public List<AttLsAnimal> convertFromJSONToLsAnimalList(JSONArray result) {
        // Skip-on-error list of animals, each converted by the single reader below.
        List<AttLsAnimal> attLsAnimalList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                attLsAnimalList.add(convertFromJSONToLsAnimal(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return attLsAnimalList;
    }

    public AttLsAnimal convertFromJSONToLsAnimal(JSONObject result) throws JSONException {
        AttLsAnimal attLsAnimal = new AttLsAnimal();
        try {
            attLsAnimal.setUnqkey(result.getInt("Unqkey"));
            // "LsGroup" links the animal to its parent livestock group and is stored as a foreign
            // key.
            attLsAnimal.setFkLsGroup(result.getInt("LsGroup"));
            attLsAnimal.setAnimalName(result.getString("AnimalName"));
            attLsAnimal.setAnimalDesc(result.getString("AnimalDesc"));
            attLsAnimal.setLkpStatus(result.getInt("Status"));
            attLsAnimal.setSysDeleted(result.getInt("SysDeleted"));
            attLsAnimal.setSysActive(result.getInt("SysActive"));
            attLsAnimal.setSysRegDate(result.getString("SysRegDate"));
            attLsAnimal.setSysRegUser(result.getInt("SysRegUser"));
            attLsAnimal.setSysEditDate(result.getString("SysEditDate"));
            attLsAnimal.setSysEditUser(result.getInt("SysEditUser"));
            attLsAnimal.setSysTaskCode(result.getString("SysTaskCode"));
            attLsAnimal.setSysLifeline(result.getString("SysLifeline"));
            attLsAnimal.setSysLocked(result.getInt("SysLocked"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return attLsAnimal;
    }

    public List<AttAquaGroup> convertFromJSONToAquaGroupList(JSONArray result) {
        // Skip-on-error list of aqua groups; one bad element does not stop the others.
        List<AttAquaGroup> attAquaGroupList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                attAquaGroupList.add(convertFromJSONToAquaGroup(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return attAquaGroupList;
    }

    public AttAquaGroup convertFromJSONToAquaGroup(JSONObject result) throws JSONException {
        // Same required key set as the other group readers; the exception propagates to the list
        // converter.
        AttAquaGroup attAquaGroup = new AttAquaGroup();
        try {
            attAquaGroup.setUnqkey(result.getInt("Unqkey"));
            attAquaGroup.setGroupName(result.getString("GroupName"));
            attAquaGroup.setGroupDesc(result.getString("GroupDesc"));
            attAquaGroup.setLkpStatus(result.getInt("Status"));
            attAquaGroup.setSysDeleted(result.getInt("SysDeleted"));
            attAquaGroup.setSysActive(result.getInt("SysActive"));
            attAquaGroup.setSysRegDate(result.getString("SysRegDate"));
            attAquaGroup.setSysRegUser(result.getInt("SysRegUser"));
            attAquaGroup.setSysEditDate(result.getString("SysEditDate"));
            attAquaGroup.setSysEditUser(result.getInt("SysEditUser"));
            attAquaGroup.setSysTaskCode(result.getString("SysTaskCode"));
            attAquaGroup.setSysLifeline(result.getString("SysLifeline"));
            attAquaGroup.setSysLocked(result.getInt("SysLocked"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return attAquaGroup;
    }

    public List<AttAquaProduct> convertFromJSONToAquaProductList(JSONArray result) {
        // Skip-on-error list of aqua products.
        List<AttAquaProduct> attAquaProductList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                attAquaProductList.add(convertFromJSONToAquaProduct(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return attAquaProductList;
    }

    public AttAquaProduct convertFromJSONToAquaProduct(JSONObject result) throws JSONException {
        AttAquaProduct attAquaProduct = new AttAquaProduct();
        try {
            attAquaProduct.setUnqkey(result.getInt("Unqkey"));
            // "AquaGroup" is the parent group key, stored as the product's group foreign key.
            attAquaProduct.setFkAquaGroup(result.getInt("AquaGroup"));
            attAquaProduct.setProductName(result.getString("ProductName"));
            attAquaProduct.setProductDesc(result.getString("ProductDesc"));
            attAquaProduct.setLkpStatus(result.getInt("Status"));
            attAquaProduct.setSysDeleted(result.getInt("SysDeleted"));
            attAquaProduct.setSysActive(result.getInt("SysActive"));
            attAquaProduct.setSysRegDate(result.getString("SysRegDate"));
            attAquaProduct.setSysRegUser(result.getInt("SysRegUser"));
            attAquaProduct.setSysEditDate(result.getString("SysEditDate"));
            attAquaProduct.setSysEditUser(result.getInt("SysEditUser"));
            attAquaProduct.setSysTaskCode(result.getString("SysTaskCode"));
            attAquaProduct.setSysLifeline(result.getString("SysLifeline"));
            attAquaProduct.setSysLocked(result.getInt("SysLocked"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return attAquaProduct;
    }

    // region Full Download to Sync
    public List<School> convertFromJSONToSchoolList(JSONArray result) {
        // Skip-on-error list of schools: a school with a bad field is logged and left out, the
        // rest are returned.
        List<School> schoolList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                schoolList.add(convertFromJSONToSchool(result.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return schoolList;
    }

    public School convertFromJSONToSchool(JSONObject result) throws JSONException {
        // Required keys throw when missing; only the coordinates get special null handling below.
        School school = new School();
        try {
            school.setUnqkey(result.getInt("Unqkey"));
            school.setSysDeleted(result.getInt("SysDeleted"));
            school.setSysActive(result.getInt("SysActive"));
            school.setSysRegDate(result.getString("SysRegDate"));
            school.setSysRegUser(result.getInt("SysRegUser"));
            school.setSysEditDate(result.getString("SysEditDate"));
            school.setSysEditUser(result.getInt("SysEditUser"));
            school.setSysTaskCode(result.getString("SysTaskCode"));
            school.setSysLifeline(result.getString("SysLifeline"));
            school.setSysLocked(result.getInt("SysLocked"));
            school.setLkpStatus(result.getInt("Status"));

            // On Android, getString turns a JSON null into the text "null", so that text is mapped
            // to a Java null; an absent key still throws. A real string "null" is mapped to null
            // as well.
            school.setLatitude(result.getString("Latitude").equals("null") ? null : result.getString("Latitude"));
            school.setLongitude(result.getString("Longitude").equals("null") ? null : result.getString("Longitude"));
            // "Lga" is stored as the school's area foreign key; a JSON null here throws, unlike
            // the coordinates.
            school.setFkLga(result.getInt("Lga"));
            school.setSchoolName(result.getString("SchoolName"));
            school.setNoOfClassrooms(result.getInt("NoOfClassrooms"));
            school.setNoOfTeachers(result.getInt("NoOfTeachers"));
            school.setNoOfPupilsGr1Gr3(result.getInt("NoOfPupilsGr1Gr3"));

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return school;
    }

    // endregion Full Download to Sync

    // region Sync Response Objects

    public List<Integer> convertFromJSONToIntList(JSONArray result) {
        // Reads a plain array of integer keys. Elements that are not numbers are skipped, so
        // [4,"x",9] gives [4,9]; getInt also turns a numeric string such as "7" into 7.
        List<Integer> failedUploadUnqkeyList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                failedUploadUnqkeyList.add(result.getInt(i));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return failedUploadUnqkeyList;
    }

    // endregion Sync Response Objects

    // region Local to Sync

    public JSONObject convertFromMobileDeviceToJSON(MobileDevice mobileDevice) {
        // Writes a fixed subset of the device fields: blacklist flag and reason, program owner,
        // application id, last-used date and last operator are not put, though the inbound reader
        // fills them.
        JSONObject mobileDeviceObject = new JSONObject();
        try {
            mobileDeviceObject.put("Unqkey", mobileDevice.getUnqkey());
            mobileDeviceObject.put("SysTaskCode", mobileDevice.getSysTaskCode());
            mobileDeviceObject.put("SysLifeline", mobileDevice.getSysLifeline());
            mobileDeviceObject.put("SysDeleted", mobileDevice.getSysDeleted());
            mobileDeviceObject.put("SysActive", mobileDevice.getSysActive());
            mobileDeviceObject.put("SysLocked", mobileDevice.getSysLocked());
            // Outbound dates use the "Text"-suffixed keys and send the stored strings unchanged.
            mobileDeviceObject.put("SysRegDateText", mobileDevice.getSysRegDate());
            mobileDeviceObject.put("SysRegUser", mobileDevice.getSysRegUser());
            mobileDeviceObject.put("SysEditDateText", mobileDevice.getSysEditDate());
            mobileDeviceObject.put("SysEditUser", mobileDevice.getSysEditUser());
            mobileDeviceObject.put("Brand", mobileDevice.getBrand());
            mobileDeviceObject.put("Model", mobileDevice.getModel());
            mobileDeviceObject.put("SerialNumber", mobileDevice.getSerialNumber());
            // Foreign-key and lookup getters go out under the prefix-free keys the inbound reader
            // also uses, for example "Operator" and "Status".
            mobileDeviceObject.put("Operator", mobileDevice.getFkOperator());
            mobileDeviceObject.put("AndroidId", mobileDevice.getAndroidId());
            mobileDeviceObject.put("Status", mobileDevice.getLkpStatus());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            // A JSONException drops the whole object; callers receive null rather than a partial
            // device.
            mobileDeviceObject = null;
        }
        return mobileDeviceObject;
    }

    public JSONObject convertFromFrmFarmerToJSON(FrmFarmer frmFarmer) {
        // Builds the farmer payload; string getters that return null make put remove the key, so
        // such fields are absent from the JSON rather than sent as null.
        JSONObject frmFarmerObject = new JSONObject();
        try {
            frmFarmerObject.put("Unqkey", frmFarmer.getUnqkey());
            frmFarmerObject.put("SysTaskCode", frmFarmer.getSysTaskCode());
            frmFarmerObject.put("SysLifeline", frmFarmer.getSysLifeline());
            frmFarmerObject.put("SysDeleted", frmFarmer.getSysDeleted());
            frmFarmerObject.put("SysActive", frmFarmer.getSysActive());
            frmFarmerObject.put("SysLocked", frmFarmer.getSysLocked());
            frmFarmerObject.put("SysRegDateText", frmFarmer.getSysRegDate());
            frmFarmerObject.put("SysRegUser", frmFarmer.getSysRegUser());
            frmFarmerObject.put("SysEditDateText", frmFarmer.getSysEditDate());
            frmFarmerObject.put("SysEditUser", frmFarmer.getSysEditUser());
            frmFarmerObject.put("FarmerFirstName", frmFarmer.getFarmerFirstName());
            // The photo goes out under "ImgFarmerPhotoText", as whatever string the model holds.
            frmFarmerObject.put("ImgFarmerPhotoText", frmFarmer.getImgFarmerPhoto());
            frmFarmerObject.put("FarmerMiddleName", frmFarmer.getFarmerMiddleName());
            frmFarmerObject.put("FarmerSurname", frmFarmer.getFarmerSurname());
            // Date of birth is sent as its stored text under "DobText", with no formatting here.
            frmFarmerObject.put("DobText", frmFarmer.getDob());
            // The int flag becomes a JSON boolean: 0 gives false and any other value, such as 1 or
            // 2, gives true.
            frmFarmerObject.put("FlgDobAssumed", frmFarmer.getFlgDobAssumed() != 0);
            frmFarmerObject.put("Gender", frmFarmer.getLkpGender());
            frmFarmerObject.put("ContactNumber1", frmFarmer.getContactNumber1());
            frmFarmerObject.put("ContactNumber2", frmFarmer.getContactNumber2());
            frmFarmerObject.put("Address1", frmFarmer.getAddress1());
            frmFarmerObject.put("Address2", frmFarmer.getAddress2());
            frmFarmerObject.put("Address3", frmFarmer.getAddress3());
            frmFarmerObject.put("Address4", frmFarmer.getAddress4());
            frmFarmerObject.put("Coop", frmFarmer.getFkCoop());
            frmFarmerObject.put("Status", frmFarmer.getLkpStatus());
            frmFarmerObject.put("Bvn", frmFarmer.getBvn());
            frmFarmerObject.put("Nin", frmFarmer.getNin());
            frmFarmerObject.put("Email", frmFarmer.getEmail());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            frmFarmerObject = null;
        }
        return frmFarmerObject;
    }

    public JSONArray convertFromFrmFarmListToJSONArray(List<FrmFarm> frmFarmList) {
        // Has no try of its own: each farm goes through the single converter, which returns null
        // on failure, and that result is put into the array in list order. A null list throws
        // NullPointerException.
        JSONArray frmFarmArray = new JSONArray();

        for (FrmFarm frmFarm : frmFarmList) {
            frmFarmArray.put(convertFromFrmFarmToJSON(frmFarm));
        }

        return frmFarmArray;
    }

    public JSONObject convertFromFrmFarmToJSON(FrmFarm frmFarm) {
        // Builds the farm payload with the shared Sys fields, location text, owner and area keys,
        // production lookups, coordinates, contacts, flags and staff counts.
        JSONObject frmFarmObject = new JSONObject();
        try {
            frmFarmObject.put("Unqkey", frmFarm.getUnqkey());
            frmFarmObject.put("SysTaskCode", frmFarm.getSysTaskCode());
            frmFarmObject.put("SysLifeline", frmFarm.getSysLifeline());
            frmFarmObject.put("SysDeleted", frmFarm.getSysDeleted());
            frmFarmObject.put("SysActive", frmFarm.getSysActive());
            frmFarmObject.put("SysLocked", frmFarm.getSysLocked());
            frmFarmObject.put("SysRegDateText", frmFarm.getSysRegDate());
            frmFarmObject.put("SysRegUser", frmFarm.getSysRegUser());
            frmFarmObject.put("SysEditDateText", frmFarm.getSysEditDate());
            frmFarmObject.put("SysEditUser", frmFarm.getSysEditUser());
            frmFarmObject.put("FarmLocation", frmFarm.getFarmLocation());
            frmFarmObject.put("Directions", frmFarm.getDirections());
            frmFarmObject.put("Landmark", frmFarm.getLandmark());
            frmFarmObject.put("NearestRoad", frmFarm.getNearestRoad());
            frmFarmObject.put("FarmName", frmFarm.getFarmName());
            // Farmer, State, Lga, Ward and Village carry the foreign keys from the model's Fk
            // getters.
            frmFarmObject.put("Farmer", frmFarm.getFkFarmer());
            frmFarmObject.put("State", frmFarm.getFkState());
            frmFarmObject.put("Lga", frmFarm.getFkLga());
            frmFarmObject.put("Ward", frmFarm.getFkWard());
            frmFarmObject.put("Village", frmFarm.getFkVillage());
            frmFarmObject.put("FarmSize", frmFarm.getFarmSize());
            frmFarmObject.put("ProdPrimary", frmFarm.getLkpProdPrimary());
            frmFarmObject.put("ProdSecondary", frmFarm.getLkpProdSecondary());
            // Coordinates are written as the getters return them; a null value removes the key, as
            // with any other null put.
            frmFarmObject.put("Latitude", frmFarm.getLatitude());
            frmFarmObject.put("Longitude", frmFarm.getLongitude());
            frmFarmObject.put("ContactNumber1", frmFarm.getContactNumber1());
            frmFarmObject.put("ContactNumber2", frmFarm.getContactNumber2());
            frmFarmObject.put("Address1", frmFarm.getAddress1());
            frmFarmObject.put("Address2", frmFarm.getAddress2());
            frmFarmObject.put("Address3", frmFarm.getAddress3());
            frmFarmObject.put("Address4", frmFarm.getAddress4());
            frmFarmObject.put("Status", frmFarm.getLkpStatus());
            // Each of the three int flags becomes a boolean with the same rule: 0 is false, any
            // other value true.
            frmFarmObject.put("FlgMapped", frmFarm.getFlgMapped() != 0);
            frmFarmObject.put("FlgCertOccupancy", frmFarm.getFlgCertOccupancy() != 0);
            frmFarmObject.put("FlgLeased", frmFarm.getFlgLeased() != 0);
            frmFarmObject.put("EaseAccess", frmFarm.getLkpEaseAccess());
            frmFarmObject.put("ManpowerFulltime", frmFarm.getManpowerFulltime());
            frmFarmObject.put("ManpowerParttime", frmFarm.getManpowerParttime());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            frmFarmObject = null;
        }
        return frmFarmObject;
    }

    public JSONArray convertFromFrmFarmActivityListToJSONArray(List<FrmFarmActivity> frmFarmActivityList) {
        // Same pattern as the farm list: no error handling here, one entry per activity in list
        // order.
        JSONArray frmFarmActivityArray = new JSONArray();
        for (FrmFarmActivity frmFarmActivity : frmFarmActivityList) {
            frmFarmActivityArray.put(convertFromFrmFarmActivityToJSON(frmFarmActivity));
        }
        return frmFarmActivityArray;
    }

    public JSONObject convertFromFrmFarmActivityToJSON(FrmFarmActivity frmFarmActivity) {
        // Sends the activity with its farm key and the crop, livestock and aqua group, plant,
        // animal and product keys, each under the prefix-free name.
        JSONObject frmFarmActivityObject = new JSONObject();
        try {
            frmFarmActivityObject.put("Unqkey", frmFarmActivity.getUnqkey());
            frmFarmActivityObject.put("SysTaskCode", frmFarmActivity.getSysTaskCode());
            frmFarmActivityObject.put("SysLifeline", frmFarmActivity.getSysLifeline());
            frmFarmActivityObject.put("SysDeleted", frmFarmActivity.getSysDeleted());
            frmFarmActivityObject.put("SysActive", frmFarmActivity.getSysActive());
            frmFarmActivityObject.put("SysLocked", frmFarmActivity.getSysLocked());
            frmFarmActivityObject.put("SysRegDateText", frmFarmActivity.getSysRegDate());
            frmFarmActivityObject.put("SysRegUser", frmFarmActivity.getSysRegUser());
            frmFarmActivityObject.put("SysEditDateText", frmFarmActivity.getSysEditDate());
            frmFarmActivityObject.put("SysEditUser", frmFarmActivity.getSysEditUser());
            frmFarmActivityObject.put("Farm", frmFarmActivity.getFkFarm());
            frmFarmActivityObject.put("Production", frmFarmActivity.getLkpProduction());
            frmFarmActivityObject.put("CropGroup", frmFarmActivity.getFkCropGroup());
            frmFarmActivityObject.put("LsGroup", frmFarmActivity.getFkLsGroup());
            frmFarmActivityObject.put("AquaGroup", frmFarmActivity.getFkAquaGroup());
            frmFarmActivityObject.put("Plant", frmFarmActivity.getFkPlant());
            frmFarmActivityObject.put("Animal", frmFarmActivity.getFkAnimal());
            frmFarmActivityObject.put("Product", frmFarmActivity.getFkProduct());
            // Quantity and unit of measure are sent side by side; the unit is a lookup value under
            // "Uom".
            frmFarmActivityObject.put("ProductQuantity", frmFarmActivity.getProductQuantity());
            frmFarmActivityObject.put("Uom", frmFarmActivity.getLkpUom());
            frmFarmActivityObject.put("Status", frmFarmActivity.getLkpStatus());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            frmFarmActivityObject = null;
        }
        return frmFarmActivityObject;
    }

    public JSONArray convertFromSchoolListToJSONArray(List<School> schoolList) {
        // Wraps each school from the single converter into the array, keeping list order; a null
        // list throws NullPointerException.
        JSONArray jsonArray = new JSONArray();
        for (School school : schoolList) {
            jsonArray.put(convertFromSchoolToJSON(school));
        }
        return jsonArray;
    }

    public JSONObject convertFromSchoolToJSON(School school) {
        // Mirrors the inbound school reader's keys, except that dates go out under the
        // "Text"-suffixed keys.
        JSONObject schoolObject = new JSONObject();
        try {
            schoolObject.put("Unqkey", school.getUnqkey());
            schoolObject.put("SysTaskCode", school.getSysTaskCode());
            schoolObject.put("SysLifeline", school.getSysLifeline());
            schoolObject.put("SysDeleted", school.getSysDeleted());
            schoolObject.put("SysActive", school.getSysActive());
            schoolObject.put("SysLocked", school.getSysLocked());
            schoolObject.put("SysRegDateText", school.getSysRegDate());
            schoolObject.put("SysRegUser", school.getSysRegUser());
            schoolObject.put("SysEditDateText", school.getSysEditDate());
            schoolObject.put("SysEditUser", school.getSysEditUser());
            // A coordinate set to null by the inbound reader (from "null") makes put remove the
            // key, so the school goes out without Latitude or Longitude.
            schoolObject.put("Latitude", school.getLatitude());
            schoolObject.put("Longitude", school.getLongitude());
            schoolObject.put("Lga", school.getFkLga());
            schoolObject.put("SchoolName", school.getSchoolName());

            schoolObject.put("NoOfClassrooms", school.getNoOfClassrooms());
            schoolObject.put("NoOfTeachers", school.getNoOfTeachers());
            schoolObject.put("NoOfPupilsGr1Gr3", school.getNoOfPupilsGr1Gr3());
            schoolObject.put("Status", school.getLkpStatus());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            schoolObject = null;
        }
        return schoolObject;
    }

    public JSONArray convertFromSmSchoolListToJSONArray(List<SmSchool> smSchoolList) {
        // Same loop as the school list, using the SmSchool converter for each element.
        JSONArray jsonArray = new JSONArray();
        for (SmSchool smSchool : smSchoolList) {
            jsonArray.put(convertFromSmSchoolToJSON(smSchool));
        }
        return jsonArray;
    }

    public JSONObject convertFromSmSchoolToJSON(SmSchool smSchool) {
        // Writes the same keys as the school converter plus "SmUnqkey".
        JSONObject smSchoolObject = new JSONObject();
        try {
            smSchoolObject.put("Unqkey", smSchool.getUnqkey());
            smSchoolObject.put("SysTaskCode", smSchool.getSysTaskCode());
            smSchoolObject.put("SysLifeline", smSchool.getSysLifeline());
            smSchoolObject.put("SysDeleted", smSchool.getSysDeleted());
            smSchoolObject.put("SysActive", smSchool.getSysActive());
            smSchoolObject.put("SysLocked", smSchool.getSysLocked());
            smSchoolObject.put("SysRegDateText", smSchool.getSysRegDate());
            smSchoolObject.put("SysRegUser", smSchool.getSysRegUser());
            smSchoolObject.put("SysEditDateText", smSchool.getSysEditDate());
            smSchoolObject.put("SysEditUser", smSchool.getSysEditUser());
            smSchoolObject.put("Latitude", smSchool.getLatitude());
            smSchoolObject.put("Longitude", smSchool.getLongitude());
            // SmUnqkey is sent next to Unqkey, so the payload carries both keys from the model.
            smSchoolObject.put("SmUnqkey", smSchool.getSmUnqkey());
            smSchoolObject.put("Lga", smSchool.getFkLga());
            smSchoolObject.put("SchoolName", smSchool.getSchoolName());

            smSchoolObject.put("NoOfClassrooms", smSchool.getNoOfClassrooms());
            smSchoolObject.put("NoOfTeachers", smSchool.getNoOfTeachers());
            smSchoolObject.put("NoOfPupilsGr1Gr3", smSchool.getNoOfPupilsGr1Gr3());
            smSchoolObject.put("Status", smSchool.getLkpStatus());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            smSchoolObject = null;
        }
        return smSchoolObject;
    }
    // endregion Local to Sync
}
