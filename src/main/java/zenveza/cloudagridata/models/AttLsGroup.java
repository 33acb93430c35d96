/*
 * Holds the thirteen values of one record as a mutable, serializable bean. This is the smallest of
 * these models, with no Integer field beyond the shared set and _lkpStatus. It is created empty or
 * fully through the positional constructor, then read and changed field by field with plain
 * getters and setters. toString shows _groupName alone.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttLsGroup implements Serializable {
    /**
     * Package access lets same-package classes set these fields directly. Each starts as null
     * until assigned.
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
     * Leaves every field null. Set _groupName before printing the object.
     */
    public AttLsGroup()
    {

    }

    /**
     * Each argument is copied into the field of the same name in order. Swapped arguments of the
     * same type compile silently.
     */
    public AttLsGroup(Integer _unqkey, String _sysTaskCode, String _sysLifeline, Integer _sysDeleted, Integer _sysActive, Integer _sysLocked, String _sysRegDate, Integer _sysRegUser, String _sysEditDate, Integer _sysEditUser, String _groupName, String _groupDesc, Integer _lkpStatus) {
        this._unqkey = _unqkey;
        this._sysTaskCode = _sysTaskCode;
        this._sysLifeline = _sysLifeline;
        this._sysDeleted = _sysDeleted;
        this._sysActive = _sysActive;
        this._sysLocked = _sysLocked;
        this._sysRegDate = _sysRegDate;
        this._sysRegUser = _sysRegUser;
        this._sysEditDate = _sysEditDate;
        this._sysEditUser = _sysEditUser;
        this._groupName = _groupName;
        this._groupDesc = _groupDesc;
        this._lkpStatus = _lkpStatus;
    }

    /**
     * Returns _groupName unchanged. A null _groupName, as after the empty constructor, causes
     * NullPointerException here.
     */
    @Override
    public String toString() {
        return this._groupName.toString();
    }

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
     * The setters accept any value, including null, and perform no checks.
     */
    public void setUnqkey(Integer _unqkey) {
        this._unqkey = _unqkey;
    }

    public void setSysTaskCode(String _sysTaskCode) {
        this._sysTaskCode = _sysTaskCode;
    }

    public void setSysLifeline(String _sysLifeline) {
        this._sysLifeline = _sysLifeline;
    }

    public void setSysDeleted(Integer _sysDeleted) {
        this._sysDeleted = _sysDeleted;
    }

    public void setSysActive(Integer _sysActive) {
        this._sysActive = _sysActive;
    }

    public void setSysLocked(Integer _sysLocked) {
        this._sysLocked = _sysLocked;
    }

    public void setSysRegDate(String _sysRegDate) {
        this._sysRegDate = _sysRegDate;
    }

    public void setSysRegUser(Integer _sysRegUser) {
        this._sysRegUser = _sysRegUser;
    }

    public void setSysEditDate(String _sysEditDate) {
        this._sysEditDate = _sysEditDate;
    }

    public void setSysEditUser(Integer _sysEditUser) {
        this._sysEditUser = _sysEditUser;
    }

    /**
     * With null here, toString on this object will throw NullPointerException.
     */
    public void setGroupName(String _groupName) {
        this._groupName = _groupName;
    }

    public void setGroupDesc(String _groupDesc) {
        this._groupDesc = _groupDesc;
    }

    public void setLkpStatus(Integer _lkpStatus) {
        this._lkpStatus = _lkpStatus;
    }
}
