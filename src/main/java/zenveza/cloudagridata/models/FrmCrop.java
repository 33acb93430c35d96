/*
 * Holds one crop record as a mutable, serializable bean of Integer keys, flags and amounts plus
 * String text and timestamps. The constructor or the setters fill the fields, and the getters read
 * them back. Nothing here validates values or relates them to each other. toString reads
 * _cropDesc, so that field must be set first, which the default constructor does not do.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized identity follows the class shape and changes
 * whenever the fields change.
 */
public class FrmCrop implements Serializable {
    // <editor-fold defaultstate="collapsed" desc="Property Declarations">
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkFarm, _fkLand, 
            _fkCropGroup, _fkPlant, _fkCultivar, _fkUtilisation, _cropQuantity, _lkpUom, _lkpFrequency, _lkpStatus;
    /**
     * Date fields are kept as raw Strings; no parsing or format check happens here.
     */
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate, _cropDesc;
    // </editor-fold>
    
    /**
    * Default Constructor
    */
    public FrmCrop() {
        // Leaves all fields null, so toString throws NullPointerException until setCropDesc gives
        // it a non-null value.
        super();
    }
    
    /**
     * Passing Constructor
     * @param unqkeyt
     * @param sysTaskCodet
     * @param sysLifelinet
     * @param sysDeletedt
     * @param sysActivet
     * @param sysLockedt
     * @param sysRegDatet
     * @param sysRegUsert
     * @param sysEditDatet
     * @param sysEditUsert
     * @param fkFarmt
     * @param fkLandt
     * @param fkCropGroupt
     * @param fkPlantt
     * @param fkCultivart
     * @param fkUtilisationt
     * @param cropQuantityt
     * @param lkpUomt
     * @param lkpFrequencyt
     * @param cropDesct
     * @param lkpStatust
     */
    public FrmCrop(Integer unqkeyt, String sysTaskCodet, String sysLifelinet, Integer sysDeletedt, 
            Integer sysActivet, Integer sysLockedt, String sysRegDatet, Integer sysRegUsert, String sysEditDatet, 
            Integer sysEditUsert, Integer fkFarmt, Integer fkLandt, Integer fkCropGroupt, Integer fkPlantt, 
            Integer fkCultivart, Integer fkUtilisationt, Integer cropQuantityt, Integer lkpUomt, 
            Integer lkpFrequencyt, String cropDesct, Integer lkpStatust) {
        // This order, with sysTaskCodet second and fkFarmt eleventh, differs from the field
        // declarations. Sixteen of the twenty-one parameters are Integer, so a misplaced argument
        // still compiles and stores a value in the wrong field.
        this._unqkey=unqkeyt;
        this._sysTaskCode = sysTaskCodet;
        this._sysLifeline = sysLifelinet;
        this._sysDeleted = sysDeletedt;
        this._sysActive = sysActivet;
        this._sysLocked = sysLockedt;
        this._sysRegDate = sysRegDatet;
        this._sysRegUser = sysRegUsert;
        this._sysEditDate = sysEditDatet;
        this._sysEditUser = sysEditUsert;
        this._fkFarm = fkFarmt;
        this._fkLand = fkLandt;
        this._fkCropGroup = fkCropGroupt;
        this._fkPlant = fkPlantt;
        this._fkCultivar = fkCultivart;
        this._fkUtilisation = fkUtilisationt;
        this._cropQuantity = cropQuantityt;
        this._lkpUom = lkpUomt;
        this._lkpFrequency = lkpFrequencyt;
        this._cropDesc = cropDesct;
        this._lkpStatus = lkpStatust;
    }

    @Override
    public String toString() {
        // Returns the description itself, or throws NullPointerException when _cropDesc is null.
        return this._cropDesc.toString();
    }
    
    //GETTERS
    public Integer getUnqkey() {
        return this._unqkey;
    }
    
    public String getSysTaskCode() {
        return this._sysTaskCode;
    }
    
    public String getSysLifeline() {
        return this._sysLifeline;
    }
    
    public Integer getSysDeleted() {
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
    
    /**
     * Returns only the stored key; no record is looked up or checked here.
     */
    public Integer getFkFarm() {
        return this._fkFarm;
    }  
    
    public Integer getFkLand() {
        return this._fkLand;
    }
    
    public Integer getFkCropGroup() {
        return this._fkCropGroup;
    }
    
    public Integer getFkPlant() {
        return this._fkPlant;
    }
    
    public Integer getFkCultivar() {
        return this._fkCultivar;
    }
    
    public Integer getFkUtilisation() {
        return this._fkUtilisation;
    }
    
    /**
     * Unboxing a null result to int throws NullPointerException, so callers doing arithmetic on
     * the quantity must test for null first.
     */
    public Integer getCropQuantity() {
        return this._cropQuantity;
    }
    
    public Integer getLkpUom() {
        return this._lkpUom;
    }
    
    public Integer getLkpFrequency() {
        return this._lkpFrequency;
    }
    
    public String getCropDesc() {
        return this._cropDesc;
    }
    
    public Integer getLkpStatus() {
        return this._lkpStatus;
    }
    
    //SETTERS
    public void setUnqkey(Integer unqkeyt) {
        // Like every setter here, stores the argument as given, null included, with no check
        // against ranges or other fields. The key can therefore change after construction.
        this._unqkey =unqkeyt;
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
    
    public void setSysEditUser(Integer sysEditUsert) {
        this._sysEditUser = sysEditUsert;
    }
    
    public void setFkFarm(Integer fkFarmt) {
        this._fkFarm = fkFarmt;
    }
    
    public void setFkLand(Integer fkLandt) {
        this._fkLand = fkLandt;
    }
    
    public void setFkCropGroup(Integer fkCropGroupt) {
        this._fkCropGroup = fkCropGroupt;
    }
    
    public void setFkPlant(Integer fkPlantt) {
        this._fkPlant = fkPlantt;
    }
    
    public void setFkCultivar(Integer fkCultivart) {
        this._fkCultivar = fkCultivart;
    }
    
    public void setFkUtilisation(Integer fkUtilisationt) {
        this._fkUtilisation = fkUtilisationt;
    }
    
    public void setCropQuantity(Integer cropQuantityt) {
        // Takes an Integer, so the caller must round or truncate a fractional quantity before it
        // can be stored.
        this._cropQuantity = cropQuantityt;
    }
    
    public void setLkpUom(Integer lkpUomt) {
        this._lkpUom = lkpUomt;
    }
    
    public void setLkpFrequency(Integer lkpFrequencyt) {
        this._lkpFrequency = lkpFrequencyt;
    }
    
    public void setCropDesc(String cropDesct) {
        // Also changes what toString returns; passing null makes the next toString call throw.
        this._cropDesc = cropDesct;
    }
    
    public void setLkpStatus(Integer lkpStatust) {
        this._lkpStatus = lkpStatust;
    }
}
