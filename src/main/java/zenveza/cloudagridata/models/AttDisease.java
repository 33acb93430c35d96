/*
 * Holds one disease record as a serializable bean of thirteen fields. Ten of them are the key and
 * sys-prefixed fields it shares with the other records here, and three are its own: a name, an
 * image reference string and a status. Values go in through the full constructor or the setters
 * and come out unchanged through the getters. toString prints the disease name.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Every field is a String or an Integer, so default Java serialization can write the whole object.
 */
public class AttDisease implements Serializable {

    /**
     * The fields have no modifier, which leaves them open to direct access from the same package.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Registration and edit dates are stored as strings exactly as the caller supplies them.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    String _diseaseName;
    /**
     * The photo is held only as a String. Nothing here loads it, resolves it or checks its form.
     */
    String _imgDiseasePhoto;
    Integer _lkpStatus;

    /**
     * This constructor leaves all thirteen fields null.
     */
    public AttDisease(){ }

    /**
     * The arguments are positional, and several same-typed ones sit next to each other, so
     * mis-ordered calls compile without any warning.
     */
    public AttDisease(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked,
                         String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                         String diseaseName, String imgDiseasePhoto, Integer lkpStatus){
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

        // These three assignments fill the fields specific to this record. The lines above fill
        // the shared ones.
        this._diseaseName=diseaseName;
        this._imgDiseasePhoto=imgDiseasePhoto;
        this._lkpStatus=lkpStatus;
    }

    @Override
    public String toString() {
        // This throws NullPointerException when the disease name is null. Otherwise it returns the
        // name itself.
        return this._diseaseName.toString();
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
    public String getDiseaseName(){return _diseaseName;}
    public String getImgDiseasePhoto(){return _imgDiseasePhoto;}
    public Integer getLkpStatus(){return _lkpStatus;}


    /**
     * Setters assign their argument directly, and no validation or copying takes place.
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
     * A null name passed here will make toString throw.
     */
    public void setDiseaseName(String _diseaseName) {this._diseaseName = _diseaseName;}
    public void setImgDiseasePhoto(String _imgDiseasePhoto) {this._imgDiseasePhoto = _imgDiseasePhoto;}
    public void setLkpStatus(Integer _lkpStatus) {this._lkpStatus = _lkpStatus;}


}
