/*
 * Serializable holder for one user account record: the user key, bookkeeping values (task code,
 * lifeline, deleted, active and locked flags, registration and edit date strings and user ids),
 * names, and lookup codes for gender, status and user type. Values go in through the 15-argument
 * constructor or the setters and come back out through the matching getters; nothing is checked or
 * derived. The contact, login and salt fields have no constructor parameter or accessor here, so
 * only code in the same package can reach them.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class UserAccount implements Serializable {
    /**
     * Fields are package-private boxed types, so any of them can be null, and code in
     * zenveza.cloudagridata.models can read or write them directly without the accessors.
     */
    Integer _fkUserId;
    String _sysTaskCode, _sysLifeline;
    Integer _sysDeleted, _sysActive, _sysLocked;
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    String _firstName, _surname;
    Integer _lkpGender, _lkpStatus, _lkpUsertype;

    /**
     * Neither constructor sets these, so they stay null unless code in the package assigns them.
     */
    String _mobileNo, _email, _address1, _address2, _address3;

    /**
     * The credential fields are likewise left null by both constructors and have no getter or
     * setter in this class.
     */
    String _username, _userpass, _salt;

    /**
     * Leaves every field null; values are then supplied through the setters.
     */
    public UserAccount(){
    }

    /**
     * Arguments are positional and follow the field declaration order, so swapping two Integer or
     * two String arguments still compiles and stores values in the wrong fields.
     */
    public UserAccount(Integer fkUserId, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, String firstName, String surname, Integer lkpGender, Integer lkpStatus, Integer lkpUserType){
        _fkUserId = fkUserId;
        _sysTaskCode = sysTaskCode;
        _sysLifeline = sysLifeline;
        _sysDeleted = sysDeleted;
        _sysActive = sysActive;
        _sysLocked = sysLocked;
        _sysRegDate = sysRegDate;
        _sysRegUser = sysRegUser;
        _sysEditDate = sysEditDate;
        _sysEditUser = sysEditUser;
        _firstName = firstName;
        _surname = surname;
        _lkpGender = lkpGender;
        _lkpStatus = lkpStatus;
        _lkpUsertype = lkpUserType;
    }

    @Override
    public String toString() {
        // Returns fixed text instead of field values, so logging an instance shows none of its
        // contents.
        return "not defined";
    }

    public Integer getFkUserId() { return _fkUserId; }

    public String getSysTaskCode() {
        return _sysTaskCode;
    }

    public String getSysLifeline() {
        return  _sysLifeline;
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

    public String getFirstName() { return _firstName; }

    public String getSurname() { return _surname; }

    public Integer getLkpGender() { return _lkpGender; }

    public Integer getLkpStatus() { return _lkpStatus; }

    public Integer getLkpUsertype() { return _lkpUsertype; }

    public void setFkUserId(Integer fkUserId) { _fkUserId = fkUserId;}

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

    public void setFirstName(String firstName) {  _firstName = firstName; }

    public void setSurname(String surname) { _surname = surname; }

    public void setLkpGender(Integer lkpGender) {  _lkpGender = lkpGender; }

    public void setLkpStatus(Integer lkpStatus) { _lkpStatus = lkpStatus; }

    public void setLkpUsertype(Integer lkpUserType) { _lkpUsertype = lkpUserType; }

}
