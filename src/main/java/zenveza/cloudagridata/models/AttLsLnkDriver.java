/*
 * Holds the fourteen values of one record as a mutable, serializable bean. Apart from the shared
 * fields, every value it holds is an Integer. It is built empty or fully through the positional
 * constructor, then read and replaced field by field with unchecked getters and setters. Unlike
 * the other models, toString shows a number: the _fkFrmLsAnimal value rendered as text.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttLsLnkDriver implements Serializable {
    /**
     * Package access lets other classes in the package change these fields without the setters.
     * All start as null.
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
    Integer _fkFrmDriverGroup;
    Integer _fkFrmDriver;
    Integer _lkpStatus;
    /**
     * Declared last but also placed last in the constructor, after _lkpStatus. Keep this order in
     * mind when passing arguments positionally.
     */
    Integer _fkFrmLsAnimal;

    /**
     * All fields stay null. toString fails until _fkFrmLsAnimal is set.
     */
    public AttLsLnkDriver()
    {

    }

    /**
     * Four adjacent Integer parameters, _fkFrmDriverGroup, _fkFrmDriver, _lkpStatus and
     * _fkFrmLsAnimal, can be passed in any order without a compile error. Only their position
     * decides which field receives each value.
     */
    public AttLsLnkDriver(Integer _unqkey, String _sysTaskCode, String _sysLifeline, Integer _sysDeleted, Integer _sysActive, Integer _sysLocked, String _sysRegDate, Integer _sysRegUser, String _sysEditDate, Integer _sysEditUser, Integer _fkFrmDriverGroup, Integer _fkFrmDriver, Integer _lkpStatus, Integer _fkFrmLsAnimal) {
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
        this._fkFrmDriverGroup = _fkFrmDriverGroup;
        this._fkFrmDriver = _fkFrmDriver;
        this._lkpStatus = _lkpStatus;
        this._fkFrmLsAnimal = _fkFrmLsAnimal;
    }

    /**
     * Converts the Integer to its decimal text, so 42 gives "42" and -7 gives "-7". A null
     * _fkFrmLsAnimal throws NullPointerException here.
     */
    @Override
    public String toString() {
        return this._fkFrmLsAnimal.toString();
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

    public Integer getFkFrmDriverGroup() {
        return _fkFrmDriverGroup;
    }

    public Integer getFkFrmDriver() {
        return _fkFrmDriver;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    public Integer getFkFrmLsAnimal() {
        return _fkFrmLsAnimal;
    }

    /**
     * These setters store any value, null included, without validation.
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

    public void setFkFrmDriverGroup(Integer _fkFrmDriverGroup) {
        this._fkFrmDriverGroup = _fkFrmDriverGroup;
    }

    public void setFkFrmDriver(Integer _fkFrmDriver) {
        this._fkFrmDriver = _fkFrmDriver;
    }

    public void setLkpStatus(Integer _lkpStatus) {
        this._lkpStatus = _lkpStatus;
    }

    /**
     * Setting null here makes any later toString call on this object throw.
     */
    public void setFkFrmLsAnimal(Integer _fkFrmLsAnimal) {
        this._fkFrmLsAnimal = _fkFrmLsAnimal;
    }
}
