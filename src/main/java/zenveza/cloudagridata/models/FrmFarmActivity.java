/*
 * Holds one production-activity record tied to a farm key. It stores a production lookup, optional
 * group, plant, animal and product keys, a quantity with a unit lookup and a status, plus the same
 * audit fields as the other two models. It is a mutable Serializable bean filled by the
 * constructor or setters and read by getters, with no validation or derived values. Unlike the
 * other models, its constructor takes the audit fields last, and its toString ignores every field.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmFarmActivity implements Serializable{
    /**
     * All keys and lookups are nullable Integers with package visibility. Nothing here enforces
     * which of the group, plant, animal and product keys are set, or that they agree with
     * _lkpProduction.
     */
    Integer       _unqkey, _fkFarm, _lkpProduction, _fkCropGroup, _fkLsGroup, _fkAquaGroup, _fkPlant, _fkAnimal, _fkProduct, _lkpUom, _lkpStatus, _sysDeleted, _sysActive, _sysLocked;
    Integer _sysRegUser, _sysEditUser;
    /**
     * The quantity is a nullable Double. Nothing in the code ties it to _lkpUom, and no check
     * rejects negative, zero or NaN values.
     */
    Double   _productQuantity;
    String  _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate;
    
    public FrmFarmActivity(){}
    
    /**
     * Here the audit fields come after the business fields, the reverse of the order in FrmFarm
     * and FrmCropOutputDriver. Arguments written in the order used by those constructors therefore
     * land in the wrong slots. Where the types coincide, as with lkpUom and lkpStatus or fkPlant
     * and fkAnimal, the mistake still compiles.
     */
    public FrmFarmActivity( Integer unqkey, Integer fkFarm, Integer lkpProduction, Integer fkCropGroup, Integer fkLsGroup, Integer fkAquaGroup, Integer fkPlant, Integer fkAnimal, Integer fkProduct, Double productQuantity, Integer lkpUom, Integer lkpStatus, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser )
	{
		this._unqkey = unqkey;
		this._fkFarm = fkFarm;
		this._lkpProduction = lkpProduction;
		this._fkCropGroup = fkCropGroup;
		this._fkLsGroup = fkLsGroup;
		this._fkAquaGroup = fkAquaGroup;
		this._fkPlant = fkPlant;
		this._fkAnimal = fkAnimal;
		this._fkProduct = fkProduct;
		this._productQuantity = productQuantity;
		this._lkpUom = lkpUom;
		this._lkpStatus = lkpStatus;
		this._sysTaskCode = sysTaskCode;
		this._sysLifeline = sysLifeline;
		this._sysDeleted = sysDeleted;
		this._sysActive = sysActive;
		this._sysLocked = sysLocked;
		this._sysRegDate = sysRegDate;
		this._sysRegUser = sysRegUser;
		this._sysEditDate = sysEditDate;
		this._sysEditUser = sysEditUser;
	}
        
    /**
     * Returns the fixed text "not defined" for every instance. It never throws on null fields, but
     * it also gives no way to tell two activities apart when printed.
     */
    public String toString()
	{
		return "not defined";
	}
	
	public Integer getUnqkey() { return this._unqkey; }
	public Integer getFkFarm() { return this._fkFarm; }
	public Integer getLkpProduction() { return this._lkpProduction; }
	public Integer getFkCropGroup() { return this._fkCropGroup; }
	public Integer getFkLsGroup() { return this._fkLsGroup; }
	public Integer getFkAquaGroup() { return this._fkAquaGroup; }
	public Integer getFkPlant() { return this._fkPlant; }
	public Integer getFkAnimal() { return this._fkAnimal; }
	public Integer getFkProduct() { return this._fkProduct; }
	public Double getProductQuantity() { return this._productQuantity; }
	public Integer getLkpUom() { return this._lkpUom; }
	public Integer getLkpStatus() { return this._lkpStatus; }
	public String getSysTaskCode() { return this._sysTaskCode; }
	public String getSysLifeline() { return this._sysLifeline; }
	public Integer getSysDeleted() { return this._sysDeleted; }
	public Integer getSysActive() { return this._sysActive; }
	public Integer getSysLocked() { return this._sysLocked; }
	public String getSysRegDate() { return this._sysRegDate; }
	public Integer getSysRegUser() { return this._sysRegUser; }
	public String getSysEditDate() { return this._sysEditDate; }
	public Integer getSysEditUser() { return this._sysEditUser; }
	
	/**
	 * Each setter overwrites one field without checks. Changing _unqkey does not affect equality,
	 * which stays object identity because equals is not overridden.
	 */
	public void setUnqkey(Integer unqkey) { this._unqkey = unqkey; }
	public void setFkFarm(Integer fkFarm) { this._fkFarm = fkFarm; }
	public void setLkpProduction(Integer lkpProduction) { this._lkpProduction = lkpProduction; }
	public void setFkCropGroup(Integer fkCropGroup) { this._fkCropGroup = fkCropGroup; }
	public void setFkLsGroup(Integer fkLsGroup) { this._fkLsGroup = fkLsGroup; }
	public void setFkAquaGroup(Integer fkAquaGroup) { this._fkAquaGroup = fkAquaGroup; }
	public void setFkPlant(Integer fkPlant) { this._fkPlant = fkPlant; }
	public void setFkAnimal(Integer fkAnimal) { this._fkAnimal = fkAnimal; }
	public void setFkProduct(Integer fkProduct) { this._fkProduct = fkProduct; }
	public void setProductQuantity(Double productQuantity) { this._productQuantity = productQuantity; }
	public void setLkpUom(Integer lkpUom) { this._lkpUom = lkpUom; }
	public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
	public void setSysTaskCode(String sysTaskCode) { this._sysTaskCode = sysTaskCode; }
	public void setSysLifeline(String sysLifeline) { this._sysLifeline = sysLifeline; }
	public void setSysDeleted(Integer sysDeleted) { this._sysDeleted = sysDeleted; }
	public void setSysActive(Integer sysActive) { this._sysActive = sysActive; }
	public void setSysLocked(Integer sysLocked) { this._sysLocked = sysLocked; }
	public void setSysRegDate(String sysRegDate) { this._sysRegDate = sysRegDate; }
	public void setSysRegUser(Integer sysRegUser) { this._sysRegUser = sysRegUser; }
	public void setSysEditDate(String sysEditDate) { this._sysEditDate = sysEditDate; }
	public void setSysEditUser(Integer sysEditUser) { this._sysEditUser = sysEditUser; }
	
}
