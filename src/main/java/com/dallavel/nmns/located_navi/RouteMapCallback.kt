/*
 * Runs when the AR navigation map has loaded and hands off to a MapStartCallback that starts at
 * the first point of the activity's current route. With building floors loaded it registers a type
 * 1 start. Without them it registers type 0, but only for the building whose id matches
 * BUILDINGNAME.FHK. With no current route or no map, it clears the AR markers and posts task 4.
 */
package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.building.BuildingFloors

class RouteMapCallback(private val activity: ARNavActivity3) : GoogleMap.OnMapLoadedCallback {

    override fun onMapLoaded() {
        var runnableFinished = false
        activity.currentRoute?.let {
            // Index 0 requires a route with at least one POI; an empty list throws
            // IndexOutOfBoundsException.
            val start: LatLng = LatLng(
                it.navigationalRoutePOIs[0].latitude.toDouble(),
                it.navigationalRoutePOIs[0].longitude.toDouble(),
            )
            val buildingId = MuseumDataManager.instance.currentBuildingId
            val floors: BuildingFloors? =
                MuseumDataManager.instance.loadBuildingFloors(activity.applicationContext, buildingId)
            val zoomLevel = MuseumDataManager.getScaleFactor(buildingId)
            if (floors != null) {
                val map = activity.mMap
                if (map != null) {
                    map.setOnMapLoadedCallback(
                        MapStartCallback(
                            activity,
                            it,
                            zoomLevel,
                            start,
                            1
                        )
                    )
                    runnableFinished = true
                }
            } else {
                Thread.currentThread().stackTrace[2].methodName
                if (buildingId
                    == MuseumDataManager.instance.getBuildingIdByName(
                        BUILDINGNAME.FHK.toString()
                    )
                ) {
                    activity.mMap?.setOnMapLoadedCallback(
                        MapStartCallback(
                            activity,
                            this,
                            zoomLevel,
                            start,
                            0
                        )
                    )
                }
                // Returning here skips the fallback below, even when no callback was registered
                // because the building is not FHK.
                return
            }
        }
        if (!runnableFinished) {
            ARNavActivity3.clearArMarkers(activity)
            activity.runOnUiThread(ActivityActionTask(activity, 4))
        }
    }
}
