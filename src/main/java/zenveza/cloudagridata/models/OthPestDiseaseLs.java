/*
 * Holds one pest or disease report as a plain mutable record of 33 Integer or String fields, each
 * with one getter and one setter that read or replace the field directly, with no checks or
 * conversions. Values come in through the 33-argument constructor, or through setters after the
 * no-argument constructor. Nothing ties the fields to each other, so any mix of set and null
 * fields is allowed. The class is Serializable and no field is transient, so every field goes
 * along when an instance is serialized.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class OthPestDiseaseLs implements Serializable {

    /**
     * Like every field in this class, these have no access modifier, so any class in this package
     * can read or write them directly without going through the setters.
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


    Integer _fkState;
    Integer _fkLga;
    Integer _fkWard;
    Integer _fkVillage;
    /**
     * Coordinates are stored as String, so nothing here checks that they parse as numbers or fall
     * in range. Any text, including an empty string or null, is kept exactly as given.
     */
    String _longitude;
    String _latitude;
    /**
     * Dates here, in _dateReported and in the _sys date fields are plain Strings, so their format
     * is whatever the caller supplies, and this class never parses or compares them.
     */
    String _dateFirstNoticed;
    String _pdDesc;
    String _areaAffected;
    String _pdImpact;
    Integer _lkpPestOrDisease;
    Integer _lkpPdSeverity;
    Integer _lkpPdExtent;
    Integer _fkLsGroup;
    Integer _fkLsAnimal;
    Integer _fkDisease;
    Integer _fkPest;
    String _imgPd1;
    String _imgPd2;
    String _imgPd3;
    String _dateReported;
    Integer _fkFarm;
    Integer _lkpStatus;


    /**
     * Leaves every field null. A record built this way must be filled through setters before
     * toString is called or any Integer value is unboxed, or a NullPointerException follows.
     */
    public OthPestDiseaseLs(){

    }

    /**
     * Copies each argument into the field of the same name, in declaration order. Many
     * neighbouring parameters share a type: fkState, fkLga, fkWard and fkVillage are all Integer,
     * and longitude and latitude are both String. So two arguments passed in the wrong order still
     * compile and are silently stored swapped. Note that longitude comes before latitude in this
     * list.
     */
    public OthPestDiseaseLs(Integer unqkey, String sysTaskCode, String sysLifeline,  Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
    Integer fkState, Integer fkLga, Integer fkWard, Integer fkVillage, String longitude, String latitude, String dateFirstNoticed, String pdDesc, String areaAffected, String pdImpact, Integer lkpPestOrDisease,
    Integer lkpPdSeverity, Integer lkpPdExtent, Integer fkLsGroup, Integer fkLsAnimal, Integer fkDisease, Integer fkPest, String imgPd1, String imgPd2, String imgPd3, String dateReported, Integer fkFarm, Integer lkpStatus){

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
        this._fkState = fkState;
        this._fkLga = fkLga;
        this._fkWard = fkWard;
        this._fkVillage = fkVillage;
        this._longitude = longitude;
        this._latitude = latitude;
        this._dateFirstNoticed = dateFirstNoticed;
        this._pdDesc = pdDesc;
        this._areaAffected = areaAffected;
        this._pdImpact = pdImpact;
        this._lkpPestOrDisease = lkpPestOrDisease;
        this._lkpPdSeverity = lkpPdSeverity;
        this._lkpPdExtent = lkpPdExtent;
        this._fkLsGroup = fkLsGroup;
        this._fkLsAnimal = fkLsAnimal;
        this._fkDisease = fkDisease;
        this._fkPest = fkPest;
        this._imgPd1 = imgPd1;
        this._imgPd2 = imgPd2;
        this._imgPd3 = imgPd3;
        this._dateReported = dateReported;
        this._fkFarm = fkFarm;
        this._lkpStatus = lkpStatus;

    }



    /**
     * Joins _dateReported and _fkFarm with one space, so a report with date "d1" on farm 7 prints
     * as "d1 7". Both fields must be non-null, or this throws a NullPointerException, as it does
     * for a record from the no-argument constructor.
     */
    public String toString(){
        return this._dateReported.toString() + " " + this._fkFarm.toString() ;

    }
    /**
     * Each getter returns the stored reference unchanged, so an unset Integer comes back as null,
     * and assigning it to an int throws a NullPointerException during unboxing.
     */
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

    public Integer getFkState(){return _fkState;}


    public Integer getFkLga(){return _fkLga;}


    public Integer getFkWard(){return _fkWard;}


    public Integer getFkVillage(){return _fkVillage;}


    public String getLongitude(){return _longitude;}


    public String getLatitude(){return _latitude;}


    public String getDateFirstNoticed(){return _dateFirstNoticed;}


    public String getPdDesc(){return _pdDesc;}


    public String getAreaAffected(){return _areaAffected;}


    public String getPdImpact(){return _pdImpact;}


    public Integer getLkpPestOrDisease(){return _lkpPestOrDisease;}


    public Integer getLkpPdSeverity(){return _lkpPdSeverity;}


    public Integer getLkpPdExtent(){return _lkpPdExtent;}


    public Integer getFkLsGroup(){return _fkLsGroup;}


    public Integer getFkLsAnimal(){return _fkLsAnimal;}


    public Integer getFkDisease(){return _fkDisease;}


    public Integer getFkPest(){return _fkPest;}


    public String getImgPd1(){return _imgPd1;}


    public String getImgPd2(){return _imgPd2;}


    public String getImgPd3(){return _imgPd3;}


    public String getDateReported(){return _dateReported;}


    public Integer getFkFarm(){return _fkFarm;}


    public Integer getLkpStatus(){return _lkpStatus;}

    /**
     * Each setter overwrites its field with no validation. Null or out-of-range values are
     * accepted and later read back unchanged.
     */
    public void setUnqkey(Integer unqkey){this._unqkey = unqkey;}


    public void setSysTaskCode(String sysTaskCode){this._sysTaskCode = sysTaskCode;}


    public void setSysLifeline(String sysLifeline){this._sysLifeline = sysLifeline;}


    public void setSysDeleted(Integer sysDeleted){this._sysDeleted = sysDeleted;}


    public void setSysActive(Integer sysActive){this._sysActive = sysActive;}


    public void setSysLocked(Integer sysLocked){this._sysLocked = sysLocked;}


    public void setSysRegDate(String sysRegDate){this._sysRegDate = sysRegDate;}


    public void setSysRegUser(Integer sysRegUser){this._sysRegUser = sysRegUser;}


    public void setSysEditDate(String sysEditDate){this._sysEditDate = sysEditDate;}


    public void setSysEditUser(Integer sysEditUser){this._sysEditUser = sysEditUser;}


    public void setFkState(Integer fkState){this._fkState = fkState;}


    public void setFkLga(Integer fkLga){this._fkLga = fkLga;}


    public void setFkWard(Integer fkWard){this._fkWard = fkWard;}


    public void setFkVillage(Integer fkVillage){this._fkVillage = fkVillage;}


    public void setLongitude(String longitude){this._longitude = longitude;}


    public void setLatitude(String latitude){this._latitude = latitude;}


    public void setDateFirstNoticed(String dateFirstNoticed){this._dateFirstNoticed = dateFirstNoticed;}


    public void setPdDesc(String pdDesc){this._pdDesc = pdDesc;}


    public void setAreaAffected(String areaAffected){this._areaAffected = areaAffected;}


    public void setPdImpact(String pdImpact){this._pdImpact = pdImpact;}


    public void setLkpPestOrDisease(Integer lkpPestOrDisease){this._lkpPestOrDisease = lkpPestOrDisease;}


    public void setLkpPdSeverity(Integer lkpPdSeverity){this._lkpPdSeverity = lkpPdSeverity;}


    public void setLkpPdExtent(Integer lkpPdExtent){this._lkpPdExtent = lkpPdExtent;}


    public void setFkLsGroup(Integer fkLsGroup){this._fkLsGroup = fkLsGroup;}


    public void setFkLsAnimal(Integer fkLsAnimal){this._fkLsAnimal = fkLsAnimal;}


    public void setFkDisease(Integer fkDisease){this._fkDisease = fkDisease;}


    public void setFkPest(Integer fkPest){this._fkPest = fkPest;}


    public void setImgPd1(String imgPd1){this._imgPd1 = imgPd1;}


    public void setImgPd2(String imgPd2){this._imgPd2 = imgPd2;}


    public void setImgPd3(String imgPd3){this._imgPd3 = imgPd3;}


    public void setDateReported(String dateReported){this._dateReported = dateReported;}


    public void setFkFarm(Integer fkFarm){this._fkFarm = fkFarm;}


    public void setLkpStatus(Integer lkpStatus){this._lkpStatus = lkpStatus;}


}
