/*
 * Runs once the map has loaded: it frames the camera, chooses which floor to show, then draws any
 * pending route. The camera keeps the current tilt and takes the stored bearing and target at zoom
 * 19. The given floor plan id is used unless it is "outdoor" or maps to a building key different
 * from the expected one; in those cases the ground floor of the supplied floors is used. The floor
 * number is then looked up from whichever plan id was chosen.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.tool.Defaults;

public final class MapLoadedRouteCallback implements GoogleMap.OnMapLoadedCallback {

    public final MapLoadedCallback owner;
    public final float bearing;
    public final LatLng target;
    /**
     * A floor plan id, or the literal "outdoor".
     */
    public final String floorId;
    /**
     * Compared against a building key, not against a floor plan id.
     */
    public final String expectedFloorId;
    /**
     * Used only to supply the ground floor when the fallback applies.
     */
    public final BuildingFloors floors;

    public MapLoadedRouteCallback(MapLoadedCallback owner, float bearing, LatLng target, String floorId, String expectedFloorId, BuildingFloors floors) {
        this.owner = owner;
        this.bearing = bearing;
        this.target = target;
        this.floorId = floorId;
        this.expectedFloorId = expectedFloorId;
        this.floors = floors;
    }

    @Override
    public final void onMapLoaded() {
        MapLoadedCallback owner = this.owner;
        GoogleMap map = owner.fragment.googleMap;
        int smallSpacing = Defaults.smallSpacing;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(map.getCameraPosition()).bearing(bearing).target(target).zoom(19).build()));
        String floorPlanId = floorId;
        // Outdoor positions and floors of another building fall back to the ground floor
        if (floorPlanId.equals("outdoor") || !MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorPlanId).equals(expectedFloorId)) {
            floorPlanId = floors.getGroundFloor().getFloorPlanId();
        }
        MuseumDataManager.getInstance().getBuildingUuid();
        // The number is looked up after the fallback, so the label matches the plan actually
        // shown.
        String floorNumberByPlanId = MuseumDataManager.getInstance().getFloorNumberByPlanId(floorPlanId);
        SecMapsFragment naviRoutePoint = owner.fragment;
        naviRoutePoint.showFloor(floorPlanId, floorNumberByPlanId);
        NavigationalRoute _naviRoute = naviRoutePoint.naviRoute;
        // The route is drawn after showFloor. With no route held, only the floor is shown.
        if (_naviRoute != null) {
            SecMapsFragment.drawRoute(naviRoutePoint, _naviRoute);
        }
    }
}
