/*
 * Callback that receives the coordinates found by GetCoordinates and a connection flag.
 */
package zenveza.cloudagridata.async;

import zenveza.cloudagridata.models.Coordinates;

public interface CoordinateResult {
    void setCoordinateResult(Coordinates coordinates, boolean connectionStatus);
}
