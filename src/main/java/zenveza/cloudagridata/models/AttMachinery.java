/*
 * Holds one farm machinery record as a mutable, serializable bean of fifteen wrapper-typed fields.
 * It is filled by the full constructor, or piece by piece through setters after the no-argument
 * constructor. Accessors pass values straight through with no validation, so nulls and any Integer
 * value are stored as given. The machinery type is kept only as an Integer in _fkMachineryType,
 * and the photo only as a String in _imgMachineryPhoto. Nothing here loads, resolves or checks
 * either one.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 *
 * Farm machineries
 */
public class AttMachinery implements Serializable{

    /**
     * Fields have package access, so other classes in this package can set them directly and
     * bypass the setters. Being wrapper types, all of them start as null until assigned.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Both dates are strings. This class never parses or checks them, so their format is whatever
     * the caller stores.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    /**
     * Only the Integer key of the type is held. No AttMachineryType object is kept here or looked
     * up from this value.
     */
    Integer _fkMachineryType;
    String _machineDesc;
    String _purpose;
    /**
     * The photo is an opaque String. Nothing in this class reads, checks or loads its contents.
     */
    String _imgMachineryPhoto;
    /**
     * The status is an Integer code with no range check. Any value, including null, is accepted by
     * the constructor and by setLkpStatus.
     */
    Integer _lkpStatus;
    // ------------------------------------------------------------------------------------------------------------
    public AttMachinery(){

    }
    // ------------------------------------------------------------------------------------------------------------
    public AttMachinery(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkMachineryType, String machineDesc, String purpose, String imgMachineryPhoto, Integer lkpStatus){
        // Assignment follows parameter order. The three adjacent String parameters, machineDesc,
        // purpose and imgMachineryPhoto, can be swapped by a caller without a compile error, which
        // would put the purpose text into the description that toString shows.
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
        this._fkMachineryType = fkMachineryType;
        this._machineDesc = machineDesc;
        this._purpose = purpose;
        this._imgMachineryPhoto = imgMachineryPhoto;
        this._lkpStatus = lkpStatus;
    }
    // ------------------------------------------------------------------------------------------------------------
    // --- Overriding to String method
    // ------------------------------------------------------------------------------------------------------------
    @Override
    public String toString(){
        // This uses the description, not a name, as the display text. A null description gives an
        // empty string here.
        return _machineDesc == null ? "" : _machineDesc;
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

    public Integer getFkMachineryType() {
        return _fkMachineryType;
    }

    public String getMachineDesc() {
        return _machineDesc;
    }

    public String getPurpose() {
        return _purpose;
    }

    public String getImgMachineryPhoto() {
        return _imgMachineryPhoto;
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

    public void setFkMachineryType(Integer fkMachineryType) {
        this._fkMachineryType = fkMachineryType;
    }

    /**
     * toString reads this field on every call with nothing cached. Changing the description
     * therefore changes the record's text form at once.
     */
    public void setMachineDesc(String machineDesc) {
        this._machineDesc = machineDesc;
    }

    public void setPurpose(String purpose) {
        this._purpose = purpose;
    }

    /**
     * Any string is accepted as the photo value, with no check that it refers to anything.
     */
    public void setImgMachineryPhoto(String imgMachineryPhoto) {
        this._imgMachineryPhoto = imgMachineryPhoto;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
}
