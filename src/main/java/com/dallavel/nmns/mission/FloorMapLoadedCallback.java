/*
 * Runs once a floor map has finished loading. It picks the floor plan to show in the title, marks
 * the fragment's map as loaded and, if a route request was waiting for the map, sends that request
 * now. The request goes out at once for a manual location, or for a GPS fix that is accurate
 * enough. Otherwise pendingRouteRequest stays true.
 */
package com.dallavel.nmns.mission;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.BuildingFloors;

public final class FloorMapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    public final MissionNavigationFragmentTest fragment;
    public final String floorType;
    public final String floorId;
    public final BuildingFloors buildingFloors;

    public FloorMapLoadedCallback(MissionNavigationFragmentTest fragment, String floorType, String floorId, BuildingFloors buildingFloors) {
        this.fragment = fragment;
        this.floorType = floorType;
        this.floorId = floorId;
        this.buildingFloors = buildingFloors;
    }

    @Override
    public final void onMapLoaded() {
        // outdoors or in another building the ground floor is shown
        String floorPlanId = this.floorType.equals("outdoor") || !MuseumDataManager.getInstance().getBuildingKeyByPlanId(this.floorType).equals(this.floorId)
                ? this.buildingFloors.getGroundFloor().getFloorPlanId() : this.floorType;
        String buildingId = this.fragment.buildingId;
        MuseumDataManager.getInstance().getBuildingUuid();
        this.fragment.setFloorTitle(floorPlanId);

        // isMapLoaded is set whether or not a route request is waiting.
        this.fragment.isMapLoaded = true;
        if (this.fragment.pendingRouteRequest) {
            if (this.fragment.isManualLocation) { // manual location
                this.fragment.requestNextLocation(MissionNavigationFragmentTest.From.OTHER);
                // The flag is cleared only after the request is sent, so the same pending request
                // is not sent a second time.
                this.fragment.pendingRouteRequest = false;
            } else {
                Location userLocation = this.fragment.userLocation;
                // Half the reported accuracy must be at most 20 metres, so accuracy up to 40
                // passes. For example, 30 gives 15 and sends the request, while 50 gives 25 and
                // leaves it pending.
                if (userLocation != null && userLocation.getAccuracy() / 2.0F <= 20.0F) {
                    this.fragment.requestNextLocation(MissionNavigationFragmentTest.From.OTHER);
                    this.fragment.pendingRouteRequest = false;
                }
            }
        }
    }
}
