/*
 * Holds one record as a mutable bean: the sys-prefixed bookkeeping block plus two Integer link
 * fields, an Integer flag and a status. Values come in through the full constructor or the setters
 * and go out through getters or serialization, with no checks on any of them. toString depends on
 * _fkFrmLsOutput being non-null.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmLsOutputDriver implements Serializable {

    /**
     * Package-access fields let other classes in this package write them directly, bypassing the
     * setters, and all start as null.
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

    Integer _fkFrmLsOutput;
    Integer _fkFrmDriver;
    /**
     * Kept as an Integer rather than a boolean, so it can be null or hold any number, and nothing
     * here limits it to two values.
     */
    Integer _flgYes;

    Integer _lkpStatus;

    public FrmLsOutputDriver() { }

    /**
     * Arguments are positional, and the last four are all Integer. Passing fkFrmDriver and
     * fkFrmLsOutput in swapped order compiles and links the record the wrong way round.
     */
    public FrmLsOutputDriver(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                             Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                             Integer fkFrmLsOutput, Integer fkFrmDriver, Integer flgYes, Integer lkpStatus) {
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

        this._fkFrmLsOutput = fkFrmLsOutput;
        this._fkFrmDriver = fkFrmDriver;
        this._flgYes = flgYes;

        this._lkpStatus = lkpStatus;
    }

    /**
     * Prints only the _fkFrmLsOutput value, so 17 gives "17", and a null there throws
     * NullPointerException.
     */
    public String toString() {
        return this._fkFrmLsOutput.toString();
    }

    //getters
    public Integer getUnqkey() { return this._unqkey; }
    /**
     * Getters return stored references that may be null, and unboxing one into int throws
     * NullPointerException.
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

    public Integer getFkFrmLsOutput() { return this._fkFrmLsOutput; }
    public Integer getFkFrmDriver() { return this._fkFrmDriver; }
    public Integer getFlgYes() { return this._flgYes; }

    public Integer getLkpStatus() { return this._lkpStatus; }

    //setters
    public void setUnqkey(Integer unqkey) { this._unqkey = unqkey; }
    /**
     * Setters assign unchecked, so null or any number is stored as given.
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

    public void setFkFrmLsOutput(Integer fkFrmLsOutput) { this._fkFrmLsOutput = fkFrmLsOutput; }
    public void setFkFrmDriver(Integer fkFrmDriver) { this._fkFrmDriver = fkFrmDriver; }
    public void setFlgYes(Integer flgYes) { this._flgYes = flgYes; }

    public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
}
