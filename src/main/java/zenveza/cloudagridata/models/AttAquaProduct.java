/*
 * Holds one aqua product row: the integer row key, the sys bookkeeping fields, two integer keys
 * _fkAquaGroup and _fkAquaType, a product name and description, and a status key. It is a plain
 * Serializable object set through the full constructor or the setters and read back through the
 * getters. Its toString yields the product name.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttAquaProduct implements Serializable {

    /**
     * Every field stays null until it is set.
     */
    public AttAquaProduct(){}

    /**
     * Values are stored in argument order; fkAquaGroup and fkAquaType sit side by side as Integer,
     * as do productName and productDesc as String, so a swapped pair compiles without complaint.
     */
    public AttAquaProduct(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                          Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkAquaGroup, Integer fkAquaType, String productName, String productDesc, Integer lkpStatus) {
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
        this._fkAquaGroup = fkAquaGroup;
        this._fkAquaType = fkAquaType;
        this._productName = productName;
        this._productDesc = productDesc;
        this._lkpStatus = lkpStatus;
    }

    @Override
    public String toString(){
       // Displays the product by its name; a product built with the no-argument constructor and
       // never given a name throws NullPointerException here.
       return this._productName.toString();
    }

    /**
     * Boxed, package-private fields: any of them may be null, and unboxing a null one to int
     * throws.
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
    Integer _fkAquaGroup;
    Integer _fkAquaType;
    String _productName;
    String _productDesc;
    Integer _lkpStatus;

    /**
     * Getters return stored values unchanged, with no defaults applied.
     */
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
    public Integer getFkAquaGroup() {
        return _fkAquaGroup;
    }
    public Integer getFkAquaType() {
        return _fkAquaType;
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

    /**
     * Setters overwrite the field with the given value, null included.
     */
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
    public void setFkAquaGroup(Integer fkAquaGroup) {
        this._fkAquaGroup = fkAquaGroup;
    }
    public void setFkAquaType(Integer fkAquaType) {
        this._fkAquaType = fkAquaType;
    }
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
