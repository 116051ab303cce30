package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Outline of the FHK park: a square of about 330 m around AppDataStore.fhkLatLng.
 * The surveyed outline is not in the first commit, so the zone is the plainest shape that holds
 * the place: four corners, south-west first, clockwise.
 */
class FhkParkSquare extends ArrayList<LatLng> {
    public FhkParkSquare() {
        add(new LatLng(23.7284685, 120.790632));
        add(new LatLng(23.7314685, 120.790632));
        add(new LatLng(23.7314685, 120.793632));
        add(new LatLng(23.7284685, 120.793632));
    }
}
