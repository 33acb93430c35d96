/*
 * Carries the three values of an authentication token as a serializable bean: a GUID string, a
 * Long timestamp and an Integer validity time. It can be built with the three-argument
 * constructor, or with the no-argument one and then the setters. It only stores and returns these
 * values. Nothing here reads the clock or decides whether a token has expired.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

/**
 *
 * Authentication token: GUID, timestamp in seconds and validity time
 */
public class AuthToken implements Serializable{
    
    /**
     * Unlike the other models, these fields are private, so the getters and setters are the only
     * way to reach them. Their names differ from the field names.
     */
    private String _GUID;
    private Long _TIMESTAMP_SECONDS;
    /**
     * This class fixes no unit for the validity time. Code that combines it with the timestamp
     * must apply the same unit on both sides.
     */
    private Integer _VALID_TIME;
    // ------------------------------------------------------------------------------------------------------------
    public AuthToken(){
        
    }
    // ------------------------------------------------------------------------------------------------------------
    public AuthToken(String GUID, Long TIMESTAMP_SECONDS, Integer VALID_TIME){
        // Values are stored as given. Nulls are allowed, and no check ties the validity time to
        // the timestamp.
        this._GUID = GUID;
        this._TIMESTAMP_SECONDS = TIMESTAMP_SECONDS;
        this._VALID_TIME = VALID_TIME;
    }
    // ------------------------------------------------------------------------------------------------------------
    // GETTERS
    // ------------------------------------------------------------------------------------------------------------
    public String getGUID(){
        return _GUID;
    }
    // ------------------------------------------------------------------------------------------------------------
    public Long getTimestampSeconds(){
        return _TIMESTAMP_SECONDS;
    }
    // ------------------------------------------------------------------------------------------------------------
    public Integer getValidTime(){
        return _VALID_TIME;
    }
    // ------------------------------------------------------------------------------------------------------------
    // SETTERS
    // ------------------------------------------------------------------------------------------------------------
    public void setGUID(String GUID){
        this._GUID = GUID;
    }
    // ------------------------------------------------------------------------------------------------------------
    public void setTimestampSeconds(Long TIMESTAMP_SECONDS){
        this._TIMESTAMP_SECONDS = TIMESTAMP_SECONDS;
    }
    // ------------------------------------------------------------------------------------------------------------
    public void setValidTime(Integer VALID_TIME){
        this._VALID_TIME = VALID_TIME;
    }
}
