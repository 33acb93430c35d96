/*
 * A mutable holder for one livestock record. It has the ten shared leading fields, then six
 * Integer fields prefixed fk, three Integer count fields, a quantity with two Integer codes, a
 * text description and a status. Instances are built with 24 arguments, or empty and then filled
 * by setters, and the getters return stored values unchanged. No method checks the counts or ties
 * them to each other. toString depends on _lsDesc being non-null.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * equals and hashCode are inherited from Object, so instances compare by identity, not by _unqkey.
 */
public class FrmLivestock implements Serializable {

    /**
     * Package-access fields, null until assigned; other classes in this package can set them
     * without the setters.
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
    Integer _fkLand;
    Integer _fkLsGroup;
    Integer _fkAnimal;
    Integer _fkUtilisation;
    Integer _fkBreed;
    /**
     * _breedingMale, _breedingFemale, _productionAnimals and _lsQuantity are independent: nothing
     * here sums or compares them. Counts of 3, 5 and 10 can be stored alongside a quantity of 0,
     * and negative values are accepted.
     */
    Integer _breedingMale;
    Integer _breedingFemale;
    Integer _productionAnimals;
    Integer _lsQuantity;
    Integer _lkpUom;
    Integer _lkpFrequency;
    String _lsDesc;
    Integer _lkpStatus;

    /**
     * Leaves every field null; toString throws NullPointerException until _lsDesc is set.
     */
    public FrmLivestock(){
    }

    /**
     * Arguments are assigned by position. fkFarm through lsQuantity are ten Integer parameters in
     * a row, so passing fkLand and fkAnimal in swapped order compiles without error and stores
     * each value in the other's field.
     */
    public FrmLivestock(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkFarm, Integer fkLand, Integer fkLsGroup, Integer fkAnimal, Integer fkUtilisation, Integer fkBreed, Integer breedingMale, Integer breedingFemale, Integer productionAnimals, Integer lsQuantity, Integer lkpUom, Integer lkpFrequency, String lsDesc, Integer lkpStatus) {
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
        this._fkLand = fkLand;
        this._fkLsGroup = fkLsGroup;
        this._fkAnimal = fkAnimal;
        this._fkUtilisation = fkUtilisation;
        this._fkBreed = fkBreed;
        this._breedingMale = breedingMale;
        this._breedingFemale = breedingFemale;
        this._productionAnimals = productionAnimals;
        this._lsQuantity = lsQuantity;
        this._lkpUom = lkpUom;
        this._lkpFrequency = lkpFrequency;
        this._lsDesc = lsDesc;
        this._lkpStatus = lkpStatus;
    }
    /**
     * Returns the description unchanged, ignoring the counts and keys, so two records with the
     * same _lsDesc print alike. A null _lsDesc throws NullPointerException.
     */
    public String toString() {
        return this._lsDesc.toString();
    }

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

    public Integer getFkFarm() {
        return _fkFarm;
    }

    public Integer getFkLand() {
        return _fkLand;
    }

    public Integer getFkLsGroup() {
        return _fkLsGroup;
    }

    public Integer getFkAnimal() {
        return _fkAnimal;
    }

    public Integer getFkUtilisation() {
        return _fkUtilisation;
    }

    public Integer getFkBreed() {
        return _fkBreed;
    }

    public Integer getBreedingMale() {
        return _breedingMale;
    }

    public Integer getBreedingFemale() {
        return _breedingFemale;
    }

    public Integer getProductionAnimals() {
        return _productionAnimals;
    }

    /**
     * Returns the Integer wrapper, which can be null; unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer getLsQuantity() {
        return _lsQuantity;
    }

    public Integer getLkpUom() {
        return _lkpUom;
    }

    public Integer getLkpFrequency() {
        return _lkpFrequency;
    }

    public String getLsDesc() {
        return _lsDesc;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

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

    public void setFkFarm(Integer fkFarm) {
        this._fkFarm = fkFarm;
    }

    public void setFkLand(Integer fkLand) {
        this._fkLand = fkLand;
    }

    public void setFkLsGroup(Integer fkLsGroup) {
        this._fkLsGroup = fkLsGroup;
    }

    public void setFkAnimal(Integer fkAnimal) {
        this._fkAnimal = fkAnimal;
    }

    public void setFkUtilisation(Integer fkUtilisation) {
        this._fkUtilisation = fkUtilisation;
    }

    public void setFkBreed(Integer fkBreed) {
        this._fkBreed = fkBreed;
    }

    public void setBreedingMale(Integer breedingMale) {
        this._breedingMale = breedingMale;
    }

    public void setBreedingFemale(Integer breedingFemale) {
        this._breedingFemale = breedingFemale;
    }

    public void setProductionAnimals(Integer productionAnimals) {
        this._productionAnimals = productionAnimals;
    }

    /**
     * Stores the quantity as given, with no check against the three count fields.
     */
    public void setLsQuantity(Integer lsQuantity) {
        this._lsQuantity = lsQuantity;
    }

    public void setLkpUom(Integer lkpUom) {
        this._lkpUom = lkpUom;
    }

    public void setLkpFrequency(Integer lkpFrequency) {
        this._lkpFrequency = lkpFrequency;
    }

    /**
     * The description set here is what toString returns; setting null makes later toString calls
     * throw.
     */
    public void setLsDesc(String lsDesc) {
        this._lsDesc = lsDesc;
    }

    /**
     * Adding a field means updating the field list, the full constructor and a getter-setter pair
     * together, keeping constructor parameter order in step with callers that pass arguments by
     * position.
     */
    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
    }
}
