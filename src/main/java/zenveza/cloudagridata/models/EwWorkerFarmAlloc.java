/*
 * Holds one record that pairs a _fkWorker value with a _fkFarm value, together with last-visit and
 * schedule strings, a _lkpStatus code and the shared _sys bookkeeping fields. Values enter through
 * the full constructor, or through the no-argument constructor followed by setters, and leave
 * through the getters. No method checks, converts or derives anything. Dates and the schedule are
 * kept as plain strings, and toString prints only the farm key.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Uses default Java serialization, so every field is written. The stream id is computed from the
 * shape of the class, so adding or removing members changes it.
 */
public class EwWorkerFarmAlloc implements Serializable
{
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without the setters. Every field is a boxed type and stays null until
     * assigned.
     */
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkWorker, _fkFarm, _lkpStatus;
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate, _lastVisit, _scheduled;

    /**
     * Leaves every field null until the setters fill them.
     */
    public EwWorkerFarmAlloc()
    {
        super();
    }

    /**
     * Arguments follow this signature, not the field declarations: lastVisit and scheduled come
     * after fkFarm, and lkpStatus is last. Several Integer parameters sit side by side, so
     * swapping two of them still compiles and stores values in the wrong fields.
     */
    public EwWorkerFarmAlloc(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkWorker, Integer fkFarm, String lastVisit, String scheduled, Integer lkpStatus)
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
        this._fkWorker = fkWorker;
        this._fkFarm = fkFarm;
        this._lastVisit = lastVisit;
        this._scheduled = scheduled;
        this._lkpStatus = lkpStatus;
    }
    
    /**
     * Returns only the farm key as text, e.g. 17 gives "17". A null _fkFarm makes this call throw
     * NullPointerException, so set it before the object is printed.
     */
    @Override
    public String toString()
    {
        return _fkFarm.toString();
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

    public Integer getFkWorker()
    {
        return _fkWorker;
    }

    public Integer getFkFarm()
    {
        return _fkFarm;
    }

    /**
     * Returns the stored string as is, since no date format is checked anywhere in this class.
     */
    public String getLastVisit()
    {
        return _lastVisit;
    }

    public String getScheduled()
    {
        return _scheduled;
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

    public void setFkWorker(Integer fkWorker)
    {
        this._fkWorker = fkWorker;
    }

    public void setFkFarm(Integer fkFarm)
    {
        this._fkFarm = fkFarm;
    }

    public void setLastVisit(String lastVisit)
    {
        this._lastVisit = lastVisit;
    }

    public void setScheduled(String scheduled)
    {
        this._scheduled = scheduled;
    }

    public void setLkpStatus(Integer lkpStatus)
    {
        this._lkpStatus = lkpStatus;
    }
    
}
