/*
 * Serializable bundle of values for a user synchronisation exchange: a key, device key and serial
 * number, auth token, security key, last sync date, program key, a list of operator role ids, an
 * error code and message, and a nested UserAccount. It is filled through the 13-argument
 * constructor or the setters, and most fields have matching getters. Because UserAccount is itself
 * Serializable, the nested account is serialized with this object.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;
import java.util.List;

public class UserSyncRequest implements Serializable{
    Integer _unqkey, _fkDevice;
    String _serialNumber, _authToken, _securityKey, _lastSyncDate;
    Integer _fkProgram;
    /**
     * Stores the list reference it is given rather than a copy, so later changes the caller makes
     * to that list show up here.
     */
    List<Integer> _operatorRoleList;
    Integer _fkError;
    String _message;
    UserAccount _userAccount;
    /**
     * These two fields have setters but no getters in this class, so code outside the package can
     * write them but not read them back.
     */
    String _firstName;
    Integer _lkpUsertype;

    /**
     * Leaves every field null, including the role list and the nested account, until setters run.
     */
    public UserSyncRequest() {

    }

    /**
     * Parameter order differs from field order: user type and first name come second and third,
     * before the device key, so positional callers must follow this signature and not the field
     * list.
     */
    public UserSyncRequest(Integer unqkey, Integer lkpUserType, String firstName, Integer fkDevice, String serialNumber,
                           String authToken, String securityKey, String lastSyncDate, Integer fkProgram, List<Integer> operatorRoleList,
                           Integer fkError, String message, UserAccount userAccount) {
        _unqkey = unqkey;
        _lkpUsertype = lkpUserType;
        _firstName = firstName;
        _fkDevice = fkDevice;
        _serialNumber = serialNumber;
        _authToken = authToken;
        _securityKey = securityKey;
        _lastSyncDate = lastSyncDate;
        _fkProgram = fkProgram;
        _operatorRoleList = operatorRoleList;
        _fkError = fkError;
        _message = message;
        _userAccount = userAccount;
    }

    public Integer getUnqkey() {
        return _unqkey;
    }

    public Integer getFkDevice() {
        return _fkDevice;
    }

    public String getSerialNumber() {
        return _serialNumber;
    }

    public String getAuthToken() {
        return _authToken;
    }

    public String getSecurityKey() {
        return _securityKey;
    }

    public String getLastSyncDate() {
        return _lastSyncDate;
    }

    public Integer getFkProgram() {
        return _fkProgram;
    }

    public List<Integer> getOperatorRoleList() {
        return _operatorRoleList;
    }

    public Integer getFkError() {
        return _fkError;
    }

    public String getMessage() {
        return _message;
    }

    public UserAccount getUserAccount() {
        return _userAccount;
    }

    public void setUnqkey(Integer unqkey) { _unqkey = unqkey; }

    /**
     * The setter capitalises Type, while the field is _lkpUsertype; both refer to the same value.
     */
    public void setLkpUserType(Integer lkpUserType) {
        _lkpUsertype = lkpUserType;
    }

    public void setFirstName(String firstName) {
        _firstName = firstName;
    }

    public void setFkDevice(Integer fkDevice) { _fkDevice = fkDevice; }

    public void setSerialNumber(String serialNumber) {
        _serialNumber = serialNumber;
    }

    public void setAuthToken(String authToken) {
        _authToken = authToken;
    }

    public void setSecurityKey(String securityKey) {
        _securityKey = securityKey;
    }

    public void setLastSyncDate(String lastSyncDate) {
        _lastSyncDate = lastSyncDate;
    }

    public void setFkProgram(Integer fkProgram) { _fkProgram = fkProgram; }

    public void setOperatorRoleList(List<Integer> operatorRoleList) {
        _operatorRoleList = operatorRoleList;
    }

    public void setFkError(Integer fkError) {
        _fkError = fkError;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public void setUserAccount(UserAccount userAccount) {
        _userAccount = userAccount;
    }

}
