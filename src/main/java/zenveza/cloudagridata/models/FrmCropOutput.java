/*
 * Holds one crop output record as a mutable, serializable bean of Integer keys, codes and flags,
 * String text and dates, and a Double quantity. Fields are filled by the all-argument constructor
 * or the setters and read back by the getters, with no checks. toString prints the number held in
 * _fkProProduct, so that key must be set before it is called.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes the serialized identity from the class shape.
 * Any field change stops older serialized copies from being read back.
 */
public class FrmCropOutput implements Serializable {
    //<editor-fold defaultstate="collapsed" desc="Property Declaration">
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkFrmCrop, _harvestPeriod, 
            _lkpHarvestPeriodUom, _fkProProduct, _fkAttCropProduct, _lkpUom, _lkpProdFrequency, _lkpStatus;
    /**
     * _harvestDate and the system dates are raw Strings with no parsing, so comparing two of them
     * compares text, not time.
     */
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate, _harvestDate;
    /**
     * Double lets the quantity hold fractions such as 3.75, unlike the Integer _harvestPeriod.
     */
    Double _outputQty;
    //</editor-fold>
    
    /**
    * Default Constructor
    */
    public FrmCropOutput() {
        // Leaves every field null, so toString throws NullPointerException until setFkProProduct
        // stores a non-null key.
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
     * @param harvestDatet
     * @param fkFrmCropt
     * @param harvestPeriodt
     * @param lkpHarvestPeriodUomt
     * @param fkProProductt
     * @param fkAttCropProductt
     * @param lkpUomt
     * @param lkpProdFrequency
     * @param outputQtyt
     * @param lkpStatust
     */
    public FrmCropOutput(Integer unqkeyt, String sysTaskCodet, String sysLifelinet,
        Integer sysDeletedt, Integer sysActivet, Integer sysLockedt, String sysRegDatet,
        Integer sysRegUsert, String sysEditDatet, Integer sysEditUsert, String harvestDatet, 
        Integer fkFrmCropt, Integer harvestPeriodt, Integer lkpHarvestPeriodUomt, 
        Integer fkProProductt, Integer fkAttCropProductt, Integer lkpUomt, 
        Integer lkpProdFrequency, Double outputQtyt, Integer lkpStatust) {
        // The parameters follow a different order from the field declarations, and fourteen of the
        // twenty are Integer. Swapping two neighbours, such as harvestPeriodt and
        // lkpHarvestPeriodUomt, compiles and silently stores both in the wrong fields.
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
        this._harvestDate = harvestDatet;
        this._fkFrmCrop = fkFrmCropt;
        this._harvestPeriod = harvestPeriodt;
        this._lkpHarvestPeriodUom = lkpHarvestPeriodUomt;
        this._fkProProduct = fkProProductt;
        this._fkAttCropProduct = fkAttCropProductt;
        this._lkpUom = lkpUomt;
        this._lkpProdFrequency = lkpProdFrequency;
        this._outputQty = outputQtyt;
        this._lkpStatus = lkpStatust;
    }

    @Override
    public String toString() {
        // Returns the product key as decimal text, so key 42 gives "42" rather than a product
        // name. A null key throws NullPointerException.
        return this._fkProProduct.toString();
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
    
    public String getHarvestDate() {
        return this._harvestDate;
    }
    
    /**
     * Returns only the stored key; no crop object is loaded or checked here.
     */
    public Integer getFkFrmCrop() {
        return this._fkFrmCrop;
    }
    
    public Integer getHarvestPeriod() {
        return this._harvestPeriod;
    }
    
    public Integer getLkpHarvestPeriodUom() {
        return this._lkpHarvestPeriodUom;
    }
    
    public Integer getFkProProduct() {
        return this._fkProProduct;
    }
    
    public Integer getFkAttCropProduct() {
        return this._fkAttCropProduct;
    }
    
    public Integer getLkpUom() {
        return this._lkpUom;
    }
    
    public Integer getLkpProdFrequency() {
        return this._lkpProdFrequency;
    }

    public Double getOutputQty() {
        // Returns the Double as stored; unboxing a null result to double throws
        // NullPointerException.
        return this._outputQty;
    }
    
    public Integer getLkpStatus() {
        return this._lkpStatus;
    }
    
    //SETTERS    
    public void setUnqkey(Integer unqkeyt) {
        // Setters store the argument as given, null included, with no range check, so the key can
        // be replaced after construction.
        this._unqkey = unqkeyt;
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
    
    public void setHarvestDate(String harvestDatet) {
        this._harvestDate = harvestDatet;
    }
    
    public void setFkFrmCrop(Integer fkFrmCropt) {
        this._fkFrmCrop = fkFrmCropt;
    }
    
    public void setHarvestPeriod(Integer harvestPeriodt) {
        this._harvestPeriod = harvestPeriodt;
    }
    
    public void setLkpHarvestPeriodUom(Integer lkpHarvestPeriodUomt) {
        this._lkpHarvestPeriodUom = lkpHarvestPeriodUomt;
    }
    
    public void setFkProProduct(Integer fkProProductt) {
        // Changing this key also changes what toString returns; null makes toString throw.
        this._fkProProduct = fkProProductt;
    }
    
    public void setFkAttCropProduct(Integer fkAttCropProductt) {
        this._fkAttCropProduct = fkAttCropProductt;
    }
    
    public void setLkpUom(Integer lkpUomt) {
        this._lkpUom = lkpUomt;
    }
    
    public void setLkpProdFrequency(Integer lkpProdFrequencyt) {
        this._lkpProdFrequency = lkpProdFrequencyt;
    }

    public void setOutputQty(Double outputQtyt) {
        // Accepts any Double, including negative values, NaN or null, since nothing here checks
        // it.
        this._outputQty = outputQtyt;
    }
    
    public void setLkpStatus(Integer lkpStatust) {
        this._lkpStatus = lkpStatust;
    }
}
