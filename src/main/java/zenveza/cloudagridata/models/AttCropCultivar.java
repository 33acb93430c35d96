package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Plain data holder with one field per stored column. Every field is a boxed type, so any of them
 * may be null, and nothing here checks values or ranges. No serialVersionUID is declared, so the
 * JVM derives one from the class shape. Adding, removing or retyping a field makes copies
 * serialized earlier unreadable.
 */
public class AttCropCultivar implements Serializable {   
    /**
     * Fields have package access, so other classes in this package can write them directly without
     * going through the setters.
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
       
    Integer _fkCropGroup;
    Integer _fkCropPlant;
    String _caltivarName;
    String _cultivarDesc;  
    Integer _lkpStatus;

    public AttCropCultivar() {
    }

    /**
     * Arguments are taken by position. fkCropGroup and fkCropPlant are adjacent Integers, and
     * caltivarName and cultivarDesc are adjacent Strings. Swapping either pair still compiles and
     * stores the values in the wrong fields.
     */
    public AttCropCultivar(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkCropGroup, Integer fkCropPlant, String caltivarName, String cultivarDesc, Integer lkpStatus) {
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
        this._fkCropGroup = fkCropGroup;
        this._fkCropPlant = fkCropPlant;
        this._caltivarName = caltivarName;
        this._cultivarDesc = cultivarDesc; 
        this._lkpStatus = lkpStatus;
    }
    
    /**
     * Returns the cultivar name for display. It throws NullPointerException when the name is null,
     * which includes any instance built with the no-argument constructor until setCaltivarName is
     * called.
     */
    @Override
    public String toString() {
        return _caltivarName.toString();
    }
    
    /**
     * @return the _unqkey
     */
    public Integer getUnqkey() {
        return _unqkey;
    }

    /**
     * @return the _sysTaskCode
     */
    public String getSysTaskCode() {
        return _sysTaskCode;
    }

    /**
     * @return the _sysLifeline
     */
    public String getSysLifeline() {
        return _sysLifeline;
    }

    /**
     * @return the _sysDeleted
     */
    public Integer getSysDeleted() {
        // The value is returned boxed, so unboxing a null result into an int throws
        // NullPointerException. The same holds for every Integer getter here.
        return _sysDeleted;
    }

    /**
     * @return the _sysActive
     */
    public Integer getSysActive() {
        return _sysActive;
    }

    /**
     * @return the _sysLocked
     */
    public Integer getSysLocked() {
        return _sysLocked;
    }

    /**
     * @return the _sysRegDate
     */
    public String getSysRegDate() {
        return _sysRegDate;
    }

    /**
     * @return the _sysRegUser
     */
    public Integer getSysRegUser() {
        return _sysRegUser;
    }

    /**
     * @return the _sysEditDate
     */
    public String getSysEditDate() {
        return _sysEditDate;
    }

    /**
     * @return the _sysEditUser
     */
    public Integer getSysEditUser() {
        return _sysEditUser;
    }

    /**
     * @return the _fkCropGroup
     */
    public Integer getFkCropGroup() {
        return _fkCropGroup;
    }

    /**
     * @return the _fkCropPlant
     */
    public Integer getFkCropPlant() {
        return _fkCropPlant;
    }

    /**
     * @return the _caltivarName
     */
    public String getCaltivarName() {
        return _caltivarName;
    }

    /**
     * @return the _cultivarDesc
     */
    public String getCultivarDesc() {
        return _cultivarDesc;
    }
    
    /**
     * @return the _lkpStatus
     */
    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    /**
     * @param _unqkey the _unqkey to set
     */
    public void setUnqkey(Integer _unqkey) {
        // Setters store the argument as given, null included, with no checks. A later toString or
        // unboxing is where a null shows up.
        this._unqkey = _unqkey;
    }

    /**
     * @param _sysTaskCode the _sysTaskCode to set
     */
    public void setSysTaskCode(String _sysTaskCode) {
        this._sysTaskCode = _sysTaskCode;
    }

    /**
     * @param _sysLifeline the _sysLifeline to set
     */
    public void setSysLifeline(String _sysLifeline) {
        this._sysLifeline = _sysLifeline;
    }

    /**
     * @param _sysDeleted the _sysDeleted to set
     */
    public void setSysDeleted(Integer _sysDeleted) {
        this._sysDeleted = _sysDeleted;
    }

    /**
     * @param _sysActive the _sysActive to set
     */
    public void setSysActive(Integer _sysActive) {
        this._sysActive = _sysActive;
    }

    /**
     * @param _sysLocked the _sysLocked to set
     */
    public void setSysLocked(Integer _sysLocked) {
        this._sysLocked = _sysLocked;
    }

    /**
     * @param _sysRegDate the _sysRegDate to set
     */
    public void setSysRegDate(String _sysRegDate) {
        this._sysRegDate = _sysRegDate;
    }

    /**
     * @param _sysRegUser the _sysRegUser to set
     */
    public void setSysRegUser(Integer _sysRegUser) {
        this._sysRegUser = _sysRegUser;
    }

    /**
     * @param _sysEditDate the _sysEditDate to set
     */
    public void setSysEditDate(String _sysEditDate) {
        this._sysEditDate = _sysEditDate;
    }

    /**
     * @param _sysEditUser the _sysEditUser to set
     */
    public void setSysEditUser(Integer _sysEditUser) {
        this._sysEditUser = _sysEditUser;
    }

    /**
     * @param _fkCropGroup the _fkCropGroup to set
     */
    public void setFkCropGroup(Integer _fkCropGroup) {
        this._fkCropGroup = _fkCropGroup;
    }

    /**
     * @param _fkCropPlant the _fkCropPlant to set
     */
    public void setFkCropPlant(Integer _fkCropPlant) {
        this._fkCropPlant = _fkCropPlant;
    }

    /**
     * @param _caltivarName the _caltivarName to set
     */
    public void setCaltivarName(String _caltivarName) {
        this._caltivarName = _caltivarName;
    }

    /**
     * @param _cultivarDesc the _cultivarDesc to set
     */
    public void setCultivarDesc(String _cultivarDesc) {
        this._cultivarDesc = _cultivarDesc;
    }
    
    /**
     * @param _lkpStatus the _lkpStatus to set
     */
    public void setLkpStatus(Integer _lkpStatus) {
        this._lkpStatus = _lkpStatus;
    }
}
