/*
 * Holds one farm visit as a serializable bean: ten sys-prefixed bookkeeping fields (key, task
 * code, lifeline, deleted, active and locked flags, and the registering and editing user and
 * date), then a key to a worker-farm allocation, the visit date, a comment and a status. Values
 * are copied in through the fourteen-argument constructor or the setters and read back unchanged
 * through the getters. toString gives only the visit date, so anything that renders this object as
 * text shows that date alone.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class EwFarmVisit implements Serializable {

    /**
     * Fields have package access, so classes in this package can bypass the setters.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    /**
     * The deleted, active and locked flags are Integers rather than booleans; no value range is
     * enforced, and each may be null.
     */
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * This date, _sysEditDate and _visitDate are kept as strings with no format check.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    /**
     * Only the key of the allocation is stored; there is no object reference and no existence
     * check.
     */
    Integer _fkWorkerFarmAlloc;
    String _visitDate;
    String _visitComment;
    Integer _lkpStatus;

    /**
     * Leaves every field null, so toString must not be called until the visit date is set.
     */
    public EwFarmVisit() {}

    public EwFarmVisit(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                       Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                       Integer fkWorkerFarmAlloc, String visitDate, String visitComment, Integer lkpStatus) {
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
        this._fkWorkerFarmAlloc = fkWorkerFarmAlloc;
        this._visitDate = visitDate;
        this._visitComment = visitComment;
        this._lkpStatus = lkpStatus;
    }

    public Integer getUnqkey() {
        return _unqkey;
    }

    public String getSysTaskCode() {
        return _sysTaskCode;
    }

    public String getSysLifeline() {
        return _sysLifeline;
    }

    public Integer getSysDeleted() {
        return _sysDeleted;
    }

    public Integer getSysActive() {
        return _sysActive;
    }

    public Integer getSysLocked() {
        return _sysLocked;
    }

    public String getSysRegDate() {
        return _sysRegDate;
    }

    public Integer getSysRegUser() {
        return _sysRegUser;
    }

    public String getSysEditDate() {
        return _sysEditDate;
    }

    public Integer getSysEditUser() {
        return _sysEditUser;
    }

    public Integer getFkWorkerFarmAlloc() {
        return _fkWorkerFarmAlloc;
    }

    public String getVisitDate() {
        return _visitDate;
    }

    public String getVisitComment() {
        return _visitComment;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    public void setUnqkey(Integer unqkey) {
        this._unqkey = unqkey;
    }

    public void setSysTaskCode(String sysTaskCode) {
        this._sysTaskCode = sysTaskCode;
    }

    public void setSysLifeline(String sysLifeline) {
        this._sysLifeline = sysLifeline;
    }

    public void setSysDeleted(Integer sysDeleted) {
        this._sysDeleted = sysDeleted;
    }

    public void setSysActive(Integer sysActive) {
        this._sysActive = sysActive;
    }

    public void setSysLocked(Integer sysLocked) {
        this._sysLocked = sysLocked;
    }

    public void setSysRegDate(String sysRegDate) {
        this._sysRegDate = sysRegDate;
    }

    public void setSysRegUser(Integer sysRegUser) {
        this._sysRegUser = sysRegUser;
    }

    public void setSysEditDate(String sysEditDate) {
        this._sysEditDate = sysEditDate;
    }

    public void setSysEditUser(Integer sysEditUser) {
        this._sysEditUser = sysEditUser;
    }

    public void setFkWorkerFarmAlloc(Integer fkWorkerFarmAlloc) {
        this._fkWorkerFarmAlloc = fkWorkerFarmAlloc;
    }

    public void setVisitDate(String visitDate) {
        this._visitDate = visitDate;
    }

    public void setVisitComment(String visitComment) {
        this._visitComment = visitComment;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }

    /**
     * Returns the visit date string itself; with _visitDate null, the toString() call throws
     * NullPointerException instead of returning text.
     */
    @Override
    public String toString() {
        return _visitDate.toString();
    }
}
