package com.alrirex.android.sdk.resources;

/**
 * Anything that stands at a coordinate on a floor (POIs, locations, wayfinding destinations).
 */
public interface IALatLngFloorCompatible {

    IALatLngFloor getLatLngFloor();
}
