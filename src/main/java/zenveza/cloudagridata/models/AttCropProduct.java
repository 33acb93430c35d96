/*
 * Holds one crop product record as a serializable bean of fifteen String and Integer fields. The
 * full constructor or the setters fill it, and the getters read it back unchanged. It carries two
 * Integer fields that refer to a crop group and a crop plant, next to its own name and
 * description. toString returns the product name alone.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Serializable works here without extra code because every field is a String or an Integer.
 */
public class AttCropProduct implements Serializable {

    /**
     * The fields are package-private, so code in the same package can change them without calling
     * a setter.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Both dates are free-form strings with no parsing or format check.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    Integer _fkCropGroup;
    /**
     * _fkCropGroup and _fkCropPlant are stored independently, and nothing in this class relates
     * one value to the other.
     */
    Integer _fkCropPlant;
    String _productName;
    String _productDesc;
    Integer _lkpStatus;

    /**
     * After this constructor every field is null, and toString throws until setProductName is
     * given a non-null value.
     */
    public AttCropProduct(){ }

    /**
     * fkCropGroup and fkCropPlant are adjacent Integer parameters. If they are swapped the code
     * still compiles, and each value ends up in the other's field.
     */
    public AttCropProduct(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked,
                         String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkCropGroup, Integer fkCropPlant,
                         String productName, String productDesc, Integer lkpStatus){
        this._unqkey=unqkey;
        this._sysTaskCode=sysTaskCode;
        this._sysLifeline=sysLifeline;
        this._sysDeleted=sysDeleted;
        this._sysActive=sysActive;
        this._sysLocked=sysLocked;
        this._sysRegDate=sysRegDate;
        this._sysRegUser=sysRegUser;
        this._sysEditDate=sysEditDate;
        this._sysEditUser=sysEditUser;
        this._fkCropGroup=fkCropGroup;
        this._fkCropPlant=fkCropPlant;
        this._productName=productName;
        this._productDesc=productDesc;
        this._lkpStatus=lkpStatus;
    }

    @Override
    public String toString() {
        // A null product name makes this throw NullPointerException. A non-null name is returned
        // as the same string.
        return this._productName.toString();
    }


    public Integer getUnqkey(){return _unqkey;}
    public String getSysTaskCode(){return _sysTaskCode;}
    public String getSysLifeline(){return _sysLifeline;}
    public Integer getSysDeleted(){return _sysDeleted;}
    public Integer getSysActive(){return _sysActive;}
    public Integer getSysLocked(){return _sysLocked;}
    public String getSysRegDate(){return _sysRegDate;}
    public Integer getSysRegUser(){return _sysRegUser;}
    public String getSysEditDate(){return _sysEditDate;}
    public Integer getSysEditUser(){return _sysEditUser;}
    public Integer getFkCropGroup(){return _fkCropGroup;}
    /**
     * Like the other getters, this returns the stored Integer as is, which may be null.
     */
    public Integer getFkCropPlant(){return _fkCropPlant;}
    public String getProductName(){return _productName;}
    public String getProductDesc(){return _productDesc;}
    public Integer getLkpStatus(){return _lkpStatus;}


    /**
     * The setters store their argument without any check, and null is accepted everywhere.
     */
    public void setUnqkey(Integer _unqkey) {this._unqkey = _unqkey;}
    public void setSysTaskCode(String _sysTaskCode) {this._sysTaskCode = _sysTaskCode;}
    public void setSysLifeline(String _sysLifeline) {this._sysLifeline = _sysLifeline;}
    public void setSysDeleted(Integer _sysDeleted) {this._sysDeleted = _sysDeleted;}
    public void setSysActive(Integer _sysActive) {this._sysActive = _sysActive;}
    public void setSysLocked(Integer _sysLocked) {this._sysLocked = _sysLocked;}
    public void setSysRegDate(String _sysRegDate) {this._sysRegDate = _sysRegDate;}
    public void setSysRegUser(Integer _sysRegUser) {this._sysRegUser = _sysRegUser;}
    public void setSysEditDate(String _sysEditDate) {this._sysEditDate = _sysEditDate;}
    public void setSysEditUser(Integer _sysEditUser) {this._sysEditUser = _sysEditUser;}
    public void setFkCropGroup(Integer _fkCropGroup) {this._fkCropGroup = _fkCropGroup;}
    public void setFkCropPlant(Integer _fkCropPlant) {this._fkCropPlant = _fkCropPlant;}
    /**
     * Setting this to null breaks toString for this object.
     */
    public void setProductName(String _productName) {this._productName = _productName;}
    public void setProductDesc(String _productDesc) {this._productDesc = _productDesc;}
    public void setLkpStatus(Integer _lkpStatus) {this._lkpStatus = _lkpStatus;}


}
