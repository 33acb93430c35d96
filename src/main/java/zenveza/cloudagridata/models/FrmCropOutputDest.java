/*
 * Holds one crop output destination record as a mutable, serializable bean. All its fields are
 * Integer codes, keys and amounts except four String system fields. The constructor or the setters
 * fill it and the getters read it back, with no checks or conversions. toString prints the number
 * held in _lkpDestination, so that field must be set first.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized identity tracks the class shape and changes
 * when the fields change.
 */
public class FrmCropOutputDest implements Serializable {
    //<editor-fold defaultstate="collapsed" desc="Property Declaration">
    Integer _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _fkCropOutput, _outputQty, _lkpUom, _lkpFrequency, _lkpDestination, _lkpStatus;
    String _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate;
    //</editor-fold>
    
    /**
    * Default Constructor
    */
    public FrmCropOutputDest() {
        // Leaves all fields null, so toString throws NullPointerException until setLkpDestination
        // stores a value.
        super();
    }

    /**
     * Passing Constructor
     * @param unqkeyt
     * @param sysTaskCodet
     * @param sysLifelinet
     * @param sysDeletedt
     * @param sysActivet
     * @param sysLockedt
     * @param sysRegDatet
     * @param sysRegUsert
     * @param sysEditDatet
     * @param sysEditUsert
     * @param fkCropOutputt
     * @param outputQtyt
     * @param lkpUomt
     * @param lkpFrequencyt
     * @param lkpDestinationt
     * @param lkpStatust
     */
    public FrmCropOutputDest(Integer unqkeyt, String sysTaskCodet, String sysLifelinet, Integer sysDeletedt, 
            Integer sysActivet, Integer sysLockedt, String sysRegDatet, Integer sysRegUsert, String sysEditDatet, 
            Integer sysEditUsert, Integer fkCropOutputt, Integer outputQtyt, Integer lkpUomt, Integer lkpFrequencyt, 
            Integer lkpDestinationt, Integer lkpStatust) {
        // The last six parameters are all Integer, so swapping two of them, such as outputQtyt and
        // lkpUomt, compiles and stores both wrongly.
        this._unqkey=unqkeyt;
        this._sysTaskCode = sysTaskCodet;
        this._sysLifeline = sysLifelinet;
        this._sysDeleted = sysDeletedt;
        this._sysActive = sysActivet;
        this._sysLocked = sysLockedt;
        this._sysRegDate = sysRegDatet;
        this._sysRegUser = sysRegUsert;
        this._sysEditDate = sysEditDatet;
        this._sysEditUser = sysEditUsert;
        this._fkCropOutput = fkCropOutputt;
        this._outputQty = outputQtyt;
        this._lkpUom = lkpUomt;
        this._lkpFrequency = lkpFrequencyt;
        this._lkpDestination = lkpDestinationt;
        this._lkpStatus = lkpStatust;
    }

    @Override
    public String toString() {
        // Returns the destination code as decimal text, so 7 gives "7" rather than a label. A null
        // code throws NullPointerException.
        return this._lkpDestination.toString();
    }
    
    //GETTERS
    public Integer getUnqkey() {
        return this._unqkey;
    }
    
    public String getSysTaskCode() {
        return this._sysTaskCode;
    }
    
    public String getSysLifeline() {
        return this._sysLifeline;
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
    
    public Integer getFkCropOutput() {
        return this._fkCropOutput;
    }
    
    /**
     * Unboxing a null result to int throws NullPointerException, so test for null before doing
     * arithmetic.
     */
    public Integer getOutputQty() {
        return this._outputQty;
    }
    
    public Integer getLkpUom() {
        return this._lkpUom;
    }
    
    public Integer getLkpFrequency() {
        return this._lkpFrequency;
    }
    
    public Integer getLkpDestination() {
        return this._lkpDestination;
    }

    public Integer getLkpStatus() {
        return this._lkpStatus;
    }
    
    //SETTERS    
    public void setUnqkey(Integer unqkeyt) {
        // Setters store the argument as given, null included; none of them checks ranges or other
        // fields.
        this._unqkey = unqkeyt;
    }  
    
    public void setSysTaskCode(String sysTaskCodet) {
        this._sysTaskCode = sysTaskCodet;
    }
    
    public void setSysLifeline(String sysLifelinet) {
        this._sysLifeline = sysLifelinet;
    }
    
    public void setSysDeleted(Integer sysDeletedt) {
        this._sysDeleted = sysDeletedt;
    }
    
    public void setSysActive(Integer sysActivet) {
        this._sysActive = sysActivet;
    }
    
    public void setSysLocked(Integer sysLockedt) {
        this._sysLocked = sysLockedt;
    }
    
    public void setSysRegDate(String sysRegDatet) {
        this._sysRegDate = sysRegDatet;
    }
    
    public void setSysRegUser(Integer sysRegUsert) {
        this._sysRegUser = sysRegUsert;
    }
    
    public void setSysEditDate(String sysEditDatet) {
        this._sysEditDate = sysEditDatet;
    }
    
    public void setSysEditUser(Integer sysEditUsert) {
        this._sysEditUser = sysEditUsert;
    }
    
    public void setFkCropOutput(Integer fkCropOutputt) {
        this._fkCropOutput = fkCropOutputt;
    }
    
    public void setOutputQty(Integer outputQtyt) {
        // Only an Integer is accepted, so the caller must convert a fractional amount such as 2.5
        // first.
        this._outputQty = outputQtyt;
    }
    
    public void setLkpUom(Integer lkpUomt) {
        this._lkpUom = lkpUomt;
    }
    
    public void setLkpFrequency(Integer lkpFrequencyt) {
        this._lkpFrequency = lkpFrequencyt;
    }
    
    public void setLkpDestination(Integer lkpDestinationt) {
        // Also changes what toString returns; null makes the next toString call throw.
        this._lkpDestination = lkpDestinationt;
    }

    public void setLkpStatus(Integer lkpStatust) {
        this._lkpStatus = lkpStatust;
    }
}
