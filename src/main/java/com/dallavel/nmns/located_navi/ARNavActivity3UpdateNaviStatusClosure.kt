/*
 * Recomputes navigation state for one location update and pushes it to every view the owning
 * ARNavActivity3 shows. It rebuilds a dense copy of the route, snaps the user onto the nearest
 * route segment on the current floor, and sends that snapped point to the AR view, the map marker
 * and camera, the AR guide model, the destination marker, the arrival checks and speech. All state
 * that persists between calls lives in fields on the owner, such as lastIndex, routeTracker,
 * lastTarget, modelHolder and the retry fields. Map and view changes go through runOnUiThread,
 * while AR JavaScript calls are made directly. At the end it may post a NaviTickTask retry after 5
 * s.
 */
package com.dallavel.nmns.located_navi

import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dallavel.nmns.R
import com.dallavel.nmns.located_navi.utils.ModelMovingRoutesHandler
import com.dallavel.nmns.located_navi.viewmodel.ModelState
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.tool.Defaults
import kotlinx.coroutines.CoroutineScope

/**
 * Runs as a suspend function taking a CoroutineScope; a null pointList makes the call do nothing
 * at all, including the retry check at the end.
 */
internal class ARNavActivity3UpdateNaviStatusClosure(
    private val pointList: List<LatLng>?,
    private val owner: ARNavActivity3
) : suspend (CoroutineScope) -> Unit {

    companion object {
        /** Arrival once the route left to walk is within 6 m. */
        @JvmStatic
        fun checkArrival(remain: kotlin.jvm.internal.Ref.DoubleRef, owner: ARNavActivity3) {
            if (remain.element <= 6.0) owner.onArrived()
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        if (pointList == null) return
        val points = owner.routePoints
        // routePoints is emptied and refilled on every call, so points from an earlier pointList
        // do not remain.
        points.clear()
        // Densify the route into points one unit apart
        for (i in 1 until pointList.size) {
            var from = pointList[i - 1]
            val to = pointList[i]
            val distance = from.distanceTo(to)
            val heading = from.bearingTo(to)

            var j = 1
            // Adds one point per whole unit strictly inside the segment: a distance of 3.5 adds
            // points at 1, 2 and 3, and a distance of 1.0 or less adds none; the original vertices
            // themselves are never added.
            while (j < distance) {
                from = from.offset(1.0, heading)
                points.add(from)
                j++
            }
        }
        // With no location, or no point list for the user's floor, the method returns early and
        // skips the retry scheduling at the end.
        val current = owner.location ?: return
        val floor = MuseumDataManager.getInstance().userCurrentFloorLevel
        val pois = owner.poisByFloor[floor.toInt()] ?: return
        val userLoc = LatLng(current.latitude, current.longitude)
        var prev: LatLng? = null
        var closest1: LatLng? = null
        var index1: Int = 0
        var heading1: Double = -1.0
        var distance1: Double = -1.0
        // Find the route segment on this floor nearest to the user
        for (pIdx in 0 until pois.size) {
            val p = pois[pIdx]
            // A point on another floor resets prev, so no segment ever joins points from two
            // floors.
            if (p.floorNumber != floor) { prev = null; continue }
            val cur = LatLng(p.latitude.toDouble(), p.longitude.toDouble())
            val a = prev
            if (a != null) {
                val b = cur
                val apx = userLoc.longitude - a.longitude
                val apy = userLoc.latitude - a.latitude
                val abx = b.longitude - a.longitude
                val aby = b.latitude - a.latitude
                val abLenSq = abx * abx + aby * aby
                // t is the projection parameter along a→b, computed on raw longitude/latitude
                // degrees rather than metres. For a=(0,0), b=(2,0), user=(1,1) in (lng,lat):
                // t=2/4=0.5, the projection is (1,0) and dist is 1. If a equals b, abLenSq is 0
                // and t is NaN.
                val t = (apx * abx + apy * aby) / abLenSq
                var projLng = a.longitude + abx * t
                var projLat = a.latitude + aby * t
                var dist = kotlin.math.abs((aby * apx - abx * apy) / abLenSq) * kotlin.math.sqrt(abLenSq)
                // Projection falls outside the segment: use the nearer endpoint
                if (!(t >= 0.0) || !(t <= 1.0)) {
                    val da = (userLoc.latitude - a.latitude) * (userLoc.latitude - a.latitude) +
                        (userLoc.longitude - a.longitude) * (userLoc.longitude - a.longitude)
                    val db = (userLoc.latitude - b.latitude) * (userLoc.latitude - b.latitude) +
                        (userLoc.longitude - b.longitude) * (userLoc.longitude - b.longitude)
                    if (da < db) { dist = kotlin.math.sqrt(da); projLat = a.latitude; projLng = a.longitude } else { dist = kotlin.math.sqrt(db); projLat = b.latitude; projLng = b.longitude }
                }
                // The -1.0 sentinel accepts the first segment, and the strict > keeps the earlier
                // segment on ties; index1 stores the index of the segment's end point b.
                if (distance1 == -1.0 || distance1 > dist) {
                    distance1 = dist
                    closest1 = LatLng(projLat, projLng)
                    heading1 = a.bearingTo(b)
                    closest1.offset(distance1, heading1).distanceTo(b)
                    index1 = pIdx
                }
            }
            prev = cur
        }

        val closest = closest1
        if (closest != null) {
            val heading = heading1
            // The target is the projection point on the nearest segment.
            val snappedTarget = closest
            // If the location has no accuracy value, the AR view is given an accuracy of 1.0f.
            if (owner.arReady) {
                owner.architectView?.setLocation(
                    snappedTarget.latitude,
                    snappedTarget.longitude,
                    0.0,
                    if (current.hasAccuracy()) current.accuracy else 1.0f
                )
            }
            owner.lastTarget = snappedTarget
            val last = pois[pois.size - 1]
            owner.currentPoi?.floorNum
            // A new nearest segment sets lastSpokenIndex to index1 - 1, which makes it differ from
            // spokenIndex so the speech step below runs once for that segment.
            if (owner.lastIndex != index1) {
                owner.lastIndex = index1
                owner.lastSpokenIndex = index1 - 1
            }
            owner.headingValue = heading.toFloat()
            owner.runOnUiThread {
                if (owner.isNavigating) {
                    if (owner.userMarker == null) {
                        owner.userMarker = owner.googleMap?.let { MarkerFactory.createMarker(R.drawable.ic_pin_loc, MarkerOptions().position(snappedTarget).flat(true), it) }
                    }
                    if (owner.isFollowingHeading) owner.userMarker?.rotation = heading.toFloat() else owner.userMarker?.rotation = MuseumDataManager.getInstance().defaultOffset
                    owner.userMarker?.position = snappedTarget
                    // The user marker is shown only when the floor displayed on the map is the
                    // user's current floor.
                    owner.userMarker?.isVisible = (owner.floorState.floorKey == MuseumDataManager.getInstance().userCurrentFloorLevel)
                } else {
                    owner.destMarker?.isVisible = true
                    if (owner.destMarker != null) owner.accuracyCircle?.isVisible = true
                    owner.userMarker?.isVisible = false
                }
                MuseumDataManager.getInstance()

                val minZoom = 19f
                // Zoom never drops below 19: a zoomLevel of 17 becomes 19, and 20 stays 20.
                val zoom = if (owner.zoomLevel < minZoom) minZoom else owner.zoomLevel
                val builder = CameraPosition.Builder().zoom(zoom).tilt(0f)
                // The camera keeps its current target unless followCamera is set. In that case it
                // uses the snapped point while navigating and the raw user location otherwise.
                owner.googleMap?.cameraPosition?.target?.let { builder.target(it) }
                if (owner.followCamera) {
                    if (owner.isNavigating) {
                        owner.lastTarget?.let { builder.target(it) }
                    } else builder.target(userLoc)
                }
                // In follow-heading mode the map bearing is defaultOffset and the arrow image is
                // reset to point up. Otherwise the bearing comes from getScaleFactor for the
                // current building.
                val cameraBuilder = if (owner.isFollowingHeading) {
                    val rotated = builder.bearing(MuseumDataManager.getInstance().defaultOffset)
                    owner.arrowImage?.setImageResource(R.drawable.ic_arrow_up)
                    rotated
                } else {
                    MuseumDataManager.getInstance()
                    owner.applicationContext
                    builder.bearing(
                        MuseumDataManager.getScaleFactor(MuseumDataManager.getInstance().currentBuildingId)
                    )
                }
                val cameraPosition = cameraBuilder.build()
                owner.cameraMoving = true
                owner.googleMap?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition),
                    owner.cameraCallbackDelay,
                    NavCameraCallback(owner)
                )
            }
            if (owner.lastText != "") owner.lastText = ""
            // A stopped owner skips the model, destination, arrival and speech steps, and also the
            // retry scheduling.
            if (owner.stopped) return
            // Model guidance needs a segment after index1 and a ready AR view. A null or START
            // state places the model first, and later states are handled by routeTracker.
            if (index1 + 1 < pois.size && owner.arReady) {
                if (owner.modelHolder?.state?.value != null && owner.modelHolder?.state?.value != ModelState.START) {
                    if (owner.modelHolder?.state?.value == ModelState.OPENING) {
                        if (owner.routeTracker == null) {
                            // The tracker is created once, with the point list and segment index
                            // current at that moment, and is reused on later calls.
                            owner.routeTracker = ModelMovingRoutesHandler(owner.modelHolder, pois, index1, snappedTarget)
                        }
                        if (owner.routeTracker?.isWithinTurnRange(snappedTarget) == true) {
                            owner.routeTracker?.moveNext(owner.architectView)
                        } else {
                            val pose = owner.modelHolder?.modelPose
                            if (pose != null) {
                                val faceBearing = LatLng(snappedTarget.latitude, snappedTarget.longitude).bearingTo(pose.first)
                                owner.architectView?.callJavascript("World.setModelFaceUser('$faceBearing');")
                            }
                        }
                    } else if (owner.modelHolder?.state?.value == ModelState.MOVING) {
                        owner.routeTracker?.updateIndication(owner.architectView, snappedTarget)
                    } else if (owner.modelHolder?.state?.value == ModelState.WAITING) {
                        owner.routeTracker?.updateIndication(owner.architectView, snappedTarget)
                        if (owner.routeTracker?.isWithinTurnRange(snappedTarget) == true) owner.routeTracker?.moveNext(owner.architectView) else owner.routeTracker?.updateFaceUser(owner.architectView, snappedTarget, false)
                    } else if (owner.modelHolder?.state?.value == ModelState.END) {
                        if (owner.routeTracker?.isWithinTurnRange(snappedTarget) == true) owner.onArrived()
                    }
                } else {
                    // Place the model 5 units ahead of the user along the route
                    var index = index1 - 1
                    val startIndex = index
                    var travelled = 0.0
                    var pair: Pair<LatLng, Double>
                    while (true) {
                        val from = if (index == startIndex) snappedTarget else pois[index].latLng!!
                        val nextIndex = index + 1
                        // If the route ends before 5 is reached, the model sits on the last point,
                        // facing along the final segment.
                        if (nextIndex > pois.size - 1) {
                            val latLng = pois[pois.size - 2].latLng
                            val latLng1 = pois.last().latLng
                            pair = Pair(latLng1, latLng.bearingTo(latLng1))
                            break
                        }
                        val step = from.distanceTo(pois[nextIndex].latLng)
                        travelled += step
                        if (travelled < 5.0) {
                            index = nextIndex
                            continue
                        }
                        // When the first step already reaches 5, the model is placed 5 from the
                        // snapped point toward pois[index1].
                        if (nextIndex == index1) {
                            val latLng = pois[index1].latLng!!
                            val modelPos = snappedTarget.offset(5.0, snappedTarget.bearingTo(latLng))
                            pair = Pair(modelPos, snappedTarget.bearingTo(latLng))
                        } else {
                            val latLng = pois[index].latLng!!
                            val latLng1 = pois[nextIndex].latLng!!
                            val modelPos = latLng.offset(5.0 - (travelled - step), latLng.bearingTo(latLng1))
                            pair = Pair(modelPos, latLng.bearingTo(latLng1))
                        }
                        break
                    }
                    // The saved pose is what the OPENING branch reads to turn the model toward the
                    // user.
                    owner.modelHolder?.modelPose = pair
                    owner.runOnUiThread {
                        owner.overlayView?.visibility = View.GONE
                    }
                    val faceBearing = snappedTarget.bearingTo(pair.first)
                    val modelLat = pair.first.latitude
                    val modelLng = pair.first.longitude
                    val label = owner.getString(2131886808)
                    val js = "World.setInitModelPos('1','$modelLat','$modelLng','$faceBearing','$label');"
                    owner.architectView?.callJavascript(js)
                    // Moving to OPENING makes later calls take the state branches instead of
                    // placing the model again.
                    owner.modelHolder?.updateState(ModelState.OPENING)
                }
            }
            val destFloor = owner.currentPoi?.floorNum
            if (MuseumDataManager.getInstance().userCurrentFloorLevel == destFloor) {
                // Backslashes are escaped before quotes so the name fits inside a single-quoted
                // JavaScript literal; the reverse order would double the backslashes added before
                // the quotes.
                val destName = owner.currentPoi?.name?.replace("\\", "\\\\")?.replace("'", "\\'")
                val lastPoi = pois[pois.size - 1]
                val destBearing = snappedTarget.bearingTo(LatLng(lastPoi.latitude.toDouble(), lastPoi.longitude.toDouble()))
                val destId = owner.currentPoi?.id
                val destLat = owner.currentPoi?.latitude
                val destLng = owner.currentPoi?.longitude
                val js = "World.updateDestMarker('$destId','$destLat','$destLng','$destName','$destBearing');"
                if (owner.arReady) owner.architectView?.callJavascript(js)
            } else {
                // On any other floor the destination marker is removed, whether or not the AR view
                // is ready.
                owner.architectView?.callJavascript("World.rmDestMarker();")
            }
            val nextPoi = pois[index1]
            // Distance left is snapped→pois[index1] plus every later segment: with 3 to
            // pois[index1] and later segments of 2 and 1, remain is 6, which counts as arrival.
            var remain = snappedTarget.distanceTo(LatLng(nextPoi.latitude.toDouble(), nextPoi.longitude.toDouble()))
            for (index in index1 until pois.size - 1) {
                val left = pois[index]
                val right = pois[index + 1]
                remain += LatLng(left.latitude.toDouble(), left.longitude.toDouble())
                    .distanceTo(LatLng(right.latitude.toDouble(), right.longitude.toDouble()))
            }
            owner.runOnUiThread {
                if (remain <= 12.0 && remain <= 6.0) owner.onArrived()
            }
            // A second arrival check measures the straight line from the raw user location to the
            // last route point.
            if (userLoc.distanceTo(LatLng(last.latitude.toDouble(), last.longitude.toDouble())) <= 6.0) {
                owner.onArrived()
            }
            if (owner.voiceToggle?.isChecked == true && !owner.utteranceFlag) {
                // Speech starts only when voice is toggled on, the segment index has changed, and
                // utteranceFlag is clear. This method sets the flag and never clears it.
                if (owner.spokenIndex != owner.lastSpokenIndex) {
                    owner.spokenIndex = owner.lastSpokenIndex
                    owner.utteranceFlag = true
                    val params = HashMap<String, String>().apply { put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "" + owner.spokenIndex) }
                    Bundle().putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "" + owner.spokenIndex)
                    try {
                        owner.tts?.speak("", TextToSpeech.QUEUE_FLUSH, params)
                    } catch (e: Exception) { }
                }
            }
            val compassHeading = MuseumDataManager.getInstance().defaultOffset
            // Posts ActivityActionTask with the current defaultOffset and a delay of 0.
            owner.postDelayedAction(ActivityActionTask(owner, compassHeading), 0)
        }
        // Retries are limited to one pending at a time and spaced at least 15 s after
        // lastRetryTime; this method never updates lastRetryTime.
        if (owner.retryScheduled || System.currentTimeMillis() - owner.lastRetryTime < 15000L) return
        val latest = owner.location ?: return
        val prevLocation = LatLng(latest.latitude, latest.longitude)
        // No retry is needed when accuracy is below Defaults.mediumSpacing and the user is within
        // 7 of the last snapped target.
        if (owner.lastTarget != null && latest.accuracy < Defaults.mediumSpacing && prevLocation.distanceTo(owner.lastTarget!!) < 7) return
        owner.retryScheduled = true
        // The retry is posted to the main looper with a 5000 ms delay, and retryScheduled stays
        // true until something else clears it.
        Handler(owner.mainLooper).postDelayed(NaviTickTask(owner, 0), 5000L)
    }
}
