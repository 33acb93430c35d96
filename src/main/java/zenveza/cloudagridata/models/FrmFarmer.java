/*
 * A mutable holder for one farmer record. It has ten leading fields, _unqkey through _sysEditUser,
 * which FrmLand and FrmLivestock also declare in the same order. These are followed by fields
 * named for names, a photo, a birth date, gender, addresses, contact numbers and identifiers.
 * Objects are filled either by the 28-argument constructor or by the empty constructor plus
 * setters, and are read back through matching getters, with no validation on the way in or out.
 * Every field is a String or Integer, so Java serialization can write an instance whole. toString
 * is the only method that computes a value.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * equals and hashCode are not overridden, so comparisons and hash-based collections use object
 * identity: two instances holding the same _unqkey count as different elements in a HashSet.
 */
public class FrmFarmer implements Serializable {

    /**
     * Fields have package access, so other classes in this package can read or change them without
     * the setters; each is null, not 0, until assigned.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * The date fields (_sysRegDate, _sysEditDate, _dob) are plain Strings; nothing here parses or
     * checks their format, so any text is kept exactly as given.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    String _farmerFirstName;
    String _imgFarmerPhoto;
    String _farmerMiddleName;
    String _farmerSurname;
    String _dob;
    Integer _flgDobAssumed;
    Integer _lkpGender;
    String _address1;
    String _contactNumber1;
    String _address2;
    String _contactNumber2;
    String _address3;
    String _address4;
    Integer _fkCoop;
    Integer _lkpStatus;
    String _nin;
    String _bvn;
    String _email;

    /**
     * Leaves every field null; toString on such an object throws NullPointerException until both
     * first name and surname are set.
     */
    public FrmFarmer(){
    }

    /**
     * Arguments map one-to-one onto fields in declaration order, and _imgFarmerPhoto sits between
     * first and middle name. Because many neighbouring parameters share a type, such as address2
     * and contactNumber2, swapping two of them still compiles and stores each value in the other's
     * field.
     */
    public FrmFarmer(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, String farmerFirstName, String imgFarmerPhoto, String farmerMiddleName, String farmerSurname, String dob, Integer flgDobAssumed, Integer lkpGender, String address1, String contactNumber1, String address2, String contactNumber2, String address3, String address4, Integer fkCoop, Integer lkpStatus, String nin, String bvn, String email) {
        this._unqkey = unqkey;
        this._sysTaskCode = sysTaskCode;
        this._sysLifeline = sysLifeline;
        this._sysDeleted = sysDeleted;
        this._sysActive = sysActive;
        this._sysLocked = sysLocked;
        this._sysRegDate = sysRegDate;
        this._sysRegUser = sysRegUser;
        this._sysEditDate = sysEditDate;
        this._sysEditUser = sysEditUser;
        this._farmerFirstName = farmerFirstName;
        this._imgFarmerPhoto = imgFarmerPhoto;
        this._farmerMiddleName = farmerMiddleName;
        this._farmerSurname = farmerSurname;
        this._dob = dob;
        this._flgDobAssumed = flgDobAssumed;
        this._lkpGender = lkpGender;
        this._address1 = address1;
        this._contactNumber1 = contactNumber1;
        this._address2 = address2;
        this._contactNumber2 = contactNumber2;
        this._address3 = address3;
        this._address4 = address4;
        this._fkCoop = fkCoop;
        this._lkpStatus = lkpStatus;
        this._nin = nin;
        this._bvn = bvn;
        this._email = email;
    }

    /**
     * Joins first name and surname with a single space and leaves out the middle name: first name
     * "A" and surname "B" give "A B", and an empty first name gives " B". Calling toString() on a
     * null field throws NullPointerException, so both names must be non-null.
     */
    public String toString() {
        return this._farmerFirstName.toString() + " " + this._farmerSurname.toString();
    }

    /**
     * Getters return the stored reference. String and Integer are immutable, so a caller cannot
     * change this object through a returned value, and a null field comes back as null.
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

    public String getFarmerFirstName() {
        return _farmerFirstName;
    }

    public String getImgFarmerPhoto() {
        return _imgFarmerPhoto;
    }

    public String getFarmerMiddleName() {
        return _farmerMiddleName;
    }

    public String getFarmerSurname() {
        return _farmerSurname;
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

    public Integer getFkCoop() {
        return _fkCoop;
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

    /**
     * Setters store the argument as given, null included, with no range, format or duplicate
     * check.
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
    /**
     * Changing first name or surname changes what toString returns from then on.
     */
    public void setFarmerFirstName(String farmerFirstName) {
        this._farmerFirstName = farmerFirstName;
    }
    public void setImgFarmerPhoto(String imgFarmerPhoto) {
        this._imgFarmerPhoto = imgFarmerPhoto;
    }
    public void setFarmerMiddleName(String farmerMiddleName) {
        this._farmerMiddleName = farmerMiddleName;
    }
    public void setFarmerSurname(String farmerSurname) {
        this._farmerSurname = farmerSurname;
    }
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
    public void setContactNumber1(String contactNumber1) {
        this._contactNumber1 = contactNumber1;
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
    public void setFkCoop(Integer fkCoop) {
        this._fkCoop = fkCoop;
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
    /**
     * Adding a field means updating the field list, the full constructor and a getter-setter pair
     * together; callers pass constructor arguments by position, so a new parameter's place in the
     * list matters.
     */
    public void setEmail(String email) {
        this._email = email;
    }

}
