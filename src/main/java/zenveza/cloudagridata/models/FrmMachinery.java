/*
 * Holds one record as a mutable bean: the sys-prefixed bookkeeping block, then farm and machinery
 * ids, access type, make, year, quantity, condition, purpose and status. Values are set through
 * the full constructor or through setters after the empty constructor, and read through getters or
 * serialization. No value is validated or cross-checked here, and toString depends on _make being
 * non-null.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmMachinery implements Serializable {

    /**
     * Package-access fields can be written by any class in this package without the setters. Every
     * field is boxed and starts as null.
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

    Integer _fkFarm;
    Integer _fkMachineryType;
    Integer _fkMachinery;
    Integer _lkpAccessType;
    /**
     * Free text with no length or content check. Both this field and _purpose may be empty or
     * null.
     */
    String _make;
    /**
     * A plain Integer with no range check, so 0 or a negative year is stored unchanged.
     */
    Integer _yearModel;
    /**
     * No lower bound is enforced, so zero or negative counts are accepted.
     */
    Integer _quantity;
    Integer _lkpCondition;
    String _purpose;

    Integer _lkpStatus;

    public FrmMachinery() { }

    /**
     * Arguments are positional. make and purpose are both Strings, and yearModel, quantity and
     * lkpCondition are consecutive Integers, so swapping any of them compiles and stores the
     * values in the wrong fields.
     */
    public FrmMachinery(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                        Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser,
                        Integer fkFarm, Integer fkMachineryType, Integer fkMachinery, Integer lkpAccessType, String make,
                        Integer yearModel, Integer quantity, Integer lkpCondition, String purpose, Integer lkpStatus) {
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

        this._fkFarm = fkFarm;
        this._fkMachineryType = fkMachineryType;
        this._fkMachinery = fkMachinery;
        this._lkpAccessType = lkpAccessType;
        this._make = make;
        this._yearModel = yearModel;
        this._quantity = quantity;
        this._lkpCondition = lkpCondition;
        this._purpose = purpose;

        this._lkpStatus = lkpStatus;
    }

    /**
     * Calling toString on a String returns that same string, so a make of "Tractor" prints
     * "Tractor" and an empty make prints an empty string. A null make throws NullPointerException.
     */
    public String toString() {
        return this._make.toString();
    }

    //getters
    public Integer getUnqkey() { return this._unqkey; }
    /**
     * Getters return the stored immutable references, which may be null, and a caller cannot alter
     * a field through them.
     */
    public String getSysTaskCode() { return this._sysTaskCode; }
    public String getSysLifeline() { return this._sysLifeline; }
    public Integer getSysDeleted() { return this._sysDeleted; }
    public Integer getSysActive() { return this._sysActive; }
    public Integer getSysLocked() { return this._sysLocked; }
    public String getSysRegDate() { return this._sysRegDate; }
    public Integer getSysRegUser() { return this._sysRegUser; }
    public String getSysEditDate() { return this._sysEditDate; }
    public Integer getSysEditUser() { return this._sysEditUser; }

    public Integer getFkFarm() { return this._fkFarm; }
    public Integer getFkMachineryType() { return this._fkMachineryType; }
    public Integer getFkMachinery() { return this._fkMachinery; }
    public Integer getLkpAccessType() { return this._lkpAccessType; }
    public String getMake() { return this._make; }
    public Integer getYearModel() { return this._yearModel; }
    public Integer getQuantity() { return this._quantity; }
    public Integer getLkpCondition() { return this._lkpCondition; }
    public String getPurpose() { return this._purpose; }

    public Integer getLkpStatus() { return this._lkpStatus; }

    //setters
    public void setUnqkey(Integer unqkey) { this._unqkey = unqkey; }
    /**
     * Setters store each argument unchecked, including null and out-of-range numbers.
     */
    public void setSysTaskCode(String sysTaskCode) { this._sysTaskCode = sysTaskCode; }
    public void setSysLifeline(String sysLifeline) { this._sysLifeline = sysLifeline; }
    public void setSysDeleted(Integer sysDeleted) { this._sysDeleted = sysDeleted; }
    public void setSysActive(Integer sysActive) { this._sysActive = sysActive; }
    public void setSysLocked(Integer sysLocked) { this._sysLocked = sysLocked; }
    public void setSysRegDate(String sysRegDate) { this._sysRegDate = sysRegDate; }
    public void setSysRegUser(Integer sysRegUser) { this._sysRegUser = sysRegUser; }
    public void setSysEditDate(String sysEditDate) { this._sysEditDate = sysEditDate; }
    public void setSysEditUser(Integer sysEditUser) { this._sysEditUser = sysEditUser; }

    public void setFkFarm(Integer fkFarm) { this._fkFarm = fkFarm; }
    public void setFkMachineryType(Integer fkMachineryType) { this._fkMachineryType = fkMachineryType; }
    public void setFkMachinery(Integer fkMachinery) { this._fkMachinery = fkMachinery; }
    public void setLkpAccessType(Integer lkpAccessType) { this._lkpAccessType = lkpAccessType; }
    public void setMake(String make) { this._make = make; }
    public void setYearModel(Integer yearModel) { this._yearModel = yearModel; }
    public void setQuantity(Integer quantity) { this._quantity = quantity; }
    public void setLkpCondition(Integer lkpCondition) { this._lkpCondition = lkpCondition; }
    public void setPurpose(String purpose) { this._purpose = purpose; }

    public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
}
