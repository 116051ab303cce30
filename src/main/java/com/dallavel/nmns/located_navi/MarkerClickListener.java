/*
 * Consumes every marker click by returning true, so the map neither centres on the marker nor
 * opens its info window.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerClickListener
        implements GoogleMap.OnMarkerClickListener {


    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
