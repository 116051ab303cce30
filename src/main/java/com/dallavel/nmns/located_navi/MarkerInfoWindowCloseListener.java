/*
 * Restores a marker's icon when its info window closes, using the POI stored as the marker's tag
 * and getPOIIconRes(false).
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.model.building.POI;

public final class MarkerInfoWindowCloseListener implements GoogleMap.OnInfoWindowCloseListener {
    @Override
    public final void onInfoWindowClose(Marker marker) {
        Object tag = marker.getTag();
        // Untagged markers keep their icon; a tag that is not a POI throws ClassCastException.
        if (tag != null) {
            POI poi = (POI) tag;
            marker.setIcon(BitmapDescriptorFactory.fromResource(poi.getPOIIconRes(false)));
        }
    }
}
