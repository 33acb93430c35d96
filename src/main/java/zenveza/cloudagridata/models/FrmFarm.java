/*
 * Holds one farm's record as a mutable Serializable bean of 38 values: descriptive text, keys to
 * related records, lookup codes, integer flags, headcounts, a size and common audit fields. Data
 * enters either through the 38-argument constructor or field by field through setters, and leaves
 * through getters that return the stored reference. Nothing is validated, converted or derived.
 * toString shows only the farm name, and equals and hashCode are not overridden, so two objects
 * with identical fields still compare unequal and hash apart.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class FrmFarm implements Serializable{
    /**
     * The flags and manpower counts are Integer rather than boolean or int, so each can be null,
     * and code that unboxes one in an if test or in arithmetic throws NullPointerException. Like
     * every field here, they are package-visible and can be changed without the setters.
     */
    Integer       _unqkey, _sysDeleted, _sysActive, _sysLocked, _sysRegUser, _sysEditUser, _flgMapped, _flgCertOccupancy, _flgLeased, _manpowerFulltime, _manpowerParttime;
    Integer _fkFarmer, _fkState, _fkLga, _fkWard, _fkVillage, _lkpProdPrimary, _lkpProdSecondary, _lkpStatus, _lkpEaseAccess;
    /**
     * Registration and edit dates are plain strings, so no format is enforced and any text,
     * including an empty string, is stored and returned as given.
     */
    String  _sysTaskCode, _sysLifeline, _sysRegDate, _sysEditDate;
    String  _farmLocation, _directions, _landmark, _nearestRoad;
    /**
     * Latitude and longitude are kept as text, so nothing here parses them or checks their range.
     * A value such as "abc" is stored and returned unchanged, and any numeric use must parse it
     * elsewhere.
     */
    String  _farmName, _latitude, _longitude, _address1, _contactNumber1, _address2, _contactNumber2, _address3, _address4;
    /**
     * This is the only floating-point field. As a Double it may be null, and no check rejects a
     * zero, negative or NaN size.
     */
    Double   _farmSize;
    
    public FrmFarm(){}
    
    /**
     * The parameter order differs from the field declaration order and must be followed exactly.
     * Runs of adjacent parameters share a type, such as the five Integer keys fkFarmer through
     * fkVillage and the six address and contact Strings, so transposed arguments compile and are
     * stored without complaint.
     */
    public FrmFarm( Integer unqkey, String sysTaskCode, String sysLifeline, Integer sysDeleted, Integer sysActive, Integer sysLocked, String sysRegDate, Integer sysRegUser, String sysEditDate, Integer sysEditUser, String farmLocation, String directions, String landmark, String nearestRoad, String farmName, Integer fkFarmer, Integer fkState, Integer fkLga, Integer fkWard, Integer fkVillage, Double farmSize, Integer lkpProdPrimary, Integer lkpProdSecondary, String latitude, String longitude, String address1, String contactNumber1, String address2, String contactNumber2, String address3, String address4, Integer lkpStatus, Integer flgMapped, Integer flgCertOccupancy, Integer flgLeased, Integer lkpEaseAccess, Integer manpowerFulltime, Integer manpowerParttime )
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
		this._farmLocation = farmLocation;
		this._directions = directions;
		this._landmark = landmark;
		this._nearestRoad = nearestRoad;
		this._farmName = farmName;
		this._fkFarmer = fkFarmer;
		this._fkState = fkState;
		this._fkLga = fkLga;
		this._fkWard = fkWard;
		this._fkVillage = fkVillage;
		this._farmSize = farmSize;
		this._lkpProdPrimary = lkpProdPrimary;
		this._lkpProdSecondary = lkpProdSecondary;
		this._latitude = latitude;
		this._longitude = longitude;
		this._address1 = address1;
		this._contactNumber1 = contactNumber1;
		this._address2 = address2;
		this._contactNumber2 = contactNumber2;
		this._address3 = address3;
		this._address4 = address4;
		this._lkpStatus = lkpStatus;
		this._flgMapped = flgMapped;
		this._flgCertOccupancy = flgCertOccupancy;
		this._flgLeased = flgLeased;
		this._lkpEaseAccess = lkpEaseAccess;
		this._manpowerFulltime = manpowerFulltime;
		this._manpowerParttime = manpowerParttime;
	}
    /**
     * Returns the farm name itself, since String.toString returns the same string. If the name is
     * null, including after the no-arg constructor, it throws NullPointerException. That failure
     * also reaches any code that prints the object or concatenates it into a string.
     */
    public String toString()
	{
		return this._farmName.toString();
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
	public String getFarmLocation() { return this._farmLocation; }
	public String getDirections() { return this._directions; }
	public String getLandmark() { return this._landmark; }
	public String getNearestRoad() { return this._nearestRoad; }
	public String getFarmName() { return this._farmName; }
	public Integer getFkFarmer() { return this._fkFarmer; }
	public Integer getFkState() { return this._fkState; }
	public Integer getFkLga() { return this._fkLga; }
	public Integer getFkWard() { return this._fkWard; }
	public Integer getFkVillage() { return this._fkVillage; }
	/**
	 * Returns the stored Double, possibly null. Assigning it to a primitive double without a null
	 * check throws NullPointerException.
	 */
	public Double getFarmSize() { return this._farmSize; }
	public Integer getLkpProdPrimary() { return this._lkpProdPrimary; }
	public Integer getLkpProdSecondary() { return this._lkpProdSecondary; }
	public String getLatitude() { return this._latitude; }
	public String getLongitude() { return this._longitude; }
	public String getAddress1() { return this._address1; }
	public String getContactNumber1() { return this._contactNumber1; }
	public String getAddress2() { return this._address2; }
	public String getContactNumber2() { return this._contactNumber2; }
	public String getAddress3() { return this._address3; }
	public String getAddress4() { return this._address4; }
	public Integer getLkpStatus() { return this._lkpStatus; }
	public Integer getFlgMapped() { return this._flgMapped; }
	public Integer getFlgCertOccupancy() { return this._flgCertOccupancy; }
	public Integer getFlgLeased() { return this._flgLeased; }
	public Integer getLkpEaseAccess() { return this._lkpEaseAccess; }
	public Integer getManpowerFulltime() { return this._manpowerFulltime; }
	public Integer getManpowerParttime() { return this._manpowerParttime; }
	
	/**
	 * Each setter overwrites exactly one field with no check, so a caller can set any field,
	 * including the key, to null or any value at any time. No other field is adjusted to match.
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
	public void setFarmLocation(String farmLocation) { this._farmLocation = farmLocation; }
	public void setDirections(String directions) { this._directions = directions; }
	public void setLandmark(String landmark) { this._landmark = landmark; }
	public void setNearestRoad(String nearestRoad) { this._nearestRoad = nearestRoad; }
	public void setFarmName(String farmName) { this._farmName = farmName; }
	public void setFkFarmer(Integer fkFarmer) { this._fkFarmer = fkFarmer; }
	public void setFkState(Integer fkState) { this._fkState = fkState; }
	public void setFkLga(Integer fkLga) { this._fkLga = fkLga; }
	public void setFkWard(Integer fkWard) { this._fkWard = fkWard; }
	public void setFkVillage(Integer fkVillage) { this._fkVillage = fkVillage; }
	public void setFarmSize(Double farmSize) { this._farmSize = farmSize; }
	public void setLkpProdPrimary(Integer lkpProdPrimary) { this._lkpProdPrimary = lkpProdPrimary; }
	public void setLkpProdSecondary(Integer lkpProdSecondary) { this._lkpProdSecondary = lkpProdSecondary; }
	public void setLatitude(String latitude) { this._latitude = latitude; }
	public void setLongitude(String longitude) { this._longitude = longitude; }
	public void setAddress1(String address1) { this._address1 = address1; }
	public void setContactNumber1(String contactNumber1) { this._contactNumber1 = contactNumber1; }
	public void setAddress2(String address2) { this._address2 = address2; }
	public void setContactNumber2(String contactNumber2) { this._contactNumber2 = contactNumber2; }
	public void setAddress3(String address3) { this._address3 = address3; }
	public void setAddress4(String address4) { this._address4 = address4; }
	public void setLkpStatus(Integer lkpStatus) { this._lkpStatus = lkpStatus; }
	public void setFlgMapped(Integer flgMapped) { this._flgMapped = flgMapped; }
	public void setFlgCertOccupancy(Integer flgCertOccupancy) { this._flgCertOccupancy = flgCertOccupancy; }
	public void setFlgLeased(Integer flgLeased) { this._flgLeased = flgLeased; }
	public void setLkpEaseAccess(Integer lkpEaseAccess) { this._lkpEaseAccess = lkpEaseAccess; }
	public void setManpowerFulltime(Integer manpowerFulltime) { this._manpowerFulltime = manpowerFulltime; }
	public void setManpowerParttime(Integer manpowerParttime) { this._manpowerParttime = manpowerParttime; }
	
}
