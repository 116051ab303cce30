package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * An outline BuildingZones builds but keeps for no zone check; its points are not in the first
 * commit, so it holds none.
 */
class EmptyOutline extends ArrayList<LatLng> {
}
