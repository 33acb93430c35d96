/*
 * Holds one machinery type record as a mutable, serializable bean of fourteen wrapper-typed
 * fields. It is built by the full constructor, or by the no-argument constructor followed by
 * setters. Getters and setters copy references in and out with no validation. The text form from
 * toString comes from the type name field alone. The type carries no link back to machinery
 * records. AttMachinery points to a type only through its own Integer _fkMachineryType.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 *
 * Machinery types
 */
public class AttMachineryType implements Serializable{

    /**
     * Package-access fields can be written directly by other classes in this package, bypassing
     * the setters. All fields are wrapper types and so start as null.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Dates are held as strings with no parsing or format check here.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    /**
     * This name is the field toString reads. Every other field has no effect on how the record
     * prints.
     */
    String _typeName;
    String _typeDesc;
    /**
     * The photo is an opaque String that nothing in this class interprets or checks.
     */
    String _imgMachineryTypePhoto;
    /**
     * The status is an Integer code with no range or null check anywhere in this class.
     */
    Integer _lkpStatus;
    // ------------------------------------------------------------------------------------------------------------
    public AttMachineryType(){

    }
    // ------------------------------------------------------------------------------------------------------------
    public AttMachineryType(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, String typeName, String typeDesc, String imgMachineryTypePhoto, Integer lkpStatus){
        // Fields are assigned in parameter order. typeName, typeDesc and imgMachineryTypePhoto are
        // three adjacent String parameters. Passing the description first and the name second
        // still compiles, and toString would then show the description.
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
        this._typeName = typeName;
        this._typeDesc = typeDesc;
        this._imgMachineryTypePhoto = imgMachineryTypePhoto;
        this._lkpStatus = lkpStatus;
    }
    // ------------------------------------------------------------------------------------------------------------
    // --- Overriding to String method
    // ------------------------------------------------------------------------------------------------------------
    @Override
    public String toString(){
        // The type name is what is printed, concatenated or shown as text.
        // When it is not set, an empty string is returned.
        return _typeName == null ? "" : _typeName;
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

    public String getTypeName() {
        return _typeName;
    }

    public String getTypeDesc() {
        return _typeDesc;
    }

    public String getImgMachineryTypePhoto() {
        return _imgMachineryTypePhoto;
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
     * toString reads this field each time it runs. Setting it changes the printed text at once,
     * and setting null makes toString return an empty string.
     */
    public void setTypeName(String typeName) {
        this._typeName = typeName;
    }

    public void setTypeDesc(String typeDesc) {
        this._typeDesc = typeDesc;
    }

    public void setImgMachineryTypePhoto(String imgMachineryTypePhoto) {
        this._imgMachineryTypePhoto = imgMachineryTypePhoto;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
}
