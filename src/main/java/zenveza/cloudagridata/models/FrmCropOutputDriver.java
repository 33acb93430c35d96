/*
 * Holds one record linking a crop-output key to a driver key, together with common audit fields,
 * as a mutable Serializable bean. Every field is set either all at once through the full
 * constructor or one at a time through setters, and is read back through a matching getter. No
 * method checks or converts a value, so nulls and any integers pass through unchanged, and
 * toString exposes only the driver key.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmCropOutputDriver implements Serializable{
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing the setters. All are wrapper types, so each may be null, and unboxing a
     * null one to int throws NullPointerException.
     */
    Integer       _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser;
    Integer _fkFrmCropOutput, _fkFrmDriver, _flgYes, _lkpStatus;
    String  _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate;
    
    public FrmCropOutputDriver(){}
    /**
     * Arguments are copied straight into the fields with no validation. Several neighbouring
     * parameters share a type, so swapping, for example, fkFrmCropOutput and fkFrmDriver still
     * compiles and silently stores the two keys crossed.
     */
    public FrmCropOutputDriver( Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkFrmCropOutput, Integer fkFrmDriver, Integer flgYes, Integer lkpStatus )
	{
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
		this._fkFrmCropOutput = fkFrmCropOutput;
		this._fkFrmDriver = fkFrmDriver;
		this._flgYes = flgYes;
		this._lkpStatus = lkpStatus;
	}
    /**
     * Returns the driver key as text, for example "17" for a key of 17. On an object made with the
     * no-arg constructor, or whose driver key is null, it throws NullPointerException, and so does
     * any string concatenation that includes the object.
     */
    public String toString()
	{
		return this._fkFrmDriver.toString();
	}
    
	public Integer getUnqkey() { return this._unqkey; }
	public String getSysTaskCode() { return this._sysTaskCode; }
	public String getSysLifeline() { return this._sysLifeline; }
	public Integer getSysDeleted() { return this._sysDeleted; }
	public Integer getSysActive() { return this._sysActive; }
	public Integer getSysLocked() { return this._sysLocked; }
	public String getSysRegDate() { return this._sysRegDate; }
	public Integer getSysRegUser() { return this._sysRegUser; }
	public String getSysEditDate() { return this._sysEditDate; }
	public Integer getSysEditUser() { return this._sysEditUser; }
	public Integer getFkFrmCropOutput() { return this._fkFrmCropOutput; }
	public Integer getFkFrmDriver() { return this._fkFrmDriver; }
	public Integer getFlgYes() { return this._flgYes; }
	public Integer getLkpStatus() { return this._lkpStatus; }
	
	public void setUnqkey(Integer unqkey) { this._unqkey = unqkey; }
	public void setSysTaskCode(String sysTaskCode) { this._sysTaskCode = sysTaskCode; }
	public void setSysLifeline(String sysLifeline) { this._sysLifeline = sysLifeline; }
	public void setSysDeleted(Integer sysDeleted) { this._sysDeleted = sysDeleted; }
	public void setSysActive(Integer sysActive) { this._sysActive = sysActive; }
	public void setSysLocked(Integer sysLocked) { this._sysLocked = sysLocked; }
	public void setSysRegDate(String sysRegDate) { this._sysRegDate = sysRegDate; }
	public void setSysRegUser(Integer sysRegUser) { this._sysRegUser = sysRegUser; }
	public void setSysEditDate(String sysEditDate) { this._sysEditDate = sysEditDate; }
	public void setSysEditUser(Integer sysEditUser) { this._sysEditUser = sysEditUser; }
	public void setFkFrmCropOutput(Integer fkFrmCropOutput) { this._fkFrmCropOutput = fkFrmCropOutput; }
	public void setFkFrmDriver(Integer fkFrmDriver) { this._fkFrmDriver = fkFrmDriver; }
	public void setFlgYes(Integer flgYes) { this._flgYes = flgYes; }
	public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
	
}
