/*
 * Consumes every marker click by returning true, so the map skips its default response of centring
 * on the marker and opening its info window.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class ConsumeMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    public ConsumeMarkerClickListener() {
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        return true;
    }
}
