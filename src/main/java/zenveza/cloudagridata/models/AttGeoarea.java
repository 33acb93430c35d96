/*
 * Holds the sixteen values of one record as a mutable, serializable bean. The no-argument
 * constructor leaves every field null, and the full constructor fills all of them in one call.
 * Each field has a getter and a setter that return or replace the value as given, with no checks
 * and no value derived from another. Printing an instance, or showing it anywhere that relies on
 * toString, shows only the _gaName text.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttGeoarea implements Serializable {

    /**
     * The fields have package access, so any class in zenveza.cloudagridata.models can read or
     * overwrite them directly without the setters. All of them are wrapper or String types and
     * start as null.
     */
    Integer    _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Date values are kept as String and never parsed here, so any text, including an empty
     * string, is stored and returned unchanged.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    Integer _fkParentId;
    String _gaName;
    String _gaCode;
    Integer _lkpGaType;
    Integer _lkpStatus;
    String _hierarchy;

/**
 * Leaves all sixteen fields null. Set _gaName before anything calls toString, or that call fails.
 */
public AttGeoarea()
{

}

    /**
     * The arguments are positional and many share a type. Swapping two Integer or two String
     * arguments still compiles, but stores those values in each other's fields.
     */
    public AttGeoarea(Integer _unqkey, String _sysTaskCode, String _sysLifeline, Integer _sysDeleted, Integer _sysActive,
                      Integer _sysLocked, String _sysRegDate, Integer _sysRegUser, String _sysEditDate,
                      Integer _sysEditUser, Integer _fkParentId, String _gaName, String _gaCode, Integer _lkpGaType,
                      Integer _lkpStatus, String _hierarchy) {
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
        this._fkParentId = _fkParentId;
        this._gaName = _gaName;
        this._gaCode = _gaCode;
        this._lkpGaType = _lkpGaType;
        this._lkpStatus = _lkpStatus;
        this._hierarchy = _hierarchy;

    }

    /**
     * Returns the _gaName string itself. If _gaName is null, as it is right after the no-argument
     * constructor, calling toString() on it throws NullPointerException rather than producing
     * "null".
     */
    @Override
    public String toString() {
        return this._gaName.toString();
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

    public Integer getFkParentId() {
        return _fkParentId;
    }

    public String getGaName() {
        return _gaName;
    }

    public String getGaCode() {
        return _gaCode;
    }

    public Integer getLkpGaType() {
        return _lkpGaType;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    public String getHierarchy() {
        return _hierarchy;
    }

    /**
     * The setters below store their argument as given, with no validation, so null and any Integer
     * value are accepted.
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

    public void setFkParentId(Integer _fkParentId) {
        this._fkParentId = _fkParentId;
    }

    /**
     * Passing null here makes any later toString call on this object throw NullPointerException.
     */
    public void setGaName(String _gaName) {
        this._gaName = _gaName;
    }

    public void setGaCode(String _gaCode) {
        this._gaCode = _gaCode;
    }

    public void setLkpGaType(Integer _lkpGaType) {
        this._lkpGaType = _lkpGaType;
    }

    public void setLkpStatus(Integer _lkpStatus) {
        this._lkpStatus = _lkpStatus;
    }

    public void setHierarchy(String _hierarchy) {
        this._hierarchy = _hierarchy;
    }
}
