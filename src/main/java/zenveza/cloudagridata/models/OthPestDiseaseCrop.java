/*
 * Holds one pest or disease report for a crop as a plain, serializable bag of values, with the
 * same bookkeeping, location, description, classification, image and report fields as
 * OthPestDiseaseAqua. It differs only in having _fkCropGroup and _fkCropPlant where the aquatic
 * record has its group and type fields. Callers either pass all values to the constructor or start
 * empty and use setters, then read values back through getters. No method validates or converts
 * anything.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing the set or types of fields changes
 * the derived serial version and breaks deserializing earlier bytes.
 */
public class OthPestDiseaseCrop implements Serializable {

    /**
     * Package-private fields can be read and written by any class in this package directly. Boxed
     * types mean every field starts as null and may be null at any time.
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
    Integer _fkState;
    Integer _fkLga;
    Integer _fkWard;
    Integer _fkVillage;
    /**
     * Longitude and latitude stay as unparsed strings, so nothing here guarantees they hold
     * numbers.
     */
    String _longitude;
    String _latitude;
    String _dateFirstNoticed;
    String _pdDesc;
    String _areaAffected;
    String _pdImpact;
    Integer _lkpPestOrDisease;
    Integer _lkpPdSeverity;
    Integer _lkpPdExtent;
    /**
     * These two fields occupy the same constructor positions, 24 and 25, that the aquatic record
     * uses for its group and type, so code that builds both kinds of record must pass the matching
     * values in that slot.
     */
    Integer _fkCropGroup;
    Integer _fkCropPlant;
    Integer _fkDisease;
    Integer _fkPest;
    String _imgPd1;
    String _imgPd2;
    String _imgPd3;
    String _dateReported;
    Integer _fkFarm;

    Integer _lkpStatus;

    /**
     * Leaves all fields null until setters fill them in one at a time.
     */
    public OthPestDiseaseCrop()
    {
    }

    /**
     * Arguments are assigned positionally in field declaration order. Adjacent parameters of the
     * same type compile when swapped, and the wrong field is then filled without any error.
     */
    public OthPestDiseaseCrop(Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked,
                              String sysRegDate, Integer sysRegUser,
                              String sysEditDate, Integer sysEditUser, Integer fkState, Integer fkLga, Integer fkWard, Integer fkVillage,
                              String longitude, String latitude, String dateFirstNoticed, String pdDesc,
                              String areaAffected, String pdImpact, Integer lkpPestOrDisease, Integer lkpPdSeverity, Integer lkpPdExtent,
                              Integer fkCropGroup, Integer fkCropPlant, Integer fkDisease, Integer fkPest,
                              String imgPd1, String imgPd2, String imgPd3, String dateReported, Integer fkFarm, Integer lkpStatus) {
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
        this._longitude = longitude;
        this._latitude = latitude;
        this._dateFirstNoticed = dateFirstNoticed;
        this._pdDesc = pdDesc;
        this._areaAffected = areaAffected;
        this._pdImpact = pdImpact;
        this._lkpPestOrDisease = lkpPestOrDisease;
        this._lkpPdSeverity = lkpPdSeverity;
        this._lkpPdExtent = lkpPdExtent;
        this._fkCropGroup = fkCropGroup;
        this._fkCropPlant = fkCropPlant;
        this._fkDisease = fkDisease;
        this._fkPest = fkPest;
        this._imgPd1 = imgPd1;
        this._imgPd2 = imgPd2;
        this._imgPd3 = imgPd3;
        this._dateReported = dateReported;
        this._fkFarm = fkFarm;
        this._lkpStatus = lkpStatus;
    }

    /**
     * Concatenates the report date, a space and the farm value, so a farm value of 7 prints the
     * date text followed by " 7". A null in either field makes this throw NullPointerException.
     */
    public String toString() {
        return  _dateReported.toString() + " " + _fkFarm.toString();
    }

    /**
     * Getters hand back the stored reference unchanged, null included.
     */
    public Integer getUnqkey() { return _unqkey; }

    public String getSysTaskCode() { return _sysTaskCode; }

    public String getSysLifeline() { return _sysLifeline; }

    public Integer getSysDeleted() { return _sysDeleted; }

    public Integer getSysActive() { return _sysActive; }

    public Integer getSysLocked() { return _sysLocked; }

    public String getSysRegDate() { return _sysRegDate; }

    public Integer getSysRegUser() { return _sysRegUser; }

    public String getSysEditDate() { return _sysEditDate; }

    public Integer getSysEditUser() { return _sysEditUser; }

    public Integer getFkState() { return _fkState; }

    public Integer getFkLga() { return _fkLga; }

    public Integer getFkWard() { return _fkWard; }

    public Integer getFkVillage() { return _fkVillage; }

    public String getLongitude() { return _longitude; }

    public String getLatitude() { return _latitude; }

    public String getDateFirstNoticed() { return _dateFirstNoticed; }

    public String getPdDesc() { return _pdDesc; }

    public String getAreaAffected() { return _areaAffected; }

    public String getPdImpact() { return _pdImpact; }

    public Integer getLkpPestOrDisease() { return _lkpPestOrDisease; }

    public Integer getLkpPdSeverity() { return _lkpPdSeverity; }

    public Integer getLkpPdExtent() { return _lkpPdExtent; }

    public Integer getFkCropGroup() { return _fkCropGroup; }

    public Integer getFkCropPlant() { return _fkCropPlant; }

    public Integer getFkDisease() { return _fkDisease; }

    public Integer getFkPest() { return _fkPest; }

    public String getImgPd1() { return _imgPd1; }

    public String getImgPd2() { return _imgPd2; }

    public String getImgPd3() { return _imgPd3; }

    public String getDateReported() { return _dateReported; }

    public Integer getFkFarm() { return _fkFarm; }

    public Integer getLkpStatus() { return _lkpStatus; }

    /**
     * Setters overwrite their field with no checks, so callers can update fields in any order and
     * may store null.
     */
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

    public void setFkState(Integer fkState) { this._fkState = fkState; }

    public void setFkLga(Integer fkLga) { this._fkLga = fkLga; }

    public void setFkWard(Integer fkWard) { this._fkWard = fkWard; }

    public void setFkVillage(Integer fkVillage) { this._fkVillage = fkVillage; }

    public void setLongitude(String longitude) { this._longitude = longitude; }

    public void setLatitude(String latitude) { this._latitude = latitude; }

    public void setDateFirstNoticed(String dateFirstNoticed) { this._dateFirstNoticed = dateFirstNoticed; }

    public void setPdDesc(String pdDesc) { this._pdDesc = pdDesc; }

    public void setAreaAffected(String areaAffected) { this._areaAffected = areaAffected; }

    public void setPdImpact(String pdImpact) { this._pdImpact = pdImpact; }

    public void setLkpPestOrDisease(Integer lkpPestOrDisease) { this._lkpPestOrDisease = lkpPestOrDisease; }

    public void setLkpPdSeverity(Integer lkpPdSeverity) { this._lkpPdSeverity = lkpPdSeverity; }

    public void setLkpPdExtent(Integer lkpPdExtent) { this._lkpPdExtent = lkpPdExtent; }

    public void setFkCropGroup(Integer fkCropGroup) { this._fkCropGroup = fkCropGroup; }

    public void setFkCropPlant(Integer fkCropPlant) { this._fkCropPlant = fkCropPlant; }

    public void setFkDisease(Integer fkDisease) { this._fkDisease = fkDisease; }

    public void setFkPest(Integer fkPest) { this._fkPest = fkPest; }

    public void setImgPd1(String imgPd1) { this._imgPd1 = imgPd1; }

    public void setImgPd2(String imgPd2) { this._imgPd2 = imgPd2; }

    public void setImgPd3(String imgPd3) { this._imgPd3 = imgPd3; }

    public void setDateReported(String dateReported) { this._dateReported = dateReported; }

    public void setFkFarm(Integer fkFarm) { this._fkFarm = fkFarm; }

    public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
}
