package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.model.building.POI

/**
 * Runnable that pushes a nearby POI's data into the Evvivo JS bridge.
 */
class UpdatePoiRunnable(
    val poi: POI,
    val location: LatLng,
    val heading: Float,
    val distance: Double,
    val activity: ARNavActivity3
) : Runnable {
    override fun run() {
        // Values are inserted into single-quoted JS strings, the name escaped, and distance is truncated,
        // for example 12.9 shows as 12m.
        activity.architectView?.callJavascript(
            "World.updateNearbyPoi('${poi.id}','${location.latitude}','${location.longitude}','$heading','${poi.name?.replace("\\", "\\\\")?.replace("'", "\\'")}','${distance.toInt()}m');"
        )
    }
}
