package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Outline of the NMNS campus: a square of about 330 m around AppDataStore.nmnsLatLng.
 * The surveyed outline is not in the first commit, so the zone is the plainest shape that holds
 * the place: four corners, south-west first, clockwise.
 */
class NmnsCampusSquare extends ArrayList<LatLng> {
    public NmnsCampusSquare() {
        add(new LatLng(24.155683, 120.664539));
        add(new LatLng(24.158683, 120.664539));
        add(new LatLng(24.158683, 120.667539));
        add(new LatLng(24.155683, 120.667539));
    }
}
