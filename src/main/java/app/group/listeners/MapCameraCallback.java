/*
 * Runs after a Google Maps camera move finishes and loads an indoor floor plan into the GroupMap,
 * choosing the plan from the stored title and building key.
 */
package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.BuildingFloors;

public final class MapCameraCallback implements GoogleMap.CancelableCallback {
    public final GroupMap map;
    public final String title;
    public final String floorId;
    public final BuildingFloors floors;

    public MapCameraCallback(GroupMap groupMap, String str, String str2, BuildingFloors buildingFloors) {
        this.map = groupMap;
        this.title = str;
        this.floorId = str2;
        this.floors = buildingFloors;
    }

    /**
     * A cancelled camera move loads no floor plan.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
        String floorPlanId;
        String str = this.title;
        // fall back to the ground floor when outdoors or the plan belongs to another building
        if (str.equals("outdoor") || !MuseumDataManager.getInstance().getBuildingKeyByPlanId(str).equals(this.floorId)) {
            floorPlanId = this.floors.getGroundFloor().getFloorPlanId();
        } else {
            floorPlanId = this.title;
        }
        MuseumDataManager.getInstance().getBuildingUuid();
        // The floor number is looked up for the plan that was actually chosen, so it matches the
        // id passed to loadFloorPlan.
        String floorNumberByPlanId = MuseumDataManager.getInstance().getFloorNumberByPlanId(floorPlanId);
        LatLng latLng = GroupMap.DEFAULT_LOCATION;
        this.map.loadFloorPlan(floorPlanId, floorNumberByPlanId);
    }
}
