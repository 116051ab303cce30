/*
 * Runnable that works in two steps, both sharing one route, category, dialog helper and autoRoute
 * flag. Mode 0 takes the route POI that MarkerFactory.findPoi returns for index 1. It searches
 * that POI's floor for the nearest POI of the same type within 500, stores the match on the
 * fragment, and posts a mode 1 task to the UI thread. Mode 1 fills in and shows the fragment's
 * bottom sheet, then posts a DelayedTask after 100 ms. Which constructor is called, told apart
 * only by argument order, sets the mode.
 */
package com.dallavel.nmns.located_navi

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.multi_navi.MarkerFactory

class PoiRouteTask : Runnable {

    /**
     * Either 0 or 1, fixed by the constructor; 0 does the search and 1 updates the views.
     */
    val mode: Int
    val dialogHelper: DialogHelper
    /**
     * English category name that mode 1 maps to a localized title.
     */
    val category: String
    val route: NavigationalRoute
    /**
     * Not read here; it is passed unchanged to each follow-up task.
     */
    val autoRoute: Boolean

    /**
     * Putting the route before the category selects mode 0.
     */
    constructor(dialogHelper: DialogHelper, route: NavigationalRoute, category: String, autoRoute: Boolean) {
        mode = 0
        this.dialogHelper = dialogHelper
        this.route = route
        this.category = category
        this.autoRoute = autoRoute
    }

    /**
     * Putting the category before the route selects mode 1; mode 0 uses this constructor to post
     * its follow-up.
     */
    constructor(dialogHelper: DialogHelper, category: String, route: NavigationalRoute, autoRoute: Boolean) {
        mode = 1
        this.dialogHelper = dialogHelper
        this.category = category
        this.route = route
        this.autoRoute = autoRoute
    }

    override fun run() {
        val autoRoute = autoRoute
        val route = route
        val category = category
        val dialogHelper = dialogHelper

        when (mode) {
            0 -> {

                // The cast throws if findPoi returns something other than a NavigationalRoutePOI;
                // mode 1 repeats the same lookup to read the floor.
                val firstPoiToPoi = MarkerFactory.findPoi(route, 1, route.navigationalRoutePOIs) as NavigationalRoutePOI

                val poiLongLat = LatLng(
                    firstPoiToPoi.latitude.toDouble(),
                    firstPoiToPoi.longitude.toDouble()
                )

                val bdgUID = MuseumDataManager.getInstance().buildingId
                val poisType = firstPoiToPoi.poisType
                // The floor key comes from the building id and the route POI's floor number, so
                // the search stays on that POI's floor.
                val floorKey = MuseumDataManager.getInstance().getFloorKey(bdgUID, firstPoiToPoi.floorNumber)

                // The helper's d must be a LocatedNaviFragment; its activity is needed to load the
                // floor and to reach the UI thread.
                val fragment: LocatedNaviFragment = dialogHelper.d as LocatedNaviFragment

                var buildingFloor = MuseumDataManager.getInstance().getBuildingFloor(fragment.activity, bdgUID, floorKey)
                if (buildingFloor == null) {
                    buildingFloor = MuseumDataManager.getInstance().getBuildingFloor(fragment.activity, bdgUID, floorKey)
                }

                // With no floor data, nothing is stored and no follow-up is posted, so the sheet
                // is not shown.
                if (buildingFloor != null) {
                    var closestPoi: POI? = null
                    var closestDistance = 500.0 // Only POIs closer than this are considered

                    // Keeps the strictly nearest POI, and on equal distances the first one found
                    // stays. For example, distances of 120 and 80 keep 80, while a POI at 500 or
                    // more is never picked.
                    for (poi in buildingFloor.getTypePOIs(firstPoiToPoi.poisType)) {
                        if (poi.type == poisType) {
                            val distance = app.util.Geometry.distance(poiLongLat, LatLng(poi.latitude, poi.longitude))
                            if (distance < closestDistance) {
                                closestDistance = distance
                                closestPoi = poi
                            }
                        }

                    }

                    // The UI step runs only when some POI lies within range.
                    if (closestPoi != null) {
                        "found closest poi of type ${firstPoiToPoi.poisType} at loc:${poiLongLat}...poi:${closestPoi.name}  floor:${closestPoi.floorNum} type:${closestPoi.category}" +
                        "${closestPoi.latitude}, ${closestPoi.longitude}"

                        fragment.nearestPoi = closestPoi
                        fragment.currentPoi = closestPoi
                        // View changes are handed to the UI thread as a mode 1 task with the same
                        // helper, category, route and flag.
                        fragment.activity!!.runOnUiThread(
                            PoiRouteTask(dialogHelper, category, route, autoRoute)
                        )
                    }
                }
            }
            else -> {

                val fragment: LocatedNaviFragment = dialogHelper.d as LocatedNaviFragment
                // Marks POI loading as finished before the sheet is rebuilt.
                fragment.isPoiLoading = false

                // The sheet and its inner layouts are hidden first so their content can be set
                // before the sheet is shown again.
                fragment.sheetLayout.visibility = View.GONE
                fragment.sheetLayout.findViewById<View>(R.id.sheet_loading_layout).visibility = View.GONE
                fragment.sheetLayout.findViewById<View>(R.id.main_content).visibility = View.GONE

                // Any category not listed gives an empty title.
                val s = when (category) {
                    "Information" -> {
                        fragment.getString(R.string.information)
                    }
                    "Fire Extinguishers" -> {
                        fragment.getString(R.string.fire_extinguisher)
                    }
                    "Restroom" -> {
                        fragment.getString(R.string.restroom)
                    }
                    "AED" -> {
                        fragment.getString(R.string.aed)
                    }
                    "Breastfeeding room" -> {
                        fragment.getString(R.string.breastfeeding_room)
                    }
                    "Emergency exit" -> {
                        fragment.getString(R.string.emergency_exit)
                    }
                    "First aid" -> {
                        fragment.getString(R.string.first_aid)
                    }

                    else -> ""
                }
                fragment.poiTitle.setText(s)
                val poiFloor = (MarkerFactory.findPoi(
                    route,
                    1,
                    route.navigationalRoutePOIs
                ) as NavigationalRoutePOI).floorNumber
                // Floor -1 shows as B1 and -2 as B2; anything else gets an F suffix, so 3 becomes
                // 3F.
                fragment.poiFloorText.setText(
                    if (poiFloor == "-1") "B1" else
                        if (poiFloor == "-2") "B2" else "${poiFloor}F")

                fragment.headerLayout.requestLayout()
                fragment.sheetLayout.requestLayout()
                val mHeaderHeight = fragment.headerLayout.measuredHeight
                val mSheetHeight = fragment.sheetLayout.measuredHeight

                fragment.isPlayerVisible = false
                fragment.bottomSheetBehavior.setHideable(true)
                // Peek height is set twice: first to the header height, then, after the sheet is
                // made visible, to the sheet's measured height, and the later call wins.
                fragment.bottomSheetBehavior.setPeekHeight(fragment.headerLayout.measuredHeight)
                fragment.playerContainer.visibility = View.GONE
                fragment.sheetLayout.visibility = View.VISIBLE
                fragment.bottomSheetBehavior.setPeekHeight(fragment.sheetLayout.measuredHeight)
                // Going to collapsed and then to expanded leaves the sheet expanded.
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

                // Continue once the sheet has had time to lay out
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedTask(dialogHelper as com.google.gson.internal.d_2, route, autoRoute),
                    100,
                )
            }
        }
    }
}
