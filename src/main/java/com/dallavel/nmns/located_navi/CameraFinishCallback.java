/*
 * Map camera callback that switches the navigation fragment to a floor plan when the camera move
 * finishes. The stored plan id is kept only when it is not "outdoor" and MuseumDataManager maps it
 * to a building key equal to the stored floorName. Otherwise the ground floor plan id from floors
 * is used, and a cancelled move changes nothing.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.BuildingFloors;

public final class CameraFinishCallback implements GoogleMap.CancelableCallback {
    public final String buildingId;
    public final String floorName;
    public final LocatedNaviFragment fragment;
    public final BuildingFloors floors;

    public CameraFinishCallback(LocatedNaviFragment locatedNaviFragment, String str, String str2, BuildingFloors buildingFloors) {
        this.fragment = locatedNaviFragment;
        this.buildingId = str;
        this.floorName = str2;
        this.floors = buildingFloors;
    }

    @Override // com.google.android.gms.maps.GoogleMap.CancelableCallback
    public final void onCancel() {
    }

    @Override // com.google.android.gms.maps.GoogleMap.CancelableCallback
    public final void onFinish() {
        String str = this.buildingId;
        // An id of "outdoor" always falls back to the ground floor, as does any id whose building
        // key differs from floorName.
        if (str.equals("outdoor") || !MuseumDataManager.getInstance().getBuildingKeyByPlanId(str).equals(this.floorName)) {
            str = this.floors.getGroundFloor().getFloorPlanId();
        }
        MuseumDataManager.getInstance().getBuildingUuid();
        String floorNumberByPlanId = MuseumDataManager.getInstance().getFloorNumberByPlanId(str);
        LatLng latLng = LocatedNaviFragment.defaultLatLng;
        // The floor number is looked up from whichever plan id was chosen, so both arguments
        // describe the same plan.
        this.fragment.switchFloor(str, floorNumberByPlanId, true);
    }
}
