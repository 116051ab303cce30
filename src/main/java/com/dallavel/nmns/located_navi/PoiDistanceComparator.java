package com.dallavel.nmns.located_navi;

import com.dallavel.nmns.model.building.POI;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.Comparator;

/**
 * Orders POIs by their distance from an origin, nearest first (kind 1, the places drawn around the
 * AR guide's position).
 */
public final class PoiDistanceComparator implements Comparator<POI> {
    public final LatLng origin;
    public final int kind;

    public PoiDistanceComparator(LatLng origin, int kind) {
        this.origin = origin;
        this.kind = kind;
    }

    @Override
    public int compare(POI a, POI b) {
        double toA = SphericalUtil.computeDistanceBetween(origin, new LatLng(a.getLatitude(), a.getLongitude()));
        double toB = SphericalUtil.computeDistanceBetween(origin, new LatLng(b.getLatitude(), b.getLongitude()));
        return Double.compare(toA, toB);
    }
}
