/*
 * Callback that receives the matched KML placemark, or null when none matched.
 */
package zenveza.cloudagridata.async;

import com.google.maps.android.kml.KmlPlacemark;

public interface PlacemarkResult {
    void setPlacemarkResult(KmlPlacemark kmlPlacemark);
}
