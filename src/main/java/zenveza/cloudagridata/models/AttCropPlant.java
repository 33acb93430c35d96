/*
 * Holds one crop plant record as a plain serializable bean of fifteen fields. The fields are
 * filled either by the full constructor or by the setters after the empty constructor, and are
 * read back through the matching getters. Nothing is checked, converted or copied, so each value,
 * null included, comes back exactly as it was stored. toString shows only the plant name.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Standard Java serialization can write the object because every field is a String or an Integer,
 * and both of those types are serializable.
 */
public class AttCropPlant implements Serializable {

    /**
     * The fields have no access modifier, so any class in zenveza.cloudagridata.models can read or
     * change them directly without going through the setters.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    /**
     * These fields are boxed Integer rather than int, so each one may be null and stays null after
     * the empty constructor until it is set.
     */
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Dates are kept as plain strings, and nothing here parses them or checks their format.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    Integer _fkCropGroup;
    String _plantName;
    String _plantDesc;
    String _imgPlantPhoto;
    Integer _lkpStatus;

    /**
     * This constructor leaves every field null, so set the plant name before anything calls
     * toString.
     */
    public AttCropPlant(){ }

    /**
     * Arguments are matched by position, and many neighbours share a type: sysDeleted, sysActive
     * and sysLocked are all Integer, for example. Passing them out of order still compiles and
     * stores values in the wrong fields.
     */
    public AttCropPlant(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked,
                         String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkCropGroup,
                         String plantName, String plantDesc, String imgPlantPhoto, Integer lkpStatus){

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
        this._plantName=plantName;
        this._plantDesc=plantDesc;
        this._imgPlantPhoto=imgPlantPhoto;
        this._lkpStatus=lkpStatus;
    }

    @Override
    public String toString() {
        // This calls toString on the name itself, so a null name throws NullPointerException.
        // Otherwise it returns the same string, because String.toString returns itself.
        return this._plantName.toString();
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
    public String getPlantName(){return _plantName;}
    public String getPlantDesc(){return _plantDesc;}
    public String getImgPlantPhoto(){return _imgPlantPhoto;}
    public Integer getLkpStatus(){return _lkpStatus;}


    /**
     * Each setter overwrites its field with the argument as given and does not validate it.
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
    /**
     * Passing null here makes any later toString call throw.
     */
    public void setPlantName(String _plantName) {this._plantName = _plantName;}
    public void setPlantDesc(String _plantDesc) {this._plantDesc = _plantDesc;}
    public void setImgPlantPhoto(String _imgPlantPhoto) {this._imgPlantPhoto = _imgPlantPhoto;}
    public void setLkpStatus(Integer _lkpStatus) {this._lkpStatus = _lkpStatus;}


}
