/*
 * Holds one output record: a produce date, _fkFrmAqua, _fkAttAquaProduct and _fkProProduct keys, a
 * Double quantity with _lkpUom and _lkpProdFrequency codes, a _lkpStatus and the shared _sys
 * bookkeeping fields. It is filled by the full constructor, or by setters after the empty
 * constructor, and read back through getters. No method validates or computes a value. toString
 * renders the _fkAttAquaProduct key only.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmAquaOutput implements Serializable
{
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkFrmAqua, _fkAttAquaProduct, _fkProProduct, _lkpUom, _lkpProdFrequency, _lkpStatus;
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate, _produceDate;
    /**
     * The quantity is a Double, so fractional amounts such as 12.5 are kept, but binary rounding
     * applies. Adding 0.1 three times gives 0.30000000000000004, so sums of these values may need
     * rounding before display or comparison.
     */
    Double _outputQty;

    public FrmAquaOutput()
    {
        super();
    }

    /**
     * Argument order differs from the field declarations. produceDate comes right after
     * sysEditUser and before the three keys, and outputQty, the only Double, sits between lkpUom
     * and lkpProdFrequency.
     */
    public FrmAquaOutput(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, String produceDate, Integer fkFrmAqua, Integer fkAttAquaProduct, Integer fkProProduct, Integer lkpUom, Double outputQty, Integer lkpProdFrequency, Integer lkpStatus)
    {
        super();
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
        this._produceDate = produceDate;
        this._fkFrmAqua = fkFrmAqua;
        this._fkAttAquaProduct = fkAttAquaProduct;
        this._fkProProduct = fkProProduct;
        this._lkpUom = lkpUom;
        this._outputQty = outputQty;
        this._lkpProdFrequency = lkpProdFrequency;
        this._lkpStatus = lkpStatus;
    }
    
    /**
     * Shows only _fkAttAquaProduct, e.g. 8 becomes "8", so the other two product keys never
     * appear. A null key makes the call throw NullPointerException.
     */
    @Override
    public String toString()
    {
        return _fkAttAquaProduct.toString();
    }

    public Integer getUnqkey()
    {
        return _unqkey;
    }

    public String getSysTaskCode()
    {
        return _sysTaskCode;
    }

    public String getSysLifeline()
    {
        return _sysLifeline;
    }

    public Integer getSysDeleted()
    {
        return _sysDeleted;
    }

    public Integer getSysActive()
    {
        return _sysActive;
    }

    public Integer getSysLocked()
    {
        return _sysLocked;
    }

    public String getSysRegDate()
    {
        return _sysRegDate;
    }

    public Integer getSysRegUser()
    {
        return _sysRegUser;
    }

    public String getSysEditDate()
    {
        return _sysEditDate;
    }

    public Integer getSysEditUser()
    {
        return _sysEditUser;
    }

    /**
     * Returns the produce date exactly as supplied. It is never parsed, so an unparseable string
     * is kept without error.
     */
    public String getProduceDate()
    {
        return _produceDate;
    }

    public Integer getFkFrmAqua()
    {
        return _fkFrmAqua;
    }

    public Integer getFkAttAquaProduct()
    {
        return _fkAttAquaProduct;
    }

    public Integer getFkProProduct()
    {
        return _fkProProduct;
    }

    public Integer getLkpUom()
    {
        return _lkpUom;
    }

    /**
     * May return null, and unboxing that into a double throws NullPointerException.
     */
    public Double getOutputQty()
    {
        return _outputQty;
    }

    public Integer getLkpProdFrequency()
    {
        return _lkpProdFrequency;
    }

    public Integer getLkpStatus()
    {
        return _lkpStatus;
    }

    public void setUnqkey(Integer unqkey)
    {
        this._unqkey = unqkey;
    }

    public void setSysTaskCode(String sysTaskCode)
    {
        this._sysTaskCode = sysTaskCode;
    }

    public void setSysLifeline(String sysLifeline)
    {
        this._sysLifeline = sysLifeline;
    }

    public void setSysDeleted(Integer sysDeleted)
    {
        this._sysDeleted = sysDeleted;
    }

    public void setSysActive(Integer sysActive)
    {
        this._sysActive = sysActive;
    }

    public void setSysLocked(Integer sysLocked)
    {
        this._sysLocked = sysLocked;
    }

    public void setSysRegDate(String sysRegDate)
    {
        this._sysRegDate = sysRegDate;
    }

    public void setSysRegUser(Integer sysRegUser)
    {
        this._sysRegUser = sysRegUser;
    }

    public void setSysEditDate(String sysEditDate)
    {
        this._sysEditDate = sysEditDate;
    }

    public void setSysEditUser(Integer sysEditUser)
    {
        this._sysEditUser = sysEditUser;
    }

    public void setProduceDate(String produceDate)
    {
        this._produceDate = produceDate;
    }

    /**
     * Only the integer key is kept, not a linked object, so changing it neither loads nor checks
     * any other record.
     */
    public void setFkFrmAqua(Integer fkFrmAqua)
    {
        this._fkFrmAqua = fkFrmAqua;
    }

    public void setFkAttAquaProduct(Integer fkAttAquaProduct)
    {
        this._fkAttAquaProduct = fkAttAquaProduct;
    }

    public void setFkProProduct(Integer fkProProduct)
    {
        this._fkProProduct = fkProProduct;
    }

    public void setLkpUom(Integer lkpUom)
    {
        this._lkpUom = lkpUom;
    }

    /**
     * Stores the given Double unchanged; NaN, infinities and negative numbers are accepted as
     * well.
     */
    public void setOutputQty(Double outputQty)
    {
        this._outputQty = outputQty;
    }

    public void setLkpProdFrequency(Integer lkpProdFrequency)
    {
        this._lkpProdFrequency = lkpProdFrequency;
    }

    public void setLkpStatus(Integer lkpStatus)
    {
        this._lkpStatus = lkpStatus;
    }
    
}
