/*
 * A mutable holder for one land record: the ten shared leading fields, then a name, two Double
 * size fields and a run of Integer fields with flg and lkp prefixes. Values go in through the
 * 28-argument constructor, or through the empty constructor and setters, and come out unchanged
 * through the getters. No method checks a value or derives one field from another. Of the three
 * model classes, this is the only one holding fractional values. toString returns the land name,
 * which must therefore be set first.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * equals and hashCode come from Object, so two instances with equal _unqkey values are still
 * unequal and hash separately.
 */
public class FrmLand implements Serializable {

    /**
     * Package-access fields, each null until assigned; classes in the same package can change them
     * directly, bypassing the setters.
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
    String _landName;
    Integer _lkpLandType;
    /**
     * _landSize and _landSizeHectare are stored independently. Nothing in the class computes one
     * from the other or from _lkpAreaUom, so a caller that changes one must also set the other if
     * they are to agree.
     */
    Double _landSize;
    Integer _lkpAreaUom;
    Double _landSizeHectare;
    /**
     * _flgSurfaceWater is an Integer rather than a boolean, so null and any integer are accepted;
     * the class does not limit it to two values.
     */
    Integer _flgSurfaceWater;
    Integer _lkpWaterSource;
    Integer _lkpFencedType;
    Integer _lkpSlope;
    Integer _lkpSoilTexture;
    Integer _lkpSoilStructure;
    Integer _lkpSoilColour;
    Integer _lkpSoilDepth;
    Integer _lkpSoilWetness;
    Integer _lkpIrrigation;
    Integer _lkpRainfall;
    Integer _lkpStatus;

    /**
     * Leaves every field null; toString throws NullPointerException until _landName is set.
     */
    public FrmLand(){
    }

    /**
     * Arguments are assigned by position in field order. From flgSurfaceWater to lkpStatus there
     * are twelve Integer parameters in a row, so swapping two of them, for example lkpSlope and
     * lkpSoilTexture, compiles without error and quietly stores each value in the other's field.
     */
    public FrmLand(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, Integer fkFarm, String landName, Integer lkpLandType, Double landSize, Integer lkpAreaUom, Double landSizeHectare, Integer flgSurfaceWater, Integer lkpWaterSource, Integer lkpFencedType, Integer lkpSlope, Integer lkpSoilTexture, Integer lkpSoilStructure, Integer lkpSoilColour, Integer lkpSoilDepth, Integer lkpSoilWetness, Integer lkpIrrigation, Integer lkpRainfall, Integer lkpStatus) {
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
        this._landName = landName;
        this._lkpLandType = lkpLandType;
        this._landSize = landSize;
        this._lkpAreaUom = lkpAreaUom;
        this._landSizeHectare = landSizeHectare;
        this._flgSurfaceWater = flgSurfaceWater;
        this._lkpWaterSource = lkpWaterSource;
        this._lkpFencedType = lkpFencedType;
        this._lkpSlope = lkpSlope;
        this._lkpSoilTexture = lkpSoilTexture;
        this._lkpSoilStructure = lkpSoilStructure;
        this._lkpSoilColour = lkpSoilColour;
        this._lkpSoilDepth = lkpSoilDepth;
        this._lkpSoilWetness = lkpSoilWetness;
        this._lkpIrrigation = lkpIrrigation;
        this._lkpRainfall = lkpRainfall;
        this._lkpStatus = lkpStatus;
    }
    /**
     * Returns the land name unchanged: "North plot" gives "North plot". A null _landName throws
     * NullPointerException because toString() is called on it.
     */
    public String toString() {
        return this._landName.toString();
    }

    /**
     * Getters return stored values as they are; Integer, Double and String are immutable, so
     * returned values cannot alter this object.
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

    public Integer getFkFarm() {
        return _fkFarm;
    }

    public String getLandName() {
        return _landName;
    }

    public Integer getLkpLandType() {
        return _lkpLandType;
    }

    /**
     * Returns the Double wrapper, which can be null; a caller that unboxes it into a double, for
     * example in arithmetic, then gets a NullPointerException.
     */
    public Double getLandSize() {
        return _landSize;
    }

    public Integer getLkpAreaUom() {
        return _lkpAreaUom;
    }

    public Double getLandSizeHectare() {
        return _landSizeHectare;
    }

    public Integer getFlgSurfaceWater() {
        return _flgSurfaceWater;
    }

    public Integer getLkpWaterSource() {
        return _lkpWaterSource;
    }

    public Integer getLkpFencedType() {
        return _lkpFencedType;
    }

    public Integer getLkpSlope() {
        return _lkpSlope;
    }

    public Integer getLkpSoilTexture() {
        return _lkpSoilTexture;
    }

    public Integer getLkpSoilStructure() {
        return _lkpSoilStructure;
    }

    public Integer getLkpSoilColour() {
        return _lkpSoilColour;
    }

    public Integer getLkpSoilDepth() {
        return _lkpSoilDepth;
    }

    public Integer getLkpSoilWetness() {
        return _lkpSoilWetness;
    }

    public Integer getLkpIrrigation() {
        return _lkpIrrigation;
    }

    public Integer getLkpRainfall() {
        return _lkpRainfall;
    }

    public Integer getLkpStatus() {
        return _lkpStatus;
    }

    /**
     * Setters store the argument as given, null included, and check no range or code value.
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

    public void setFkFarm(Integer fkFarm) {
        this._fkFarm = fkFarm;
    }

    /**
     * This is the value toString prints, so setting it to null makes later toString calls throw.
     */
    public void setLandName(String landName) {
        this._landName = landName;
    }

    public void setLkpLandType(Integer lkpLandType) {
        this._lkpLandType = lkpLandType;
    }

    public void setLandSize(Double landSize) {
        this._landSize = landSize;
    }

    public void setLkpAreaUom(Integer lkpAreaUom) {
        this._lkpAreaUom = lkpAreaUom;
    }

    /**
     * Sets only the hectare figure. Setting it to 5.0 on a new object leaves _landSize null, and a
     * later setLandSize(2.0) leaves 5.0 in place.
     */
    public void setLandSizeHectare(Double landSizeHectare) {
        this._landSizeHectare = landSizeHectare;
    }

    public void setFlgSurfaceWater(Integer flgSurfaceWater) {
        this._flgSurfaceWater = flgSurfaceWater;
    }

    public void setLkpWaterSource(Integer lkpWaterSource) {
        this._lkpWaterSource = lkpWaterSource;
    }

    public void setLkpFencedType(Integer lkpFencedType) {
        this._lkpFencedType = lkpFencedType;
    }

    public void setLkpSlope(Integer lkpSlope) {
        this._lkpSlope = lkpSlope;
    }

    public void setLkpSoilTexture(Integer lkpSoilTexture) {
        this._lkpSoilTexture = lkpSoilTexture;
    }

    public void setLkpSoilStructure(Integer lkpSoilStructure) {
        this._lkpSoilStructure = lkpSoilStructure;
    }

    public void setLkpSoilColour(Integer lkpSoilColour) {
        this._lkpSoilColour = lkpSoilColour;
    }

    public void setLkpSoilDepth(Integer lkpSoilDepth) {
        this._lkpSoilDepth = lkpSoilDepth;
    }

    public void setLkpSoilWetness(Integer lkpSoilWetness) {
        this._lkpSoilWetness = lkpSoilWetness;
    }

    public void setLkpIrrigation(Integer lkpIrrigation) {
        this._lkpIrrigation = lkpIrrigation;
    }

    public void setLkpRainfall(Integer lkpRainfall) {
        this._lkpRainfall = lkpRainfall;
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
