/*
 * Map-loaded handler for the mission map. It titles the map with the fixed floor plan "fhk_1f",
 * marks the map as loaded and sends any waiting route request, under the same rules as
 * FloorMapLoadedCallback.
 */
package com.dallavel.nmns.mission;

import com.google.android.gms.maps.GoogleMap;

public final class MissionMapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    public final MissionNavigationFragmentTest fragment;

    public MissionMapLoadedCallback(MissionNavigationFragmentTest fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapLoaded() {
        NineGridSecretMissionFragment detailFragment = MissionNavigationFragmentTest.secretMissionFragment;
        this.fragment.setFloorTitle("fhk_1f");

        this.fragment.isMapLoaded = true;
        if (this.fragment.pendingRouteRequest) {
            if (this.fragment.isManualLocation) { // manual location
                this.fragment.requestNextLocation(MissionNavigationFragmentTest.From.OTHER);
                this.fragment.pendingRouteRequest = false;
            } else if (this.fragment.userLocation != null && this.fragment.userLocation.getAccuracy() / 2.0F <= 20.0F) {
                this.fragment.requestNextLocation(MissionNavigationFragmentTest.From.OTHER);
                this.fragment.pendingRouteRequest = false;
            }
        }
    }
}
