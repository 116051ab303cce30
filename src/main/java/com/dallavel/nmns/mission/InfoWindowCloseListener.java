/*
 * When a marker's info window closes, resets the marker's icon to its POI's icon resource, asking
 * getPOIIconRes for the false state.
 */
package com.dallavel.nmns.mission;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.model.building.POI;

public final class InfoWindowCloseListener implements GoogleMap.OnInfoWindowCloseListener {
    @Override
    public final void onInfoWindowClose(Marker marker) {
        if (marker.getTag() == null) {
            return;
        }
        // An untagged marker returns early above; any tag that is present must be a POI, or the
        // cast throws.
        marker.setIcon(BitmapDescriptorFactory.fromResource(((POI) marker.getTag()).getPOIIconRes(false)));
    }
}
