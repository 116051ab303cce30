/*
 * Builds an ordered queue of route points for a 3D model to walk along, then drives the model
 * through an ArchitectView by calling JavaScript functions on its World object. The init block
 * inserts a point at aroundIndex, using the anchor position from listener when present, and keeps
 * only the route from there on. It marks sharp corners with isBigTurn and a direction, splits long
 * legs into extra points, fills upcomingPois and copies that into routePoints. Callers check
 * progress with isWithinTurnRange and advance with moveNext, which pops the head, raises moveCount
 * and reports MOVING or END to listener. updateIndication reads routePoints by moveCount, while
 * updateFaceUser and showWaitingModel turn the model toward the head of the queue.
 */
package com.dallavel.nmns.located_navi.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.located_navi.viewmodel.ModelState
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.evvivo.architect.ArchitectView
import java.util.ArrayList
import java.util.LinkedList
import app.util.Geometry
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import modelstate.ModelStateHolder

/**
 * pois must be non-empty and aroundIndex a valid index into it, or init throws
 * IndexOutOfBoundsException; pois itself is not changed, since init works on a copy.
 */
class ModelMovingRoutesHandler(
    val listener: ModelStateHolder?,
    val pois: ArrayList<NavigationalRoutePOI>,
    aroundIndex: Int,
    userLocation: LatLng?
) {

    /**
     * Targets still ahead: isWithinTurnRange and the facing methods read the head, and moveNext
     * removes it.
     */
    val upcomingPois = LinkedList<NavigationalRoutePOI>()
    /**
     * Set to true only by moveNext, once fewer than two points remain.
     */
    var finished = false

    /**
     * Fixed copy of the queue made at the end of init; updateIndication indexes it with moveCount,
     * so it does not shrink as moveNext polls.
     */
    val routePoints = ArrayList<NavigationalRoutePOI>()

    /**
     * After n moves, routePoints[n] is the point the model is heading for and routePoints[n - 1]
     * the one it left.
     */
    var moveCount = 0
    /**
     * The previous user position seen by updateIndication, used to get the user's walking heading;
     * null until its first call.
     */
    var lastLocation: LatLng? = null

    init {
        upcomingPois.clear()
        val poisCopy = ArrayList<NavigationalRoutePOI>().apply { addAll(pois) }
        val aroundPOI = NavigationalRoutePOI()
        aroundPOI.apply {
            // The anchor's first element, when present, gives the inserted point's position;
            // otherwise it copies the coordinates of pois[aroundIndex]. The building, floor, type
            // and id always come from that POI.
            latitude = (listener?.anchor?.first as LatLng?)?.latitude?.toString() ?: pois[aroundIndex].latitude
            longitude = (listener?.anchor?.first as LatLng?)?.longitude?.toString() ?: pois[aroundIndex].longitude
            setBUID(pois[aroundIndex].getBUID())
            floorNumber = pois[aroundIndex].floorNumber
            poisType = pois[aroundIndex].poisType
            setpUID(pois[aroundIndex].getpUID())
        }
        // A null latitude or longitude skips the distance check, so the original POI stays in.
        val aroundLatitude = pois[aroundIndex].latitude
        if (aroundLatitude != null) {
            val parsedLatitude = aroundLatitude.toDouble()
            val aroundLongitude = pois[aroundIndex].longitude
            if (aroundLongitude != null) {
                val d = Geometry.distance(
                    userLocation,
                    LatLng(
                        parsedLatitude,
                        aroundLongitude.toDouble()
                    )
                )
                // If Geometry.distance gives under 5, the original POI is dropped so aroundPOI takes its
                // place. Otherwise aroundPOI is inserted before it and both stay in the route.
                if (d < 5) {
                    poisCopy.removeAt(aroundIndex)
                }
            }
        }
        // Example: with 5 POIs and aroundIndex 2, a distance of 3 leaves 5 entries with aroundPOI
        // at index 2, and a distance of 20 gives 6 entries.
        poisCopy.add(aroundIndex, aroundPOI)
        // Only the route from aroundIndex on is used; earlier points are left out, and subList is
        // a view over poisCopy.
        val lastPoisCopy = poisCopy.subList(aroundIndex, poisCopy.size)
        lastPoisCopy.let {
            // With two or fewer points nothing is queued here, and the fallback below fills the
            // queue.
            if (it.size > 2) {
                upcomingPois.offer(it[0])
                var d = 0.0
                // Each pass handles one leg, from currentP to prevP, which is the leg's end point
                // it[mm + 1].
                for (mm in 0..(it.size - 2)) {
                    var checkPoint = false
                    val currentP = it[mm]
                    val prevP = it[mm + 1]
                    // Only a leg with a following leg can form a corner, so the last leg skips the
                    // turn check.
                    if (mm < it.size - 2) {
                        var bearingA = Geometry.heading(currentP.latLng, prevP.latLng)
                        if (bearingA < 0) bearingA += 360
                        val next = it[mm + 2]
                        var bearingB = Geometry.heading(prevP.latLng, next.latLng)
                        if (bearingB < 0) bearingB += 360
                        val theta = abs(bearingB - bearingA).let { if (it > 180) 360 - it else it }
                        // Example: bearingA 10 and bearingB 100 gives theta 90, a big turn with
                        // direction 1 (clockwise). 350 and 20 gives theta 30, not a big turn.
                        if (theta > 60) {
                            prevP.isBigTurn = true
                            when {
                                bearingA > 0 && bearingB > 0 -> {
                                    // A clockwise change from bearingA to bearingB under 180 marks
                                    // 1, otherwise -1. Example: 350 to 80 gives (80 - 350 + 360) %
                                    // 360 = 90, so 1.
                                    if ((bearingB - bearingA + 360) % 360 < 180) {
                                        prevP.direction = 1
                                    } else {
                                        prevP.direction = -1
                                    }
                                }
                                bearingA > 0 && bearingB < 0 -> {
                                    if (abs(bearingA - bearingB) > 180) {
                                        prevP.direction = 1
                                    } else {
                                        prevP.direction = -1
                                    }

                                }
                                bearingA < 0 && bearingB > 0 -> {
                                    if (abs(bearingA - bearingB) > 180) {
                                        prevP.direction = -1
                                    } else {
                                        prevP.direction = 1
                                    }

                                }
                                bearingA < 0 && bearingB < 0 -> {
                                    if (bearingA - bearingB < 0) {
                                        prevP.direction = 1
                                    } else {
                                        prevP.direction = -1
                                    }
                                }
                            }
                            // checkPoint makes the corner point join the queue below even if less
                            // than 10 has built up since the last queued point.
                            checkPoint = true
                        }
                    }
                    // Example: a 32 leg adds points at 10 and 20 from currentP (dCur goes 32, 22,
                    // 12), then carries 12 into d, which queues prevP.
                    var dCur =
                        Geometry.distance(currentP.latLng, prevP.latLng)
                    var latestLatLng: LatLng = currentP.latLng
                    // Long segments are split into 10 m steps
                    while (dCur > 15) {
                        val bearing = Geometry.heading(currentP.latLng, prevP.latLng)
                        // Each step offsets from the last added point along the leg's heading, so
                        // the new points stay on that leg.
                        latestLatLng =
                            Geometry.offset(latestLatLng, 10.0, bearing)
                        val newAddedPoint = NavigationalRoutePOI()
                        newAddedPoint.apply {
                            latitude = latestLatLng.latitude.toString()
                            longitude = latestLatLng.longitude.toString()
                            setBUID(prevP.getBUID())
                            floorNumber = prevP.floorNumber
                            poisType = prevP.poisType
                            setpUID(prevP.getpUID())
                        }
                        upcomingPois.offer(newAddedPoint)
                        dCur -= 10
                        // d restarts because a point was just queued.
                        d = 0.0
                    }
                    d += dCur
                    // d sums short legs since the last queued point. With legs of 4, 3 and 5, only
                    // the third end is queued, at 12. The end of the last leg is queued in every
                    // case.
                    if (d >= 10 || checkPoint) {
                        upcomingPois.offer(prevP)
                        d = 0.0
                    } else if (mm + 1 == it.size - 1) {
                        upcomingPois.offer(prevP)
                    }
                }
            }
        }
        // The loop always queues at least two points, so this applies only when the kept route has
        // two or fewer points. The queue then holds aroundPOI and poisCopy's last point, which are
        // the same point when aroundPOI is last.
        if (upcomingPois.size < 2) {
            upcomingPois.clear()
            upcomingPois.offer(poisCopy[aroundIndex])
            upcomingPois.offer(poisCopy.last())
        }
        routePoints.addAll(upcomingPois)
    }

    /**
     * True when location is within 4 of the queue head if that point is a marked corner, or within
     * 6 otherwise; false once the queue is empty.
     */
    fun isWithinTurnRange(location: LatLng?): Boolean {
        val nextMatchingTarget = upcomingPois.peek()
        return if (nextMatchingTarget != null) {
            val direction = nextMatchingTarget.direction
            val latestDistance =
                Geometry.distance(
                    location,
                    nextMatchingTarget.latLng
                )
            val ma = nextMatchingTarget.isBigTurn
            if (ma) {

                latestDistance <= 4
            } else {
                latestDistance <= 6
            }
        } else false
    }

    /**
     * Pops the point the model stands at and hands it, the new head, the view and this handler to
     * ModelMovingRoutesHandlerMoveNextClosure, run in GlobalScope on Dispatchers.IO, after raising
     * moveCount. If no point remains after the pop, it sets finished and reports END instead.
     */
    fun moveNext(architectView: ArchitectView?) {
        val target = upcomingPois.poll()
        val nextTarget = upcomingPois.peek()
        if (target != null && nextTarget != null) {
            moveCount++
            listener?.setState(ModelState.MOVING)
            GlobalScope.launch(
                Dispatchers.IO,
                block = ModelMovingRoutesHandlerMoveNextClosure(target, nextTarget, architectView, this)
            )
        } else {
            // A single remaining point is still removed by poll, so the queue ends empty.
            finished = true
            listener?.setState(ModelState.END)
        }
    }

    /**
     * Sends the heading from the user to the queue head, or to a POI taken from pois once the
     * queue is empty, along with isWaiting, to World.setModelFaceUser. Does nothing when
     * userLocation is null.
     */
    fun updateFaceUser(
        architectView: ArchitectView?,
        userLocation: LatLng?,
        isWaiting: Boolean
    ) {
        if (userLocation != null) {
            val nextMatchingTarget = upcomingPois.peek()
            val latestTargetLocation =
                nextMatchingTarget?.latLng ?: let {
                    val lastPOI = android.support.v4.media.a_2.e(1, pois) as NavigationalRoutePOI
                    LatLng(lastPOI.latitude.toDouble(), lastPOI.longitude.toDouble())
                }
            val b = Geometry.heading(
                userLocation,
                latestTargetLocation
            )

            // Both values go in quoted, so the script receives them as text.
            architectView?.callJavascript("World.setModelFaceUser('${b}','${isWaiting}');")
        }
    }

    /**
     * Places a turn marker 60 ahead of the user when they walk toward a marked corner. The next
     * point (routePoints[moveCount]) is tried first, then the one just left; each needs a non-zero
     * direction, a walking heading within 30 of the heading to it and a distance of 8 or less.
     * Otherwise the marker is removed.
     */
    fun updateIndication(architectView: ArchitectView?, userLocation: LatLng?) {
        if (moveCount < routePoints.size) {
            // The walking heading needs a previous position, so the first call only removes the
            // marker and records the location.
            lastLocation?.let {
                val nextTarget = routePoints[moveCount]
                val beforeLastTarget = routePoints[moveCount - 1]
                val userDegree = Geometry.heading(it, userLocation)
                val distance = Geometry.distance(
                    userLocation,
                    nextTarget.latLng
                )
                val degree = Geometry.heading(
                    userLocation,
                    nextTarget.latLng
                )
                val beforeDistance = Geometry.distance(
                    userLocation,
                    beforeLastTarget.latLng
                )
                val beforeDegree = Geometry.heading(
                    userLocation,
                    beforeLastTarget.latLng
                )
                // Example: a walking heading of 350 and a heading of 10 to the point differ by
                // 340, which folds to 20, under 30.
                if (nextTarget.direction != 0 && abs(userDegree - degree).let { if (it > 180) 360 - it else it } < 30 && distance <= 8) {
                    val p = Geometry.offset(userLocation, 60.0, degree)
                    architectView?.callJavascript(
                        "World.updateIndicationMarker('${p.latitude}','${p.longitude}','${nextTarget.direction}');"
                    )
                } else if (beforeLastTarget.direction != 0 && abs(userDegree - beforeDegree).let { if (it > 180) 360 - it else it } < 30 && beforeDistance <= 8) {
                    val p = Geometry.offset(userLocation, 60.0, beforeDegree)
                    architectView?.callJavascript(
                        "World.updateIndicationMarker('${p.latitude}','${p.longitude}','${beforeLastTarget.direction}');"
                    )
                } else architectView?.callJavascript(
                    "World.rmIndicationMarker();"
                )
            } ?: architectView?.callJavascript(
                "World.rmIndicationMarker();"
            )
            // Saved on every call while points remain, so the next call measures walking from
            // here.
            lastLocation = userLocation
        } else {
            // Past the end of routePoints the marker is removed and lastLocation stays as it was.
            architectView?.callJavascript(
                "World.rmIndicationMarker();"
            )
        }
    }

    /**
     * Works like updateFaceUser but takes a platform Location, converts it to a LatLng and sends
     * only the heading to World.showWaiting3DModel; a null location does nothing.
     */
    fun showWaitingModel(architectView: ArchitectView?, userLocation: Location?) {
        if (userLocation != null) {
            val location = LatLng(userLocation.latitude, userLocation.longitude)
            run {
                val nextMatchingTarget = upcomingPois.peek()
                val latestTargetLocation =
                    nextMatchingTarget?.latLng ?: let {
                        val lastPOI = android.support.v4.media.a_2.e(1, pois) as NavigationalRoutePOI
                        LatLng(lastPOI.latitude.toDouble(), lastPOI.longitude.toDouble())
                    }
                val b = Geometry.heading(
                    location,
                    latestTargetLocation
                )
                architectView?.callJavascript("World.showWaiting3DModel('$b');")
            }
        }
    }
}
