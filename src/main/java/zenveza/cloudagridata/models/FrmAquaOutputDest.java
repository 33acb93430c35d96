/*
 * Holds one record with a _fkAquaOutput key, an integer quantity with _lkpUom and _lkpFrequency
 * codes, a _lkpDestination code, a _lkpStatus and the shared _sys bookkeeping fields. As in the
 * sibling models, values go in through the full constructor or the setters. They come out
 * unchanged through the getters, with no checks in between. toString prints the destination code
 * alone.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmAquaOutputDest implements Serializable
{
    /**
     * The quantity here is an Integer, while FrmAquaOutput holds its _outputQty as a Double.
     * Moving 12.5 from there into this field needs an explicit conversion: rounding gives 13 and
     * truncation with intValue gives 12.
     */
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkAquaOutput, _outputQty, _lkpUom, _lkpFrequency, _lkpDestination, _lkpStatus;
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate;

    public FrmAquaOutputDest()
    {
        super();
    }
    
    /**
     * Takes sixteen arguments, and the final six are all Integer. fkAquaOutput, outputQty, lkpUom,
     * lkpFrequency, lkpDestination and lkpStatus must be passed in exactly this order, because any
     * permutation of them still compiles.
     */
    public FrmAquaOutputDest(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkAquaOutput, Integer outputQty, Integer lkpUom, Integer lkpFrequency, Integer lkpDestination, Integer lkpStatus)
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
        this._fkAquaOutput = fkAquaOutput;
        this._outputQty = outputQty;
        this._lkpUom = lkpUom;
        this._lkpFrequency = lkpFrequency;
        this._lkpDestination = lkpDestination;
        this._lkpStatus = lkpStatus;
    }
    
    /**
     * Returns the destination code as text, e.g. 2 gives "2". A null _lkpDestination makes it
     * throw NullPointerException.
     */
    @Override
    public String toString()
    {
        return _lkpDestination.toString();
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

    public Integer getFkAquaOutput()
    {
        return _fkAquaOutput;
    }

    /**
     * Returns the whole-number quantity, or null if it was never set.
     */
    public Integer getOutputQty()
    {
        return _outputQty;
    }

    public Integer getLkpUom()
    {
        return _lkpUom;
    }

    public Integer getLkpFrequency()
    {
        return _lkpFrequency;
    }

    public Integer getLkpDestination()
    {
        return _lkpDestination;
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

    public void setFkAquaOutput(Integer fkAquaOutput)
    {
        this._fkAquaOutput = fkAquaOutput;
    }

    /**
     * Takes an Integer, so the caller must convert a fractional amount before this call.
     */
    public void setOutputQty(Integer outputQty)
    {
        this._outputQty = outputQty;
    }

    public void setLkpUom(Integer lkpUom)
    {
        this._lkpUom = lkpUom;
    }

    public void setLkpFrequency(Integer lkpFrequency)
    {
        this._lkpFrequency = lkpFrequency;
    }

    /**
     * Stores the code as given; no list of allowed destination values is checked here.
     */
    public void setLkpDestination(Integer lkpDestination)
    {
        this._lkpDestination = lkpDestination;
    }

    public void setLkpStatus(Integer lkpStatus)
    {
        this._lkpStatus = lkpStatus;
    }
    
}
