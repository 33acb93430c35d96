/*
 * Holds one device record as a mutable Serializable bean: the sys columns plus brand, model,
 * serial number, blacklist flag and reason, several fk and status Integers, an Android id and a
 * last-used date. It is filled through the 22-argument constructor or through setters and read
 * back through getters that return stored values unchanged. No member checks or links one field to
 * another. equals and hashCode are not overridden, so two objects with the same unqkey are still
 * unequal unless they are the same instance.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class MobileDevice implements Serializable {
         
    /**
     * Fields are package-private, so code in the same package can change them without the setters.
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

    String _brand;
    String _model;
    String _serialNumber;    
    /**
     * _flgBlacklisted is a nullable Integer, and no method keeps it in step with
     * _blacklistedReason, so a reason can be set while the flag is null or zero.
     */
    Integer _flgBlacklisted;
    String _blacklistedReason;
    Integer _fkOperator;
    Integer _fkProgramOwner;
    String _androidId;
    Integer _fkApplicationId;
    /**
     * The last-used date is a String stored as given; nothing here parses it, so any date
     * comparison is up to the caller.
     */
    String _dateLastUsed;
    Integer _fkLastOperator;
    Integer _lkpStatus;

    public MobileDevice () {
    }

    /**
     * Copies all 22 arguments with no checks. The sys columns follow the same order as
     * MobileApplication. brand, model and serialNumber are three Strings in a row, and fkOperator
     * and fkProgramOwner, like fkLastOperator and lkpStatus, are Integer pairs, so any of these
     * can be passed in the wrong order without a compiler error.
     */
    public MobileDevice (Integer unqkey, Integer sysDeleted, Integer sysActive,  String sysRegDate, Integer sysRegUser, String sysEditDate,
        Integer sysEditUser, String sysTaskCode, String sysLifeline, Integer sysLocked,  
        String brand, String model, String serialNumber, Integer flgBlacklisted, String blacklistedReason, Integer fkOperator,
        Integer fkProgramOwner, String androidId, Integer fkApplicationId, String dateLastUsed, Integer fkLastOperator, Integer lkpStatus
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
        this._brand = brand;
        this._model = model;
        this._serialNumber = serialNumber;

        this._flgBlacklisted = flgBlacklisted;
        this._blacklistedReason = blacklistedReason;
        this._fkOperator = fkOperator;
        this._fkProgramOwner = fkProgramOwner;
        this._androidId = androidId;
        this._fkApplicationId = fkApplicationId;
        this._dateLastUsed = dateLastUsed;
        this._fkLastOperator = fkLastOperator;
        this._lkpStatus = lkpStatus;
       
      
       
    }    
    
    @Override 
    public String toString() { 
        // Returns one fixed text for every device, so a log line shows no field values.
        return "not defined"; 
    }       
    
    //GETTER
    public Integer getUnqkey() { 
        // Returns the boxed key, null until one is set; unboxing it then throws
        // NullPointerException.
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

    public String getBrand() { 
        return this._brand; 
    }

    public String getModel() { 
        return this._model; 
    }

    public String getSerialNumber() { 
        return this._serialNumber; 
    }
  
    
    public Integer getFlgBlacklisted() { 
        return this._flgBlacklisted; 
    }

    public String getBlacklistedReason() { 
        return this._blacklistedReason; 
    }
    public Integer getFkOperator() { 
        return this._fkOperator; 
    }

    public Integer getFkProgramOwner() { 
        return this._fkProgramOwner; 
    }

    /**
     * The id comes back exactly as stored, with no trimming or case change, so a comparison with
     * another id must match character for character.
     */
    public String getAndroidId() { 
        return this._androidId; 
    }
    public Integer getFkApplicationId() { 
        return this._fkApplicationId; 
    }
    public String getDateLastUsed() { 
        return this._dateLastUsed; 
    }
    public Integer getFkLastOperator() { 
        return this._fkLastOperator; 
    }
    public Integer getLkpStatus() { 
        return this._lkpStatus; 
    }    


    //SETTER
    public void setUnqkey(Integer unqkey) {
        // The key takes no part in equality here, so changing it does not disturb collections
        // holding this object.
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
 
    public void setBrand(String brand) {
        this._brand = brand;
    }

    public void setModel(String model) {
        this._model = model;
    }

    public void setSerialNumber(String serialNumber) {
        this._serialNumber = serialNumber;
    }

    /**
     * Setting the flag leaves _blacklistedReason untouched; a caller clearing a blacklist must
     * reset the reason separately.
     */
    public void setFlgBlacklisted(Integer flgBlacklisted) {
        this._flgBlacklisted = flgBlacklisted;
    }
    public void setBlacklistedReason(String blacklistedReason) {
        this._blacklistedReason = blacklistedReason;
    } 
    
    public void setFkOperator(Integer fkOperator) {
        this._fkOperator = fkOperator;
    }    

        
    public void setFkProgramOwner(Integer fkProgramOwner) {
        this._fkProgramOwner = fkProgramOwner;
    }  
    public void setAndroidId(String androidId) {
        this._androidId = androidId;
    }  
    public void setFkApplicationId(Integer fkApplicationId) {
        this._fkApplicationId = fkApplicationId;
    } 
    public void setDateLastUsed(String dateLastUsed) {
        this._dateLastUsed = dateLastUsed;
    }  
    public void setFkLastOperator(Integer fkLastOperator) {
        // This field is separate from _fkOperator, and setting one never changes the other.
        this._fkLastOperator = fkLastOperator;
    } 
    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }      
    
 

    
}
