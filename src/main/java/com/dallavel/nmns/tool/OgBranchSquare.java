package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Outline of the OG branch: a square of about 330 m around AppDataStore.ogLatLng.
 * The surveyed outline is not in the first commit, so the zone is the plainest shape that holds
 * the place: four corners, south-west first, clockwise.
 */
class OgBranchSquare extends ArrayList<LatLng> {
    public OgBranchSquare() {
        add(new LatLng(25.0789234, 121.5630269));
        add(new LatLng(25.0819234, 121.5630269));
        add(new LatLng(25.0819234, 121.5660269));
        add(new LatLng(25.0789234, 121.5660269));
    }
}
