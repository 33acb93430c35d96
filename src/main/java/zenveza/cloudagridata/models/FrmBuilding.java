/*
 * Holds one building record as a mutable, serializable bean made of Integer keys and flags, String
 * text and timestamp fields, and one Double size. Values go in through the all-argument
 * constructor or through setters and come back out through getters. No method checks, converts or
 * links any value. The default constructor leaves every field null, so _buildingName must be set
 * before toString is called.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, Java derives one from the class shape, so adding,
 * removing or retyping a field changes the identity of the serialized form.
 */
public class FrmBuilding implements Serializable {
    // <editor-fold defaultstate="collapsed" desc="Property Declarations">  
    Integer _unqkey, _fkFarm, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkBuildingType, 
                    _lkpPurpose, _lkpUomBuilding, _lkpStatus;
    /**
     * The date fields are plain Strings, stored exactly as given; nothing here parses them or
     * checks their format.
     */
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate, _buildingName, _buildingDesc;
    /**
     * Double lets the size hold a fraction, for example 12.5, or null when no size has been set.
     */
    Double _builingSize;
    // </editor-fold>  
    
    /**
    * Default Constructor
    */
    public FrmBuilding() {
        // After this call every field is null, so each getter returns null until its setter runs.
        super();
    }
    
    /**
     *  Passing Constructor
     * @param unqkeyt
     * @param fkFarmt
     * @param sysTaskCodet
     * @param sysLifelinet
     * @param sysDeletedt
     * @param sysActivet
     * @param sysLockedt
     * @param sysRegDatet
     * @param sysRegUsert
     * @param sysEditDatet
     * @param sysEditUsert
     * @param fkBuildingTypet
     * @param buildingNamet
     * @param buildingDesct
     * @param lkpPurposet
     * @param builingSizet
     * @param lkpUomBuildingt
     * @param lkpStatust
     */
    public FrmBuilding(Integer unqkeyt, Integer fkFarmt, String sysTaskCodet, String sysLifelinet, Integer sysDeletedt, 
            Integer sysActivet, Integer sysLockedt, String sysRegDatet, Integer sysRegUsert, String sysEditDatet, 
            Integer sysEditUsert, Integer fkBuildingTypet, String buildingNamet, String buildingDesct, 
            Integer lkpPurposet, Double builingSizet, Integer lkpUomBuildingt, Integer lkpStatust) {
        // The parameters arrive in a different order from the field declarations, and many
        // neighbouring ones are Integer. Swapping two arguments, such as sysDeletedt and
        // sysActivet, still compiles and silently stores the wrong values.
        this._unqkey=unqkeyt;
        this._fkFarm=fkFarmt;
        this._sysTaskCode = sysTaskCodet;
        this._sysLifeline = sysLifelinet;
        this._sysDeleted = sysDeletedt;
        this._sysActive = sysActivet;
        this._sysLocked = sysLockedt;
        this._sysRegDate = sysRegDatet;
        this._sysRegUser = sysRegUsert;
        this._sysEditDate = sysEditDatet;
        this._sysEditUser = sysEditUsert;
        this._fkBuildingType = fkBuildingTypet;
        this._buildingName = buildingNamet;
        this._buildingDesc = buildingDesct;
        this._lkpPurpose = lkpPurposet;
        this._builingSize = builingSizet;
        this._lkpUomBuilding = lkpUomBuildingt;
        this._lkpStatus = lkpStatust;
    }

    @Override
    public String toString() {
        // Calls toString on the name, so it throws NullPointerException when _buildingName is
        // null, as on a bean built with the default constructor. Otherwise it returns the name
        // itself.
        return this._buildingName.toString();
    }
    
    //GETTERS
    public Integer getUnqkey() {
        return this._unqkey;
    }
    
    public Integer getFkFarm() {
        return this._fkFarm;
    }
    
    public String getSysTaskCode() {
        return this._sysTaskCode;
    }
    
    public String getSysLifeline() {
        return this._sysLifeline;
    }
    
    public Integer getSysDeleted() {
        // Returns the boxed value as stored; unboxing a null result to int throws
        // NullPointerException, so callers should test for null first.
        return this._sysDeleted;
    }
    
    public Integer getSysActive() {
        return this._sysActive;
    }
    
    public Integer getSysLocked() {
        return this._sysLocked;
    }
    
    public String getSysRegDate() {
        return this._sysRegDate;
    }
    
    public Integer getSysRegUser() {
        return this._sysRegUser;
    }
    
    public String getSysEditDate() {
        return this._sysEditDate;
    }
    
    public Integer getSysEditUser() {
        return this._sysEditUser;
    }
    
    public Integer getFkBuildingType() {
        return this._fkBuildingType;
    }  
    
    public String getBuildingName() {
        return this._buildingName;
    }
    
    public String getBuildingDesc() {
        return this._buildingDesc;
    }
    
    public Integer getLkpPurpose() {
        return this._lkpPurpose;
    }
    
    public Double getBuilingSize() {
        return this._builingSize;
    }
    
    public Integer getLkpUomBuilding() {
        return this._lkpUomBuilding;
    }
    
    public Integer getLkpStatus() {
        return this._lkpStatus;
    }
    
    //SETTERS    
    public void setUnqkey(Integer unqkeyt) {
        // This setter, like every other, stores the argument as given, null included, with no
        // range or format check.
        this._unqkey = unqkeyt;
    }
    
    public void setFkFarm(Integer fkFarmt) {
        this._fkFarm = fkFarmt;
    }
    
    public void setSysTaskCode(String sysTaskCodet) {
        this._sysTaskCode = sysTaskCodet;
    }
    
    public void setSysLifeline(String sysLifelinet) {
        this._sysLifeline = sysLifelinet;
    }
    
    public void setSysDeleted(Integer sysDeletedt) {
        this._sysDeleted = sysDeletedt;
    }
    
    public void setSysActive(Integer sysActivet) {
        this._sysActive = sysActivet;
    }
    
    public void setSysLocked(Integer sysLockedt) {
        this._sysLocked = sysLockedt;
    }
    
    public void setSysRegDate(String sysRegDatet) {
        this._sysRegDate = sysRegDatet;
    }
    
    public void setSysRegUser(Integer sysRegUsert) {
        this._sysRegUser = sysRegUsert;
    }
    public void setSysEditDate(String sysEditDatet) {
        this._sysEditDate = sysEditDatet;
    }
    
    public void setSysEditUser (Integer sysEditUsert) {
        this._sysEditUser = sysEditUsert;
    }
    
    public void setFkBuildingType(Integer fkBuildingTypet) {
        this._fkBuildingType = fkBuildingTypet;
    } 
    
    public void setBuildingName(String buildingNamet) {
        // Changing the name also changes what toString returns; setting it to null makes the next
        // toString call throw.
        this._buildingName = buildingNamet;
    }
    
    public void setBuildingDesc(String buildingDesct) {
        this._buildingDesc = buildingDesct;
    }
    
    public void setLkpPurpose(Integer lkpPurposet) {
        this._lkpPurpose = lkpPurposet;
    }
    
    public void setBuilingSize(Double builingSizet) {
        this._builingSize = builingSizet;
    }
    
    public void setLkpUomBuilding(Integer lkpUomBuildingt) {
        this._lkpUomBuilding = lkpUomBuildingt;
    }
    
    public void setLkpStatus(Integer lkpStatust) {
        this._lkpStatus = lkpStatust;
    }
}
