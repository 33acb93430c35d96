/*
 * Holds one livestock product record as a mutable, serializable bean with fifteen wrapper-typed
 * fields. It is filled either all at once by the full constructor, or one field at a time through
 * the setters after the no-argument constructor. Getters and setters read and write the fields
 * directly, with no checks or conversion, so every value, null included, is kept exactly as given.
 * The related group and animal are held only as Integer values, and the record's text form from
 * toString is the product name alone.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 *
 * Livestock products from animals
 */
public class AttLsProduct implements Serializable{

    /**
     * Fields have package access, so any class in this package can read or change them without the
     * accessors below. Every field is a wrapper type, so each one is null after the no-argument
     * constructor until it is assigned.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * The registration and edit dates are plain strings. Nothing here parses or checks them, so
     * sorting or comparing them depends on the format the caller stores.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    /**
     * The group and animal are bare Integer keys, not object references. Nothing in this class
     * looks up or checks the records they point to.
     */
    Integer _fkLsGroup;
    Integer _fkLsAnimal;
    String _productName;
    String _productDesc;
    Integer _lkpStatus;
    // ------------------------------------------------------------------------------------------------------------
    public AttLsProduct(){

    }
    // ------------------------------------------------------------------------------------------------------------
    public AttLsProduct(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkLsGroup, Integer fkLsAnimal, String productName, String productDesc, Integer lkpStatus){
        // Arguments are copied to fields in parameter order. Many neighbouring parameters share a
        // type, such as sysRegUser and sysEditUser, or fkLsGroup and fkLsAnimal. Swapping two of
        // them still compiles and silently stores each value in the other's field.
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
        this._fkLsGroup = fkLsGroup;
        this._fkLsAnimal = fkLsAnimal;
        this._productName = productName;
        this._productDesc = productDesc;
        this._lkpStatus = lkpStatus;
    }
    // ------------------------------------------------------------------------------------------------------------
    // --- Overriding to String method
    // ------------------------------------------------------------------------------------------------------------
    @Override
    public String toString(){
        // This requires _productName to be set. After the no-argument constructor with no call to
        // setProductName, the field is null and this line throws NullPointerException.
        return _productName.toString();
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

    public Integer getFkLsGroup() {
        return _fkLsGroup;
    }

    public Integer getFkLsAnimal() {
        return _fkLsAnimal;
    }

    public String getProductName() {
        return _productName;
    }

    public String getProductDesc() {
        return _productDesc;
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

    public void setFkLsGroup(Integer fkLsGroup) {
        this._fkLsGroup = fkLsGroup;
    }

    public void setFkLsAnimal(Integer fkLsAnimal) {
        this._fkLsAnimal = fkLsAnimal;
    }

    /**
     * Whatever is passed here becomes the text that toString returns on every later call. A null
     * value makes those calls throw.
     */
    public void setProductName(String productName) {
        this._productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this._productDesc = productDesc;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
}
