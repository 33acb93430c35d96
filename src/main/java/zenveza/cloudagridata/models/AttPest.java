/*
 * Holds one pest record as a mutable, serializable bean of thirteen wrapper-typed fields. It is
 * built either by the full constructor or by the no-argument constructor plus setters. Values pass
 * through the accessors unchanged and unchecked, null included. toString returns the pest name and
 * depends on that name having been set first. The photo is stored as a String that this class
 * never reads.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttPest implements Serializable{

    /**
     * Fields have package access, so classes in this package can change them without the setters.
     * As wrapper types, each field is null until assigned.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Registration and edit dates are plain strings. No parsing or format check happens here.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    /**
     * toString needs this field. It is the only field that must be non-null for the record to be
     * printed.
     */
    String _pestName;
    /**
     * The photo is an opaque String that this class neither reads nor checks.
     */
    String _imgPestPhoto;
    Integer _lkpStatus;
    // ------------------------------------------------------------------------------------------------------------
    public AttPest(){

    }
    // ------------------------------------------------------------------------------------------------------------
    public AttPest(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, String pestName, String imgPestPhoto, Integer lkpStatus){
        // Assignment follows parameter order. pestName and imgPestPhoto are adjacent Strings, so
        // swapping them compiles and makes toString print the photo value instead of the name.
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
        this._pestName = pestName;
        this._imgPestPhoto = imgPestPhoto;
        this._lkpStatus = lkpStatus;
    }
    // ------------------------------------------------------------------------------------------------------------
    // --- Overriding toString method
    // ------------------------------------------------------------------------------------------------------------
    @Override
    public String toString(){
        // A null _pestName makes this throw NullPointerException. That is the case after the
        // no-argument constructor if setPestName has not been called.
        return _pestName.toString();
    }
    // ------------------------------------------------------------------------------------------------------------
    // GETTERS
    // ------------------------------------------------------------------------------------------------------------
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

    public String getPestName() {
        return _pestName;
    }

    public String getImgPestPhoto() {
        return _imgPestPhoto;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }
    // ------------------------------------------------------------------------------------------------------------
    // SETTERS
    // ------------------------------------------------------------------------------------------------------------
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

    /**
     * The value set here is returned by toString on each later call. Passing null makes those
     * calls throw.
     */
    public void setPestName(String pestName) {
        this._pestName = pestName;
    }

    public void setImgPestPhoto(String imgPestPhoto) {
        this._imgPestPhoto = imgPestPhoto;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
}
