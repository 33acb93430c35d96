/*
 * Holds a latitude/longitude pair as boxed Doubles that stay null until set; unboxing an unset
 * getter result throws NullPointerException.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class Coordinates implements Serializable
{
    private Double _LATITUDE;
    private Double _LONGITUDE;

    public Coordinates()
    {

    }

    public Coordinates(Double LATITUDE, Double LONGITUDE)
    {
        this._LATITUDE=LATITUDE;
        this._LONGITUDE=LONGITUDE;
    }

    public Double getLatitude()
    {
        return _LATITUDE;
    }

    public Double getLongitude()
    {
        return _LONGITUDE;
    }

    /**
     * The primitive parameter is autoboxed, so a setter can never store null; only the
     * constructors can.
     */
    public void setLatitude(double LAT)
    {
        this._LATITUDE=LAT;
    }

    public void setLongitude(double LONG)
    {
        this._LONGITUDE=LONG;
    }
}
