/*
 * Finishes starting the AR navigation map once it has loaded. It snaps the camera to a start
 * point, then takes one of two paths chosen by type. Type 0 opens a fixed floor and fetches the
 * activity's current route. Any other type clears the AR markers and fetches the route it was
 * given.
 */
package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.model.NavigationalRoute

/**
 * With type 0 the route is never read; with any other type it must be a NavigationalRoute, or the
 * cast in onMapLoaded throws ClassCastException.
 */
class MapStartCallback(
    private val activity: ARNavActivity3,
    private val route: Any,
    private val bearing: Float,
    private val startPos: LatLng,
    private val type: Int
) : GoogleMap.OnMapLoadedCallback {

    override fun onMapLoaded() {
        if (type == 0) {
            val cameraPos = activity.mMap?.cameraPosition
            if (cameraPos != null) {
                // moveCamera jumps without animation. The builder copies the current position,
                // tilt included, and overrides only bearing, target and zoom 19. Nothing moves if
                // the map or its camera position is null.
                activity.mMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(cameraPos).bearing(bearing).target(startPos).zoom(
                            19f
                        ).build()
                    )
                )
            }
            activity.switchFloor(
                "fhk_1f",
                "1"
            )
            val currentRoute = activity.currentRoute
            // With no current route there is nothing to fetch, so task 4 is posted to the UI
            // thread instead.
            if (currentRoute != null) {
                ARNavActivity3.getRouteFromServerFirstTime(activity, currentRoute)
            } else {
                activity.runOnUiThread(ActivityActionTask(activity, 4))
            }
        } else {
            val cameraPos = activity.mMap?.cameraPosition
            if (cameraPos != null) {
                activity.mMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(cameraPos).bearing(bearing).target(startPos).zoom(
                            19f
                        ).build()
                    )
                )
            }
            ARNavActivity3.clearArMarkers(activity)
            ARNavActivity3.getRouteFromServerFirstTime(
                activity,
                route as NavigationalRoute
            )
        }
    }
}
