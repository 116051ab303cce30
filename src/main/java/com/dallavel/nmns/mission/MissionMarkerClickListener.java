/*
 * Handles marker taps and returns false, so the map still runs its default marker behaviour of
 * centring on the marker and showing its info window.
 */
package com.dallavel.nmns.mission;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MissionMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final MissionNavigationFragmentTest fragment;

    public MissionMarkerClickListener(MissionNavigationFragmentTest fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        int mapMode = this.fragment.mapMode;
        return false;
    }
}
