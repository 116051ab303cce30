package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Outline of the 921 earthquake museum: a square of about 330 m around AppDataStore.nine21LatLng.
 * The surveyed outline is not in the first commit, so the zone is the plainest shape that holds
 * the place: four corners, south-west first, clockwise.
 */
class Nine21MuseumSquare extends ArrayList<LatLng> {
    public Nine21MuseumSquare() {
        add(new LatLng(24.0408006, 120.6981203));
        add(new LatLng(24.0438006, 120.6981203));
        add(new LatLng(24.0438006, 120.7011203));
        add(new LatLng(24.0408006, 120.7011203));
    }
}
