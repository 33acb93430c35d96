/*
 * Holds one school record as a plain mutable object of 21 Integer or String fields, each read
 * through a getter and written through a setter or the 21-argument constructor, with no
 * validation. It carries the same _sys, coordinate, status and _fkLga fields as OthPestDiseaseLs,
 * and adds _sysCheckSum, three counts and two flag fields. The class is Serializable with no
 * transient fields, so all values go along when an instance is serialized.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class School implements Serializable {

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
    String _sysCheckSum;
    /**
     * Unlike OthPestDiseaseLs, this class stores and takes latitude before longitude, so arguments
     * copied between the two constructors must be reordered.
     */
    String _latitude;
    String _longitude;
    Integer _lkpStatus;
    Integer _fkLga;
    String _schoolName;
    /**
     * The counts are Integer, not int, so they may be null, and nothing rejects negative values.
     * Arithmetic or comparison must unbox them and will throw on null.
     */
    Integer _noOfClassrooms;
    Integer _noOfTeachers;
    Integer _noOfPupilsGr1Gr3;
    Integer _flgUpload;
    Integer _flgUpdate;

    public School(){

    }

    /**
     * Assigns each argument to its field in declaration order. The three counts and two flags are
     * all adjacent Integer parameters, so a swapped argument still compiles and is stored in the
     * wrong field.
     */
    public School(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                     String sysCheckSum,  String latitude, String longitude, Integer lkpStatus, Integer fkLga, String schoolName, Integer noOfClassrooms, Integer noOfTeachers, Integer noOfPupilsGr1Gr3,
                     Integer flgUpload, Integer flgUpdate){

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
        this._sysCheckSum = sysCheckSum;
        this._latitude = latitude;
        this._longitude = longitude;
        this._lkpStatus = lkpStatus;
        this._fkLga = fkLga;
        this._schoolName = schoolName;
        this._noOfClassrooms = noOfClassrooms;
        this._noOfTeachers = noOfTeachers;
        this._noOfPupilsGr1Gr3 = noOfPupilsGr1Gr3;
        this._flgUpload = flgUpload;
        this._flgUpdate = flgUpdate;

    }


    /**
     * Returns only the school name, so a school named "Central" prints as "Central". A null
     * _schoolName, as after the no-argument constructor, throws a NullPointerException here.
     */
    public String toString(){
        return this._schoolName.toString();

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


    public String getSysCheckSum(){return _sysCheckSum;}



    public String getLatitude(){
        return _latitude;
    }

    public String getLongitude(){
        return _longitude;
    }


    public Integer getLkpStatus(){
        return _lkpStatus;
    }

    public Integer getFkLga(){
        return _fkLga;
    }

    public String getSchoolName(){
        return _schoolName;
    }

    public Integer getNoOfClassrooms(){
        return _noOfClassrooms;
    }

    public Integer getNoOfTeachers(){
        return _noOfTeachers;
    }

    public Integer getNoOfPupilsGr1Gr3(){
        return _noOfPupilsGr1Gr3;
    }

    /**
     * The flag getters are getFlgUpload and getFlgUpdate, but their setters are setFlgUploaded and
     * setFlgUpdated. Code that matches accessors by JavaBeans naming therefore treats these as
     * separate read-only and write-only properties.
     */
    public Integer getFlgUpload(){
        return _flgUpload;
    }

    public Integer getFlgUpdate(){
        return _flgUpdate;
    }


    //SETTER METHODS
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


    public void setSysCheckSum(String sysCheckSum){this._sysCheckSum = sysCheckSum;}

    public void setLatitude(String latitude){this._latitude = latitude;}

    public void setLongitude(String longitude){this._longitude = longitude;}


    public void setLkpStatus(Integer lkpStatus){this._lkpStatus = lkpStatus;}


    public void setFkLga(Integer fkLga){this._fkLga = fkLga;}

    public void setSchoolName(String schoolName){this._schoolName = schoolName;}


    public void setNoOfClassrooms(Integer noOfClassrooms){this._noOfClassrooms = noOfClassrooms;}


    public void setNoOfTeachers(Integer noOfTeachers){this._noOfTeachers = noOfTeachers;}


    public void setNoOfPupilsGr1Gr3(Integer noOfPupilsGr1Gr3){this._noOfPupilsGr1Gr3 = noOfPupilsGr1Gr3;}


    /**
     * Writes _flgUpload even though the setter's name differs. The value is stored as given, with
     * no check that it is one of a fixed set of flag values.
     */
    public void setFlgUploaded(Integer UPLOAD_FLAG){this._flgUpload= UPLOAD_FLAG;}


    /**
     * Writes _flgUpdate. As with the upload flag, null or any other Integer is accepted unchanged.
     */
    public void setFlgUpdated(Integer UPDATE_FLAG){this._flgUpdate  = UPDATE_FLAG;}



}
