/*
 * Holds three values together in one object: a JSONArray result, a SyncResult and a flag for
 * whether the connection succeeded. The no-argument constructor leaves them null or false until
 * the setters are called.
 */
package zenveza.cloudagridata.service;

import zenveza.cloudagridata.models.SyncResult;

import org.json.JSONArray;

public class JSONArrayServiceObject {
    JSONArray _result;
    SyncResult _syncResult;
    /**
     * Carries the connection state separately, so a caller can tell a failed connection from an
     * empty result.
     */
    boolean _connectionStatus;

    public JSONArrayServiceObject(){ }

    public JSONArrayServiceObject(JSONArray result, SyncResult syncResult, boolean connectionStatus){
        this._result = result;
        this._syncResult = syncResult;
        this._connectionStatus = connectionStatus;
    }

    public JSONArray getResult(){
        return _result;
    }

    public SyncResult getSyncResult(){
        return _syncResult;
    }

    public boolean getConnectionStatus(){
        return _connectionStatus;
    }

    public void setResult(JSONArray value){
        this._result = value;
    }

    public void setSyncResult(SyncResult value){
        this._syncResult = value;
    }

    public void setConnectionStatus(boolean value){
        this._connectionStatus = value;
    }
}
