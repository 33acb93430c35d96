/*
 * Holds one farm record as a mutable bean whose 46 fields are all boxed types (Integer, String,
 * Double), so any of them can be null. Callers either pass every value at once to the full
 * constructor or start from the no-argument constructor and fill fields through the setters.
 * Getters and setters pass values straight through, with no checks, conversion or derived values.
 * Implementing Serializable lets instances go through Java object serialization, and every field
 * type used here is itself serializable.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient instance field, and none here is
 * transient, so all 46 values are written, nulls included.
 */
public class SmFrmFarm implements Serializable {

    /**
     * Fields have no access modifier, so any class in zenveza.cloudagridata.models can read or
     * assign them directly, bypassing the setters below.
     */
    Integer _unqkey;
    /**
     * The _sys fields are plain data and nothing in this class reads or updates them, so any audit
     * or soft-delete behaviour their names suggest depends on the code that sets them.
     */
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Date values such as _sysRegDate, _sysEditDate and _dataUploadDate are stored as String, so
     * this class does no parsing, formatting or time-zone handling.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    String _farmLocation;
    String _directions;
    String _landmark;
    String _nearestRoad;
    /**
     * The _fk fields hold Integer identifiers only, with nothing here looking them up or checking
     * that they match one another.
     */
    Integer _fkState;
    Integer _fkWard;
    Integer _fkVillage;
    /**
     * Farm size is the only Double in this class; no unit or range is enforced, so negative values
     * or NaN are stored as given.
     */
    Double _farmSize;
    /**
     * Latitude and longitude are Strings, not numbers, so values are neither parsed nor
     * range-checked, and any text is kept unchanged.
     */
    String _latitude;
    String _longitude;
    String _address1;
    String _contactNumber1;
    String _address2;
    String _contactNumber2;
    String _address3;
    String _address4;
    /**
     * The _lkp and _flg fields are Integers rather than booleans or enums, so any integer or null
     * can be stored.
     */
    Integer _lkpStatus;
    Integer _flgMapped;
    Integer _flgCertOccupancy;
    Integer _flgLeased;
    Integer _lkpEaseAccess;
    Integer _manpowerFulltime;
    Integer _manpowerParttime;
    /**
     * _hdrDevice and _hdrBatch are Strings, while the device and sync fields next to them are
     * Integers.
     */
    String _hdrDevice;
    Integer _fkDevice;
    Integer _fkDeviceOperator;
    Integer _deviceRecno;
    String _dataUploadDate;
    String _hdrBatch;
    Integer _syncSeq;
    /**
     * _smUnqkey is a separate field from _unqkey, and nothing in this class keeps the two related.
     */
    Integer _smUnqkey;
    String _farmName;
    Integer _fkFarmer;
    Integer _lkpProdPrimary;
    Integer _lkpProdSecondary;
    Integer _fkLga;
    /*****************************************************
     * CLASS METHODS
    **************************************************** */
    public SmFrmFarm()
    {
        // default constructor
    }

    /**
     * Arguments are positional across 46 parameters, and many neighbouring ones share a type:
     * fkState, fkWard and fkVillage are three Integers in a row, so swapping two of them still
     * compiles and silently stores the values in the wrong fields.
     */
    public SmFrmFarm(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate,
                     Integer sysRegUser, String sysEditDate, Integer sysEditUser, String farmLocation, String directions, String landmark, String nearestRoad,
                     Integer fkState, Integer fkWard, Integer fkVillage, Double farmSize, String latitude, String longitude, String address1,
                     String contactNumber1, String address2, String contactNumber2, String address3, String address4, Integer lkpStatus, Integer flgMapped,
                     Integer flgCertOccupancy, Integer flgLeased, Integer lkpEaseAccess, Integer manpowerFulltime, Integer manpowerParttime, String hdrDevice,
                     Integer fkDevice, Integer fkDeviceOperator, Integer deviceRecno, String dataUploadDate, String hdrBatch, Integer syncSeq, Integer smUnqkey,
                     String farmName, Integer fkFarmer, Integer lkpProdPrimary, Integer lkpProdSecondary, Integer fkLga)
    {
        // Each parameter is stored as given, with no null check. Integer, String and Double are
        // immutable, so sharing references with the caller cannot let it change this object's
        // values later.
        _unqkey = unqkey;
        _sysTaskCode = sysTaskCode;
        _sysLifeline = sysLifeline;
        _sysDeleted = sysDeleted;
        _sysActive = sysActive;
        _sysLocked = sysLocked;
        _sysRegDate = sysRegDate;
        _sysRegUser = sysRegUser;
        _sysEditDate = sysEditDate;
        _sysEditUser = sysEditUser;
        _farmLocation = farmLocation;
        _directions = directions;
        _landmark = landmark;
        _nearestRoad = nearestRoad;
        _fkState = fkState;
        _fkWard = fkWard;
        _fkVillage = fkVillage;
        _farmSize = farmSize;
        _latitude = latitude;
        _longitude = longitude;
        _address1 = address1;
        _contactNumber1 = contactNumber1;
        _address2 = address2;
        _contactNumber2 = contactNumber2;
        _address3 = address3;
        _address4 = address4;
        _lkpStatus = lkpStatus;
        _flgMapped = flgMapped;
        _flgCertOccupancy = flgCertOccupancy;
        _flgLeased = flgLeased;
        _lkpEaseAccess = lkpEaseAccess;
        _manpowerFulltime = manpowerFulltime;
        _manpowerParttime = manpowerParttime;
        _hdrDevice = hdrDevice;
        _fkDevice = fkDevice;
        _fkDeviceOperator = fkDeviceOperator;
        _deviceRecno = deviceRecno;
        _dataUploadDate = dataUploadDate;
        _hdrBatch = hdrBatch;
        _syncSeq = syncSeq;
        _smUnqkey = smUnqkey;
        _farmName = farmName;
        _fkFarmer = fkFarmer;
        _lkpProdPrimary = lkpProdPrimary;
        _lkpProdSecondary = lkpProdSecondary;
        // Parameter order matches field declaration order, ending with fkLga, so a new field means
        // adding both a parameter here and its assignment in the same place.
        _fkLga = fkLga;
        
    }
    
    /**
     * The override returns one fixed text, so every instance prints the same in logs or string
     * concatenation.
     */
    @Override
    public String toString()
    {
        // No field value appears in this string, so inspecting an instance means reading the
        // getters.
        return "not defined";
    }
    
    /*****************************************************
     * GETTERS AND SETTERS
    **************************************************** */
    public Integer getUnqkey() {
        // Each getter returns the stored reference directly. After the no-argument constructor
        // every field is null, and assigning such a result to a primitive int throws
        // NullPointerException on unboxing.
        return _unqkey;
    }
    
    public String getSysTaskCode() {
        return _sysTaskCode;
    }
    
    public String getSysLifeline() {
        return _sysLifeline;
    }
    
    public Integer getSysDeleted() {
        return _sysDeleted;
    }
    
    public Integer getSysActive() {
        return _sysActive;
    }
    
    public Integer getSysLocked() {
        return _sysLocked;
    }
    
    public String getSysRegDate() {
        return _sysRegDate;
    }
    
    public Integer getSysRegUser() {
        return _sysRegUser;
    }
    
    public String getSysEditDate() {
        return _sysEditDate;
    }
    
    public Integer getSysEditUser() {
        return _sysEditUser;
    }
    
    public String getFarmLocation() {
        return _farmLocation;
    }
    
    public String getDirections() {
        return _directions;
    }
    
    public String getLandmark() {
        return _landmark;
    }
    
    public String getNearestRoad() {
        return _nearestRoad;
    }
    
    public Integer getFkState() {
        return _fkState;
    }
    
    public Integer getFkWard() {
        return _fkWard;
    }
    
    public Integer getFkVillage() {
        return _fkVillage;
    }
    
    /**
     * The return type is Double, so a caller that unboxes to double gets NullPointerException when
     * no size was set.
     */
    public Double getFarmSize() {
        return _farmSize;
    }
    
    /**
     * Coordinates come back as the exact Strings stored, so a caller doing numeric work must parse
     * them and handle bad text itself.
     */
    public String getLatitude() {
        return _latitude;
    }
    
    public String getLongitude() {
        return _longitude;
    }
    
    public String getAddress1() {
        return _address1;
    }
    
    public String getContactNumber1() {
        return _contactNumber1;
    }
    
    public String getAddress2() {
        return _address2;
    }
    
    public String getContactNumber2() {
        return _contactNumber2;
    }
    
    public String getAddress3() {
        return _address3;
    }
    
    public String getAddress4() {
        return _address4;
    }
    
    /**
     * Status is returned as a raw Integer; turning it into a meaning is left to the caller.
     */
    public Integer getLkpStatus() {
        return _lkpStatus;
    }
    
    public Integer getFlgMapped() {
        return _flgMapped;
    }
    
    public Integer getFlgCertOccupancy() {
        return _flgCertOccupancy;
    }
    
    public Integer getFlgLeased() {
        return _flgLeased;
    }
    
    public Integer getLkpEaseAccess() {
        return _lkpEaseAccess;
    }
    
    public Integer getManpowerFulltime() {
        return _manpowerFulltime;
    }
    
    public Integer getManpowerParttime() {
        return _manpowerParttime;
    }
    
    public String getHdrDevice() {
        return _hdrDevice;
    }
    
    public Integer getFkDevice() {
        return _fkDevice;
    }
    
    public Integer getFkDeviceOperator() {
        return _fkDeviceOperator;
    }
    
    public Integer getDeviceRecno() {
        return _deviceRecno;
    }
    
    public String getDataUploadDate() {
        return _dataUploadDate;
    }
    
    public String getHdrBatch() {
        return _hdrBatch;
    }
    
    public Integer getSyncSeq() {
        return _syncSeq;
    }
    
    /**
     * Returns _smUnqkey, not _unqkey; the two getters are easy to confuse.
     */
    public Integer getSmUnqkey() {
        return _smUnqkey;
    }
    
    public String getFarmName() {
        return _farmName;
    }
    
    public Integer getFkFarmer() {
        return _fkFarmer;
    }
    
    public Integer getLkpProdPrimary() {
        return _lkpProdPrimary;
    }
    
    public Integer getLkpProdSecondary() {
        return _lkpProdSecondary;
    }
    
    public Integer getFkLga() {
        return _fkLga;
    }
    
    /**
     * Setters overwrite the field unconditionally, accept null, and the last call wins. Nothing is
     * synchronized, so an instance shared between threads needs locking by its users.
     */
    public void setUnqkey(Integer unqkey) {
        _unqkey = unqkey;
    }
    
    public void setSysTaskCode(String sysTaskCode) {
        _sysTaskCode = sysTaskCode;
    }
    
    public void setSysLifeline(String sysLifeline) {
        _sysLifeline = sysLifeline;
    }
    
    public void setSysDeleted(Integer sysDeleted) {
        _sysDeleted = sysDeleted;
    }
    
    public void setSysActive(Integer sysActive) {
        _sysActive = sysActive;
    }
    
    public void setSysLocked(Integer sysLocked) {
        _sysLocked = sysLocked;
    }
    
    public void setSysRegDate(String sysRegDate) {
        _sysRegDate = sysRegDate;
    }
    
    public void setSysRegUser(Integer sysRegUser) {
        _sysRegUser = sysRegUser;
    }
    
    public void setSysEditDate(String sysEditDate) {
        _sysEditDate = sysEditDate;
    }
    
    public void setSysEditUser(Integer sysEditUser) {
        _sysEditUser = sysEditUser;
    }
    
    public void setFarmLocation(String farmLocation) {
        _farmLocation = farmLocation;
    }
    
    public void setDirections(String directions) {
        _directions = directions;
    }
    
    public void setLandmark(String landmark) {
        _landmark = landmark;
    }
    
    public void setNearestRoad(String nearestRoad) {
        _nearestRoad = nearestRoad;
    }
    
    public void setFkState(Integer fkState) {
        _fkState = fkState;
    }
    
    public void setFkWard(Integer fkWard) {
        _fkWard = fkWard;
    }
    
    public void setFkVillage(Integer fkVillage) {
        _fkVillage = fkVillage;
    }
    
    /**
     * Any Double is accepted, including null, negative values, infinity and NaN.
     */
    public void setFarmSize(Double farmSize) {
        _farmSize = farmSize;
    }
    
    /**
     * The text is stored verbatim; no format check ensures it can later be parsed as a number.
     */
    public void setLatitude(String latitude) {
        _latitude = latitude;
    }
    
    public void setLongitude(String longitude) {
        _longitude = longitude;
    }
    
    public void setAddress1(String address1) {
        _address1 = address1;
    }
    
    public void setContactNumber1(String contactNumber1) {
        _contactNumber1 = contactNumber1;
    }
    
    public void setAddress2(String address2) {
        _address2 = address2;
    }
    
    public void setContactNumber2(String contactNumber2) {
        _contactNumber2 = contactNumber2;
    }
    
    public void setAddress3(String address3) {
        _address3 = address3;
    }
    
    public void setAddress4(String address4) {
        _address4 = address4;
    }
    
    public void setLkpStatus(Integer lkpStatus) {
        _lkpStatus = lkpStatus;
    }
    
    public void setFlgMapped(Integer flgMapped) {
        _flgMapped = flgMapped;
    }
    
    public void setFlgCertOccupancy(Integer flgCertOccupancy) {
        _flgCertOccupancy = flgCertOccupancy;
    }
    
    public void setFlgLeased(Integer flgLeased) {
        _flgLeased = flgLeased;
    }
    
    public void setLkpEaseAccess(Integer lkpEaseAccess) {
        _lkpEaseAccess = lkpEaseAccess;
    }
    
    public void setManpowerFulltime(Integer manpowerFulltime) {
        _manpowerFulltime = manpowerFulltime;
    }
    
    public void setManpowerParttime(Integer manpowerParttime) {
        _manpowerParttime = manpowerParttime;
    }
    
    public void setHdrDevice(String hdrDevice) {
        _hdrDevice = hdrDevice;
    }
    
    public void setFkDevice(Integer fkDevice) {
        _fkDevice = fkDevice;
    }
    
    public void setFkDeviceOperator(Integer fkDeviceOperator) {
        _fkDeviceOperator = fkDeviceOperator;
    }
    
    public void setDeviceRecno(Integer deviceRecno) {
        _deviceRecno = deviceRecno;
    }
    
    public void setDataUploadDate(String dataUploadDate) {
        _dataUploadDate = dataUploadDate;
    }
    
    public void setHdrBatch(String hdrBatch) {
        _hdrBatch = hdrBatch;
    }
    
    public void setSyncSeq(Integer syncSeq) {
        _syncSeq = syncSeq;
    }
    
    /**
     * Setting _smUnqkey leaves _unqkey untouched, and the reverse holds in setUnqkey.
     */
    public void setSmUnqkey(Integer smUnqkey) {
        _smUnqkey = smUnqkey;
    }
    
    public void setFarmName(String farmName) {
        _farmName = farmName;
    }
    
    public void setFkFarmer(Integer fkFarmer) {
        _fkFarmer = fkFarmer;
    }
    
    public void setLkpProdPrimary(Integer lkpProdPrimary) {
        _lkpProdPrimary = lkpProdPrimary;
    }
    
    public void setLkpProdSecondary(Integer lkpProdSecondary) {
        _lkpProdSecondary = lkpProdSecondary;
    }
    
    public void setFkLga(Integer fkLga) {
        // Every setter in this class follows this shape: one plain assignment with no side effects
        // on other fields.
        _fkLga = fkLga;
    }
    
}
