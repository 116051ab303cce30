package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Adds navigation markers to a map.
 */
public final class NaviMarkerUtils {

    private NaviMarkerUtils() {
    }

    /** Adds a marker with the given icon; the options get the icon before the marker is added. */
    public static Marker addMarker(int iconResourceId, MarkerOptions markerOptions, GoogleMap googleMap) {
        return MarkerFactory.addMarker(iconResourceId, markerOptions, googleMap);
    }
}
