/*
 * Holds one record pairing a _fkFrmAquaOutput key with a _fkFrmDriver key, plus an integer
 * _flgYes, a _lkpStatus and the shared _sys bookkeeping fields. Values are set through the full
 * constructor, or through setters after the empty constructor. The getters return them unchanged.
 * toString shows only the _fkFrmDriver key.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmAquaOutputDriver implements Serializable
{
    /**
     * All ten Integer fields are package-private and start null. _flgYes is an Integer, not a
     * boolean, so it can hold any number or null, and the class gives no meaning to particular
     * values.
     */
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkFrmAquaOutput, _fkFrmDriver, _flgYes, _lkpStatus;
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate;

    public FrmAquaOutputDriver()
    {
        super();
    }

    /**
     * The last four arguments are all Integer, so fkFrmAquaOutput, fkFrmDriver, flgYes and
     * lkpStatus compile in any order. Pass them exactly as listed.
     */
    public FrmAquaOutputDriver(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkFrmAquaOutput, Integer fkFrmDriver, Integer flgYes, Integer lkpStatus)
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
        this._fkFrmAquaOutput = fkFrmAquaOutput;
        this._fkFrmDriver = fkFrmDriver;
        this._flgYes = flgYes;
        this._lkpStatus = lkpStatus;
    }
    
    /**
     * Prints the driver key alone, e.g. 5 gives "5". A null _fkFrmDriver throws
     * NullPointerException here.
     */
    @Override
    public String toString()
    {
        return _fkFrmDriver.toString();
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

    public Integer getFkFrmAquaOutput()
    {
        return _fkFrmAquaOutput;
    }

    public Integer getFkFrmDriver()
    {
        return _fkFrmDriver;
    }

    /**
     * Returns the stored Integer. Comparing it with == against another Integer compares
     * references, so use equals or intValue: two separately boxed values of 1000 can differ under
     * ==, while values from -128 to 127 usually share a cached instance.
     */
    public Integer getFlgYes()
    {
        return _flgYes;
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

    public void setFkFrmAquaOutput(Integer fkFrmAquaOutput)
    {
        this._fkFrmAquaOutput = fkFrmAquaOutput;
    }

    public void setFkFrmDriver(Integer fkFrmDriver)
    {
        this._fkFrmDriver = fkFrmDriver;
    }

    /**
     * Accepts null and any integer; nothing limits it to particular values.
     */
    public void setFlgYes(Integer flgYes)
    {
        this._flgYes = flgYes;
    }

    public void setLkpStatus(Integer lkpStatus)
    {
        this._lkpStatus = lkpStatus;
    }
    
}
