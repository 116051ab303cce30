/*
 * Runs one of twenty-five small jobs, chosen by an id from 0 to 24, with target and object
 * supplying that job's inputs. The jobs fall into a few groups. Two of them snap the user's
 * position onto an indoor route and decide floor changes or arrival, one for each of two map
 * screens. Others tick audio progress displays that re-post themselves on a Handler every 100 ms,
 * size posters, draw the user marker, or split a timetable into category lists and build an
 * exhibition list. The rest flatten search results, look up a POI by id or stop a Bluetooth LE
 * scan. Jobs that set views directly must run on the UI thread; the route and list jobs hand their
 * view changes to runOnUiThread, Handler.post or View.post instead.
 */
package com.dallavel.nmns.multi_navi

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.graphics.Bitmap
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.dispatch.ClickDispatcher
import app.group.listeners.GroupMembersUpdateTask
import app.group.listeners.GroupMapHideTask
import app.group.listeners.GroupMapRunnable
import app.group.listeners.GroupMapTask
import app.group.listeners.MapStateUpdater
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import groupmap.TitleClickListener
import app.async.CallbackDispatcher
import logging.RegionLogger
import poi.PoiItem
import app.museum.ui.ListRefreshRunnable
import pagertasks.ShowEmptyRunnable
import callback.AnnouncementFetchCallBack

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.TaskRunnable
import com.dallavel.nmns.expo.ExpoListAdapter
import com.dallavel.nmns.expo.ExpoListItem
import com.dallavel.nmns.drawer.nmns_account.EditorActionListener
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupMembersTestFragment
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.homepage.ActivityPagerFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.calendar_activity.SignupActivity
import com.dallavel.nmns.model.calendar_activity.TimeTable
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback
import com.dallavel.nmns.model.guide.GuideExhibit
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.tool.Defaults
import com.dallavel.nmns.view.BeaconPushInfoFragment
import com.dallavel.nmns.view.DelayedAction

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale



/**
 * Runs one of many small jobs picked by id. What target and object hold depends on the id, and
 * each branch casts them to the types it needs, so a wrong pairing fails at run time with a
 * ClassCastException.
 */
class MultiTaskRunnable2(
    @JvmField val id: Int,
    @JvmField val target: Any?,
    @JvmField var `object`: Any?
) : Runnable {
    /**
     * Secondary form with a different argument order: obj becomes object, instance becomes target
     * and id stays the id.
     */
    constructor(obj: Any?, id: Int, instance: Any?, flag: Boolean) : this(id, instance, obj)

    /**
     * Snaps the GroupMap user location onto the current route and drives floor-change prompts,
     * arrival and the route status display for id 12. It needs currentLocation, currentRoute and
     * selectedPoi to be set, since each is read with !!. Only segments whose two consecutive POIs
     * both lie on the current floor are measured. The closest segment gives a snapped point, its
     * heading and the index of its end POI, and the later loops start walking from that index.
     */
    private fun updateNearestRoutePoint() {
        val mapActivity = target as GroupMap
        val userPosition = LatLng(
            mapActivity.currentLocation!!.latitude,
            mapActivity.currentLocation!!.longitude
        )
        // Read once here; every segment is tested against it, while the floor-change branch below
        // reads the key again as floorKey2.
        val floorKey = MuseumDataManager.getInstance().getCurrentFloorKey()
        // The -1 values in bearingNearest and nearestDistance mean that no segment has been
        // measured yet; nearestIndex and distanceToEndOfRoute2 are updated together with them.
        var previousPoint: LatLng? = null
        var bearingNearest = -1.0
        var thrPointNearest: LatLng? = null
        var nearestDistance = -1.0
        var nearestIndex = 0
        var distanceToEndOfRoute2 = 0.0
        for (i1 in 0 until mapActivity.currentRoute!!.navigationalRoutePOIs.size) {
            val navItem = mapActivity.currentRoute!!.navigationalRoutePOIs[i1]
            // A POI on another floor clears previousPoint, so no segment ever joins two floors or
            // bridges a stretch of the route that lies on another floor.
            if (!navItem.floorNumber.equals(floorKey)) {
                previousPoint = null
            } else {
                navItem.floorNumber
                mapActivity.currentRoute!!.navigationalRoutePOIs.size
                val currSegPoint = LatLng(navItem.latitude.toDouble(), navItem.longitude.toDouble())
                if (previousPoint != null) {
                    val longitude = userPosition.longitude
                    val x1 = previousPoint.longitude
                    val dx = currSegPoint.longitude - x1
                    val latitude = userPosition.latitude
                    val y1 = previousPoint.latitude
                    val dy = currSegPoint.latitude - y1
                    // Squared segment length in raw degrees. Latitude and longitude are treated as
                    // flat x and y here, so the distance worked out below is in degrees, not
                    // metres.
                    val lenSquared = dy * dy + dx * dx
                    // position of the projection of the user onto the segment, 0..1 inside it
                    val projection = ((latitude - y1) * dy + (longitude - x1) * dx) / lenSquared
                    // Example: previous point at lat 0, lng 0, current point at lat 0, lng 2, user
                    // at lat 1, lng 1. Then dx is 2, dy is 0, lenSquared is 4 and projection is
                    // 0.5, so the closest point is lat 0, lng 1.
                    var closestX = dx * projection + x1
                    var closestY = dy * projection + y1
                    // Perpendicular offset as a fraction of the segment length; multiplied back by
                    // the length it gives the distance, 1 in the example above (0.5 times 2).
                    val distanceFrac = Math.abs(((y1 - latitude) * dx - (x1 - longitude) * dy) / lenSquared)
                    var distance = Math.sqrt(lenSquared) * distanceFrac
                    // The comparisons are negated so that a NaN projection also takes this branch;
                    // NaN arises when two consecutive POIs share a position and lenSquared is 0.
                    // When the projection falls outside 0..1, the nearer endpoint replaces the
                    // perpendicular foot.
                    if (!(projection >= 0.0) || !(projection <= 1.0)) {
                        val longitude2 = userPosition.longitude
                        closestX = previousPoint.longitude
                        val deltaStart = longitude2 - closestX
                        val latitude2 = userPosition.latitude
                        val latitude3 = previousPoint.latitude
                        // The helper's results for the start point and for the end point are
                        // compared, and the square root of the smaller one becomes the distance.
                        // closestX and closestY end up describing the chosen endpoint.
                        val dist1Squared = android.support.v4.media.a_2.B(latitude2, latitude3, deltaStart * deltaStart)
                        val longitude3 = currSegPoint.longitude
                        val deltaEnd = longitude2 - longitude3
                        closestY = currSegPoint.latitude
                        val dist2Squared = android.support.v4.media.a_2.B(latitude2, closestY, deltaEnd * deltaEnd)
                        // On a tie the end point of the segment is chosen.
                        if (dist1Squared < dist2Squared) {
                            distance = Math.sqrt(dist1Squared)
                            closestY = latitude3
                        } else {
                            distance = Math.sqrt(dist2Squared)
                            closestX = longitude3
                        }
                    }
                    // The comparison is strict, so of two equally close segments the earlier one
                    // along the route is kept.
                    if (nearestDistance == -1.0 || nearestDistance > distance) {
                        thrPointNearest = LatLng(closestY, closestX)
                        bearingNearest = app.util.Geometry.heading(previousPoint, currSegPoint)
                        mapActivity.currentRoute!!.navigationalRoutePOIs.size
                        // Starts the remaining-distance sum with the distance from the offset
                        // point to the segment's end POI; the loops below add the rest of the
                        // route to it.
                        distanceToEndOfRoute2 = app.util.Geometry.distance(
                            app.util.Geometry.offset(thrPointNearest, distance, bearingNearest),
                            currSegPoint
                        )
                        // Index of the end POI of the nearest segment; both while loops below
                        // begin walking the route from here.
                        nearestIndex = i1
                        nearestDistance = distance
                    }
                }
                previousPoint = currSegPoint
            }
        }
        // Null when fewer than two consecutive POIs lie on the current floor; then only the camera
        // check at the end of the method runs.
        if (thrPointNearest != null) {
            val nearestPoint = app.util.Geometry.offset(thrPointNearest, nearestDistance, bearingNearest)
            // Remembered for the camera check below, which measures the user's distance from it.
            mapActivity.lastCameraTarget = nearestPoint
            // The POI that getRoutePoiAt gives for argument 1 picks the branch. If it is off the
            // current floor, or on a floor other than the selected POI's, the route still has to
            // change floor.
            val nextPoi = GroupMembersCancelListener.getRoutePoiAt(
                mapActivity.currentRoute!!, 1, mapActivity.currentRoute!!.navigationalRoutePOIs
            ) as NavigationalRoutePOI
            nextPoi.floorNumber
            nextPoi.latitude
            nextPoi.longitude
            thrPointNearest.toString()
            val selectedPoiFloor = mapActivity.selectedPoi!!.floorNum
            if (!nextPoi.floorNumber.equals(floorKey) || !selectedPoiFloor.equals(nextPoi.floorNumber)) {
                val floorKey2 = MuseumDataManager.getInstance().getCurrentFloorKey()
                var nextLatLng2: LatLng? = null
                // Walks forward from the nearest segment's end while POIs stay on the current
                // floor, adding each step's length to the sum. nextLatLng2 ends as the last POI
                // before the floor changes. Example: an offset-to-end of 3 followed by steps of 4
                // and 5 gives 12.
                while (nearestIndex < mapActivity.currentRoute!!.navigationalRoutePOIs.size) {
                    val navPoiItem = mapActivity.currentRoute!!.navigationalRoutePOIs[nearestIndex]
                    val navPoiLatLng = LatLng(navPoiItem.latitude.toDouble(), navPoiItem.longitude.toDouble())
                    if (!floorKey2.equals(navPoiItem.floorNumber)) {
                        break
                    }
                    if (nextLatLng2 != null) {
                        distanceToEndOfRoute2 = app.util.Geometry.distance(navPoiLatLng, nextLatLng2) + distanceToEndOfRoute2
                    }
                    nearestIndex++
                    nextLatLng2 = navPoiLatLng
                }
                // The same route POI fetched again for its floor; comparing it with floorKey2
                // below decides whether the target floor must be found by scanning.
                val floorTransitionKey = (GroupMembersCancelListener.getRoutePoiAt(
                    mapActivity.currentRoute!!, 1, mapActivity.currentRoute!!.navigationalRoutePOIs
                ) as NavigationalRoutePOI).floorNumber
                android.support.v4.media.a_2.e(1, `object` as List<*>) as LatLng
                app.util.Geometry.distance(userPosition, nextLatLng2)
                mapActivity.currentLocation!!.accuracy
                val distance3 = app.util.Geometry.distance(userPosition, nextLatLng2)
                val threshold: Double = Defaults.mediumSpacing.toDouble()
                // A floor change is prompted only when both of these are under
                // Defaults.mediumSpacing: the straight-line distance to the last same-floor POI
                // and the remaining path along the route.
                if (distance3 < threshold && distanceToEndOfRoute2 < threshold) {
                    // floorSwitchInProgress stops the prompt from being raised again on every
                    // location update while one is pending.
                    if (!mapActivity.floorSwitchInProgress) {
                        mapActivity.floorSwitchInProgress = true
                        var nextFloor: String? = null
                        // If the POI for argument 1 already lies on another floor, the target
                        // floor comes from scanning the route; otherwise it comes from the
                        // selected POI.
                        if (!floorTransitionKey.equals(floorKey2)) {
                            // first floor after the current one that is not a stairs or elevator stop
                            var hasActivatedPoi = false
                            for (idx in 0 until mapActivity.currentRoute!!.navigationalRoutePOIs.size) {
                                val poiInfo = mapActivity.currentRoute!!.navigationalRoutePOIs[idx]
                                val floorNumber = poiInfo.floorNumber
                                if (!hasActivatedPoi) {
                                    if (floorNumber.equals(floorKey2)) {
                                        hasActivatedPoi = true
                                    }
                                } else if (!floorNumber.equals(floorKey2) && !poiInfo.poisType.equals("Stairs")
                                    && !poiInfo.poisType.equals("Elevator")
                                ) {
                                    nextFloor = floorNumber
                                    break
                                }
                            }
                        } else {
                            // Here the POI for argument 1 is on the current floor, so the target
                            // is the selected POI's floor.
                            nextFloor = mapActivity.selectedPoi!!.floorNum
                        }
                        // Stored before the comparison, so the map holds the target floor
                        // whichever way the test below goes.
                        mapActivity.selectedFloorNum = nextFloor
                        // Requires the scan above to have found a floor. A label is posted only
                        // when the target differs from the floor that the data manager reports.
                        if (!nextFloor!!.equals(MuseumDataManager.getInstance().getFloorInfo().floorId)) {
                            // Label mapping: "-1" becomes B1, "-2" becomes B2, and any other value
                            // gets F appended, so "3" becomes 3F.
                            val floorLabel = if (nextFloor.equals("-1")) "B1"
                            else if (nextFloor.equals("-2")) "B2" else nextFloor + "F"
                            if (mapActivity.activity != null) {
                                mapActivity.activity!!.runOnUiThread(DelayedAction(16, this, floorLabel))
                            }
                        } else {
                            // Already on the target floor: the flag is cleared so that a later
                            // approach can prompt again, and GroupMapHideTask with 0 is posted.
                            mapActivity.floorSwitchInProgress = false
                            if (mapActivity.activity != null) {
                                mapActivity.activity!!.runOnUiThread(GroupMapHideTask(this, 0))
                            }
                        }
                    }
                } else if (mapActivity.floorSwitchInProgress) {
                    // The user has moved out of range while a switch was pending. The progress
                    // timer is cancelled and GroupMapHideTask with 1 is posted;
                    // floorSwitchInProgress is not cleared here.
                    val progressTimer = mapActivity.progressTimer
                    if (progressTimer != null) {
                        progressTimer.cancel()
                    }
                    if (mapActivity.activity != null) {
                        mapActivity.activity!!.runOnUiThread(GroupMapHideTask(this, 1))
                    }
                }
            } else {
                // The POI for argument 1 lies on both the current floor and the selected POI's
                // floor, so this branch checks arrival; tmpDistance is the straight line to that
                // POI.
                val nextLatLng2 = LatLng(nextPoi.latitude.toDouble(), nextPoi.longitude.toDouble())
                val tmpDistance = app.util.Geometry.distance(userPosition, nextLatLng2)
                var lastLatLng: LatLng? = null
                // Sums the rest of the route from the nearest segment's end to its last POI,
                // without stopping at floor changes, and posts an EmptyStep with 11 for every POI
                // it visits.
                while (nearestIndex < mapActivity.currentRoute!!.navigationalRoutePOIs.size) {
                    val navPoiItem = mapActivity.currentRoute!!.navigationalRoutePOIs[nearestIndex]
                    val navPoiLatLng = LatLng(navPoiItem.latitude.toDouble(), navPoiItem.longitude.toDouble())
                    if (mapActivity.activity != null) {
                        mapActivity.activity!!.runOnUiThread(app.util.EmptyStep(11))
                    }
                    if (lastLatLng != null) {
                        distanceToEndOfRoute2 = app.util.Geometry.distance(navPoiLatLng, lastLatLng) + distanceToEndOfRoute2
                    }
                    nearestIndex++
                    lastLatLng = navPoiLatLng
                }
                // Arrival needs three conditions at once. The remaining path must be under twice
                // Defaults.smallSpacing, the straight-line distance under Defaults.smallSpacing,
                // and the reported accuracy under Defaults.normalSpacing. The early return skips
                // the marker update and the camera check.
                if (distanceToEndOfRoute2 < Defaults.smallSpacing * 2) {
                    app.util.Geometry.distance(userPosition, nextLatLng2)
                    mapActivity.currentLocation!!.accuracy
                    nextPoi.floorNumber
                    if (tmpDistance < Defaults.smallSpacing && mapActivity.currentLocation!!.accuracy < Defaults.normalSpacing) {
                        // Passes the navigationFinished string, with a ClickDispatcher of id 27 as
                        // its callback, to the helper.
                        com.google.gson.internal.d_2.f().u(
                            mapActivity.activity, R.string.navigationFinished, ClickDispatcher(this, 27)
                        )
                        return
                    }
                }
                // GroupMapTask is posted only when routeStatusShown changes. It gets 0 when the
                // remaining path drops to Defaults.mediumSpacing or below, and 1 when it rises
                // above that. Repeated updates on the same side post nothing.
                if (distanceToEndOfRoute2 <= Defaults.mediumSpacing) {
                    if (!mapActivity.routeStatusShown) {
                        mapActivity.routeStatusShown = true
                        mapActivity.activity?.runOnUiThread(GroupMapTask(this, 0))
                    }
                } else if (mapActivity.routeStatusShown) {
                    mapActivity.routeStatusShown = false
                    mapActivity.activity?.runOnUiThread(GroupMapTask(this, 1))
                }
            }
            // Without an activity nothing can be posted, and returning here also skips the camera
            // check.
            if (mapActivity.activity == null) {
                return
            }
            // Hands the snapped point, the segment heading and the raw user position to
            // MapStateUpdater on the UI thread.
            mapActivity.activity!!.runOnUiThread(MapStateUpdater(this, nearestPoint, bearingNearest, userPosition))
            val route = mapActivity.currentRoute
            if (route != null) {
                route.navigationalRoutePOIs.size
                var closestDistance = 5000.0
                for (i1 in 0 until mapActivity.currentRoute!!.navigationalRoutePOIs.size) {
                    if (mapActivity.currentRoute!!.navigationalRoutePOIs[i1].floorNumber.equals(floorKey)) {
                        val latitude = mapActivity.currentRoute!!.navigationalRoutePOIs[i1].latitude.toDouble()
                        val longitude = mapActivity.currentRoute!!.navigationalRoutePOIs[i1].longitude.toDouble()
                        val distance = DeviceTools.distanceBetween(nearestPoint.latitude, nearestPoint.longitude, latitude, longitude).toDouble()
                        if (distance < closestDistance) {
                            LatLng(latitude, longitude)
                            closestDistance = distance
                        }
                    }
                }
            }
        }
        // Camera auto-move is armed once. It fires when there is no camera target yet, when the
        // accuracy is not below Defaults.normalSpacing, or when the user is 6 or more from the
        // target. The flag is then set and GroupMapRunnable with 1 is scheduled through
        // postToMiscThreadAt with 5000. The activity must be a MainTabActivity, and this method
        // does not clear cameraAutoMoved.
        if (!mapActivity.cameraAutoMoved) {
            val userPosition2 = LatLng(
                mapActivity.currentLocation!!.latitude,
                mapActivity.currentLocation!!.longitude
            )
            if (mapActivity.lastCameraTarget == null || !(mapActivity.currentLocation!!.accuracy < Defaults.normalSpacing)
                || !(app.util.Geometry.distance(userPosition2, mapActivity.lastCameraTarget) < 6)
            ) {
                mapActivity.cameraAutoMoved = true
                if (mapActivity.activity != null) {
                    (mapActivity.activity as MainTabActivity).postToMiscThreadAt(
                        GroupMapRunnable(mapActivity, 1), 5000, 0
                    )
                }
            }
        }
    }

    /**
     * Handles id 23. It stores a fetched timetable in MuseumDataManager, once in full and as three
     * category views, then builds the exhibition list for the pager fragment held as the
     * ArScanCallback's target. Each store uses a key from a string resource, and the list is later
     * read back by the fragment's category, so the stores must come first.
     */
    private fun buildExpoListItems() {
        val dataManager = MuseumDataManager.getInstance()
        val holder = target as ArScanCallback
        val timetableKey = (holder.target as ActivityPagerFragment).getString(R.string.timetable)
        val timeTableFeedBack = `object` as TimeTableFeedback
        // The unfiltered feedback is stored under the timetable key.
        dataManager.putTimeTableFeedback(timetableKey, timeTableFeedBack)
        val signupActivityList = ArrayList<SignupActivity>()
        // A null or empty signup_activity array leaves the list empty; the lecture view below
        // reuses this list.
        if (timeTableFeedBack.signup_activity != null && timeTableFeedBack.signup_activity.size > 0) {
            signupActivityList.addAll(Arrays.asList(*timeTableFeedBack.signup_activity))
        }
        // Signup view: it keeps the same result, error message, date and special_exhibit, with
        // signup_activity set to null.
        val timeTableFeedBack2 = TimeTableFeedback()
        timeTableFeedBack2.result = timeTableFeedBack.result
        timeTableFeedBack2.error_message = timeTableFeedBack.error_message
        timeTableFeedBack2.date = timeTableFeedBack.date
        timeTableFeedBack2.signup_activity = null
        timeTableFeedBack2.special_exhibit = timeTableFeedBack.special_exhibit
        MuseumDataManager.getInstance().putTimeTableFeedback(
            (holder.target as ActivityPagerFragment).getString(R.string.tag_signup), timeTableFeedBack2
        )
        val lectureList = ArrayList<TimeTable>()
        val groupVisitList = ArrayList<TimeTable>()
        // Entries are sorted by exact category_name: "活動" goes into lectureList and "劇場" into
        // groupVisitList. Entries with any other category go into neither list.
        if (timeTableFeedBack.time_table != null && timeTableFeedBack.time_table.size > 0) {
            for (table in timeTableFeedBack.time_table) {
                if (table.category_name.equals("活動")) {
                    lectureList.add(table)
                } else if (table.category_name.equals("劇場")) {
                    groupVisitList.add(table)
                }
            }
        }
        // Lecture view: all signup activities plus the "活動" timetable entries; special_exhibit is
        // not copied.
        val timeTableFeedBack3 = TimeTableFeedback()
        timeTableFeedBack3.result = timeTableFeedBack.result
        timeTableFeedBack3.error_message = timeTableFeedBack.error_message
        timeTableFeedBack3.date = timeTableFeedBack.date
        timeTableFeedBack3.signup_activity = signupActivityList.toTypedArray<SignupActivity>()
        timeTableFeedBack3.time_table = lectureList.toTypedArray<TimeTable>()
        MuseumDataManager.getInstance().putTimeTableFeedback(
            (holder.target as ActivityPagerFragment).getString(R.string.tag_lecture), timeTableFeedBack3
        )
        // Group visit view: only the "劇場" entries, with no signup activities and no
        // special_exhibit.
        val timeTableFeedBack4 = TimeTableFeedback()
        timeTableFeedBack4.result = timeTableFeedBack.result
        timeTableFeedBack4.error_message = timeTableFeedBack.error_message
        timeTableFeedBack4.date = timeTableFeedBack.date
        timeTableFeedBack4.signup_activity = null
        timeTableFeedBack4.time_table = groupVisitList.toTypedArray<TimeTable>()
        MuseumDataManager.getInstance().putTimeTableFeedback(
            (holder.target as ActivityPagerFragment).getString(R.string.tag_groupvisit), timeTableFeedBack4
        )
        val ownerFragment = holder.target as ActivityPagerFragment
        ownerFragment.className
        ownerFragment.selectedDateText
        timeTableFeedBack.date
        val pagerFragment = holder.target as ActivityPagerFragment
        // Reads back the feedback stored under the fragment's current category, which may be one
        // of the views stored just above.
        val timeTableFeedBack5 = MuseumDataManager.getInstance().getTimeTableFeedback(
            (holder.target as ActivityPagerFragment).category
        )
        val exhibitionListItemsList = ArrayList<ExpoListItem>()
        exhibitionListItemsList.clear()
        MuseumDataManager.getInstance()
        // hasData is true when the stored feedback for the selected date has any time_table,
        // signup_activity or special_exhibit entry. It only decides which placeholder to show if
        // the list ends up empty.
        val dateFeedback = MuseumDataManager.getStoredTimeTableFeedback(pagerFragment.selectedDateText)
        var hasData = false
        if (dateFeedback != null) {
            hasData = dateFeedback.time_table != null && dateFeedback.time_table.size > 0
            if (dateFeedback.signup_activity != null && dateFeedback.signup_activity.size > 0) {
                hasData = true
            }
            if (dateFeedback.special_exhibit != null && dateFeedback.special_exhibit.size > 0) {
                hasData = true
            }
        }
        // at most five entries that start later than now
        val upcoming = ArrayList<TimeTable>()
        // Compares the current time, written as an HHmm number, with each entry's time stripped of
        // colons. At 14:05 the number is 1405, so an entry at 14:30 (1430) is kept and one at
        // 14:05 is not. Entries keep their array order. A time that fails to parse, or a null
        // time_table, ends the scan through the catch with whatever was already collected.
        try {
            for (index in 0 until timeTableFeedBack5.time_table.size) {
                val locale = Locale.TAIWAN
                if (SimpleDateFormat("HHmm", locale).format(System.currentTimeMillis()).toInt()
                    < timeTableFeedBack5.time_table[index].time.replace(":", "").toInt() && upcoming.size < 5
                ) {
                    upcoming.add(timeTableFeedBack5.time_table[index])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (timeTableFeedBack5.time_table != null) {
            for (j in 0 until upcoming.size) {
                // An entry with the same time as the one before it gets a single space as its
                // display time, so each time is shown once per group; the full time is still
                // passed in the later field.
                if (j != 0 && upcoming[j].time.equals(upcoming[j - 1].time)) {
                    exhibitionListItemsList.add(
                        ExpoListItem(
                            upcoming[j].id,
                            " ",
                            upcoming[j].category_name,
                            upcoming[j].category_name,
                            upcoming[j].title,
                            upcoming[j].time,
                            pagerFragment.selectedDateText.trim(),
                            upcoming[j].location,
                            upcoming[j].stay_length,
                            upcoming[j].ticket_num,
                            upcoming[j],
                            "all",
                            "all",
                            upcoming[j].type,
                            upcoming[j].url,
                            upcoming[j].ticket_url,
                            upcoming[j].phone,
                            upcoming[j].ap_id
                        )
                    )
                } else {
                    exhibitionListItemsList.add(
                        ExpoListItem(
                            upcoming[j].id,
                            upcoming[j].time,
                            upcoming[j].category_name,
                            upcoming[j].category_name,
                            upcoming[j].title,
                            upcoming[j].time,
                            pagerFragment.selectedDateText.trim(),
                            upcoming[j].location,
                            upcoming[j].stay_length,
                            upcoming[j].ticket_num,
                            upcoming[j],
                            "all",
                            "all",
                            upcoming[j].type,
                            upcoming[j].url,
                            upcoming[j].ticket_url,
                            upcoming[j].phone,
                            upcoming[j].ap_id
                        )
                    )
                }
            }
        }
        // No upcoming entries: an empty-state runnable is posted to the main looper and one
        // placeholder item is added. Its last argument is 1 when the selected date has any data
        // and 0 otherwise.
        if (exhibitionListItemsList.size == 0) {
            Handler(Looper.getMainLooper()).post(ShowEmptyRunnable(pagerFragment, 0))
            if (hasData) {
                val category = pagerFragment.category
                exhibitionListItemsList.add(
                    ExpoListItem("", "", category, category, "", "", "", "", "", "", null, "all", "all", 1)
                )
            } else {
                val category = pagerFragment.category
                exhibitionListItemsList.add(
                    ExpoListItem("", "", category, category, "", "", "", "", "", "", null, "all", "all", 0)
                )
            }
            val mActivity = pagerFragment.activity
            val listTitle = pagerFragment.getString(R.string.title_muesum_activities)
            val onlineClickListener = com.google.mlkit.common.sdkinternal.b(25)
            pagerFragment.adapter = ExpoListAdapter(mActivity, exhibitionListItemsList, listTitle, onlineClickListener)
        } else {
            for (k in exhibitionListItemsList.indices) {
                exhibitionListItemsList[k].title
                exhibitionListItemsList[k].categoryName
            }
            val selectedDate = pagerFragment.selectedDate
            // index of the first entry that starts after the current time, 0 if none
            var startIndex = 0
            if (selectedDate.equals(selectedDate)) {
                val calendar = GregorianCalendar()
                // Minutes since midnight: at 10:20 this is 620, so an item at "11:00" (660) is the
                // first to qualify. Blank display times and the all-day label are skipped.
                val nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
                for (l in exhibitionListItemsList.indices) {
                    val item = exhibitionListItemsList[l]
                    if (!item.time.isEmpty() && item.time.trim().length != 0
                        && !item.time.equals(pagerFragment.getString(R.string.all_day))
                    ) {
                        val tmp = item.time.trim().split(":")
                        val parsedMinutes = tmp[0].toInt() * 60
                        if (tmp[1].toInt() + parsedMinutes > nowMinutes) {
                            startIndex = l
                            break
                        }
                    }
                }
            }
            // cachedItems is rebuilt from scratch: signup activities come first, then the list
            // items from startIndex onward.
            pagerFragment.cachedItems = ArrayList<ExpoListItem>()
            if (timeTableFeedBack5.signup_activity != null) {
                for (m in 0 until timeTableFeedBack5.signup_activity.size) {
                    // The note holds the session and the category on two lines; a non-empty
                    // registration status is added after a tab, closed with a parenthesis.
                    var note = "${timeTableFeedBack5.signup_activity[m].session}\n${timeTableFeedBack5.signup_activity[m].category}"
                    if (!TextUtils.isEmpty(timeTableFeedBack5.signup_activity[m].registration_status)) {
                        note = android.support.v4.media.a_2.x(note, "\t(")
                            .append(timeTableFeedBack5.signup_activity[m].registration_status).append(")")
                            .toString()
                    }
                    // Only the first signup activity shows the all-day label as its time; later
                    // ones get a single space, as repeated times do above.
                    if (m == 0) {
                        pagerFragment.cachedItems.add(
                            ExpoListItem(
                                timeTableFeedBack5.signup_activity[m].id,
                                pagerFragment.getString(R.string.all_day),
                                pagerFragment.getString(R.string.tag_lecture),
                                "活動", timeTableFeedBack5.signup_activity[m].title,
                                "", pagerFragment.selectedDateText.trim(),
                                note, "", "", timeTableFeedBack5.signup_activity[m], "all", "all", "", "", "", "", ""
                            )
                        )
                    } else {
                        pagerFragment.cachedItems.add(
                            ExpoListItem(
                                timeTableFeedBack5.signup_activity[m].id, " ",
                                pagerFragment.getString(R.string.tag_lecture),
                                "活動", timeTableFeedBack5.signup_activity[m].title, "",
                                pagerFragment.selectedDateText.trim(),
                                note, "", "", timeTableFeedBack5.signup_activity[m], "all", "all", "", "", "", "", ""
                            )
                        )
                    }
                }
            }
            for (n in startIndex until exhibitionListItemsList.size) {
                pagerFragment.cachedItems.add(exhibitionListItemsList[n])
            }
            // This branch's adapter gets the cached list and a CallbackDispatcher with 8 as its
            // click handler, unlike the empty-state adapter above.
            pagerFragment.adapter = ExpoListAdapter(
                pagerFragment.activity,
                pagerFragment.cachedItems as List<ExpoListItem>,
                pagerFragment.getString(R.string.title_muesum_activities),
                CallbackDispatcher(pagerFragment, 8)
            )
        }
        pagerFragment.activity
        pagerFragment.isVisible
        // The refresh is posted only while the fragment is attached to an activity.
        if (pagerFragment.activity != null) {
            pagerFragment.activity!!.runOnUiThread(ListRefreshRunnable(pagerFragment))
        }
    }

    /**
     * Reads target once into value; each id branch below casts value and object to the types its
     * job needs.
     */
    override fun run() {
        val value: Any? = target
        when (id) {
            // Id 0 flattens the search result tree into a new exhibits list for the keyword search
            // fragment reached through the callback's target. It walks category, then hall, then
            // area, then exhibit.
            0 -> {
                val data = (`object` as CustomizeGuideSearchFeedback).data
                val callback = value as AnnouncementFetchCallBack
                val searchFragment = (callback.target as EditorActionListener).fragment as KeywordSearchFragment
                searchFragment.exhibits = ArrayList<GuideExhibit>()
                for (category in data) {
                    val halls = category.hall
                    for (hall in halls) {
                        val area = hall.area
                        val length = area.size
                        for (i2 in 0 until length) {
                            for (exhibit in area[i2].exh) {
                                searchFragment.exhibits.add(exhibit)
                            }
                        }
                    }
                }
                // Copies isSelected from the data manager's selected exhibits onto exhibits with
                // the same id. Every pair is compared, so when several selected entries share an
                // id the last one wins.
                val selectedExhibits = MuseumDataManager.getInstance().selectedExhibits
                for (exhibit in searchFragment.exhibits as ArrayList<GuideExhibit>) {
                    for (selected in selectedExhibits as List<GuideExhibit>) {
                        if (exhibit.id == selected.id) {
                            exhibit.isSelected = selected.isSelected
                        }
                    }
                }
                // The result view is updated on the UI thread only if the fragment is still
                // attached.
                if (searchFragment.activity != null) {
                    searchFragment.activity!!.runOnUiThread(SearchResultUpdater(this))
                }
            }
            // Id 1 repeats the route snapping of updateNearestRoutePoint for
            // ModelGuideMapFragment: the same segment search, floor-change and arrival rules and
            // camera check. It differs in using that fragment's own follow-up tasks and its
            // requireAccuracy option.
            1 -> {
                val fragment = value as ModelGuideMapFragment
                val userPosition = LatLng(fragment.currentLocation.latitude, fragment.currentLocation.longitude)
                val floorKey = MuseumDataManager.getInstance().getCurrentFloorKey()
                var previousPoint: LatLng? = null
                var nearestIndex = 0
                var distanceToEndOfRoute = 0.0
                var bearingNearest = -1.0
                var nearestDistance = -1.0
                var thrPointNearest: LatLng? = null
                for (i3 in 0 until fragment.currentRoute.navigationalRoutePOIs.size) {
                    val navItem = fragment.currentRoute.navigationalRoutePOIs[i3]
                    if (!navItem.floorNumber.equals(floorKey)) {
                        previousPoint = null
                    } else {
                        navItem.floorNumber
                        fragment.currentRoute.navigationalRoutePOIs.size
                        val currSegPoint = LatLng(navItem.latitude.toDouble(), navItem.longitude.toDouble())
                        if (previousPoint != null) {
                            val longitude = userPosition.longitude
                            val longitude1 = previousPoint.longitude
                            val longitude2 = currSegPoint.longitude
                            val latitude = userPosition.latitude
                            val latitude1 = previousPoint.latitude
                            val latitude2 = currSegPoint.latitude
                            // project the user position onto the segment
                            val dot = android.support.v4.media.a_2.b(
                                latitude2, latitude1, latitude - latitude1,
                                (longitude2 - longitude1) * (longitude - longitude1)
                            )
                            // projection is the ratio of the two helper results. As in id 12, a
                            // NaN or out-of-range projection sends the search to the nearer
                            // endpoint.
                            val lenSquared = android.support.v4.media.a_2.b(
                                latitude2, latitude1, latitude2 - latitude1,
                                (longitude2 - longitude1) * (longitude2 - longitude1)
                            )
                            val projection = dot / lenSquared
                            var closestX = android.support.v4.media.a_2.b(longitude2, longitude1, projection, longitude1)
                            var closestY = android.support.v4.media.a_2.b(latitude2, latitude1, projection, latitude1)
                            val distanceFrac = Math.abs(
                                ((longitude2 - longitude1) * (latitude1 - latitude)
                                        - (latitude2 - latitude1) * (longitude1 - longitude)) / lenSquared
                            )
                            var distance = Math.sqrt(lenSquared) * distanceFrac
                            // closestX and closestY start as the segment's start point and switch
                            // to its end only when the end is not farther, so ties go to the end
                            // point.
                            if (!(projection >= 0.0) || !(projection <= 1.0)) {
                                val longitude3 = userPosition.longitude
                                closestX = previousPoint.longitude
                                val latitude3 = userPosition.latitude
                                closestY = previousPoint.latitude
                                val dist1Squared = android.support.v4.media.a_2.b(
                                    latitude3, closestY, latitude3 - closestY,
                                    (longitude3 - closestX) * (longitude3 - closestX)
                                )
                                val longitude4 = currSegPoint.longitude
                                val latitude4 = currSegPoint.latitude
                                val dist2Squared = android.support.v4.media.a_2.b(
                                    latitude3, latitude4, latitude3 - latitude4,
                                    (longitude3 - longitude4) * (longitude3 - longitude4)
                                )
                                if (dist1Squared < dist2Squared) {
                                    distance = Math.sqrt(dist1Squared)
                                } else {
                                    distance = Math.sqrt(dist2Squared)
                                    closestY = latitude4
                                    closestX = longitude4
                                }
                            }
                            // The strict comparison keeps the earlier of two equally near
                            // segments; nearestIndex becomes the index of that segment's end POI.
                            if (nearestDistance == -1.0 || nearestDistance > distance) {
                                val candidate = LatLng(closestY, closestX)
                                bearingNearest = app.util.Geometry.heading(previousPoint, currSegPoint)
                                fragment.currentRoute.navigationalRoutePOIs.size
                                distanceToEndOfRoute = app.util.Geometry.distance(
                                    app.util.Geometry.offset(candidate, distance, bearingNearest),
                                    currSegPoint
                                )
                                thrPointNearest = candidate
                                nearestDistance = distance
                                nearestIndex = i3
                            }
                        }
                        previousPoint = currSegPoint
                    }
                }
                // Null when no two consecutive POIs lie on the current floor; only the camera
                // check then runs.
                if (thrPointNearest != null) {
                    val nearestPoint = app.util.Geometry.offset(thrPointNearest, nearestDistance, bearingNearest)
                    fragment.lastCameraTarget = nearestPoint
                    val nextPoi = GroupMembersCancelListener.getRoutePoiAt(
                        fragment.currentRoute, 1, fragment.currentRoute.navigationalRoutePOIs
                    ) as NavigationalRoutePOI
                    nextPoi.floorNumber
                    nextPoi.latitude
                    nextPoi.longitude
                    thrPointNearest.toString()
                    val selectedPoiFloor = fragment.selectedPoi.floorNum
                    // Same split as in updateNearestRoutePoint: the route still needs a floor
                    // change unless the POI for argument 1 lies on both the current floor and the
                    // selected POI's floor.
                    if (!nextPoi.floorNumber.equals(floorKey) || !selectedPoiFloor.equals(nextPoi.floorNumber)) {
                        val floorKey2 = MuseumDataManager.getInstance().getCurrentFloorKey()
                        var lastLatLng: LatLng? = null
                        // Sums the path to the last POI on the current floor and leaves lastLatLng
                        // at that floor-exit point.
                        while (nearestIndex < fragment.currentRoute.navigationalRoutePOIs.size) {
                            val navPoiItem = fragment.currentRoute.navigationalRoutePOIs[nearestIndex]
                            val navPoiLatLng = LatLng(navPoiItem.latitude.toDouble(), navPoiItem.longitude.toDouble())
                            if (!floorKey2.equals(navPoiItem.floorNumber)) {
                                break
                            }
                            if (lastLatLng != null) {
                                distanceToEndOfRoute = app.util.Geometry.distance(navPoiLatLng, lastLatLng) + distanceToEndOfRoute
                            }
                            nearestIndex++
                            lastLatLng = navPoiLatLng
                        }
                        val floorTransitionKey = (GroupMembersCancelListener.getRoutePoiAt(
                            fragment.currentRoute, 1, fragment.currentRoute.navigationalRoutePOIs
                        ) as NavigationalRoutePOI).floorNumber
                        android.support.v4.media.a_2.e(1, `object` as List<*>) as LatLng
                        app.util.Geometry.distance(userPosition, lastLatLng)
                        fragment.currentLocation.accuracy
                        val distance3 = app.util.Geometry.distance(userPosition, lastLatLng)
                        val threshold = Defaults.mediumSpacing
                        // Both the straight-line distance to the floor-exit POI and the remaining
                        // path must be below Defaults.mediumSpacing before a switch is prompted.
                        if (distance3 < threshold && distanceToEndOfRoute < threshold) {
                            if (!fragment.floorSwitchInProgress) {
                                fragment.floorSwitchInProgress = true
                                var nextFloor: String? = null
                                if (!floorTransitionKey.equals(floorKey2)) {
                                    // first floor after the current one that is not a stairs or elevator stop
                                    var hasActivatedPoi = false
                                    for (i4 in 0 until fragment.currentRoute.navigationalRoutePOIs.size) {
                                        val poiInfo = fragment.currentRoute.navigationalRoutePOIs[i4]
                                        val floorNumber = poiInfo.floorNumber
                                        if (!hasActivatedPoi) {
                                            if (floorNumber.equals(floorKey2)) {
                                                hasActivatedPoi = true
                                            }
                                        } else if (!floorNumber.equals(floorKey2)
                                            && !poiInfo.poisType.equals("Stairs")
                                            && !poiInfo.poisType.equals("Elevator")
                                        ) {
                                            nextFloor = floorNumber
                                            break
                                        }
                                    }
                                } else {
                                    nextFloor = fragment.selectedPoi.floorNum
                                }
                                fragment.selectedFloorNum = nextFloor
                                // Same label mapping as in id 12: "-1" to B1, "-2" to B2, any
                                // other value with F appended. TaskRunnable with 21 receives the
                                // label.
                                if (!nextFloor!!.equals(MuseumDataManager.getInstance().getFloorInfo().floorId)) {
                                    val floorLabel = if (nextFloor.equals("-1")) "B1"
                                    else if (nextFloor.equals("-2")) "B2" else nextFloor + "F"
                                    if (fragment.activity != null) {
                                        fragment.activity!!.runOnUiThread(TaskRunnable(21, this, floorLabel))
                                    }
                                } else {
                                    // Already on the target floor, so the pending flag is cleared
                                    // and MapHideTask with 0 is posted.
                                    fragment.floorSwitchInProgress = false
                                    if (fragment.activity != null) {
                                        fragment.activity!!.runOnUiThread(MapHideTask(this, 0))
                                    }
                                }
                            }
                        } else if (fragment.floorSwitchInProgress) {
                            // Moved away while a switch was pending: the timer is cancelled and
                            // MapHideTask with 1 is posted, and the flag is left set.
                            val progressTimer = fragment.progressTimer
                            if (progressTimer != null) {
                                progressTimer.cancel()
                            }
                            if (fragment.activity != null) {
                                fragment.activity!!.runOnUiThread(MapHideTask(this, 1))
                            }
                        }
                    } else {
                        val nextLatLng2 = LatLng(nextPoi.latitude.toDouble(), nextPoi.longitude.toDouble())
                        val tmpDistance = app.util.Geometry.distance(userPosition, nextLatLng2)
                        var lastLatLng: LatLng? = null
                        // Sums the remaining route to its last POI, posting EmptyStep with 7 for
                        // each POI.
                        while (nearestIndex < fragment.currentRoute.navigationalRoutePOIs.size) {
                            val navPoiItem = fragment.currentRoute.navigationalRoutePOIs[nearestIndex]
                            val navPoiLatLng = LatLng(navPoiItem.latitude.toDouble(), navPoiItem.longitude.toDouble())
                            if (fragment.activity != null) {
                                fragment.activity!!.runOnUiThread(app.util.EmptyStep(7))
                            }
                            if (lastLatLng != null) {
                                distanceToEndOfRoute = app.util.Geometry.distance(navPoiLatLng, lastLatLng) + distanceToEndOfRoute
                            }
                            nearestIndex++
                            lastLatLng = navPoiLatLng
                        }
                        if (distanceToEndOfRoute < Defaults.smallSpacing * 2) {
                            app.util.Geometry.distance(userPosition, nextLatLng2)
                            fragment.currentLocation.accuracy
                            nextPoi.floorNumber
                            // With requireAccuracy set, arrival also needs accuracy below
                            // Defaults.normalSpacing. Without it, only two limits count: the
                            // straight-line distance under Defaults.smallSpacing and the remaining
                            // path under twice that.
                            if (if (fragment.requireAccuracy)
                                    tmpDistance < Defaults.smallSpacing
                                            && fragment.currentLocation.accuracy < Defaults.normalSpacing
                                else tmpDistance < Defaults.smallSpacing
                            ) {
                                com.google.gson.internal.d_2.f().p(fragment.activity, R.string.navigationFinished)
                                // finishNavigation runs on the fragment's uiHandler; returning
                                // skips MapUpdateRunnable and the camera check.
                                fragment.uiHandler.post { fragment.finishNavigation() }
                                return
                            }
                        }
                        // MapTextResetTask with 0 or 1 is posted only when routeStatusShown
                        // crosses Defaults.mediumSpacing, as GroupMapTask is in id 12.
                        if (distanceToEndOfRoute <= Defaults.mediumSpacing) {
                            if (!fragment.routeStatusShown) {
                                fragment.routeStatusShown = true
                                fragment.activity?.runOnUiThread(MapTextResetTask(this, 0))
                            }
                        } else if (fragment.routeStatusShown) {
                            fragment.routeStatusShown = false
                            fragment.activity?.runOnUiThread(MapTextResetTask(this, 1))
                        }
                    }
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(MapUpdateRunnable(this, nearestPoint, bearingNearest, userPosition))
                    }
                }
                // Same one-time camera arming as in id 12; it schedules MapStateRunnable with 2
                // after 5000 on the misc thread.
                if (!fragment.cameraAutoMoved) {
                    val userPosition2 = LatLng(fragment.currentLocation.latitude, fragment.currentLocation.longitude)
                    if (fragment.lastCameraTarget == null || !(fragment.currentLocation.accuracy < Defaults.normalSpacing)
                        || !(app.util.Geometry.distance(userPosition2, fragment.lastCameraTarget) < 6)
                    ) {
                        fragment.cameraAutoMoved = true
                        if (fragment.activity != null) {
                            (fragment.activity as MainTabActivity).postToMiscThreadAt(MapStateRunnable(fragment, 2), 5000, 0)
                        }
                    }
                }
            }
            // Id 2 is a self-repeating audio ticker for ModelGuideMapFragment, and ids 6, 8, 13
            // and 21 follow the same pattern. It needs the progress bar and the player to exist,
            // and object must be the Handler it re-posts itself on.
            2 -> {
                val fragment = value as ModelGuideMapFragment
                val bar = fragment.audioProgressBar
                if (bar != null && fragment.audioPlayer != null) {
                    // While isSeeking is true the bar and text are not touched, but the re-post
                    // below still runs.
                    if (!fragment.isSeeking) {
                        bar.setProgress(0)
                        fragment.audioProgressBar.setMax(fragment.audioPlayer.duration.toInt())
                        fragment.audioProgressBar.setProgress(fragment.audioPlayer.currentPosition.toInt())
                        // The position becomes whole seconds split into minutes and seconds:
                        // 125300 ms gives 125 s, that is 2 minutes and 5 seconds, with the seconds
                        // formatted through %02d.
                        val currentPosition = fragment.audioPlayer.currentPosition.toInt() / 1000
                        val minutes = currentPosition / 60
                        val seconds = currentPosition % 60
                        val builder = androidx.emoji2.text.flatbuffer.a_2.u(minutes, ":")
                        val elapsedText = GroupMembersCancelListener.appendFormatted("%02d", arrayOf<Any?>(seconds), builder)
                        fragment.audioTimeText.setText(elapsedText)
                    }
                    // Re-posts itself every 100 ms while playWhenReady is true and playbackState
                    // is not 4. Once either condition fails, the ticker stops until something
                    // posts it again.
                    if (fragment.audioPlayer.playWhenReady && fragment.audioPlayer.playbackState != 4) {
                        (`object` as Handler).postDelayed(this, 100L)
                    }
                }
            }
            // Id 3 retries focusing the marker for the PoiItem in object. The counter is
            // incremented before the test, so focusMarker runs on counts 1 to 19 and then stops;
            // this branch never resets it.
            3 -> {
                val fragment = value as ModelGuideMapFragment
                if (++fragment.focusRetryCount < 20) {
                    ModelGuideMapFragment.focusMarker(fragment, `object` as PoiItem)
                }
            }
            // Id 4 sets the time text to the string in object and puts the progress bar back to 0.
            4 -> {
                val fragment = value as ModelGuideMapFragment
                fragment.audioTimeText.setText(`object` as String)
                fragment.audioProgressBar.setProgress(0)
            }
            // Id 5 is the same bounded retry as id 3, for ModelVoiceGuideMapFragment.
            5 -> {
                val fragment = value as ModelVoiceGuideMapFragment
                if (++fragment.focusRetryCount < 20) {
                    fragment.logTag
                    ModelVoiceGuideMapFragment.focusMarker(fragment, `object` as PoiItem)
                }
            }
            // Id 6 ticks the voice guide player of the fragment reached through the listener's
            // owner. The bar and text are updated only when isPlaying is false. The 100 ms re-post
            // uses the same playback test as id 2.
            6 -> {
                val listener = value as VoiceGuidePlayerListener
                val voiceFragment = listener.owner.fragment
                val bar = voiceFragment.audioSeekBar
                if (bar != null && voiceFragment.audioPlayer != null) {
                    if (!voiceFragment.isPlaying) {
                        bar.setProgress(0)
                        listener.owner.fragment.audioSeekBar!!.setMax(listener.owner.fragment.audioPlayer!!.duration.toInt())
                        listener.owner.fragment.audioSeekBar!!.setProgress(listener.owner.fragment.audioPlayer!!.currentPosition.toInt())
                        val currentPosition = listener.owner.fragment.audioPlayer!!.currentPosition.toInt() / 1000
                        val minutes = currentPosition / 60
                        val seconds = currentPosition % 60
                        val builder = androidx.emoji2.text.flatbuffer.a_2.u(minutes, ":")
                        val elapsedText = GroupMembersCancelListener.appendFormatted("%02d", arrayOf<Any?>(seconds), builder)
                        listener.owner.fragment.currentTimeText!!.setText(elapsedText)
                    }
                    if (listener.owner.fragment.audioPlayer!!.playWhenReady && listener.owner.fragment.audioPlayer!!.playbackState != 4) {
                        (`object` as Handler).postDelayed(this, 100L)
                    }
                }
            }
            // Id 7 resets the voice guide time text and seek bar.
            7 -> {
                val fragment = value as ModelVoiceGuideMapFragment
                fragment.currentTimeText!!.setText(`object` as String)
                fragment.audioSeekBar!!.setProgress(0)
            }
            // Id 8 is the ticker of id 2 for BeaconPushInfoFragment.
            8 -> {
                val fragment = value as BeaconPushInfoFragment
                val bar = fragment.audioProgressBar
                if (bar != null && fragment.audioPlayer != null) {
                    if (!fragment.isSeeking) {
                        bar.setProgress(0)
                        fragment.audioProgressBar.setMax(fragment.audioPlayer.duration.toInt())
                        fragment.audioProgressBar.setProgress(fragment.audioPlayer.currentPosition.toInt())
                        val currentPosition = fragment.audioPlayer.currentPosition.toInt() / 1000
                        val minutes = currentPosition / 60
                        val seconds = currentPosition % 60
                        val builder = androidx.emoji2.text.flatbuffer.a_2.u(minutes, ":")
                        val elapsedText = GroupMembersCancelListener.appendFormatted("%02d", arrayOf<Any?>(seconds), builder)
                        fragment.audioTimeText.setText(elapsedText)
                    }
                    if (fragment.audioPlayer.playWhenReady && fragment.audioPlayer.playbackState != 4) {
                        (`object` as Handler).postDelayed(this, 100L)
                    }
                }
            }
            // Id 9 is the reset of id 4 for BeaconPushInfoFragment.
            9 -> {
                val fragment = value as BeaconPushInfoFragment
                fragment.audioTimeText.setText(`object` as String)
                fragment.audioProgressBar.setProgress(0)
            }
            // Id 10 sizes the poster. A bitmap at most half the screen wide is stretched to the
            // screen width minus 32 dp, keeping its aspect ratio; a wider one fills the width with
            // wrap-content height. Example: on a 1080 px screen where 32 dp is 96 px, a 400 x 300
            // bitmap is shown at 984 x 738.
            10 -> {
                val bitmap = `object` as Bitmap
                val width = bitmap.width
                val map = value as GroupMap
                if (width <= map.screenWidth / 2) {
                    map.posterImage!!.setAdjustViewBounds(false)
                    val photoDisplayWidth = map.screenWidth - DeviceTools.getInstance().dpToPxInt(map.context, 32.0f)
                    // Multiplies before dividing so that integer division keeps the ratio; the
                    // result is truncated.
                    val photoDisplayHeight = bitmap.height * photoDisplayWidth / bitmap.width
                    map.posterImage!!.layoutParams.width = photoDisplayWidth
                    map.posterImage!!.layoutParams.height = photoDisplayHeight
                    map.posterImage!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
                } else {
                    map.posterImage!!.setAdjustViewBounds(true)
                    // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT.
                    map.posterImage!!.layoutParams.width = -1
                    map.posterImage!!.layoutParams.height = -2
                }
                map.posterImage!!.setImageBitmap(bitmap)
            }
            // Id 11 draws the user's position. The first call creates a flat marker rotated to the
            // bearing and centred on the point, plus a circle whose radius is the reported
            // accuracy in metres. Later calls move and resize those two.
            11 -> {
                val location = `object` as Location
                val target = LatLng(location.latitude, location.longitude)
                val map = value as GroupMap
                val marker = map.userMarker
                // Marker and circle are created together, so a non-null marker is taken to mean
                // that the circle exists too.
                if (marker == null) {
                    map.userMarker = map.googleMap!!.addMarker(
                        MarkerOptions().flat(true).rotation(location.bearing)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.group_location_marker)).anchor(0.5f, 0.5f).position(target)
                            .zIndex(150.0f)
                    )
                    // Needs googleMap and the activity, both read with !!; the marker and the
                    // circle share z-index 150.
                    map.userAccuracyCircle = map.googleMap!!.addCircle(
                        CircleOptions().center(target).clickable(false)
                            .radius(location.accuracy.toDouble())
                            .strokeColor(ContextCompat.getColor(map.activity!!, R.color.group_route_circle))
                            .strokeWidth(DeviceTools.getInstance().dpToPx(map.context, 2.0f)).zIndex(150.0f)
                    )
                } else {
                    marker.setPosition(target)
                    map.userMarker!!.setRotation(location.bearing)
                    map.userAccuracyCircle!!.setCenter(target)
                    map.userAccuracyCircle!!.setRadius(location.accuracy.toDouble())
                }
            }
            // Id 12 runs the route snapping for GroupMap.
            12 -> updateNearestRoutePoint()
            // Id 13 is the ticker of id 2 for GroupMap, gated by isUserSeeking.
            13 -> {
                val map = value as GroupMap
                val bar = map.progressSeekBar
                if (bar != null && map.activePlayer != null) {
                    if (!map.isUserSeeking) {
                        bar.setProgress(0)
                        map.progressSeekBar.setMax(map.activePlayer!!.duration.toInt())
                        map.progressSeekBar.setProgress(map.activePlayer!!.currentPosition.toInt())
                        val currentPosition = map.activePlayer!!.currentPosition.toInt() / 1000
                        val minutes = currentPosition / 60
                        val seconds = currentPosition % 60
                        val builder = androidx.emoji2.text.flatbuffer.a_2.u(minutes, ":")
                        val elapsedText = GroupMembersCancelListener.appendFormatted("%02d", arrayOf<Any?>(seconds), builder)
                        map.currentTimeView!!.setText(elapsedText)
                    }
                    if (map.activePlayer!!.playWhenReady && map.activePlayer!!.playbackState != 4) {
                        (`object` as Handler).postDelayed(this, 100L)
                    }
                }
            }
            // Id 14 is the reset of id 4 for GroupMap.
            14 -> {
                val map = value as GroupMap
                map.currentTimeView!!.setText(`object` as String)
                map.progressSeekBar.setProgress(0)
            }
            // Ids 15, 16 and 17 set the group member location text from object. Id 15 also makes
            // the location and status views visible, id 16 also attaches a TitleClickListener with
            // 0, and id 17 changes only the text.
            15 -> {
                val callback = value as GroupMembersUpdateTask
                callback.groupMembersFragment.locationView.setVisibility(View.VISIBLE)
                callback.groupMembersFragment.statusView.setVisibility(View.VISIBLE)
                callback.groupMembersFragment.locationView.setText(`object` as String)
            }
            16 -> {
                val callback = value as GroupMembersUpdateTask
                callback.groupMembersFragment.locationView.setText(`object` as String)
                callback.groupMembersFragment.locationView.setOnClickListener(TitleClickListener(this, 0))
            }
            17 -> (value as GroupMembersUpdateTask).groupMembersFragment.locationView.setText(`object` as String)
            // Id 18 searches every floor in the building floors map for the POI whose id equals
            // poiId and stores the first match as selectedPoi. fallbackPoi is filled only if it
            // was still null. Nothing happens without an activity.
            18 -> {
                val fragment = value as GroupMembersTestFragment
                if (fragment.activity != null) {
                    val buildingFloorsMap = MuseumDataManager.getInstance().getBuildingFloorsMap()
                    if (buildingFloorsMap != null) {
                        for (floorName in buildingFloorsMap.keys) {
                            val data = (buildingFloorsMap[floorName] as BuildingFloors).data
                            for (floor in data) {
                                for (point in floor.pois) {
                                    // Non-matching POIs are skipped; the break and the two checks
                                    // below leave all three loops once selectedPoi is set.
                                    if (!point.id.equals(fragment.poiId)) {
                                        continue
                                    }
                                    fragment.selectedPoi = point
                                    if (fragment.fallbackPoi == null) {
                                        fragment.fallbackPoi = point
                                    }
                                    break
                                }
                                if (fragment.selectedPoi != null) {
                                    break
                                }
                            }
                            if (fragment.selectedPoi != null) {
                                break
                            }
                        }
                    }
                    val selectedPoi = fragment.selectedPoi
                    if (selectedPoi != null) {
                        val floorNum = selectedPoi.floorNum
                        // Floor code: "-1" gives B1, "-2" keeps the default B2, and anything else
                        // gets F appended, so "2" becomes 2F.
                        var code = "B2"
                        if (floorNum.equals("-1")) {
                            code = "B1"
                        } else if (!floorNum.equals("-2")) {
                            code = floorNum + "F"
                        }
                        val name = fragment.selectedPoi.name
                        // Shows the place name and its floor label on the UI thread.
                        fragment.rootView.post {
                            fragment.nameText.setText(name)
                            fragment.rootView.findViewById<TextView>(R.id.collection_place_more_info).setText(code)
                        }
                    }
                }
            }
            // Id 19 waits until the cluster renderer has a marker for the item, polling every 100
            // ms on the Handler in object with no retry limit. It then opens the marker's info
            // window, swaps in the icon from getPOIIconRes(true) and shows the POI details.
            19 -> {
                val task = value as app.group.listeners.CollectionPlaceCameraCallback
                val clusterManager = task.fragment.markerManager
                val item = task.callback
                // The renderer must be a DefaultClusterRenderer, whose getMarker returns null for
                // an item that has not been drawn as a marker yet.
                val marker = (clusterManager!!.renderer as DefaultClusterRenderer<PoiItem>).getMarker(item)
                if (marker == null) {
                    // marker not rendered yet, try again shortly
                    (`object` as Handler).postDelayed(this, 100L)
                    return
                }
                marker.showInfoWindow()
                marker.setIcon(BitmapDescriptorFactory.fromResource(task.callback.poi.getPOIIconRes(true)))
                GroupSelectCollectionPlaceMapFragment.showPoiInfo(task.fragment, task.callback.poi)
            }
            // Id 20 applies the poster sizing of id 10 to exhibitImage.
            20 -> {
                val bitmap = `object` as Bitmap
                val width = bitmap.width
                val fragment = value as GroupSelectCollectionPlaceMapFragment
                if (width <= fragment.screenWidth / 2) {
                    fragment.exhibitImage!!.setAdjustViewBounds(false)
                    val photoDisplayWidth = fragment.screenWidth - DeviceTools.getInstance().dpToPxInt(fragment.context, 32.0f)
                    val photoDisplayHeight = bitmap.height * photoDisplayWidth / bitmap.width
                    fragment.exhibitImage!!.layoutParams.width = photoDisplayWidth
                    fragment.exhibitImage!!.layoutParams.height = photoDisplayHeight
                    fragment.exhibitImage!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
                } else {
                    fragment.exhibitImage!!.setAdjustViewBounds(true)
                    fragment.exhibitImage!!.layoutParams.width = -1
                    fragment.exhibitImage!!.layoutParams.height = -2
                }
                fragment.exhibitImage!!.setImageBitmap(bitmap)
            }
            // Id 21 is the ticker of id 2 for the collection place map; it updates the bar and
            // text only when hasAudio is false.
            21 -> {
                val fragment = value as GroupSelectCollectionPlaceMapFragment
                val bar = fragment.progressBar
                if (bar != null && fragment.currentPlayer != null) {
                    if (!fragment.hasAudio) {
                        bar.setProgress(0)
                        fragment.progressBar!!.setMax(fragment.currentPlayer!!.duration.toInt())
                        fragment.progressBar!!.setProgress(fragment.currentPlayer!!.currentPosition.toInt())
                        val currentPosition = fragment.currentPlayer!!.currentPosition.toInt() / 1000
                        val minutes = currentPosition / 60
                        val seconds = currentPosition % 60
                        val builder = androidx.emoji2.text.flatbuffer.a_2.u(minutes, ":")
                        val elapsedText = GroupMembersCancelListener.appendFormatted("%02d", arrayOf<Any?>(seconds), builder)
                        fragment.positionText!!.setText(elapsedText)
                    }
                    if (fragment.currentPlayer!!.playWhenReady && fragment.currentPlayer!!.playbackState != 4) {
                        (`object` as Handler).postDelayed(this, 100L)
                    }
                }
            }
            // Id 22 is the reset of id 4 for the collection place map.
            22 -> {
                val fragment = value as GroupSelectCollectionPlaceMapFragment
                fragment.positionText!!.setText(`object` as String)
                fragment.progressBar!!.setProgress(0)
            }
            // Id 23 stores the timetable views and builds the exhibition list.
            23 -> buildExpoListItems()
            // Id 24 stops a Bluetooth LE scan, with object as the scanner and value as the
            // callback. IllegalStateException, for example when the adapter is off,
            // NullPointerException and SecurityException are caught, so none of these three leaves
            // run.
            24 -> {
                try {
                    RegionLogger.logDebug()
                    (`object` as BluetoothLeScanner).stopScan(value as ScanCallback?)
                } catch (igse: IllegalStateException) {
                } catch (npe: NullPointerException) {
                } catch (se: SecurityException) {
                    String.format("Cannot stop scan.  Security Exception", se)
                }
            }
        }
    }
}
