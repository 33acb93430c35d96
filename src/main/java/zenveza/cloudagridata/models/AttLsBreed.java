/*
 * Holds the fifteen values of one record as a mutable, serializable bean. It carries both
 * _fkLsGroup and _fkLsAnimal as separate Integer values. Instances start empty through the
 * no-argument constructor or full through the positional one. Each field is then read and replaced
 * by its own getter and setter without checks. toString reports _breedName only.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttLsBreed implements Serializable {
    /**
     * Package-access fields can be written by any class in the same package, bypassing the
     * setters. Every field starts as null.
     */
    Integer    _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    Integer _fkLsGroup;
    /**
     * Stored independently of _fkLsGroup. This class never compares or derives one from the other.
     */
    Integer _fkLsAnimal;
    String _breedName;
    String _breedDesc;
    Integer _lkpStatus;

    /**
     * All fields stay null until set. toString needs _breedName to be non-null.
     */
    public AttLsBreed()
    {

    }

    /**
     * Assigns each argument to its namesake field in order. Arguments of the same type can be
     * swapped without a compile error, which would put the values in the wrong fields.
     */
    public AttLsBreed(Integer _unqkey, String _sysTaskCode, String _sysLifeline, Integer _sysDeleted, Integer _sysActive, Integer _sysLocked, String _sysRegDate, Integer _sysRegUser, String _sysEditDate, Integer _sysEditUser, Integer _fkLsGroup, Integer _fkLsAnimal, String _breedName, String _breedDesc, Integer _lkpStatus) {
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
        this._fkLsGroup = _fkLsGroup;
        this._fkLsAnimal = _fkLsAnimal;
        this._breedName = _breedName;
        this._breedDesc = _breedDesc;
        this._lkpStatus = _lkpStatus;
    }

    /**
     * Returns _breedName as is. If it is null, the toString() call throws NullPointerException
     * instead of yielding "null".
     */
    @Override
    public String toString() {

        return this._breedName.toString();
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

    public Integer getFkLsGroup() {
        return _fkLsGroup;
    }

    public Integer getFkLsAnimal() {
        return _fkLsAnimal;
    }

    public String getBreedName() {
        return _breedName;
    }

    public String getBreedDesc() {
        return _breedDesc;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    /**
     * The setters store whatever they are given, null included, and never validate the value.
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

    public void setFkLsGroup(Integer _fkLsGroup) {
        this._fkLsGroup = _fkLsGroup;
    }

    public void setFkLsAnimal(Integer _fkLsAnimal) {
        this._fkLsAnimal = _fkLsAnimal;
    }

    /**
     * Passing null makes later calls to toString on this object throw.
     */
    public void setBreedName(String _breedName) {
        this._breedName = _breedName;
    }

    public void setBreedDesc(String _breedDesc) {
        this._breedDesc = _breedDesc;
    }

    public void setLkpStatus(Integer _lkpStatus) {
        this._lkpStatus = _lkpStatus;
    }
}
