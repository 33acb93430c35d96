/*
 * Holds one cooperative society record as a mutable, serializable bean of twenty-six wrapper-typed
 * fields. These cover location keys, descriptive text, a member count, two contact people and
 * several Integer codes. It is filled by the full constructor, or by the no-argument constructor
 * followed by setters. The accessors copy values in and out unchecked. toString returns only the
 * cooperative's name and needs that name set first.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 *
 * Cooperative societies
 */
public class Coop implements Serializable{

    /**
     * Fields have package access, so other classes in this package can write them without the
     * setters. All fields are wrapper types and start as null.
     */
    Integer _unqkey;
    String _sysTaskCode;
    String _sysLifeline;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    /**
     * Dates are strings. This class does not parse them or check their format.
     */
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    /**
     * The four location fields, state, LGA, ward and village, are independent Integer keys.
     * Nothing here checks that they belong together, so any combination can be stored.
     */
    Integer _fkState;
    Integer _fkLga;
    Integer _fkWard;
    Integer _fkVillage;
    String _coopName;
    /**
     * The lkp fields are Integer codes. This class has no range or null checks for them.
     */
    Integer _lkpCoopType;
    /**
     * The objective is kept twice, as free text here and as the Integer code _lkpObjective.
     * Setting one never updates the other, so callers must keep them in step.
     */
    String _coopObjective;
    String _coopDesc;
    /**
     * The member count is unchecked, so null, zero and negative values are all stored as given.
     */
    Integer _numberOfMembers;
    String _chairpersonName;
    /**
     * Phone numbers are free-form strings with no format check.
     */
    String _chairpersonPhone;
    String _treasurerName;
    String _treasurerPhone;
    Integer _lkpObjective;
    Integer _lkpLevelOperation;
    Integer _lkpStatus;
    // ------------------------------------------------------------------------------------------------------------
    public Coop(){

    }
    // ------------------------------------------------------------------------------------------------------------
    public Coop(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkState, Integer fkLga, Integer fkWard, Integer fkVillage, String coopName, Integer lkpCoopType, String coopObjective, String coopDesc, Integer numberOfMembers, String chairpersonName, String chairpersonPhone, String treasurerName, String treasurerPhone, Integer lkpObjective, Integer lkpLevelOperation, Integer lkpStatus){
        // Fields are assigned in parameter order across twenty-six arguments. The four Integer
        // location keys are adjacent, and so are the four String name and phone parameters. A
        // caller who swaps fkLga and fkWard, or chairpersonPhone and treasurerName, gets no
        // compile error, only wrong data.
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
        this._coopName = coopName;
        this._lkpCoopType = lkpCoopType;
        this._coopObjective = coopObjective;
        this._coopDesc = coopDesc;
        this._numberOfMembers = numberOfMembers;
        this._chairpersonName = chairpersonName;
        this._chairpersonPhone = chairpersonPhone;
        this._treasurerName = treasurerName;
        this._treasurerPhone = treasurerPhone;
        this._lkpObjective = lkpObjective;
        this._lkpLevelOperation = lkpLevelOperation;
        this._lkpStatus = lkpStatus;
    }
    // ------------------------------------------------------------------------------------------------------------
    // --- Overriding to String method
    // ------------------------------------------------------------------------------------------------------------
    @Override
    public String toString(){
        // This needs _coopName to be non-null. After the no-argument constructor with no call to
        // setCoopName, it throws NullPointerException.
        return _coopName.toString();
    }
    // ------------------------------------------------------------------------------------------------------------
    // GETTERS
    // ------------------------------------------------------------------------------------------------------------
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

    public Integer getFkState() {
        return _fkState;
    }

    public Integer getFkLga() {
        return _fkLga;
    }

    public Integer getFkWard() {
        return _fkWard;
    }

    public Integer getFkVillage() {
        return _fkVillage;
    }

    public String getCoopName() {
        return _coopName;
    }

    public Integer getLkpCoopType() {
        return _lkpCoopType;
    }

    public String getCoopObjective() {
        return _coopObjective;
    }

    public String getCoopDesc() {
        return _coopDesc;
    }

    /**
     * The value may be null. Unboxing it into an int, for example in a sum of members across
     * cooperatives, then throws NullPointerException.
     */
    public Integer getNumberOfMembers() {
        return _numberOfMembers;
    }

    public String getChairpersonName() {
        return _chairpersonName;
    }

    public String getChairpersonPhone() {
        return _chairpersonPhone;
    }

    public String getTreasurerName() {
        return _treasurerName;
    }

    public String getTreasurerPhone() {
        return _treasurerPhone;
    }

    public Integer getLkpObjective() {
        return _lkpObjective;
    }

    public Integer getLkpLevelOperation() {
        return _lkpLevelOperation;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }
    // ------------------------------------------------------------------------------------------------------------
    // SETTERS
    // ------------------------------------------------------------------------------------------------------------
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

    public void setFkState(Integer fkState) {
        this._fkState = fkState;
    }

    public void setFkLga(Integer fkLga) {
        this._fkLga = fkLga;
    }

    public void setFkWard(Integer fkWard) {
        this._fkWard = fkWard;
    }

    public void setFkVillage(Integer fkVillage) {
        this._fkVillage = fkVillage;
    }

    /**
     * toString returns this value on each later call. Passing null makes toString throw.
     */
    public void setCoopName(String coopName) {
        this._coopName = coopName;
    }

    public void setLkpCoopType(Integer lkpCoopType) {
        this._lkpCoopType = lkpCoopType;
    }

    public void setCoopObjective(String coopObjective) {
        this._coopObjective = coopObjective;
    }

    public void setCoopDesc(String coopDesc) {
        this._coopDesc = coopDesc;
    }

    /**
     * Any Integer is accepted here, including null, zero and negative counts. No limit is
     * enforced.
     */
    public void setNumberOfMembers(Integer numberOfMembers) {
        this._numberOfMembers = numberOfMembers;
    }

    public void setChairpersonName(String chairpersonName) {
        this._chairpersonName = chairpersonName;
    }

    public void setChairpersonPhone(String chairpersonPhone) {
        this._chairpersonPhone = chairpersonPhone;
    }

    public void setTreasurerName(String treasurerName) {
        this._treasurerName = treasurerName;
    }

    public void setTreasurerPhone(String treasurerPhone) {
        this._treasurerPhone = treasurerPhone;
    }

    public void setLkpObjective(Integer lkpObjective) {
        this._lkpObjective = lkpObjective;
    }

    public void setLkpLevelOperation(Integer lkpLevelOperation) {
        this._lkpLevelOperation = lkpLevelOperation;
    }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
}
