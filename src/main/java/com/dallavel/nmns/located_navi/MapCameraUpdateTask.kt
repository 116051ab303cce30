/*
 * Runnable that, in mode 0, applies a new heading to an ARNavActivity3's map, and does nothing in
 * any other mode. Nothing happens until the activity has a user location. The user marker always
 * turns to the bearing; in rotation mode 0 the camera is animated to the bearing while following
 * the camera, otherwise only the direction marker turns. Each run with a location then posts
 * action 8 to the activity 50 ms later.
 */
package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs

/**
 * Mode 0 turns the user marker and the camera of an ARNavActivity3 to the given bearing.
 */
class MapCameraUpdateTask(@JvmField val target: Any, @JvmField val bearing: Float, @JvmField val mode: Int) :
    Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                // target is typed Any, so a mode-0 task built with anything other than an
                // ARNavActivity3 throws ClassCastException here.
                val activity = target as ARNavActivity3
                val location = activity.userLocation
                if (location != null) {
                    val userMarker = activity.userMarker
                    if (userMarker != null) {
                        userMarker.setRotation(bearing)
                    }

                    if (activity.rotationMode == 0) {
                        if (activity.followCamera) {
                            val builder = CameraPosition.Builder()
                            val map = activity.googleMap
                            val cameraPosition = map?.cameraPosition
                            // Reusing the current zoom means a heading update never changes the
                            // zoom the user chose; 19 is used only when no camera position exists.
                            val zoom: Float = if (map != null && cameraPosition != null) {
                                cameraPosition.zoom
                            } else {
                                19.0f
                            }

                            builder.zoom(zoom)
                            // The target is picked by priority: the saved target when
                            // hasSavedTarget is set and it is non-null, else the user's location;
                            // when not following the user, the present camera target is reused so
                            // only the bearing changes.
                            if (activity.followUser) {
                                val savedTarget = activity.savedTarget
                                if (activity.hasSavedTarget && savedTarget != null) {
                                    builder.target(savedTarget)
                                } else {
                                    builder.target(
                                        LatLng(
                                            location.latitude,
                                            location.longitude
                                        )
                                    )
                                }
                            } else {
                                val currentTarget = activity.googleMap?.cameraPosition?.target
                                if (currentTarget != null) {
                                    builder.target(currentTarget)
                                }
                            }

                            val googleMap = activity.googleMap
                            if (googleMap != null) {
                                // Both bearings are folded into the 0 to 360 range before they are
                                // compared, e.g. a bearing of -90 becomes (-90 + 360) % 360 = 270.
                                val fullCircle = 360.0f
                                // an absolute difference is never below -1, so the new bearing is always applied
                                if (abs(
                                        (bearing + fullCircle) % fullCircle - (googleMap.cameraPosition.bearing + fullCircle) % fullCircle
                                    ) > -1.0f
                                ) {
                                    builder.bearing(bearing)
                                } else {
                                    builder.bearing(googleMap.cameraPosition.bearing)
                                }

                                // The animation lasts 50 ms and is given no completion callback.
                                googleMap.animateCamera(
                                    CameraUpdateFactory.newCameraPosition(
                                        builder.build()
                                    ), 50, null
                                )
                            }
                        } else {
                            val directionMarker = activity.directionMarker
                            if (directionMarker != null) {
                                directionMarker.setRotation(bearing)
                            }
                        }
                    }

                    activity.postWithDelay(ActivityActionTask(activity, 8), 50L)
                }
            }
        }
    }
}
