/*
 * Holds one farm activity record as a mutable, serializable bean of 29 boxed fields, built either
 * in one call through the full constructor or empty and then filled through setters. The _sys,
 * device, batch and sync fields repeat those in SmFrmFarm by name and type, and _fkFarm is an
 * Integer field that nothing here resolves or checks. Getters and setters only read and write the
 * fields, and no value is validated or derived.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * All fields use Serializable types and none is transient, so default serialization writes each
 * value, nulls included.
 */
public class SmFrmFarmActivity implements Serializable {

    /**
     * Fields have no access modifier, so other classes in this package can read or assign them
     * directly without the setters.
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
    /**
     * Crop, livestock-group and aqua-group identifiers sit in separate fields, and nothing here
     * requires that only one of them is set.
     */
    Integer _fkCropGroup;
    Integer _fkLsGroup;
    Integer _fkAquaGroup;
    Integer _lkpStatus;
    String _hdrDevice;
    Integer _fkDevice;
    Integer _fkDeviceOperator;
    Integer _deviceRecno;
    String _dataUploadDate;
    String _hdrBatch;
    Integer _syncSeq;
    Integer _smUnqkey;
    Integer _fkFarm;
    Integer _lkpProduction;
    Integer _fkPlant;
    Integer _fkAnimal;
    Integer _fkProduct;
    /**
     * Quantity is a Double stored apart from _lkpUom, so no unit conversion happens and comparing
     * quantities needs the unit value as well.
     */
    Double _productQuantity;
    Integer _lkpUom;
    /*****************************************************
     * CLASS METHODS
    **************************************************** */
    public SmFrmFarmActivity()
    {
        // default constructor
    }

    /**
     * Takes 29 positional parameters in field order. Runs of same-typed Integers, such as fkPlant,
     * fkAnimal and fkProduct, compile even when swapped and then land in the wrong fields.
     */
    public SmFrmFarmActivity(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate,
                     Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkCropGroup, Integer fkLsGroup, Integer fkAquaGroup, Integer lkpStatus,
                     String hdrDevice, Integer fkDevice, Integer fkDeviceOperator, Integer deviceRecno, String dataUploadDate, String hdrBatch, Integer syncSeq, Integer smUnqkey, Integer fkFarm, Integer lkpProduction, Integer fkPlant,
                     Integer fkAnimal, Integer fkProduct, Double productQuantity, Integer lkpUom)
    {
        // Parameters are stored without null checks. The value types are immutable, so the caller
        // keeps no way to change these values afterwards.
        _unqkey = unqkey;
        _sysTaskCode = sysTaskCode;
        _sysLifeline = sysLifeline;
        _sysDeleted = sysDeleted;
        _sysActive = sysActive;
        _sysLocked = sysLocked;
        _sysRegDate = sysRegDate;
        _sysRegUser = sysRegUser;
        _sysEditDate = sysEditDate;
        _sysEditUser = sysEditUser;
        _fkCropGroup = fkCropGroup;
        _fkLsGroup = fkLsGroup;
        _fkAquaGroup = fkAquaGroup;
        _lkpStatus = lkpStatus;
        _hdrDevice = hdrDevice;
        _fkDevice = fkDevice;
        _fkDeviceOperator = fkDeviceOperator;
        _deviceRecno = deviceRecno;
        _dataUploadDate = dataUploadDate;
        _hdrBatch = hdrBatch;
        _syncSeq = syncSeq;
        _smUnqkey = smUnqkey;
        _fkFarm = fkFarm;
        _lkpProduction = lkpProduction;
        _fkPlant = fkPlant;
        _fkAnimal = fkAnimal;
        _fkProduct = fkProduct;
        _productQuantity = productQuantity;
        _lkpUom = lkpUom;
        
    }
    
    @Override
    public String toString()
    {
        // Returns the same fixed text for every instance, with no field values included.
        return "not defined";
    }
    
    /*****************************************************
     * GETTERS AND SETTERS
    **************************************************** */
	public Integer getUnqkey() {
		// Getters return stored references as they are, so null is returned for any field left
		// unset by the no-argument constructor.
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

	public Integer getFkCropGroup() {
		return _fkCropGroup;
	}

	public Integer getFkLsGroup() {
		return _fkLsGroup;
	}

	public Integer getFkAquaGroup() {
		return _fkAquaGroup;
	}

	public Integer getLkpStatus() {
		return _lkpStatus;
	}

	public String getHdrDevice() {
		return _hdrDevice;
	}

	public Integer getFkDevice() {
		return _fkDevice;
	}

	public Integer getFkDeviceOperator() {
		return _fkDeviceOperator;
	}

	public Integer getDeviceRecno() {
		return _deviceRecno;
	}

	public String getDataUploadDate() {
		return _dataUploadDate;
	}

	public String getHdrBatch() {
		return _hdrBatch;
	}

	public Integer getSyncSeq() {
		return _syncSeq;
	}

	public Integer getSmUnqkey() {
		return _smUnqkey;
	}

	public Integer getFkFarm() {
		return _fkFarm;
	}

	public Integer getLkpProduction() {
		return _lkpProduction;
	}

	public Integer getFkPlant() {
		return _fkPlant;
	}

	public Integer getFkAnimal() {
		return _fkAnimal;
	}

	public Integer getFkProduct() {
		return _fkProduct;
	}

	/**
	 * Unboxing this result to a primitive double throws NullPointerException when no quantity was
	 * set.
	 */
	public Double getProductQuantity() {
		return _productQuantity;
	}

	public Integer getLkpUom() {
		return _lkpUom;
	}

	/**
	 * The this. prefix changes nothing, because each parameter name differs from its
	 * underscore-prefixed field.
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

	public void setFkCropGroup(Integer fkCropGroup) {
		this._fkCropGroup = fkCropGroup;
	}

	public void setFkLsGroup(Integer fkLsGroup) {
		this._fkLsGroup = fkLsGroup;
	}

	public void setFkAquaGroup(Integer fkAquaGroup) {
		this._fkAquaGroup = fkAquaGroup;
	}

	public void setLkpStatus(Integer lkpStatus) {
		this._lkpStatus = lkpStatus;
	}

	public void setHdrDevice(String hdrDevice) {
		this._hdrDevice = hdrDevice;
	}

	public void setFkDevice(Integer fkDevice) {
		this._fkDevice = fkDevice;
	}

	public void setFkDeviceOperator(Integer fkDeviceOperator) {
		this._fkDeviceOperator = fkDeviceOperator;
	}

	public void setDeviceRecno(Integer deviceRecno) {
		this._deviceRecno = deviceRecno;
	}

	public void setDataUploadDate(String dataUploadDate) {
		this._dataUploadDate = dataUploadDate;
	}

	public void setHdrBatch(String hdrBatch) {
		this._hdrBatch = hdrBatch;
	}

	public void setSyncSeq(Integer syncSeq) {
		this._syncSeq = syncSeq;
	}

	public void setSmUnqkey(Integer smUnqkey) {
		this._smUnqkey = smUnqkey;
	}

	public void setFkFarm(Integer fkFarm) {
		this._fkFarm = fkFarm;
	}

	public void setLkpProduction(Integer lkpProduction) {
		this._lkpProduction = lkpProduction;
	}

	public void setFkPlant(Integer fkPlant) {
		this._fkPlant = fkPlant;
	}

	public void setFkAnimal(Integer fkAnimal) {
		this._fkAnimal = fkAnimal;
	}

	public void setFkProduct(Integer fkProduct) {
		this._fkProduct = fkProduct;
	}

	/**
	 * Any Double is accepted, including null, negative values and NaN, and the unit in _lkpUom is
	 * not checked against it.
	 */
	public void setProductQuantity(Double productQuantity) {
		this._productQuantity = productQuantity;
	}

	public void setLkpUom(Integer lkpUom) {
		// Like every setter here, this is a single assignment with no checks and no effect on
		// other fields.
		this._lkpUom = lkpUom;
	}

    
}
