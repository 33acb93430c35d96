/*
 * Holds one record as a mutable bean: the sys-prefixed bookkeeping block, then a link field,
 * quantity, unit, frequency, destination and status, all as Integers. It is filled either by the
 * full constructor or by setters after the empty constructor, and read back through getters or
 * serialization. Nothing here validates or relates the values, and toString depends on
 * _lkpDestination being non-null.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmLsOutputDest implements Serializable {

    /**
     * Package-access fields can be written directly by other classes in this package, bypassing
     * the setters, and each starts as null.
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

    /**
     * Stored as a bare Integer, and this class never checks that it matches any other record.
     */
    Integer _fkLsOutput;

    /**
     * An Integer, so only whole quantities fit here, and a value like 2.5 has to be converted by
     * the caller before setOutputQty.
     */
    Integer _outputQty;
    Integer _lkpUom;

    Integer _lkpFrequency;
    Integer _lkpDestination;

    Integer _lkpStatus;

    public FrmLsOutputDest() { }

    /**
     * Arguments are positional and mostly Integer, so swapping outputQty and lkpUom, for instance,
     * compiles and stores each value in the wrong field.
     */
    public FrmLsOutputDest(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                           Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                           Integer fkLsOutput, Integer outputQty, Integer lkpUom, Integer lkpFrequency, Integer lkpDestination,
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

        this._fkLsOutput = fkLsOutput;
        this._outputQty = outputQty;
        this._lkpUom = lkpUom;
        this._lkpFrequency = lkpFrequency;
        this._lkpDestination = lkpDestination;

        this._lkpStatus = lkpStatus;
    }

    /**
     * Returns the destination value's digits only, so 3 yields "3". With _lkpDestination null, as
     * after the empty constructor, it throws NullPointerException.
     */
    public String toString() {
        return this._lkpDestination.toString();
    }

    //getters
    public Integer getUnqkey() { return this._unqkey; }
    /**
     * Getters return the stored immutable Integer or String references, which may be null, and
     * unboxing a null into int throws NullPointerException.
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

    public Integer getFkLsOutput() {return this._fkLsOutput; }
    public Integer getOutputQty() {return this._outputQty; }
    public Integer getLkpUom() {return this._lkpUom; }
    public Integer getLkpFrequency() {return this._lkpFrequency; }
    public Integer getLkpDestination() {return this._lkpDestination; }

    public Integer getLkpStatus() { return this._lkpStatus; }

    //setters
    public void setUnqkey(Integer unqkey) { this._unqkey = unqkey; }
    /**
     * Setters store the argument unchecked, null included.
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

    public void setFkLsOutput(Integer fkLsOutput) { this._fkLsOutput = fkLsOutput; }
    public void setOutputQty(Integer outputQty) { this._outputQty = outputQty; }
    public void setLkpUom(Integer lkpUom) { this._lkpUom = lkpUom; }
    public void setLkpFrequency(Integer lkpFrequency) { this._lkpFrequency = lkpFrequency; }
    public void setLkpDestination(Integer lkpDestination) { this._lkpDestination = lkpDestination; }

    public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
}
