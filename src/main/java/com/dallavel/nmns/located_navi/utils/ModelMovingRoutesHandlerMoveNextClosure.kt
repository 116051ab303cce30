/*
 * Moves a path-hint 3D model from one route POI to the next by calling a script function in the
 * ArchitectView after a one-second pause. The call passes the heading, the start-to-end distance
 * scaled by 700, signed offsets from getX and getY, and the end coordinates. It then marks the
 * shared tracker finished once at most one upcoming POI remains.
 */
package com.dallavel.nmns.located_navi.utils

import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.evvivo.architect.ArchitectView
import app.util.Geometry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ModelMovingRoutesHandlerMoveNextClosure(
    private val start: NavigationalRoutePOI,
    private val end: NavigationalRoutePOI,
    private val architectView: ArchitectView?,
    private val tracker: ModelMovingRoutesHandler
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        val bearing = Geometry.heading(start.latLng, end.latLng).toDouble()
        val distance = 700 * Geometry.distance(start.latLng, end.latLng)

        SharedQueue.pending.apply {
            val x = getX(start.latLng, end.latLng)
            val y = getY(start.latLng, end.latLng)
            val xy = Pair(x, y)
            // Every argument is quoted, so the script receives each number as a string.
            val param = "World.animatePathHint3DModel('${xy.first}','${xy.second}','${bearing}','${distance}','${end.latLng.latitude}','${end.latLng.longitude}');"
            // The script call and the state update run on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                architectView?.callJavascript(param)
                // This check runs on the main thread after the script call; for example, with one
                // upcoming POI left, finished becomes true.
                if (tracker.upcomingPois.size <= 1) {
                    tracker.finished = true
                }
            }
        }
    }
}

/**
 * Measures the distance from end to a point on start's latitude, which is the north-south gap. The
 * value is negated when end lies north of start.
 */
private fun getX(start: LatLng, end: LatLng): Double {
    val pointB = LatLng(start.latitude, end.longitude)
    var distance  = Geometry.distance(end, pointB)
    if ((end.latitude - start.latitude) > 0) {
        distance *= -1
    }
    return distance
}

/**
 * The east-west counterpart measures the distance from end to a point on start's longitude. It is
 * negated when end has the larger longitude.
 */
private fun getY(start: LatLng, end: LatLng): Double {
    val pointB = LatLng(end.latitude, start.longitude)
    var distance  = Geometry.distance(end, pointB)
    if ((end.longitude - start.longitude) > 0) {
        distance *= -1
    }
    return distance
}
