/*
 * Holds one farmer record as a flat set of String and Integer values and has no logic of its own.
 * Values go in through the positional all-fields constructor, or through the no-argument
 * constructor followed by setters, and come out unchanged through the matching getters. No method
 * validates, converts or links fields, so dates, identifiers and contact details keep whatever
 * text callers supplied. Implementing Serializable lets instances be written by Java object
 * serialization, which works because every field is a String or Integer.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class SmFrmFarmer implements Serializable
{

   /**
    * Fields have no access modifier, so any class in this package can read or overwrite them
    * directly and bypass the setters; a change made inside a setter would not cover such direct
    * access.
    */
   Integer _unqkey; 
   String _sysTaskCode;
   String _sysLifeline;
   /**
    * These Integer fields, like _sysActive and _sysLocked, may hold null or any number; nothing in
    * this class limits them to 0 or 1.
    */
   Integer _sysDeleted;
   Integer _sysActive;
   Integer _sysLocked;
   /**
    * Dates are kept as String with no parsing, so any text is accepted, including an empty string
    * or null; ordering two of them with String.compareTo compares characters, not times.
    */
   String _sysRegDate;
   Integer _sysRegUser;
   String _sysEditDate;
   Integer _sysEditUser;
   /**
    * Stored as a plain String; this class neither loads nor checks whatever it refers to.
    */
   String _imgFarmerPhoto;
   String _farmerMiddleName;
   String _dob; 
   Integer _flgDobAssumed;
   Integer _lkpGender;
   String _address1;
   String _address2;
   String _contactNumber2; 
   String _address3;
   String _address4; 
   Integer _lkpStatus;
   String _nin;
   String _bvn;
   String _email;
   /**
    * The fields from _hdrDevice through _smUnqkey match a block of the same names in SmSchool, but
    * the two classes share no supertype besides Serializable, so copying between them means
    * matching fields by name.
    */
   String _hdrDevice;
   Integer _fkDevice;
   Integer _fkDeviceOperator;
   Integer _deviceRecno;
   String _dataUploadDate; 
   String _hdrBatch; 
   Integer _syncSeq; 
   Integer _smUnqkey; 
   String _uploadedFileName; 
   String _farmerSurname; 
   String _farmerFirstName; 
   String _contactNumber1; 
   Integer _fkCoop; 
   
   /**
    * Leaves every field null, because all fields are object types; getters return null for
    * anything not set afterwards.
    */
   public SmFrmFarmer()
   {
      
   }
   
   /**
    * Assigns each argument to the field in the same position, in declaration order. Many
    * neighbouring parameters share a type; for example, address1, address2, contactNumber2,
    * address3 and address4 are five Strings in a row. Swapping two such arguments still compiles
    * and silently stores values in the wrong fields.
    */
   public SmFrmFarmer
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
        String imgFarmerPhoto,
        String farmerMiddleName,
        String dob,
        Integer flgDobAssumed,
        Integer lkpGender,
        String address1,
        String address2,
        String contactNumber2,
        String address3,
        String address4,
        Integer lkpStatus,
        String nin,
        String bvn,
        String email,
        String hdrDevice,
        Integer fkDevice,
        Integer fkDeviceOperator,
        Integer deviceRecno,
        String dataUploadDate,
        String hdrBatch,
        Integer syncSeq,
        Integer smUnqkey,
        String uploadedFileName,
        String farmerSurname,
        String farmerFirstName,
        String contactNumber1,
        Integer fkCoop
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
            _imgFarmerPhoto = imgFarmerPhoto;
            _farmerMiddleName = farmerMiddleName;
            _dob = dob; 
            _flgDobAssumed = flgDobAssumed;
            _lkpGender = lkpGender;
            _address1 = address1;
            _address2 = address2;
            _contactNumber2 = contactNumber2; 
            _address3 = address3;
            _address4 = address4; 
            _lkpStatus = lkpStatus;
            _nin = nin;
            _bvn = bvn;
            _email = email;
            _hdrDevice = hdrDevice;
            _fkDevice = fkDevice;
            _fkDeviceOperator = fkDeviceOperator;
            _deviceRecno = deviceRecno;
            _dataUploadDate = dataUploadDate; 
            _hdrBatch = hdrBatch; 
            _syncSeq = syncSeq; 
            _smUnqkey = smUnqkey; 
            _uploadedFileName = uploadedFileName; 
            _farmerSurname = farmerSurname; 
            _farmerFirstName = farmerFirstName; 
            _contactNumber1 = contactNumber1; 
            _fkCoop = fkCoop; 
    }
   
   /**
    * Returns the same constant text for every instance, so logging or string concatenation of a
    * record shows no field values; read fields through the getters instead.
    */
   public String toString()
   {
       return "not defined";
   }



    /**
     * Getters return the stored Integer reference; assigning the result to an int unboxes it and
     * throws NullPointerException when the field was never set.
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

    public String getImgFarmerPhoto() {
        return _imgFarmerPhoto;
    }

    public String getFarmerMiddleName() {
        return _farmerMiddleName;
    }

    public String getDob() {
        return _dob;
    }

    public Integer getFlgDobAssumed() {
        return _flgDobAssumed;
    }

    public Integer getLkpGender() {
        return _lkpGender;
    }

    public String getAddress1() {
        return _address1;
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

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    public String getNin() {
        return _nin;
    }

    public String getBvn() {
        return _bvn;
    }

    public String getEmail() {
        return _email;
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

    public String getUploadedFileName() {
        return _uploadedFileName;
    }

    public String getFarmerSurname() {
        return _farmerSurname;
    }

    public String getFarmerFirstName() {
        return _farmerFirstName;
    }

    public String getContactNumber1() {
        return _contactNumber1;
    }

    public Integer getFkCoop() {
        return _fkCoop;
    }

    /**
     * Setters store the argument as given, null included, with no checks; the constructor makes
     * the same plain assignments, so a value behaves the same whichever way it was set.
     */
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

    public void setImgFarmerPhoto(String imgFarmerPhoto) {
        this._imgFarmerPhoto = imgFarmerPhoto;
    }

    public void setFarmerMiddleName(String farmerMiddleName) {
        this._farmerMiddleName = farmerMiddleName;
    }

    /**
     * Accepts any text; keeping it consistent with _flgDobAssumed is up to the caller, since
     * neither setter reads or changes the other field.
     */
    public void setDob(String dob) {
        this._dob = dob;
    }

    public void setFlgDobAssumed(Integer flgDobAssumed) {
        this._flgDobAssumed = flgDobAssumed;
    }

    public void setLkpGender(Integer lkpGender) {
        this._lkpGender = lkpGender;
    }

    public void setAddress1(String address1) {
        this._address1 = address1;
    }

    public void setAddress2(String address2) {
        this._address2 = address2;
    }

    public void setContactNumber2(String contactNumber2) {
        this._contactNumber2 = contactNumber2;
    }

    public void setAddress3(String address3) {
        this._address3 = address3;
    }

    public void setAddress4(String address4) {
        this._address4 = address4;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }

    public void setNin(String nin) {
        this._nin = nin;
    }

    public void setBvn(String bvn) {
        this._bvn = bvn;
    }

    public void setEmail(String email) {
        this._email = email;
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

    public void setUploadedFileName(String uploadedFileName) {
        this._uploadedFileName = uploadedFileName;
    }

    public void setFarmerSurname(String farmerSurname) {
        this._farmerSurname = farmerSurname;
    }

    public void setFarmerFirstName(String farmerFirstName) {
        this._farmerFirstName = farmerFirstName;
    }

    public void setContactNumber1(String contactNumber1) {
        this._contactNumber1 = contactNumber1;
    }

    /**
     * A new field needs a declaration, a constructor parameter in the matching position, a getter
     * and a setter to be reachable the same way as the others.
     */
    public void setFkCoop(Integer fkCoop) {
        this._fkCoop = fkCoop;
    }

}
