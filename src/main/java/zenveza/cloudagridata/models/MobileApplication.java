/*
 * Holds one application-version record, made up of the sys columns plus version, SDK level, file
 * path, flag, description and status fields, as a mutable Serializable bean. It is filled by the
 * full constructor or by setters and read through getters that return the stored values unchanged.
 * Every field is a boxed Integer or a String, so any can be null, and unboxing an unset Integer
 * throws NullPointerException. equals and hashCode are not overridden, so two instances are equal
 * only when they are the same object, even if their unqkey values match.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class MobileApplication implements Serializable {

    /**
     * Fields are package-private, so other classes in this package can set them without the
     * setters.
     */
    Integer _unqkey;
    Integer _sysDeleted;
    Integer _sysActive;
    String _sysRegDate; 
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysLocked;

    /**
     * _versionCode and _minSdkVersion are plain Integers that nothing here compares or
     * range-checks; any ordering between versions is left to the caller.
     */
    Integer _versionCode;
    String _versionName;
    Integer _minSdkVersion;
    String _apkFilePath;
    /**
     * _flgDbUpdate is a nullable Integer rather than a boolean, so a caller must handle null
     * before comparing it with a number.
     */
    Integer _flgDbUpdate;
    String _versionDescription;    
    Integer _lkpStatus;

    public MobileApplication () {
    }
    
    /**
     * Parameters follow this class's field order, which differs from Lookups: here sysDeleted and
     * sysActive come right after unqkey. Runs of one type, such as unqkey, sysDeleted and
     * sysActive, or sysLocked and versionCode, can be swapped without a compile error.
     */
    public MobileApplication (Integer unqkey,  Integer sysDeleted, Integer sysActive, String sysRegDate,
        Integer sysRegUser, String sysEditDate, Integer sysEditUser,  
        String sysTaskCode, String sysLifeline, Integer sysLocked, Integer versionCode, String versionName, Integer minSdkVersion,
        String apkFilePath, Integer flgDbUpdate, String versionDescription, Integer lkpStatus
        ) {

        this._unqkey = unqkey;
        this._sysDeleted = sysDeleted;
        this._sysActive = sysActive;
        this._sysRegDate = sysRegDate;
        this._sysRegUser = sysRegUser;
        this._sysEditDate = sysEditDate;
        this._sysEditUser = sysEditUser;        
        this._sysTaskCode = sysTaskCode;
        this._sysLifeline = sysLifeline;
        this._sysLocked = sysLocked;
        this._versionCode = versionCode;
        this._versionName = versionName;

        this._minSdkVersion = minSdkVersion;
        this._apkFilePath = apkFilePath;
        this._flgDbUpdate = flgDbUpdate;
        this._versionDescription = versionDescription;
        this._lkpStatus = lkpStatus;

       
    }    
    
    @Override 
    public String toString() { 
        // Returns the same fixed text for every instance, so a printed or logged object shows none
        // of its fields; use the getters to see values.
        return "not defined"; 
    }       
    //GETTER
    public Integer getUnqkey() { 
        return this._unqkey; 
    }    

    public Integer getSysDeleted() { 
        return this._sysDeleted; 
    }    

    public Integer getSysActive() { 
        return this._sysActive; 
    }

    public String getSysRegDate() { 
        return this._sysRegDate; 
    }

    public Integer getSysRegUser() { 
        return this._sysRegUser; 
    }    
    public String getSysEditDate() { 
        return this._sysEditDate; 
    }

    public Integer getSysEditUser() { 
        return this._sysEditUser; 
    }    

    public String getSysTaskCode() { 
        return this._sysTaskCode; 
    }

    public String getSysLifeline() { 
        return this._sysLifeline; 
    }

    public Integer getSysLocked() { 
        return this._sysLocked; 
    }

    public Integer getVersionCode() { 
        return this._versionCode; 
    }
    public String getVersionName() { 
        return this._versionName; 
    }
    public Integer getMinSdkVersion() { 
        return this._minSdkVersion; 
    }
    public String getApkFilePath() { 
        return this._apkFilePath; 
    }
    public Integer getFlgDbUpdate() { 
        return this._flgDbUpdate; 
    }
    public String getVersionDescription() { 
        return this._versionDescription; 
    }
    public Integer getLkpStatus() { 
        return this._lkpStatus; 
    }


    //SETTER
    public void setUnqkey(Integer unqkey) {
        // No equals or hashCode reads the key here, so changing it does not move the object within
        // a hash-based collection.
        this._unqkey = unqkey;
    }


    public void setSysDeleted(Integer sysDeleted) {
        this._sysDeleted = sysDeleted;
    }


    public void setSysActive(Integer sysActive) {
        this._sysActive = sysActive;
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


    public void setSysTaskCode(String sysTaskCode) {
        this._sysTaskCode = sysTaskCode;
    }


    public void setSysLifeline(String sysLifeline) {
        this._sysLifeline = sysLifeline;
    }


    public void setSysLocked(Integer sysLocked) {
        this._sysLocked = sysLocked;
    }

    public void setVersionCode(Integer versionCode) {
        this._versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this._versionName = versionName;
    } 
    public void setMinSdkVersion(Integer minSdkVersion) {
        this._minSdkVersion = minSdkVersion;
    }     
    public void setApkFilePath(String apkFilePath) {
        // The path is stored as given; nothing checks that it names an existing file.
        this._apkFilePath = apkFilePath;
    }  
    public void setFlgDbUpdate(Integer flgDbUpdate) {
        this._flgDbUpdate = flgDbUpdate;
    }  
    public void setVersionDescription(String versionDescription) {
        this._versionDescription = versionDescription;
    } 
    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }      
 

    
}
