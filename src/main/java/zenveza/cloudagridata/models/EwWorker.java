/*
 * Holds one worker's record as a serializable bean: the same ten sys-prefixed bookkeeping fields
 * as EwFarmVisit, then name, photo, gender, birth date, four address lines, two contact numbers,
 * state, LGA, ward and village keys, longitude, latitude and a status. Each value passes through
 * unchanged: the twenty-eight-argument constructor or the setters store it, the getters return it,
 * and nothing converts or checks it. toString joins the first name and surname, so that pair is
 * what appears wherever this object is rendered as text, and both must be set first.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class EwWorker implements Serializable {

    /**
     * Fields have package access, so same-package code can read and write them without the
     * setters.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    /**
     * Deleted, active and locked are Integer flags, not booleans, with no range enforced; any of
     * them may be null.
     */
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    String _firstName;
    /**
     * Stored as a String like every other value here; the code that fills it decides the form of
     * the photo data.
     */
    String _imgWorkerPhoto;
    String _surname;
    /**
     * Gender is kept as an Integer code; no allowed values are checked.
     */
    Integer _lkpGender;
    /**
     * Birth date is a plain string; no date format or parsing is applied.
     */
    String _dob;
    String _address1;
    String _address2;
    String _address3;
    String _address4;
    String _contactNumber1;
    String _contactNumber2;
    /**
     * State, LGA, ward and village are separate Integer keys; nothing here checks that the four
     * keys agree with each other.
     */
    Integer _fkState;
    Integer _fkLga;
    Integer _fkWard;
    Integer _fkVillage;
    /**
     * Longitude and latitude are Strings here, unlike the Double fields of Coordinates, so the
     * caller must parse them before filling a Coordinates.
     */
    String _longitude;
    String _latitude;
    Integer _lkpStatus;

    /**
     * Leaves all fields null; toString throws NullPointerException until both name fields are set.
     */
    public EwWorker() {}

    /**
     * Longitude comes before latitude here, the reverse of the Coordinates constructor, and both
     * are Strings, so a swap compiles unnoticed. The same risk applies to the four address lines
     * and the two contact numbers, which sit as adjacent String parameters.
     */
    public EwWorker(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                    Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                    String firstName, String imgWorkerPhoto, String surname, Integer lkpGender, String dob,
                    String address1, String address2, String address3, String address4, String contactNumber1,
                    String contactNumber2, Integer fkState, Integer fkLga, Integer fkWard, Integer fkVillage,
                    String longitude, String latitude, Integer lkpStatus) {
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
        this._firstName = firstName;
        this._imgWorkerPhoto = imgWorkerPhoto;
        this._surname = surname;
        this._lkpGender = lkpGender;
        this._dob = dob;
        this._address1 = address1;
        this._address2 = address2;
        this._address3 = address3;
        this._address4 = address4;
        this._contactNumber1 = contactNumber1;
        this._contactNumber2 = contactNumber2;
        this._fkState = fkState;
        this._fkLga = fkLga;
        this._fkWard = fkWard;
        this._fkVillage = fkVillage;
        this._longitude = longitude;
        this._latitude = latitude;
        this._lkpStatus = lkpStatus;
    }

    /**
     * Uses the same key accessor name as the other records in this package, matching
     * CustomException's getUnqkey for its exception id.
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

    public String getFirstName() {
        return _firstName;
    }

    public String getImgWorkerPhoto() {
        return _imgWorkerPhoto;
    }

    public String getSurname() {
        return _surname;
    }

    public Integer getLkpGender() {
        return _lkpGender;
    }

    public String getDob() {
        return _dob;
    }

    public String getAddress1() {
        return _address1;
    }

    public String getAddress2() {
        return _address2;
    }

    public String getAddress3() {
        return _address3;
    }

    public String getAddress4() {
        return _address4;
    }

    public String getContactNumber1() {
        return _contactNumber1;
    }

    public String getContactNumber2() {
        return _contactNumber2;
    }

    public Integer getFkState() {
        return _fkState;
    }

    public Integer getFkLga() {
        return _fkLga;
    }

    public Integer getFkWard() {
        return _fkWard;
    }

    public Integer getFkVillage() {
        return _fkVillage;
    }

    public String getLongitude() {
        return _longitude;
    }

    public String getLatitude() {
        return _latitude;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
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

    public void setFirstName(String firstName) {
        this._firstName = firstName;
    }

    public void setImgWorkerPhoto(String imgWorkerPhoto) {
        this._imgWorkerPhoto = imgWorkerPhoto;
    }

    public void setSurname(String surname) {
        this._surname = surname;
    }

    public void setLkpGender(Integer lkpGender) {
        this._lkpGender = lkpGender;
    }

    public void setDob(String dob) {
        this._dob = dob;
    }

    public void setAddress1(String address1) {
        this._address1 = address1;
    }

    public void setAddress2(String address2) {
        this._address2 = address2;
    }

    public void setAddress3(String address3) {
        this._address3 = address3;
    }

    public void setAddress4(String address4) {
        this._address4 = address4;
    }

    public void setContactNumber1(String contactNumber1) {
        this._contactNumber1 = contactNumber1;
    }

    public void setContactNumber2(String contactNumber2) {
        this._contactNumber2 = contactNumber2;
    }

    public void setFkState(Integer fkState) {
        this._fkState = fkState;
    }

    public void setFkLga(Integer fkLga) {
        this._fkLga = fkLga;
    }

    public void setFkWard(Integer fkWard) {
        this._fkWard = fkWard;
    }

    public void setFkVillage(Integer fkVillage) {
        this._fkVillage = fkVillage;
    }

    /**
     * Stores the text as given; no numeric or range check is made.
     */
    public void setLongitude(String longitude) {
        this._longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this._latitude = latitude;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }

    /**
     * Joins first name, one space and surname; for example "Ada" and "Eze" give "Ada Eze". Calling
     * toString() on a null name throws NullPointerException rather than printing "null".
     */
    @Override
    public String toString() {
        return _firstName.toString() + " " + _surname.toString();
    }
}
