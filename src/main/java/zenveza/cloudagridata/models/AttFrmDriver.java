/*
 * Holds one driver record as a serializable bean of fourteen fields. Ten are the shared key and
 * sys-prefixed fields, and four are its own: a group reference, a description, a status and a
 * name. Data enters through the full constructor or the setters and is returned unchanged by the
 * getters. toString shows the driver name.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Every field is a String or an Integer, so the object serializes with the default mechanism.
 */
public class AttFrmDriver implements Serializable {

    /**
     * The fields carry no modifier, so same-package code can write them directly.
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

    /**
     * _fkFrmDriverGroup is a plain Integer, and no check ties it to any group record.
     */
    Integer _fkFrmDriverGroup;
    String _driverDesc;
    Integer _lkpStatus;
    /**
     * The name is declared last, after the status, and the constructor follows that same order.
     */
    String _driverName;


    /**
     * This constructor leaves all fourteen fields null.
     */
    public AttFrmDriver(){ }

    /**
     * The order here is description, status, then name. That differs from the crop plant class,
     * where the name comes before the description. A call copied from there compiles but misplaces
     * values only where the types match.
     */
    public AttFrmDriver(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked,
                        String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                        Integer fkFrmDriverGroup, String driverDesc, Integer lkpStatus, String driverName){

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

        this._fkFrmDriverGroup=fkFrmDriverGroup;
        this._driverDesc=driverDesc;
        this._lkpStatus=lkpStatus;
        this._driverName=driverName;

    }

    @Override
    public String toString() {
        // This throws NullPointerException while the driver name is null, and otherwise returns it
        // unchanged.
        return this._driverName.toString();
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
    public Integer getFkFrmDriverGroup(){return _fkFrmDriverGroup;}
    public String getDriverDesc(){return _driverDesc;}
    public Integer getLkpStatus(){return _lkpStatus;}
    public String getDriverName(){return _driverName;}


    /**
     * The setters store their arguments without validation.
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
    public void setFkFrmDriverGroup(Integer _fkFrmDriverGroup) {this._fkFrmDriverGroup = _fkFrmDriverGroup;}
    public void setDriverDesc(String _driverDesc) {this._driverDesc = _driverDesc;}
    public void setLkpStatus(Integer _lkpStatus) {this._lkpStatus = _lkpStatus;}
    /**
     * A null driver name makes later toString calls throw.
     */
    public void setDriverName(String _driverName) {this._driverName = _driverName;}


}
