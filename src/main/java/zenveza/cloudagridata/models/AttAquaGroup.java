/*
 * Holds one aqua group row as a plain Serializable object: an integer key, a block of sys
 * bookkeeping fields, a name, a description and a status key. Values go in through the full
 * constructor or the setters and come back out unchanged through the getters, and toString yields
 * the name.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttAquaGroup implements Serializable {

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public AttAquaGroup(){}

    /**
     * Arguments are stored in the order given, and neighbours often share a type; sysDeleted,
     * sysActive and sysLocked are all Integer, so swapping two of them compiles and quietly stores
     * the wrong values.
     */
    public AttAquaGroup(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                        Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, String groupName, String groupDesc, Integer lkpStatus) {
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
        this._groupName = groupName;
        this._groupDesc = groupDesc;
        this._lkpStatus = lkpStatus;
    }

    @Override
    public String toString(){
       // Returns the group name, so anything that displays these objects by toString shows the
       // name; a null name makes this throw NullPointerException.
       return this._groupName.toString();
    }

    /**
     * Fields are package-private and boxed, so any of them may be null and classes in this package
     * can read them without the getters; unboxing a null Integer to int throws.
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
    String _groupName;
    String _groupDesc;
    Integer _lkpStatus;

    /**
     * Getters return the stored value as is, with no default for a field that was never set.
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
    public String getGroupName() {
        return _groupName;
    }
    public String getGroupDesc() {
        return _groupDesc;
    }
    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    /**
     * Setters store whatever they are given, null included, with no checks.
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
    public void setGroupName(String groupName) {
        this._groupName = groupName;
    }
    public void setGroupDesc(String groupDesc) {
        this._groupDesc = groupDesc;
    }
    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
}
