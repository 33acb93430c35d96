/*
 * Holds one group record as a mutable bean: bookkeeping fields, a group name, a type value and a
 * parent id. Values arrive through the full constructor or through setters after the empty
 * constructor, and leave through getters or serialization. Nothing here checks that the parent id
 * exists or differs from _unqkey, and toString requires _groupName to be non-null.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class LookupGroup implements Serializable {

    /**
     * Package-access fields let classes in this package bypass the setters, and every field starts
     * as null.
     */
    Integer _unqkey;
    Integer _sysDeleted;
    Integer _sysActive;
    Integer _sysLocked;
    String _sysRegDate;
    Integer _sysRegUser;
    String _sysEditDate;
    Integer _sysEditUser;
    String _sysTaskCode;
    String _sysLifeline;

    String _groupName;

    Integer _lkpGroupType;
    Integer _fkParentGroup;

    public LookupGroup() { }

    /**
     * The parameter order places sysTaskCode and sysLifeline after sysEditUser. A String passed
     * where sysDeleted or another Integer is expected fails to compile. However, sysLifeline and
     * groupName sit next to each other as Strings, so swapping them compiles silently.
     */
    public LookupGroup(Integer unqkey, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate,
                       Integer sysRegUser, String sysEditDate, Integer sysEditUser, String sysTaskCode, String sysLifeline,
                       String groupName, Integer lkpGroupType, Integer fkParentGroup) {
        this._unqkey = unqkey;
        this._sysDeleted = sysDeleted;
        this._sysActive = sysActive;
        this._sysLocked = sysLocked;
        this._sysRegDate = sysRegDate;
        this._sysRegUser = sysRegUser;
        this._sysEditDate = sysEditDate;
        this._sysEditUser = sysEditUser;
        this._sysTaskCode = sysTaskCode;
        this._sysLifeline = sysLifeline;

        this._groupName = groupName;

        this._lkpGroupType = lkpGroupType;
        this._fkParentGroup = fkParentGroup;
    }

    /**
     * Returns the group name itself, so "Crops" prints "Crops". A null name, as after the empty
     * constructor, throws NullPointerException.
     */
    public String toString() {
        return this._groupName.toString();
    }

    //getters
    public Integer getUnqkey() { return this._unqkey; }
    /**
     * Getters return stored references that may be null, and unboxing one into int throws
     * NullPointerException.
     */
    public Integer getSysDeleted() { return this._sysDeleted; }
    public Integer getSysActive() { return this._sysActive; }
    public Integer getSysLocked() { return this._sysLocked; }
    public String getSysRegDate() { return this._sysRegDate; }
    public Integer getSysRegUser() { return this._sysRegUser; }
    public String getSysEditDate() { return this._sysEditDate; }
    public Integer getSysEditUser() { return this._sysEditUser; }
    public String getSysTaskCode() { return this._sysTaskCode; }
    public String getSysLifeline() { return this._sysLifeline; }
    public String getGroupName() { return this._groupName; }
    public Integer getLkpGroupType() { return this._lkpGroupType; }
    public Integer getFkParentGroup() { return this._fkParentGroup; }

    //setters
    public void setUnqkey(Integer unqkey) { this._unqkey = unqkey; }
    /**
     * Setters assign without checks, so a parent id equal to this record's own key is stored as
     * given.
     */
    public void setSysDeleted(Integer sysDeleted) { this._sysDeleted = sysDeleted; }
    public void setSysActive(Integer sysActive) { this._sysActive = sysActive; }
    public void setSysLocked(Integer sysLocked) { this._sysLocked = sysLocked; }
    public void setSysRegDate(String sysRegDate) { this._sysRegDate = sysRegDate; }
    public void setSysRegUser(Integer sysRegUser) { this._sysRegUser = sysRegUser; }
    public void setSysEditDate(String sysEditDate) { this._sysEditDate = sysEditDate; }
    public void setSysEditUser(Integer sysEditUser) { this._sysEditUser = sysEditUser; }
    public void setSysTaskCode(String sysTaskCode) { this._sysTaskCode = sysTaskCode; }
    public void setSysLifeline(String sysLifeline) { this._sysLifeline = sysLifeline; }
    public void setGroupName(String groupName) { this._groupName = groupName; }
    public void setLkpGroupType(Integer lkpGroupType) { this._lkpGroupType = lkpGroupType; }
    public void setFkParentGroup(Integer fkParentGroup) { this._fkParentGroup = fkParentGroup; }
}
