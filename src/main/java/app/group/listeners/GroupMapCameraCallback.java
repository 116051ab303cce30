package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.manager.MuseumDataManager;

/**
 * Runs after a camera move. It reloads the floor plan only when the two tags differ, and clears
 * isCameraMoving whether the move finished or was cancelled.
 */
public final class GroupMapCameraCallback implements GoogleMap.CancelableCallback {
    public final MapButtonClickListener owner;
    public final String expectedTag;
    public final String actualTag;

    public GroupMapCameraCallback(MapButtonClickListener owner, String expectedTag, String actualTag) {
        this.owner = owner;
        this.expectedTag = expectedTag;
        this.actualTag = actualTag;
    }

    @Override
    public final void onCancel() {
        // Cleared on cancel as well, otherwise isCameraMoving would stay true after an interrupted
        // move.
        this.owner.map.isCameraMoving = false;
    }

    @Override
    public final void onFinish() {
        if (!this.expectedTag.equals(this.actualTag)) {
            GroupMap map = this.owner.map;
            String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
            String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
            LatLng latLng = GroupMap.DEFAULT_LOCATION;
            map.loadFloorPlan(buildingUuid, floorKey);
        }
        this.owner.map.isCameraMoving = false;
    }
}
