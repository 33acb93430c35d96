/*
 * Holds one pest or disease report as a mutable record: location, when it was first noticed, a
 * description, the affected area and its impact, coded severity and extent, ids for the affected
 * crop, livestock or aquatic subject, ids for the pest and the disease, up to three images, and
 * bookkeeping values. Values go in through the full constructor or through setters after the
 * no-argument constructor, and come out through the getters, with no conversion or checking in
 * between. The fields for the pest-or-disease code, the agricultural category and the crop,
 * livestock and aquaculture ids are stored side by side; no code here ties them together, so
 * consistency between them is up to the caller. toString reads only the report date and the farm
 * id.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 * Serializable by default: every field is a String or Integer, so each one is written and restored
 * as stored.
 */
public class OthPestDisease implements Serializable {
        /**
         * The fields are package-private and boxed: same-package code can change them without
         * setters, and null marks a value that is not set.
         */
        Integer _unqkey;
        String  _sysTaskCode;
        String  _sysLifeline;
        Integer _sysDeleted;
        Integer _sysActive;
        Integer _sysLocked;
        String  _sysRegDate;
        Integer _sysRegUser;
        String  _sysEditDate;
        Integer _sysEditUser;
        /**
         * The state, LGA, ward and village ids come straight after the bookkeeping fields here,
         * unlike the erosion record, so the two constructors do not share an argument order.
         */
        Integer _fkState;
        Integer _fkLga;
        Integer _fkWard;
        Integer _fkVillage;
        /**
         * Coordinates are text, not parsed or range-checked.
         */
        String  _longitude;
        String  _latitude;
        /**
         * The first-noticed and reported dates are both free text; nothing checks their format or
         * that one comes before the other.
         */
        String  _dateFirstNoticed;
        String  _pdDesc;
        /**
         * The affected area and impact are free text, so no unit or number is enforced.
         */
        String  _areaAffected;
        String  _pdImpact;
        /**
         * The pest-or-disease code and the separate pest and disease ids are all stored
         * independently, so any combination, including both ids or neither, is accepted.
         */
        Integer _lkpPestOrDisease;
        Integer _lkpPdSeverity;
        Integer _lkpPdExtent;
        /**
         * Each subject comes as a group id and a member id (crop, livestock, aquatic). Nothing
         * checks that the member belongs to its group, or that only the kind matching
         * lkpAgriCategory is filled.
         */
        Integer _fkCropGroup;
        Integer _fkCropPlant;
        Integer _fkLsGroup;
        Integer _fkLsAnimal;
        Integer _fkAquaGroup;
        Integer _fkAquaType;
        Integer _fkDisease;
        Integer _fkPest;
        /**
         * The image slots are independent and may each be null.
         */
        String  _imgPd1;
        String  _imgPd2;
        String  _imgPd3;
        String  _dateReported;
        /**
         * The farm id sits near the end of the field list, and toString needs it non-null.
         */
        Integer _fkFarm;
        Integer _lkpAgriCategory;
        Integer _lkpStatus;



        /**
         * Leaves all 38 fields null, so toString throws until the report date and farm id are set.
         */
        public OthPestDisease() {
        }

    /**
     * Takes 38 positional arguments in field order. Many neighbours share a type (the group and
     * member id pairs, the three image strings), so an argument in the wrong place still compiles.
     */
    public OthPestDisease(
              Integer unqkey
            , String sysTaskCode
            , String sysLifeline
            , Integer sysDeleted
            , Integer sysActive
            , Integer sysLocked
            , String sysRegDate
            , Integer sysRegUser
            , String sysEditDate
            , Integer sysEditUser
            , Integer fkState
            , Integer fkLga
            , Integer fkWard
            , Integer fkVillage
            , String longitude
            , String latitude
            , String dateFirstNoticed
            , String pdDesc
            , String areaAffected
            , String pdImpact
            , Integer lkpPestOrDisease
            , Integer lkpPdSeverity
            , Integer lkpPdExtent
            , Integer fkCropGroup
            , Integer fkCropPlant
            , Integer fkLsGroup
            , Integer fkLsAnimal
            , Integer fkAquaGroup
            , Integer fkAquaType
            , Integer fkDisease
            , Integer fkPest
            , String imgPd1
            , String imgPd2
            , String imgPd3
            , String dateReported
            , Integer fkFarm
            , Integer lkpAgriCategory
            , Integer lkpStatus) {
        // Copies each argument reference into its field without checks; nulls are kept.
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
        this._fkLsGroup = fkLsGroup;
        this._fkLsAnimal = fkLsAnimal;
        this._fkAquaGroup = fkAquaGroup;
        this._fkAquaType = fkAquaType;
        this._fkDisease = fkDisease;
        this._fkPest = fkPest;
        this._imgPd1 = imgPd1;
        this._imgPd2 = imgPd2;
        this._imgPd3 = imgPd3;
        this._dateReported = dateReported;
        this._fkFarm = fkFarm;
        this._lkpAgriCategory = lkpAgriCategory;
        this._lkpStatus = lkpStatus;
        }

    /**
     * Joins the report date and the farm id with one space; for example, a date "R" and farm 12
     * give "R 12". A null in either field throws NullPointerException, because toString() is
     * called on it explicitly.
     */
    @Override
    public String toString() {
        return _dateReported.toString() + " " + _fkFarm.toString();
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

    public Integer getFkState() {
        return _fkState;
        }

    public Integer getFkLga() {
        return _fkLga;
        }

    public Integer getFkWard() {
        return _fkWard;
        }

    public Integer getFkVillage() {
        return _fkVillage;
        }

    public String getLongitude() {
        return _longitude;
        }

    public String getLatitude() {
        return _latitude;
        }

    public String getDateFirstNoticed() {
        return _dateFirstNoticed;
        }

    public String getPdDesc() {
        return _pdDesc;
        }

    public String getAreaAffected() {
        return _areaAffected;
        }

    public String getPdImpact() {
        return _pdImpact;
        }

    public Integer getLkpPestOrDisease() {
        return _lkpPestOrDisease;
        }

    public Integer getLkpPdSeverity() {
        return _lkpPdSeverity;
        }

    public Integer getLkpPdExtent() {
        return _lkpPdExtent;
        }

    public Integer getFkCropGroup() {
        return _fkCropGroup;
        }

    public Integer getFkCropPlant() {
        return _fkCropPlant;
        }

    public Integer getFkLsGroup() {
        return _fkLsGroup;
        }

    public Integer getFkLsAnimal() {
        return _fkLsAnimal;
        }

    public Integer getFkAquaGroup() {
        return _fkAquaGroup;
        }

    public Integer getFkAquaType() {
        return _fkAquaType;
        }

    public Integer getFkDisease() {
        return _fkDisease;
        }

    public Integer getFkPest() {
        return _fkPest;
        }

    public String getImgPd1() {
        return _imgPd1;
        }

    public String getImgPd2() {
        return _imgPd2;
        }

    public String getImgPd3() {
        return _imgPd3;
        }

    public String getDateReported() {
        return _dateReported;
        }

    public Integer getFkFarm() {
        return _fkFarm;
        }

    public Integer getLkpAgriCategory() {
        return _lkpAgriCategory;
        }

    public Integer getLkpStatus() {
        return _lkpStatus;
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

    public void setFkState(Integer fkState) {
        this._fkState = fkState;
        }

    public void setFkLga(Integer fkLga) {
        this._fkLga = fkLga;
        }

    public void setFkWard(Integer fkWard) {
        this._fkWard = fkWard;
        }

    public void setFkVillage(Integer fkVillage) {
        this._fkVillage = fkVillage;
        }

    public void setLongitude(String longitude) {
        this._longitude = longitude;
        }

    public void setLatitude(String latitude) {
        this._latitude = latitude;
        }

    public void setDateFirstNoticed(String dateFirstNoticed) {
        this._dateFirstNoticed = dateFirstNoticed;
        }

    public void setPdDesc(String pdDesc) {
        this._pdDesc = pdDesc;
        }

    public void setAreaAffected(String areaAffected) {
        this._areaAffected = areaAffected;
        }

    public void setPdImpact(String pdImpact) {
        this._pdImpact = pdImpact;
        }

    /**
     * Changing the pest-or-disease code does not clear or adjust fkPest or fkDisease; keeping them
     * consistent is up to the caller.
     */
    public void setLkpPestOrDisease(Integer lkpPestOrDisease) {
        this._lkpPestOrDisease = lkpPestOrDisease;
        }

    public void setLkpPdSeverity(Integer lkpPdSeverity) {
        this._lkpPdSeverity = lkpPdSeverity;
        }

    public void setLkpPdExtent(Integer lkpPdExtent) {
        this._lkpPdExtent = lkpPdExtent;
        }

    public void setFkCropGroup(Integer fkCropGroup) {
        this._fkCropGroup = fkCropGroup;
        }

    public void setFkCropPlant(Integer fkCropPlant) {
        this._fkCropPlant = fkCropPlant;
        }

    public void setFkLsGroup(Integer fkLsGroup) {
        this._fkLsGroup = fkLsGroup;
        }

    public void setFkLsAnimal(Integer fkLsAnimal) {
        this._fkLsAnimal = fkLsAnimal;
        }

    public void setFkAquaGroup(Integer fkAquaGroup) {
        this._fkAquaGroup = fkAquaGroup;
        }

    public void setFkAquaType(Integer fkAquaType) {
        this._fkAquaType = fkAquaType;
        }

    public void setFkDisease(Integer fkDisease) {
        this._fkDisease = fkDisease;
        }

    public void setFkPest(Integer fkPest) {
        this._fkPest = fkPest;
        }

    public void setImgPd1(String imgPd1) {
        this._imgPd1 = imgPd1;
        }

    public void setImgPd2(String imgPd2) {
        this._imgPd2 = imgPd2;
        }

    public void setImgPd3(String imgPd3) {
        this._imgPd3 = imgPd3;
        }

    /**
     * The report date and the farm id below feed toString, so setting either to null makes it
     * throw.
     */
    public void setDateReported(String dateReported) {
        this._dateReported = dateReported;
        }

    public void setFkFarm(Integer fkFarm) {
        this._fkFarm = fkFarm;
        }

    /**
     * The category is stored alone; the crop, livestock and aquaculture id fields are left as they
     * are when it changes.
     */
    public void setLkpAgriCategory(Integer lkpAgriCategory) {
        this._lkpAgriCategory = lkpAgriCategory;
        }

    public void setLkpStatus(Integer lkpStatus) {
        this._lkpStatus = lkpStatus;
        }
    }
