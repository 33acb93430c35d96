/*
 * Holds one record with a building type, an image reference string and a status, plus the ten
 * shared key and sys-prefixed fields, as a serializable bean. It can be built in one call with the
 * full constructor, or empty and then filled through setters. The getters return each field as
 * stored. toString prints the building type, so that is the text shown for the object.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Serialization needs nothing more here because the String and Integer fields are all serializable
 * types.
 */
public class AttFrmBuilding implements Serializable {

    /**
     * Package-private fields let other classes in this package bypass the setters.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    /**
     * Boxed Integer fields default to null rather than zero.
     */
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    /**
     * _buildingType is a free-form string, and nothing limits its values.
     */
    String _buildingType;
    String _imgFrmBuildingPhoto;
    Integer _lkpStatus;

    /**
     * This constructor starts the object with every field null.
     */
    public AttFrmBuilding(){ }

    /**
     * Parameters are matched by position, and a swap between neighbours of the same type, such as
     * sysRegUser and sysEditUser, compiles without complaint.
     */
    public AttFrmBuilding(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted,
                          Integer sysActive, Integer sysLocked,
                          String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                          String buildingType, String imgFrmBuildingPhoto, Integer lkpStatus){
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

        this._buildingType=buildingType;
        this._imgFrmBuildingPhoto=imgFrmBuildingPhoto;
        this._lkpStatus=lkpStatus;
    }

    @Override
    public String toString() {
        // A null building type throws NullPointerException here. A non-null one is returned
        // unchanged.
        return this._buildingType.toString();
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
    public String getBuildingType(){return _buildingType;}
    public String getImgFrmBuildingPhoto(){return _imgFrmBuildingPhoto;}
    public Integer getLkpStatus(){return _lkpStatus;}


    /**
     * Each setter replaces its field with whatever is passed, null included.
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
    /**
     * Clearing the building type with null makes toString throw afterwards.
     */
    public void setBuildingType(String _buildingType) {this._buildingType = _buildingType;}
    public void setImgFrmBuildingPhoto(String _imgFrmBuildingPhoto) {this._imgFrmBuildingPhoto = _imgFrmBuildingPhoto;}
    public void setLkpStatus(Integer _lkpStatus) {this._lkpStatus = _lkpStatus;}


}
