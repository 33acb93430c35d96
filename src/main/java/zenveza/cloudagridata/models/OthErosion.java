/*
 * Holds one erosion report as a mutable record: where it was seen, soil and slope conditions, up
 * to three images, coded type, severity and cause, plus bookkeeping values for registration,
 * editing, deletion, activity and locking. Data enters through the no-argument constructor
 * followed by setters, or through the full constructor in one step, and leaves through the
 * getters. No method checks, converts or links values, so every rule about ranges, codes and
 * consistency between fields has to be kept by the caller. Only toString reads more than one
 * field, and it needs three of them to be non-null.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String or Integer, so default Java serialization
 * writes and restores each field as it is.
 */
public class OthErosion implements Serializable {
        /**
         * The fields have no access modifier, so any class in this package can read or write them
         * directly without going through the accessors. They use boxed types, so null ("not set")
         * stays distinct from 0.
         */
        Integer _unqkey;
        String  _sysTaskCode;
        String  _sysLifeline;
        Integer _sysDeleted;
        Integer _sysActive;
        Integer _sysLocked;
        /**
         * Registration and edit dates are kept as plain text; nothing here parses them or checks
         * their format or order.
         */
        String  _sysRegDate;
        Integer _sysRegUser;
        String  _sysEditDate;
        Integer _sysEditUser;
        /**
         * The village, ward and farm ids, and the state and LGA ids further down, are plain
         * integers; nothing here checks that they exist or agree with each other.
         */
        Integer _fkVillage;
        Integer _fkWard;
        Integer _fkFarm;
        /**
         * Coordinates are kept as text without parsing or range checks, so a non-numeric value is
         * stored and returned unchanged.
         */
        String  _longitude;
        String  _latitude;
        String  _erosionDesc;
        /**
         * These coded values are stored as given; no list of allowed codes is applied here.
         */
        Integer _lkpSlope;
        Integer _lkpSoilWetness;
        Integer _lkpSoilTexture;
        Integer _lkpSoilStructure;
        Integer _lkpSoilDepth;
        Integer _lkpSoilColour;
        /**
         * The three image slots are independent: any of them may be null, and nothing requires
         * them to be filled in order.
         */
        String  _imgErosion1;
        String  _imgErosion2;
        String  _imgErosion3;
        Integer _lkpStatus;
        String  _dateReported;
        Integer _fkState;
        Integer _fkLga;
        Integer _lkpErosionType;
        Integer _lkpErosionSeverity;
        Integer _lkpErosionCause;

        /**
         * Leaves every field null, so toString throws until the report date, erosion type and
         * severity have been set.
         */
        public OthErosion() {
        }

    /**
     * Takes all 32 values by position, in field order. Neighbouring arguments of the same type
     * (for example fkVillage and fkWard, or longitude and latitude) can be swapped without a
     * compile error.
     */
    public OthErosion(
            Integer unqkey,
            String sysTaskCode,
            String sysLifeline,
            Integer sysDeleted,
            Integer sysActive,
            Integer sysLocked,
            String sysRegDate,
            Integer sysRegUser,
            String sysEditDate,
            Integer sysEditUser,
            Integer fkVillage,
            Integer fkWard,
            Integer fkFarm,
            String longitude,
            String latitude,
            String erosionDesc,
            Integer lkpSlope,
            Integer lkpSoilWetness,
            Integer lkpSoilTexture,
            Integer lkpSoilStructure,
            Integer lkpSoilDepth,
            Integer lkpSoilColour,
            String imgErosion1,
            String imgErosion2,
            String imgErosion3,
            Integer lkpStatus,
            String dateReported,
            Integer fkState,
            Integer fkLga,
            Integer lkpErosionType,
            Integer lkpErosionSeverity,
            Integer lkpErosionCause) {
        // Stores each argument reference directly, with no null or range checks.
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
        this._fkVillage = fkVillage;
        this._fkWard = fkWard;
        this._fkFarm = fkFarm;
        this._longitude = longitude;
        this._latitude = latitude;
        this._erosionDesc = erosionDesc;
        this._lkpSlope = lkpSlope;
        this._lkpSoilWetness = lkpSoilWetness;
        this._lkpSoilTexture = lkpSoilTexture;
        this._lkpSoilStructure = lkpSoilStructure;
        this._lkpSoilDepth = lkpSoilDepth;
        this._lkpSoilColour = lkpSoilColour;
        this._imgErosion1 = imgErosion1;
        this._imgErosion2 = imgErosion2;
        this._imgErosion3 = imgErosion3;
        this._lkpStatus = lkpStatus;
        this._dateReported = dateReported;
        this._fkState = fkState;
        this._fkLga = fkLga;
        this._lkpErosionType = lkpErosionType;
        this._lkpErosionSeverity = lkpErosionSeverity;
        this._lkpErosionCause = lkpErosionCause;
        }

    /**
     * Joins the report date, erosion type code and severity code with single spaces; for example,
     * a date "R", type 3 and severity 2 give "R 3 2". Because toString() is called explicitly on
     * each field, a null in any of the three throws NullPointerException.
     */
    @Override
    public String toString() {
        return _dateReported.toString() + " " + _lkpErosionType.toString() + " " + _lkpErosionSeverity.toString();
        }


    //Getters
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

    public Integer getFkVillage() {
        return _fkVillage;
        }

    public Integer getFkWard() {
        return _fkWard;
        }

    public Integer getFkFarm() {
        return _fkFarm;
        }

    public String getLongitude() {
        return _longitude;
        }

    public String getLatitude() {
        return _latitude;
        }

    public String getErosionDesc() {
        return _erosionDesc;
        }

    public Integer getLkpSlope() {
        return _lkpSlope;
        }

    public Integer getLkpSoilWetness() {
        return _lkpSoilWetness;
        }

    public Integer getLkpSoilTexture() {
        return _lkpSoilTexture;
        }

    public Integer getLkpSoilStructure() {
        return _lkpSoilStructure;
        }

    public Integer getLkpSoilDepth() {
        return _lkpSoilDepth;
        }

    public Integer getLkpSoilColour() {
        return _lkpSoilColour;
        }

    public String getImgErosion1() {
        return _imgErosion1;
        }

    public String getImgErosion2() {
        return _imgErosion2;
        }

    public String getImgErosion3() {
        return _imgErosion3;
        }

    public Integer getLkpStatus() {
        return _lkpStatus;
        }

    public String getDateReported() {
        return _dateReported;
        }

    public Integer getFkState() {
        return _fkState;
        }

    public Integer getFkLga() {
        return _fkLga;
        }

    public Integer getLkpErosionType() {
        return _lkpErosionType;
        }

    public Integer getLkpErosionSeverity() {
        return _lkpErosionSeverity;
        }

    public Integer getLkpErosionCause() {
        return _lkpErosionCause;
        }


    //Setters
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

    public void setFkVillage(Integer fkVillage) {
        this._fkVillage = fkVillage;
        }

    public void setFkWard(Integer fkWard) {
        this._fkWard = fkWard;
        }

    public void setFkFarm(Integer fkFarm) {
        this._fkFarm = fkFarm;
        }

    public void setLongitude(String longitude) {
        this._longitude = longitude;
        }

    public void setLatitude(String latitude) {
        this._latitude = latitude;
        }

    public void setErosionDesc(String erosionDesc) {
        this._erosionDesc = erosionDesc;
        }

    public void setLkpSlope(Integer lkpSlope) {
        this._lkpSlope = lkpSlope;
        }

    public void setLkpSoilWetness(Integer lkpSoilWetness) {
        this._lkpSoilWetness = lkpSoilWetness;
        }

    public void setLkpSoilTexture(Integer lkpSoilTexture) {
        this._lkpSoilTexture = lkpSoilTexture;
        }

    public void setLkpSoilStructure(Integer lkpSoilStructure) {
        this._lkpSoilStructure = lkpSoilStructure;
        }

    public void setLkpSoilDepth(Integer lkpSoilDepth) {
        this._lkpSoilDepth = lkpSoilDepth;
        }

    public void setLkpSoilColour(Integer lkpSoilColour) {
        this._lkpSoilColour = lkpSoilColour;
        }

    public void setImgErosion1(String imgErosion1) {
        this._imgErosion1 = imgErosion1;
        }

    public void setImgErosion2(String imgErosion2) {
        this._imgErosion2 = imgErosion2;
        }

    public void setImgErosion3(String imgErosion3) {
        this._imgErosion3 = imgErosion3;
        }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
        }

    /**
     * Clearing the report date to null makes toString fail.
     */
    public void setDateReported(String dateReported) {
        this._dateReported = dateReported;
        }

    public void setFkState(Integer fkState) {
        this._fkState = fkState;
        }

    public void setFkLga(Integer fkLga) {
        this._fkLga = fkLga;
        }

    /**
     * The erosion type and severity also feed toString, so setting either to null makes it throw.
     */
    public void setLkpErosionType(Integer lkpErosionType) {
        this._lkpErosionType = lkpErosionType;
        }

    public void setLkpErosionSeverity(Integer lkpErosionSeverity) {
        this._lkpErosionSeverity = lkpErosionSeverity;
        }

    public void setLkpErosionCause(Integer lkpErosionCause) {
        this._lkpErosionCause = lkpErosionCause;
        }
    }
