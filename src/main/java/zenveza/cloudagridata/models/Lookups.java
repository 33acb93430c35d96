/*
 * Holds one lookup row as a mutable bean. Build it with the empty constructor and then call
 * setters, or pass every column in field order to the full constructor. It is read back through
 * one getter per field. No getter or setter checks or converts a value: each setter stores the
 * reference it is given and each getter returns it unchanged. Only equals, hashCode and toString
 * do more than store or return a field, and they read just _unqkey and _lookupValue.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * One lookup entry plus the sys columns that every model here repeats. Each field is a boxed
 * Integer or a String, so any of them can be null, and unboxing an unset Integer into an int
 * throws. equals and hashCode compare the unqkey, so an entry read again from the table matches
 * the one held by an adapter.
 */
public class Lookups implements Serializable {

    /**
     * All fields are package-private, so any class in zenveza.cloudagridata.models can read or
     * assign them directly without going through the setters.
     */
    Integer _unqkey;
    /**
     * Dates are kept as Strings exactly as passed in; nothing here parses them or checks their
     * format.
     */
    String _sysRegDate; 
    String _sysEditDate;
    Integer _sysRegUser;
    Integer _sysEditUser;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    String _sysTaskCode;
    String _sysLifeline;

    String _lookupGroup;
    Integer _fkLookupGrp;   
    String _lookupValue;
    /**
     * _seq is text, not a number, so comparing two values as Strings puts "10" before "9".
     */
    String _seq;
    String _allowChange;
    Integer _fkParentGroup;

    public Lookups () {
    }
    
    /**
     * Copies each argument into the field of the same name with no checks. Five Integer parameters
     * in a row (sysRegUser through sysLocked) and the Strings around them can be passed in the
     * wrong order without a compile error.
     */
    public Lookups (Integer unqkey, String sysRegDate, String sysEditDate, Integer sysRegUser, Integer sysEditUser,  
        Integer sysDeleted, Integer sysActive,  Integer sysLocked, String sysTaskCode, 
        String sysLifeline,  String lookupGroup, Integer fkLookupGrp, String lookupValue, String seq, String allowChange, 
        Integer fkParentGroup
        ) {

        this._unqkey = unqkey;
        this._sysRegDate = sysRegDate;
        this._sysEditDate = sysEditDate;
        this._sysRegUser = sysRegUser;
        this._sysEditUser = sysEditUser;        
        this._sysDeleted = sysDeleted;
        this._sysActive = sysActive;
        this._sysLocked = sysLocked;        
        this._sysTaskCode = sysTaskCode;
        this._sysLifeline = sysLifeline;
        this._lookupGroup = lookupGroup;
        this._fkLookupGrp = fkLookupGrp;
        this._lookupValue = lookupValue;     
        this._seq = seq;        
        this._allowChange = allowChange;
        this._fkParentGroup = fkParentGroup;
       
    }    
    
    @Override 
    public String toString() { 
        // Code that prints or concatenates an entry shows its lookup value. Calling this on an
        // entry whose lookup value is unset throws NullPointerException.
        return _lookupValue.toString();
    }   

    @Override
    public boolean equals(Object o) {
        // The o == this test makes an entry equal to itself even with a null key, while two
        // different entries with null keys are never equal. instanceof is false for a null o, so
        // equals(null) returns false. Example: entries with key 7 and values "A" and "B" are
        // equal.
        return o == this || (o instanceof Lookups && _unqkey != null && _unqkey.equals(((Lookups) o)._unqkey));
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, and a set key gives Integer.hashCode, which is the int itself,
        // so key 7 hashes to 7 and equal entries share a hash.
        return _unqkey == null ? 0 : _unqkey.hashCode();
    }
    
    public Integer getUnqkey() { 
        return this._unqkey; 
    }

    public String getSysRegDate() { 
        return this._sysRegDate; 
    }

    public String getSysEditDate() { 
        return this._sysEditDate; 
    }

    public Integer getSysRegUser() { 
        return this._sysRegUser; 
    }

    public Integer getSysEditUser() { 
        return this._sysEditUser; 
    }   
    
    public Integer getSysDeleted() { 
        return this._sysDeleted; 
    }    

    public Integer getSysActive() { 
        return this._sysActive; 
    }       
    public Integer getSysLocked() { 
        return this._sysLocked; 
    }
    public String getSysTaskCode() { 
        return this._sysTaskCode; 
    }
   
    public String getSysLifeline() { 
        return this._sysLifeline; 
    }    

    public String getLookupGroup () {
        return _lookupGroup;
    }    
    
    public Integer getFkLookupGrp () {
        return _fkLookupGrp;
    }
    public String getLookupValue () {
        return _lookupValue;
    }

    public String getSeq () {
        return _seq;
    }
    public String getAllowChange () {
        return _allowChange;
    }
    public Integer getFkParentGroup () {
        return _fkParentGroup;
    }
       


    //SETTER
    public void setUnqkey (Integer unqkey) {
        // Changing the key changes equals and hashCode. An entry held in a HashSet, or used as a
        // HashMap key, must be removed before this call and added again after it, or later
        // look-ups miss it.
        this._unqkey = unqkey;
    }
    public void setSysRegDate (String sysRegDate) {
        this._sysRegDate = sysRegDate;
    }
    public void setSysEditDate (String sysEditDate) {
        this._sysEditDate = sysEditDate;
    }
    public void setSysRegUser (Integer sysRegUser) {
        this._sysRegUser = sysRegUser;
    }

    public void setSysEditUser (Integer sysEditUser) {
        this._sysEditUser = sysEditUser;
    }

    public void setSysDeleted (Integer sysDeleted) {
        this._sysDeleted = sysDeleted;
    }

    public void setSysActive (Integer sysActive) {
        this._sysActive = sysActive;
    }

    public void setSysLocked (Integer sysLocked) {
        this._sysLocked = sysLocked;
    }    

    public void setSysTaskCode (String sysTaskCode) {
        this._sysTaskCode = sysTaskCode;
    }

    public void setSysLifeline (String sysLifeline) {
        this._sysLifeline = sysLifeline;
    }    

    public void setLookupGroup (String lookupGroup) {
        this._lookupGroup = lookupGroup;
    }

    public void setFkLookupGrp (Integer fkLookupGrp) {
        this._fkLookupGrp = fkLookupGrp;
    }

    public void setLookupValue (String lookupValue) {
        this._lookupValue = lookupValue;
    }    
    public void setSeq (String seq) {
        this._seq = seq;
    }   

    public void setAllowChange (String allowChange) {
        this._allowChange = allowChange;
    }  

    public void setFkParentGroup (Integer fkParentGroup) {
        this._fkParentGroup = fkParentGroup;
    } 
 

    
}
