/*
 * Holds the fifteen values of one record as a mutable, serializable bean with the same shape as
 * the other model classes. It is built either empty, with every field null, or fully through the
 * positional constructor. After that, plain getters and setters read and replace each field with
 * no checks. toString shows only _animalName, so any display that prints the object shows that
 * name.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttLsAnimal implements Serializable {
    /**
     * Fields have package access, so same-package code can change them without the setters. Being
     * wrapper types, the Integer fields can be null as well as any number.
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
    Integer _fkLsGroup;
    String _animalName;
    String _animalDesc;
    Integer _lkpStatus;
    /**
     * Kept as a plain String. This class neither checks nor interprets its contents.
     */
    String _imgAnimalPhoto;

    /**
     * Creates an instance with all fields null. _animalName must be set before toString is called.
     */
    public AttLsAnimal()
    {

    }

    /**
     * Every argument is assigned to the field of the same name, in order. Because many parameters
     * share a type, passing two Integer or two String values in swapped positions compiles and
     * silently stores them in the wrong fields.
     */
    public AttLsAnimal(Integer _unqkey, String _sysTaskCode, String _sysLifeline, Integer _sysDeleted, Integer _sysActive, Integer _sysLocked, String _sysRegDate, Integer _sysRegUser, String _sysEditDate, Integer _sysEditUser, Integer _fkLsGroup, String _animalName, String _animalDesc, Integer _lkpStatus, String _imgAnimalPhoto) {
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
        this._animalName = _animalName;
        this._animalDesc = _animalDesc;
        this._lkpStatus = _lkpStatus;
        this._imgAnimalPhoto = _imgAnimalPhoto;
    }

    /**
     * Returns _animalName unchanged, for example "Cow" gives "Cow". A null _animalName makes the
     * toString() call on it throw NullPointerException.
     */
    @Override
    public String toString() {
        return this._animalName.toString();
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

    public String getAnimalName() {
        return _animalName;
    }

    public String getAnimalDesc() {
        return _animalDesc;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    public String getImgAnimalPhoto() {
        return _imgAnimalPhoto;
    }

    /**
     * Like every setter here, this stores the argument as given, including null, with no range or
     * format check.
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

    /**
     * Setting null here leaves the object unable to print: toString would then throw
     * NullPointerException.
     */
    public void setAnimalName(String _animalName) {
        this._animalName = _animalName;
    }

    public void setAnimalDesc(String _animalDesc) {
        this._animalDesc = _animalDesc;
    }

    public void setLkpStatus(Integer _lkpStatus) {
        this._lkpStatus = _lkpStatus;
    }

    public void setImgAnimalPhoto(String _imgAnimalPhoto) {
        this._imgAnimalPhoto = _imgAnimalPhoto;
    }
}
