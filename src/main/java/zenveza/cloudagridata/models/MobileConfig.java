/*
 * Holds one named parameter with its setting and status, plus the shared sys columns, as a mutable
 * Serializable bean. It is filled by the full constructor or by setters and read through getters
 * that return the stored values. Equality is identity, since equals and hashCode are not
 * overridden, and toString returns fixed text.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class MobileConfig implements Serializable {
    
    /**
     * Package-private fields can be assigned directly by other classes in this package, bypassing
     * the setters.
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

    String _parameterName; 
    /**
     * The setting is kept as a String whatever it holds. Callers parse numbers or flags themselves
     * and must handle null when no setting was given.
     */
    String _parameterSetting;
    Integer _lkpStatus;

    public MobileConfig(){
    }
	

    /**
     * Unlike the other models, sysTaskCode and sysLifeline come second and third here.
     * parameterName and parameterSetting are adjacent Strings, and sysDeleted, sysActive and
     * sysLocked are adjacent Integers, so swapping either group compiles and only shows up as
     * wrong data.
     */
    public MobileConfig(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, 
        Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, 
        String sysEditDate, Integer sysEditUser, 
        String parameterName, String parameterSetting, Integer lkpStatus) {

        this._unqkey = unqkey;
        this._sysTaskCode = sysTaskCode;
        this._sysLifeline= sysLifeline;        
        this._sysDeleted = sysDeleted;
        this._sysActive = sysActive;
        this._sysLocked = sysLocked;
        this._sysRegDate= sysRegDate;
        this._sysRegUser=sysRegUser;        
        this._sysEditDate = sysEditDate;
        this._sysEditUser = sysEditUser;

        this._parameterName = parameterName;
        this._parameterSetting = parameterSetting;
        this._lkpStatus = lkpStatus;        
       
    }    
    
    @Override 
    public String toString() { 
        // Gives the same text for every instance and reveals no field values.
        return "not defined"; 
    }   
   //GETTER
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

    public String getParameterName(){
        return _parameterName;
    }
    public String getParameterSetting(){
        return _parameterSetting;
    }
    public Integer getLkpStatus(){
        return _lkpStatus;
    }

    //SETTER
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

    public void setParameterName(String parameterName){
        this._parameterName = parameterName;
    }
    public void setParameterSetting(String parameterSetting){
        this._parameterSetting = parameterSetting;
    }    
    public void setLkpStatus(Integer lkpStatus){
        this._lkpStatus = lkpStatus;
    }


}
