/*
 * Recomputes which POI markers show each time the map camera comes to rest. It stores the current
 * zoom on the activity, falling back to 19 when there is no map or camera position, then walks the
 * activity's marker-to-POI map. Markers whose POI floor resolves to the activity's current floor
 * are shown or hidden by that zoom, and markers on other floors keep their visibility.
 */
package com.dallavel.nmns.located_navi

import android.text.TextUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.TextPoi
import com.dallavel.nmns.model.building.POI

class ArNavCameraIdleListener(@JvmField val activity: ARNavActivity3): GoogleMap.OnCameraIdleListener {
    public override fun onCameraIdle() {
        val map = activity.googleMap
        val cameraPosition = map?.cameraPosition
        val zoom: Float = if (map != null && cameraPosition != null)
            cameraPosition.zoom
        else
            19.0f

        activity.zoomLevel = zoom
        activity.googleMap?.cameraPosition
        val poiMarkers = activity.poiMarkers

        // show each marker on the current floor only within its zoom range
        for (key in poiMarkers.keys) {
            val marker = key as Marker
            val poi = poiMarkers.get(marker) as POI?
            val floorPlanId = MuseumDataManager.getInstance().getFloorPlanIdByNumber(poi?.floorNum)
            // A null floor plan id, as from a marker with no POI, skips the marker and leaves it
            // as it was.
            if (floorPlanId != null && floorPlanId == activity.currentFloorNum) {
                val textPoi: TextPoi? = poi?.textPoi
                var visible = true
                // Only non-empty, digit-only level strings are parsed, so toFloat cannot throw
                // here, and a marker with absent or non-numeric levels stays visible. Example:
                // levels "17" and "20" show the marker at zoom 18.5 and hide it at zoom 16 or 21.
                if (textPoi != null && !textPoi.min_level.isNullOrEmpty() && !textPoi.max_level.isNullOrEmpty() &&
                    TextUtils.isDigitsOnly(textPoi.min_level) && TextUtils.isDigitsOnly(
                        textPoi.max_level
                    )
                ) {
                    val minLevel = textPoi.min_level
                    val min: Float? = if (minLevel != null) minLevel.toFloat() else null
                    val maxLevel = textPoi.max_level
                    val max: Float? = if (maxLevel != null) maxLevel.toFloat() else null
                    visible =
                        if (min == null || max == null || activity.zoomLevel < min || activity.zoomLevel > max) false else true
                }

                marker.setVisible(visible)
            }
        }
    }
}
