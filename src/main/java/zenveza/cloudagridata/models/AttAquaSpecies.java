package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Plain data holder with one field per stored column. Every field is a boxed type, so any of them
 * may be null, and nothing here checks values or ranges. No serialVersionUID is declared, so the
 * JVM derives one from the class shape. Adding, removing or retyping a field makes copies
 * serialized earlier unreadable.
 */
public class AttAquaSpecies implements Serializable {      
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
       
    Integer _fkAquaGroup;
    Integer _fkAquaType;
    String _speciesName;
    String _speciesDesc;     
    Integer _lkpStatus;

    public AttAquaSpecies() {
    }

    /**
     * Arguments are taken by position, and most share the types Integer or String. Two swapped
     * values of the same type, such as speciesName and speciesDesc, still compile and land in the
     * wrong fields.
     */
    public AttAquaSpecies(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkAquaGroup, Integer fkAquaType, String speciesName, String speciesDesc, Integer lkpStatus) {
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
        this._fkAquaGroup = fkAquaGroup;
        this._fkAquaType = fkAquaType;
        this._speciesName = speciesName;
        this._speciesDesc = speciesDesc; 
        this._lkpStatus = lkpStatus;
    }
    
    /**
     * Returns the species name for display. It throws NullPointerException when the name is null,
     * which includes any instance built with the no-argument constructor until setSpeciesName is
     * called.
     */
    @Override
    public String toString() {
        return _speciesName.toString();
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
     * @return the _fkAquaGroup
     */
    public Integer getFkAquaGroup() {
        return _fkAquaGroup;
    }

    /**
     * @return the _fkAquaType
     */
    public Integer getFkAquaType() {
        return _fkAquaType;
    }

    /**
     * @return the _speciesName
     */
    public String getSpeciesName() {
        return _speciesName;
    }

    /**
     * @return the _speciesDesc
     */
    public String getSpeciesDesc() {
        return _speciesDesc;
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
     * @param _fkAquaGroup the _fkAquaGroup to set
     */
    public void setFkAquaGroup(Integer _fkAquaGroup) {
        this._fkAquaGroup = _fkAquaGroup;
    }

    /**
     * @param _fkAquaType the _fkAquaType to set
     */
    public void setFkAquaType(Integer _fkAquaType) {
        this._fkAquaType = _fkAquaType;
    }

    /**
     * @param _speciesName the _speciesName to set
     */
    public void setSpeciesName(String _speciesName) {
        this._speciesName = _speciesName;
    }

    /**
     * @param _speciesDesc the _speciesDesc to set
     */
    public void setSpeciesDesc(String _speciesDesc) {
        this._speciesDesc = _speciesDesc;
    }
      
    /**
     * @param _lkpStatus the _lkpStatus to set
     */
    public void setLkpStatus(Integer _lkpStatus) {
        this._lkpStatus = _lkpStatus;
    }
}
