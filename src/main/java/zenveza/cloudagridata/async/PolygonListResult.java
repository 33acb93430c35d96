/*
 * Callback for GetPolygonList: receives the drawn polygons, then their combined bounds.
 */
package zenveza.cloudagridata.async;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;

import java.util.List;

public interface PolygonListResult {
    void setPolygonListResult(List<Polygon> polygonList);
    /**
     * Not called when no points were included, since no bounds can be built.
     */
    void setLatLngBoundsResult(LatLngBounds latLngBounds);
}
