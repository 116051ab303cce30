package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.model.LatLng
import kotlin.collections.c0_2

// Distance in metres, initial bearing in degrees and the point reached by walking a distance
// along a bearing, as the AR navigation's route following reads them on map positions.

fun LatLng.distanceTo(other: LatLng?): Double = c0_2.b(this, other)

fun LatLng.bearingTo(other: LatLng?): Double = c0_2.c(this, other)

fun LatLng.offset(distance: Double, heading: Double): LatLng = c0_2.d(this, distance, heading)
