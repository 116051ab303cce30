/*
 * Runs one of several UI or navigation actions on an ARNavActivity3, chosen by the integer mode
 * fixed at construction. Every action reads or writes fields of that activity directly, so the
 * activity is the shared state between tasks. Mode 3 picks the nearby virtual-sign POIs to display
 * and posts one UpdatePoiRunnable per POI, plus a DelayedTask for each POI that drops out. Mode 4
 * requests a route either through the activity or through RouteService. Some modes chain to
 * others: the default action posts mode 4, and mode 4 posts mode 10 while navState is 0.
 */
package com.dallavel.nmns.located_navi

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.dallavel.nmns.R
import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.network.RouteService
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import app.util.Geometry

class ActivityActionTask(val activity: ARNavActivity3, val mode: Int) : Runnable {

    /**
     * The offset argument is ignored, so this constructor always yields mode 3.
     */
    constructor(activity: ARNavActivity3, offset: Float) : this(activity, 3)

    override fun run() {
        // Any mode outside 0 to 10 falls through to the default action.
        when (mode) {
            0 -> hideOverlayView()
            1 -> showWaitDialog()
            2 -> hideLoadingView()
            3 -> updatePOIsInView()
            4 -> fetchGuidePath()
            5 -> updateRouteUI()
            6 -> showOverlayView()
            7 -> loadAndDisplayModel()
            8 -> updateTileOverlay()
            9 -> activateARNavMode()
            10 -> clearMapMarker()
            else -> handleToastAndUpdatePath()
        }
    }

    // mode 9
    private fun activateARNavMode() {
        // Shows the same toast as the default action but changes no state.
        Toast.makeText(activity, R.string.ARNav28, Toast.LENGTH_SHORT).show()
    }

    // mode 6
    private fun showOverlayView() {
        activity.infoPanel?.visibility = View.GONE
        activity.closeIcon?.visibility = View.GONE
        activity.overlayView?.visibility = View.VISIBLE

        // Each button gets an ARNavButtonListener with its own code, 1 to 4, so one listener class
        // can tell the buttons apart.
        activity.guideButton?.setOnClickListener(
            ARNavButtonListener(activity, 1)
        )
        activity.backButton?.setOnClickListener(
            ARNavButtonListener(activity, 2)
        )
        activity.overlayView?.setOnClickListener(
            ARNavButtonListener(activity, 3)
        )
        activity.routeButton?.setOnClickListener(
            ARNavButtonListener(activity, 4)
        )

        activity.guiderIndex = 0
        activity.guiders?.get(0)?.let { activity.showGuider(it) }

        // INVISIBLE keeps the button's layout space while hiding it when guideState is 0.
        if (activity.guideState == 0) {
            activity.guideButton?.visibility = View.INVISIBLE
        } else {
            activity.guideButton?.visibility = View.VISIBLE
        }
        activity.routeButton?.visibility = View.INVISIBLE
    }

    // mode 0
    private fun hideOverlayView() {
        activity.resetAll()
    }

    // mode 1
    private fun showWaitDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (activity.waitDialog == null) {
            activity.waitDialog = AlertDialog.Builder(activity).setView(View(activity)).create().apply {
                // show() runs before setContentView, so the custom layout replaces the dialog's
                // content instead of being overwritten when the dialog is first created.
                show()
                window?.setBackgroundDrawable(ColorDrawable(0))
                setContentView(R.layout.dialog_alert_mult)
                // Back presses cannot dismiss the dialog, so the cancel view with listener code 7
                // is the only way out offered here.
                setCancelable(false)
                findViewById<TextView>(R.id.content)?.setText(R.string.ARAP1)
                findViewById<TextView>(R.id.cancel)?.setOnClickListener(
                    ARNavButtonListener(activity, 7)
                )
            }
        }
        activity.waitDialog?.show()
    }

    // mode 2
    private fun hideLoadingView() {
        activity.loadingView?.visibility = View.GONE
    }

    // mode 3
    private fun updatePOIsInView() {
        val location = activity.currentLocation
        // Without a location or a matching floor nothing is redrawn and shownPois stays as it was.
        if (location == null) {
            return
        }

        // The floor is looked up from the default building's key and the activity's floor plan
        // key.
        val building = MuseumDataManager.getInstance().getFloorByPlanId(
            activity.applicationContext,
            MuseumDataManager.getInstance().getDefaultBuildingInfo()?.let {
                MuseumDataManager.getInstance().getBuildingKeyByPlanId(it.second)
            },
            activity.floorPlanKey
        )

        if (building == null) {
            return
        }

        val droneLocation = LatLng(location.latitude, location.longitude)
        val poisToDraw = ArrayList<POI>()
        val poisToShow = ArrayList<POI>()
        val poisToRemove = ArrayList<POI>()

        // Virtual signs within the radius, except the current target
        for (poi in building.expoShowPOIList) {
            if (poi.isVirtualSign == "Y") {
                val poiLatLng = LatLng(poi.latitude, poi.longitude)
                val distance = Geometry.distance(droneLocation, poiLatLng)
                Geometry.heading(droneLocation, poiLatLng)
                if (distance < activity.radius && poi.id != activity.currentPoi?.id) {
                    poisToDraw.add(poi)
                }
            }
        }
        Collections.sort(poisToDraw, PoiDistanceComparator(droneLocation, 1))

        // Alternating offsets: 0, +1.8, -1.8, +3.6, -3.6, ...
        val positions = FloatArray(10)
        var sign = 1
        for (i in 1 until 10) {
            // (i + 1) shr 1 gives 1, 1, 2, 2, 3 for i = 1 to 5. For example, i = 3 gives 2 * 1.8 *
            // +1 = 3.6, and i = 4 gives 2 * 1.8 * -1 = -3.6.
            positions[i] = ((i + 1) shr 1) * 1.8f * sign
            sign = -sign
        }

        for (index in poisToDraw.indices) {
            // At most maxCount of the sorted POIs are kept; if maxCount is 0 or less, none are
            // kept.
            if (index >= activity.maxCount) break
            poisToShow.add(poisToDraw[index])
        }

        for (index in 0 until poisToShow.size) {
            // poisToShow is a prefix of poisToDraw, so reading poisToDraw at the same index gives
            // the same POI.
            val poi = poisToDraw[index]
            val poiLatLng = LatLng(poi.latitude, poi.longitude)
            val bearing = Geometry.heading(droneLocation, poiLatLng)
            val distance = Geometry.distance(droneLocation, poiLatLng)
            // Past 10 POIs the offsets wrap around, so the eleventh POI reuses offset 0.
            val position = positions[index % positions.size]
            // The marker is placed on the circle of the given radius around the current location,
            // in the POI's direction, not at the POI's own coordinates.
            val markerLatLng = Geometry.offset(droneLocation, activity.radius, bearing)

            activity.runOnUiThread(UpdatePoiRunnable(poi, markerLatLng, position, distance, activity))
        }

        // POIs shown earlier but missing from the new set are dropped from shownPois, and each
        // gets a DelayedTask with code 2.
        poisToRemove.addAll(activity.shownPois.filterNot { poisToShow.contains(it) })
        poisToRemove.forEach {
            activity.shownPois.remove(it)
            activity.runOnUiThread(DelayedTask(2, it, activity))
        }
    }

    // mode 4
    private fun fetchGuidePath() {
        // While navState is 0, mode 10 is posted, which sets navState to 2 and hides the selected
        // marker.
        if (activity.navState == 0) {
            activity.runOnUiThread(ActivityActionTask(activity, 10))
        }

        val location = activity.currentLocation
        if (location == null) {
            Objects.toString(location)
            return
        }
        if (activity.routeTargetId == null) return

        val planId = MuseumDataManager.getInstance().getUserCurrentFloorPlanId()
        // When the current plan id maps to no floor, the activity's own requestRoute is used.
        // Otherwise the loading view is shown and RouteService is queried with the user's floor
        // level.
        if (MuseumDataManager.getInstance().getFloorForPlanId(activity.applicationContext, planId) == null) {
            val current = activity.currentLocation
            val poiId = activity.routeTargetId
            if (current != null && poiId != null) {
                activity.requestRoute(current.latitude, current.longitude, poiId)
            }
        } else {
            val current = activity.currentLocation
            val poiId = activity.routeTargetId
            if (current != null && poiId != null) {
                val latitude = current.latitude
                val longitude = current.longitude
                activity.loadingView?.visibility = View.VISIBLE
                RouteService.fetchNavRoute(
                    activity.applicationContext,
                    poiId,
                    latitude,
                    longitude,
                    false,
                    MuseumDataManager.getInstance().getUserCurrentFloorLevel(),
                    RouteResponseListener(activity, latitude, longitude, poiId, 0)
                )
            }
            MuseumDataManager.getInstance().getFloorForPlanId(activity.applicationContext, planId)?.number
        }
    }

    // mode 5
    private fun updateRouteUI() {
        activity.statusIcon?.setImageResource(R.drawable.ic_ar_nav_end)
    }
    // mode 7
    private fun loadAndDisplayModel() {
        try {
            // The !! throws when there is no current POI or floor number. The catch then hides the
            // bottom bar instead of showing it.
            if (activity.currentPoi?.floorNum!!.toInt() != MuseumDataManager.getInstance().getUserCurrentFloorLevel().toInt()) {
                // The floor title changes only when the POI's floor differs from the user's
                // current floor.
                activity.floorTitleView?.text = activity.getString(R.string.ARAN7, activity.currentPoi?.floorName)
            }
            activity.bottomBar?.visibility = View.VISIBLE

            activity.arModel?.let {
                // The JavaScript call runs only when an AR model is present.
                activity.architectView?.callJavascript("World.showModel('false');")
            }
        } catch (e: Exception) {
            activity.bottomBar?.visibility = View.GONE
        }
    }
    // mode 8
    private fun updateTileOverlay() {
        activity.tileOverlay = MuseumDataManager.getInstance().defaultOffset
    }
    // mode 10
    private fun clearMapMarker() {
        // The navState is set even when there is no marker to hide.
        activity.navState = 2
        activity.selectedMarker?.let {
            it.isVisible = false
            activity.selectedMarker = null
        }
    }

    // default
    private fun handleToastAndUpdatePath() {
        // isStopped is set before the navState check, so it holds even when the method returns
        // early.
        activity.isStopped = true
        if (activity.navState != 0) return

        activity.lastTapTime = System.currentTimeMillis()
        Toast.makeText(activity, R.string.ARNav28, Toast.LENGTH_SHORT).show()
        // After the tap time is recorded and the toast is shown, mode 4 is posted to request a new
        // path.
        activity.runOnUiThread(ActivityActionTask(activity, 4))
    }

}
