package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Outline of the CFPP branch: a square of about 330 m around AppDataStore.cfppLatLng.
 * The surveyed outline is not in the first commit, so the zone is the plainest shape that holds
 * the place: four corners, south-west first, clockwise.
 */
class CfppBranchSquare extends ArrayList<LatLng> {
    public CfppBranchSquare() {
        add(new LatLng(23.7932466, 120.710073));
        add(new LatLng(23.7962466, 120.710073));
        add(new LatLng(23.7962466, 120.713073));
        add(new LatLng(23.7932466, 120.713073));
    }
}
