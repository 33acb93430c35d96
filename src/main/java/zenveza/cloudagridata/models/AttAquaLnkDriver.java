/*
 * Holds one row that ties together three integer keys, _fkFrmDriverGroup, _fkFrmDriver and
 * _fkFrmAquaType, plus a status key, an integer row key and the sys bookkeeping fields. It is a
 * plain Serializable object filled by the full constructor or the setters and read back through
 * the getters. Its toString gives the aqua type key as text.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class AttAquaLnkDriver implements Serializable {

    /**
     * All fields start null until the setters fill them.
     */
    public AttAquaLnkDriver(){}

    /**
     * Arguments map to fields in the listed order; the last four are all Integer, so passing
     * fkFrmDriver where fkFrmDriverGroup belongs compiles and stores the keys crossed.
     */
    public AttAquaLnkDriver(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive,
                            Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkFrmDriverGroup, Integer fkFrmDriver, Integer lkpStatus, Integer fkFrmAquaType) {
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
        this._fkFrmDriverGroup = fkFrmDriverGroup;
        this._fkFrmDriver = fkFrmDriver;
        this._lkpStatus = lkpStatus;
        this._fkFrmAquaType = fkFrmAquaType;
    }

    @Override
    public String toString(){
       // Converts the aqua type key to its decimal text, so a key of 12 displays as "12"; with a
       // null key this throws NullPointerException.
       return this._fkFrmAquaType.toString();
    }

    /**
     * Package-private boxed fields: each may be null, and code in this package can read or write
     * them directly without the accessors.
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
    Integer _fkFrmDriverGroup;
    Integer _fkFrmDriver;
    Integer _lkpStatus;
    Integer _fkFrmAquaType;

    /**
     * Getters hand back the stored values unchanged, null included.
     */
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
    public Integer getFkFrmDriverGroup() {
        return _fkFrmDriverGroup;
    }
    public Integer getFkFrmDriver() {
        return _fkFrmDriver;
    }
    public Integer getLkpStatus() {
        return _lkpStatus;
    }
    public Integer getFkFrmAquaType() {
        return _fkFrmAquaType;
    }

    /**
     * Setters accept any value, null included, and apply no validation.
     */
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
    public void setFkFrmDriverGroup(Integer fkFrmDriverGroup) {
        this._fkFrmDriverGroup = fkFrmDriverGroup;
    }
    public void setFkFrmDriver(Integer fkFrmDriver) {
        this._fkFrmDriver = fkFrmDriver;
    }
    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
    public void setFkFrmAquaType(Integer fkFrmAquaType) {
        this._fkFrmAquaType = fkFrmAquaType;
    }
}
