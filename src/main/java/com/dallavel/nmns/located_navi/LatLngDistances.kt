package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.model.LatLng
import app.util.Geometry

// Distance in metres, initial bearing in degrees and the point reached by walking a distance
// along a bearing, as the AR navigation's route following reads them on map positions.

fun LatLng.distanceTo(other: LatLng?): Double = Geometry.distance(this, other)

fun LatLng.bearingTo(other: LatLng?): Double = Geometry.heading(this, other)

fun LatLng.offset(distance: Double, heading: Double): LatLng = Geometry.offset(this, distance, heading)
