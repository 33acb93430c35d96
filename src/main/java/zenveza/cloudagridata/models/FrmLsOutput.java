/*
 * Holds one record's values as a mutable bean. It has a block of sys-prefixed bookkeeping fields,
 * followed by period, date, product, unit, frequency, quantity and status fields. Values come in
 * all at once through the full constructor, or one at a time through setters after the no-argument
 * constructor, and go out through getters or serialization. Nothing here validates, converts or
 * relates the values, so ids stay bare Integers and dates stay bare Strings. toString needs
 * _fkProProduct to be non-null.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmLsOutput implements Serializable {

    /**
     * Fields have package access, so any class in this package can read or overwrite them directly
     * without the setters. Every field is a boxed type that starts as null, and unboxing a null
     * into an int or double throws NullPointerException.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Dates are kept as Strings with no parsing or format check here, so they hold whatever text
     * the caller supplied.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;

    Integer _producePeriod;
    Integer _lkpProducePeriodUom;
    String _produceDate;
    Integer _fkFrmLivestock;

    Integer _fkProProduct;
    Integer _fkAttLsProduct;

    Integer _lkpUom;
    Integer _lkpProdFrequency;

    /**
     * Held as a Double, so fractional quantities such as 2.5 are kept as given.
     */
    Double _outputQty;

    Integer _lkpStatus;

    /**
     * Leaves every field null, and toString fails until setFkProProduct has stored a non-null
     * value.
     */
    public FrmLsOutput() { }

    /**
     * Arguments are positional and many neighbours share a type. Swapping two Integer or String
     * arguments, such as sysDeleted and sysActive, still compiles and silently stores each value
     * in the other's field.
     */
    public FrmLsOutput(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                       Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                       Integer producePeriod, Integer lkpProducePeriodUom, String produceDate, Integer fkFrmLivestock,
                       Integer fkProProduct, Integer fkAttLsProduct, Integer lkpUom, Integer lkpProdFrequency, Double outputQty,
                       Integer lkpStatus) {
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

        this._producePeriod = producePeriod;
        this._lkpProducePeriodUom = lkpProducePeriodUom;
        this._produceDate = produceDate;
        this._fkFrmLivestock = fkFrmLivestock;
        this._fkProProduct = fkProProduct;
        this._fkAttLsProduct = fkAttLsProduct;
        this._lkpUom = lkpUom;
        this._lkpProdFrequency = lkpProdFrequency;
        this._outputQty = outputQty;

        this._lkpStatus = lkpStatus;
    }

    /**
     * Renders the record as the product id's digits alone, so 42 gives "42". A null _fkProProduct
     * makes this throw NullPointerException instead of returning "null".
     */
    public String toString() {
        return this._fkProProduct.toString();
    }

    //getters
    public Integer getUnqkey() { return this._unqkey; }
    /**
     * Each getter returns the stored reference, which may be null. Integer, Double and String are
     * immutable, so a caller cannot change the field through the returned value.
     */
    public String getSysTaskCode() { return this._sysTaskCode; }
    public String getSysLifeline() { return this._sysLifeline; }
    public Integer getSysDeleted() { return this._sysDeleted; }
    public Integer getSysActive() { return this._sysActive; }
    public Integer getSysLocked() { return this._sysLocked; }
    public String getSysRegDate() { return this._sysRegDate; }
    public Integer getSysRegUser() { return this._sysRegUser; }
    public String getSysEditDate() { return this._sysEditDate; }
    public Integer getSysEditUser() { return this._sysEditUser; }
    public Integer getProducePeriod() { return this._producePeriod; }
    public Integer getLkpProducePeriodUom() {return this._lkpProducePeriodUom; }
    public String getProduceDate() { return this._produceDate; }
    public Integer getFkFrmLivestock() {return this._fkFrmLivestock; }
    public Integer getFkProProduct() { return this._fkProProduct; }
    public Integer getFkAttLsProduct() { return this._fkAttLsProduct; }
    public Integer getLkpUom() { return this._lkpUom; }
    public Integer getLkpProdFrequency() { return this._lkpProdFrequency; }
    public Double getOutputQty() { return this._outputQty; }
    public Integer getLkpStatus() { return this._lkpStatus; }

    //setters
    public void setUnqkey(Integer unqkey) { this._unqkey = unqkey; }
    /**
     * Setters assign without any check, so null and out-of-range values are stored as given.
     */
    public void setSysTaskCode(String sysTaskCode) { this._sysTaskCode = sysTaskCode; }
    public void setSysLifeline(String sysLifeline) { this._sysLifeline = sysLifeline; }
    public void setSysDeleted(Integer sysDeleted) { this._sysDeleted = sysDeleted; }
    public void setSysActive(Integer sysActive) { this._sysActive = sysActive; }
    public void setSysLocked(Integer sysLocked) { this._sysLocked = sysLocked; }
    public void setSysRegDate(String sysRegDate) { this._sysRegDate = sysRegDate; }
    public void setSysRegUser(Integer sysRegUser) { this._sysRegUser = sysRegUser; }
    public void setSysEditDate(String sysEditDate) { this._sysEditDate = sysEditDate; }
    public void setSysEditUser(Integer sysEditUser) { this._sysEditUser = sysEditUser; }
    public void setProducePeriod(Integer producePeriod) { this._producePeriod = producePeriod; }
    public void setLkpProducePeriodUom(Integer lkpProducePeriodUom) { this._lkpProducePeriodUom = lkpProducePeriodUom; }
    public void setProduceDate(String produceDate) { this._produceDate = produceDate; }
    public void setFkFrmLivestock(Integer fkFrmLivestock) { this._fkFrmLivestock = fkFrmLivestock; }
    public void setFkProProduct(Integer fkProProduct) { this._fkProProduct = fkProProduct; }
    public void setFkAttLsProduct(Integer fkAttLsProduct) { this._fkAttLsProduct = fkAttLsProduct; }
    public void setLkpUom(Integer lkpUom) { this._lkpUom = lkpUom; }
    public void setLkpProdFrequency(Integer lkpProdFrequency) { this._lkpProdFrequency = lkpProdFrequency; }
    public void setOutputQty(Double outputQty) { this._outputQty = outputQty; }
    public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
}
