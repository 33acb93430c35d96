/*
 * Holds one record carrying a _fkFarm key, group, type, species and product keys, a description,
 * an integer quantity with _lkpUom and _lkpFrequency codes, a _fkLand key, a _lkpStatus and the
 * shared _sys bookkeeping fields. Data is set all at once through the full constructor, or field
 * by field after the empty constructor. Matching getters read it back with no checks or
 * conversion. toString shows only the _fkType key.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmAqua implements Serializable
{
    /**
     * Sixteen Integer fields, all package-private and null until set. _aquaQuantity is among them,
     * so only whole quantities fit, and a value such as 2.5 has to be rounded or converted before
     * it is set.
     */
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkFarm, _fkAquaGroup, _fkType, _fkSpecies, _fkProduct, _aquaQuantity, _lkpUom, _lkpFrequency, _fkLand, _lkpStatus;
    /**
     * Five String fields. The two dates are raw text, so ordering or comparing them depends
     * entirely on the format the caller supplies; for example "9/1" sorts after "10/1" as a
     * string.
     */
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate, _aquaDesc;

    public FrmAqua()
    {
        super();
    }

    /**
     * Takes twenty-one arguments whose order differs from the field declarations. aquaDesc, the
     * only String after sysEditDate, sits between fkProduct and aquaQuantity, and fkLand follows
     * lkpFrequency. Most neighbouring arguments are Integer, so a swapped pair compiles silently.
     */
    public FrmAqua(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkFarm, Integer fkAquaGroup, Integer fkType, Integer fkSpecies, Integer fkProduct, String aquaDesc, Integer aquaQuantity, Integer lkpUom, Integer lkpFrequency, Integer fkLand, Integer lkpStatus)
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
        this._fkFarm = fkFarm;
        this._fkAquaGroup = fkAquaGroup;
        this._fkType = fkType;
        this._fkSpecies = fkSpecies;
        this._fkProduct = fkProduct;
        this._aquaDesc = aquaDesc;
        this._aquaQuantity = aquaQuantity;
        this._lkpUom = lkpUom;
        this._lkpFrequency = lkpFrequency;
        this._fkLand = fkLand;
        this._lkpStatus = lkpStatus;
    }
    
    /**
     * Prints the _fkType key alone, e.g. 3 gives "3", so two records with the same type print
     * alike. A null _fkType makes this throw NullPointerException.
     */
    @Override
    public String toString()
    {
        return _fkType.toString();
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

    public Integer getFkFarm()
    {
        return _fkFarm;
    }

    public Integer getFkAquaGroup()
    {
        return _fkAquaGroup;
    }

    public Integer getFkType()
    {
        return _fkType;
    }

    public Integer getFkSpecies()
    {
        return _fkSpecies;
    }

    public Integer getFkProduct()
    {
        return _fkProduct;
    }

    public String getAquaDesc()
    {
        return _aquaDesc;
    }

    /**
     * Returns the Integer as stored. It is null when the empty constructor was used and the setter
     * was never called, and unboxing that into an int throws NullPointerException.
     */
    public Integer getAquaQuantity()
    {
        return _aquaQuantity;
    }

    public Integer getLkpUom()
    {
        return _lkpUom;
    }

    public Integer getLkpFrequency()
    {
        return _lkpFrequency;
    }

    public Integer getFkLand()
    {
        return _fkLand;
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

    public void setFkFarm(Integer fkFarm)
    {
        this._fkFarm = fkFarm;
    }

    public void setFkAquaGroup(Integer fkAquaGroup)
    {
        this._fkAquaGroup = fkAquaGroup;
    }

    public void setFkType(Integer fkType)
    {
        this._fkType = fkType;
    }

    public void setFkSpecies(Integer fkSpecies)
    {
        this._fkSpecies = fkSpecies;
    }

    public void setFkProduct(Integer fkProduct)
    {
        this._fkProduct = fkProduct;
    }

    public void setAquaDesc(String aquaDesc)
    {
        this._aquaDesc = aquaDesc;
    }

    /**
     * Accepts any Integer, including null, zero or negative values; nothing here enforces a range.
     */
    public void setAquaQuantity(Integer aquaQuantity)
    {
        this._aquaQuantity = aquaQuantity;
    }

    public void setLkpUom(Integer lkpUom)
    {
        this._lkpUom = lkpUom;
    }

    public void setLkpFrequency(Integer lkpFrequency)
    {
        this._lkpFrequency = lkpFrequency;
    }

    public void setFkLand(Integer fkLand)
    {
        this._fkLand = fkLand;
    }

    public void setLkpStatus(Integer lkpStatus)
    {
        // Stores the code unchanged; the class attaches no meaning to particular status numbers.
        this._lkpStatus = lkpStatus;
    }
    
}
