package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Outline of the FHK building: the rectangle of its ground overlay (AppDataStore.fhkWestLatLng to fhkEastLatLng).
 * The surveyed outline is not in the first commit, so the zone is the plainest shape that holds
 * the place: four corners, south-west first, clockwise.
 */
class FhkOverlayRectangle extends ArrayList<LatLng> {
    public FhkOverlayRectangle() {
        add(new LatLng(23.727242, 120.790082));
        add(new LatLng(23.733035, 120.790082));
        add(new LatLng(23.733035, 120.799828));
        add(new LatLng(23.727242, 120.799828));
    }
}
