/*
 * Carries out one of two jobs on whatever thread runs it, chosen by mode. Mode 0 passes two
 * strings to NaviTickTask.showLocationInfo. Any other mode casts its arguments to a Location and a
 * LatLng and hands the Location to the activity. If the user is being followed and the navigation
 * mode is non-zero, it then animates the map camera to the LatLng. The untyped firstArg and
 * secondArg must match the mode, because each branch casts them unchecked and a mismatch throws
 * ClassCastException.
 */
package com.dallavel.nmns.located_navi

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class LocationUpdateTask(
    val activity: ARNavActivity3,
    val firstArg: Any?,
    val secondArg: Any?,
    val mode: Int,
) : Runnable {

    override fun run() {
        // Only 0 is special; every other value, including negative ones, takes the location
        // branch.
        when (mode) {
            0 -> NaviTickTask.showLocationInfo(activity, firstArg as String, secondArg as String)
            else -> {
                val ar = activity
                val location = firstArg as Location
                val position = secondArg as LatLng

                // The activity gets the new location before the follow check, so it is updated
                // even when the camera stays still.
                ar.updateLocation(location)

                // Keep the camera on the user while following a route
                if (!ar.followUser || ar.navigationMode == 0) return

                val map = ar.googleMap
                if (map != null) {
                    val pos = map.getCameraPosition()
                    if (pos != null) {
                        val map = ar.googleMap
                        if (map != null) {
                            // The new position is built from the current camera, so zoom and tilt
                            // carry over; only the target changes, and the bearing is copied from
                            // the current camera or set to 0 when that is missing.
                            map.animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.Builder(pos)
                                        .target(LatLng(
                                            position.latitude,
                                            position.longitude
                                        ))
                                        .bearing(
                                            if (ar.googleMap != null && ar.googleMap!!.cameraPosition != null)
                                                ar.googleMap!!.cameraPosition.bearing else 0f
                                        )
                                        .build()
                                ),
                                ar.cameraAnimationDuration,
                                null
                            )
                        }
                    }
                }
            }
        }
    }
}
