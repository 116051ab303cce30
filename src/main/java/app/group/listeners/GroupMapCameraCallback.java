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
    public final MapButtonClickListener groupMap;
    public final String expectedTag;
    public final String actualTag;

    public GroupMapCameraCallback(MapButtonClickListener groupMap, String expectedTag, String actualTag) {
        this.groupMap = groupMap;
        this.expectedTag = expectedTag;
        this.actualTag = actualTag;
    }

    @Override
    public final void onCancel() {
        // Cleared on cancel as well, otherwise isCameraMoving would stay true after an interrupted
        // move.
        this.groupMap.map.isCameraMoving = false;
    }

    @Override
    public final void onFinish() {
        if (!this.expectedTag.equals(this.actualTag)) {
            GroupMap groupMapListener = this.groupMap.map;
            String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
            String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
            LatLng latLng = GroupMap.DEFAULT_LOCATION;
            groupMapListener.loadFloorPlan(buildingUuid, floorKey);
        }
        this.groupMap.map.isCameraMoving = false;
    }
}
