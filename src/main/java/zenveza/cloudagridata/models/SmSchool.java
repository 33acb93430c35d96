/*
 * Holds one school record as String and Integer values and does nothing beyond storing and
 * returning them. It follows the same pattern as the farmer record in this package: a no-argument
 * constructor plus setters, or one positional constructor that fills every field, with plain
 * getters for reading. It shares the _sys-prefixed fields and the device, batch and sync block
 * with that record. It also adds _sysCheckSum, coordinates, _fkLga and count fields. Implementing
 * Serializable works because every field is a String or Integer.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class SmSchool implements Serializable
{

   /**
    * Package-private fields: classes in this package can change them without going through the
    * setters.
    */
   Integer _unqkey; 
   String _sysTaskCode;
   String _sysLifeline;
   Integer _sysDeleted;
   Integer _sysActive;
   Integer _sysLocked;
   String _sysRegDate;
   Integer _sysRegUser;
   String _sysEditDate;
   Integer _sysEditUser;
   /**
    * Stored as given; nothing in this class computes it or checks it against the other fields, so
    * editing any field leaves this value unchanged.
    */
   String _sysCheckSum;
   /**
    * Coordinates are Strings, so no numeric range is enforced; a value such as "91" or a
    * non-number is accepted, and any parsing happens outside this class.
    */
   String _latitude;
   String _longitude; 
   Integer _lkpStatus;
   String _hdrDevice;
   Integer _fkDevice;
   Integer _fkDeviceOperator;
   Integer _deviceRecno;
   String _dataUploadDate; 
   String _hdrBatch; 
   Integer _syncSeq; 
   Integer _smUnqkey; 
   Integer _fkLga; 
   String _schoolName; 
   /**
    * Counts are Integer with no bounds, so null, zero and negative values are all accepted; code
    * that sums or divides them must handle null and zero.
    */
   Integer _noOfClassrooms; 
   Integer _noOfTeachers; 
   Integer _noOfPupilsGr1Gr3; 
   
   /**
    * All fields start null.
    */
   public SmSchool()
   {
      
   }
   
   /**
    * Arguments map one-to-one onto fields in declaration order. The last three are adjacent
    * Integers, so swapping, say, noOfTeachers and noOfClassrooms compiles and stores the numbers
    * crosswise.
    */
   public SmSchool
    (
        Integer unqkey, 
        String sysTaskCode,
        String sysLifeline,
        Integer sysDeleted,
        Integer sysActive,
        Integer sysLocked,
        String sysRegDate,
        Integer sysRegUser,
        String sysEditDate,
        Integer sysEditUser,
        String sysCheckSum,
        String latitude,
        String longitude,
        Integer lkpStatus,
        String hdrDevice,
        Integer fkDevice,
        Integer fkDeviceOperator,
        Integer deviceRecno,
        String dataUploadDate,
        String hdrBatch,
        Integer syncSeq,
        Integer smUnqkey,
        Integer fkLga,
        String schoolName, 
        Integer noOfClassrooms, 
        Integer noOfTeachers, 
        Integer noOfPupilsGr1Gr3 
        
   )
    {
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
            _sysCheckSum = sysCheckSum;
            _latitude = latitude;
            _longitude = longitude; 
            _lkpStatus = lkpStatus;
            _hdrDevice = hdrDevice;
            _fkDevice = fkDevice;
            _fkDeviceOperator = fkDeviceOperator;
            _deviceRecno = deviceRecno;
            _dataUploadDate = dataUploadDate; 
            _hdrBatch = hdrBatch; 
            _syncSeq = syncSeq; 
            _smUnqkey = smUnqkey; 
            _fkLga = fkLga; 
            _schoolName = schoolName; 
            _noOfClassrooms = noOfClassrooms; 
            _noOfTeachers = noOfTeachers; 
            _noOfPupilsGr1Gr3 = noOfPupilsGr1Gr3; 
         
    }
   
   /**
    * Returns the same constant for every school, so printing an instance reveals nothing about it.
    */
   public String toString()
   {
       return "not defined";
   }



    /**
     * Getters return the Integer itself; unboxing a field that was never set throws
     * NullPointerException.
     */
    public Integer getUnqkey() {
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

    public String getSysCheckSum() {
        return _sysCheckSum;
    }

    public String getLatitude() {
        return _latitude;
    }

    public String getLongitude() {
        return _longitude;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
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

    public Integer getSmUnqkey() {
        return _smUnqkey;
    }

    public Integer getFkLga() {
        return _fkLga;
    }

    public String getSchoolName() {
        return _schoolName;
    }

    public Integer getNoOfClassrooms() {
        return _noOfClassrooms;
    }

    public Integer getNoOfTeachers() {
        return _noOfTeachers;
    }

    public Integer getNoOfPupilsGr1Gr3() {
        return _noOfPupilsGr1Gr3;
    }

    public void setUnqkey(Integer unqkey) {
        this._unqkey = unqkey;
    }

    public void setSysTaskCode(String sysTaskCode) {
        this._sysTaskCode = sysTaskCode;
    }

    public void setSysLifeline(String sysLifeline) {
        this._sysLifeline = sysLifeline;
    }

    public void setSysDeleted(Integer sysDeleted) {
        this._sysDeleted = sysDeleted;
    }

    public void setSysActive(Integer sysActive) {
        this._sysActive = sysActive;
    }

    public void setSysLocked(Integer sysLocked) {
        this._sysLocked = sysLocked;
    }

    public void setSysRegDate(String sysRegDate) {
        this._sysRegDate = sysRegDate;
    }

    public void setSysRegUser(Integer sysRegUser) {
        this._sysRegUser = sysRegUser;
    }

    public void setSysEditDate(String sysEditDate) {
        this._sysEditDate = sysEditDate;
    }

    public void setSysEditUser(Integer sysEditUser) {
        this._sysEditUser = sysEditUser;
    }

    /**
     * Setting this recomputes nothing, and no other setter updates it.
     */
    public void setSysCheckSum(String sysCheckSum) {
        this._sysCheckSum = sysCheckSum;
    }

    public void setLatitude(String latitude) {
        this._latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this._longitude = longitude;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }

    public void setHdrDevice(String hdrDevice) {
        this._hdrDevice = hdrDevice;
    }

    public void setFkDevice(Integer fkDevice) {
        this._fkDevice = fkDevice;
    }

    public void setFkDeviceOperator(Integer fkDeviceOperator) {
        this._fkDeviceOperator = fkDeviceOperator;
    }

    public void setDeviceRecno(Integer deviceRecno) {
        this._deviceRecno = deviceRecno;
    }

    public void setDataUploadDate(String dataUploadDate) {
        this._dataUploadDate = dataUploadDate;
    }

    public void setHdrBatch(String hdrBatch) {
        this._hdrBatch = hdrBatch;
    }

    public void setSyncSeq(Integer syncSeq) {
        this._syncSeq = syncSeq;
    }

    public void setSmUnqkey(Integer smUnqkey) {
        this._smUnqkey = smUnqkey;
    }

    public void setFkLga(Integer fkLga) {
        this._fkLga = fkLga;
    }

    public void setSchoolName(String schoolName) {
        this._schoolName = schoolName;
    }

    public void setNoOfClassrooms(Integer noOfClassrooms) {
        this._noOfClassrooms = noOfClassrooms;
    }

    public void setNoOfTeachers(Integer noOfTeachers) {
        this._noOfTeachers = noOfTeachers;
    }

    /**
     * Like the other setters, it stores the value as given, null included, without checks.
     */
    public void setNoOfPupilsGr1Gr3(Integer noOfPupilsGr1Gr3) {
        this._noOfPupilsGr1Gr3 = noOfPupilsGr1Gr3;
    }

   

}
