/*
 * Pairs a state key and name with an LGA key and name as one serializable record; each key and its
 * name are stored separately, so nothing keeps them consistent.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class DefaultLocation implements Serializable {
    /**
     * Fields have package access, so other classes in this package can change them directly
     * without the setters.
     */
    Integer _state_unqkey;
    String _state_name;
    Integer _lga_unqkey;
    String _lga_name;

    /**
     * All four fields stay null until set.
     */
    public DefaultLocation() {
    }

    public DefaultLocation(Integer state_unqkey, String state_name, Integer lga_unqkey, String lga_name) {
        this._state_unqkey = state_unqkey;
        this._state_name = state_name;
        this._lga_unqkey = lga_unqkey;
        this._lga_name = lga_name;
    }

    public Integer getStateUnqkey() {
        return _state_unqkey;
    }

    public String getStateName() {
        return _state_name;
    }

    public Integer getLgaUnqkey() {
        return _lga_unqkey;
    }

    public String getLgaName() {
        return _lga_name;
    }

    public void setStateUnqkey(Integer state_unqkey) {
        this._state_unqkey = state_unqkey;
    }

    public void setStateName(String state_name) {
        this._state_name = state_name;
    }

    public void setLgaUnqkey(Integer lga_unqkey) {
        this._lga_unqkey = lga_unqkey;
    }

    public void setLgaName(String lga_name) {
        this._lga_name = lga_name;
    }
}
