/*
 * Runs once the SecMapsFragment map has loaded and registers a second map-loaded callback, chosen
 * by whether floor data exists. It takes the first route POI's coordinates as the origin, loads
 * the current building's floors and the floor for the building UUID, and reads the building's
 * scale factor. With floor data, MapLoadedRouteCallback gets all of these. Without floor data,
 * only the building whose id matches the FHK name gets MapLoadedCameraCallback, and other
 * buildings get no follow-up.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;

public final class MapLoadedCallback
        implements GoogleMap.OnMapLoadedCallback {
    public final SecMapsFragment fragment;

    public MapLoadedCallback(SecMapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        // Needs at least one route POI with numeric latitude and longitude strings; an empty route
        // or text that cannot be parsed throws before anything else runs.
        LatLng origin = new LatLng(Double.parseDouble(((NavigationalRoutePOI) fragment.navigation.getNavigationalRoutePOIs().get(0)).getLatitude()), Double.parseDouble(((NavigationalRoutePOI) fragment.navigation.getNavigationalRoutePOIs().get(0)).getLongitude()));
        BuildingFloors buildingFloors;
        BuildingFloor buildingFloor;
        String buildingId = MuseumDataManager.getInstance().currentBuildingId;
        float scaleFactor;

        String newBuildingId;

        buildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(fragment.getActivity(), buildingId);
        String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
        buildingFloor = MuseumDataManager.getInstance().getFloorByPlanId(fragment.getActivity(), buildingId, buildingUuid);


        LatLng location;

        if (buildingFloor != null)
            location = new LatLng(buildingFloor.getLatitude(), buildingFloor.getLongitude());
        else {
            MuseumDataManager.getInstance().getLatLngForBuilding(buildingId);
        }

        newBuildingId = MuseumDataManager.getInstance().currentBuildingId;
        scaleFactor = MuseumDataManager.getScaleFactor(buildingId);


        if (buildingFloors == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2].getMethodName();

            if (buildingId.equals(MuseumDataManager.getInstance().getBuildingIdByName(DataCacheManager.BUILDINGNAME.FHK.toString()))) {


                fragment.map.setOnMapLoadedCallback(new MapLoadedCameraCallback(this, scaleFactor, origin));
            }

        } else {


            fragment.map.setOnMapLoadedCallback(new MapLoadedRouteCallback(this, scaleFactor, origin, buildingUuid, buildingId, buildingFloors));
        }


    }
}
