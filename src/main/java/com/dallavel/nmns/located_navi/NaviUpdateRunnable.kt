/*
 * Applies one of several UI updates to a LocatedNaviFragment, chosen by the type code it was built
 * with, so a caller can queue the work as a Runnable. Small codes redraw the user's position,
 * switch mode, pick a POI category, set up floor controls, record map availability or reset visit
 * tracking. Every other code, when the fragment is in mode 0, ends the current navigation: it
 * clears the route UI, polylines and markers. It then reads flags and bundles held by
 * MuseumDataManager to reopen the screen that started the navigation, and logs an analytics event.
 */
package com.dallavel.nmns.located_navi

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.gson.internal.DialogHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.emergency.EmergencyFragment
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesFragment
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.expo.ExpoListItem
import com.dallavel.nmns.expo.NewsDetailFragment
import com.dallavel.nmns.homepage.NewsPagerFragment
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.NineGridSecretMissionFragment
import com.dallavel.nmns.mission.RewardCollectFragment
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.tool.AnalyticsHelper
import com.dallavel.nmns.tool.BuildingZones
import app.util.SharedHelpers
import prefs.PrefsHelper
import java.util.Objects

/**
 * Beyond the fragment and type the runnable keeps no state; run reads every fragment field when it
 * executes, not when it is created.
 */
class NaviUpdateRunnable(private val fragment: LocatedNaviFragment, private val type: Int) : Runnable {

    override fun run() {
        // Codes 0 to 10 each have their own branch, and any other value falls to the else branch.
        when (type) {
            0 -> {
                // Moves the location marker to the fragment's latest userLocation, then may pan
                // the camera there.
                val latLng = LatLng(fragment.userLocation.latitude, fragment.userLocation.longitude)
                fragment.updateLocationMarker(fragment.userLocation)
                // The camera follows only while follow mode is on and the mode is not 0. The
                // builder keeps the current zoom, tilt and bearing and replaces only the target.
                // The move is animated over animationDelay milliseconds with no completion
                // callback.
                if (fragment.isFollowingUser && fragment.currentMode != 0) {
                    latLng.toString()
                    val cameraPosition = fragment.googleMap.cameraPosition
                    fragment.googleMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder(cameraPosition).target(
                                LatLng(latLng.latitude, latLng.longitude)
                            ).bearing(fragment.googleMap.cameraPosition.bearing).build()
                        ),
                        fragment.animationDelay,
                        null
                    )
                }
                // The pending flag is cleared before locateUser runs, so one request triggers
                // locateUser once.
                if (fragment.pendingLocate) {
                    fragment.pendingLocate = false
                    fragment.locateUser()
                }
            }

            1 -> {
                // Type 1 only switches the fragment to mode 0.
                fragment.setMode(0)
            }

            // Types 2 to 5, 7 and 8 each set selectedCategory to a fixed key and check the
            // matching radio button. When the radio group is null, only the category changes.
            2 -> {
                fragment.selectedCategory = "service"
                if (fragment.modeRadioGroup != null) {
                    fragment.modeRadioGroup!!.check(R.id.service_rb)
                }
            }

            3 -> {
                fragment.selectedCategory = "expo"
                if (fragment.modeRadioGroup != null) {
                    fragment.modeRadioGroup!!.check(R.id.exhibition_rb)
                }
            }

            4 -> {
                fragment.selectedCategory = "theater"
                if (fragment.modeRadioGroup != null) {
                    fragment.modeRadioGroup!!.check(R.id.theater_rb)
                }
            }

            5 -> {
                fragment.selectedCategory = "exh_group"
                if (fragment.modeRadioGroup != null) {
                    fragment.modeRadioGroup!!.check(R.id.exh_group_rb)
                }
            }

            // Floor buttons are built first, then the floor switch, then the views are bound.
            6 -> {
                fragment.setupFloorButtons()
                fragment.setupFloorSwitch()
                fragment.bindViews()
            }

            7 -> {
                fragment.selectedCategory = "traffic"
                if (fragment.modeRadioGroup != null) {
                    fragment.modeRadioGroup!!.check(R.id.traffic_rb)
                }
            }

            8 -> {
                fragment.selectedCategory = "class"
                if (fragment.modeRadioGroup != null) {
                    fragment.modeRadioGroup!!.check(R.id.class_rb)
                }
            }

            // The preference is set to true only while a network is available. This code never
            // writes false, so an offline run leaves any earlier value unchanged.
            9 -> {
                if (ApiRequestManager.isNetworkAvailable(fragment.activity)) {
                    PrefsHelper.putBooleanPreference(
                        fragment.activity,
                        "LIBRARY_MAP_FHK_GOOGLE_MAP_CANBE_WORK", true
                    )
                }
            }

            // setVisitTracked is called with false and true for every key listed under every visit
            // type. The !! throws NullPointerException only if a visit type maps to a null list.
            10 -> for (visitType in fragment.visitTypeMap.keys) {
                for (key in fragment.visitTypeMap[visitType]!!) {
                    fragment.setVisitTracked(visitType, key, false, true)
                }
            }

            else -> {
                // Every other type ends navigation, and only in mode 0; in any other mode this
                // runnable does nothing.
                if (fragment.currentMode == 0) {
                    fragment.routeInfoLayout.visibility = View.INVISIBLE
                    // In bottom sheet mode the sheet is collapsed; otherwise the close button is
                    // shown and the previous-route button hidden.
                    if (fragment.isBottomSheetMode) {
                        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    } else {
                        fragment.sheetCloseButton.visibility = View.VISIBLE
                        fragment.prevRouteButton.visibility = View.GONE
                    }
                    fragment.routeBar.visibility = View.GONE
                    fragment.nextRouteButton.visibility = View.GONE
                    // Both route labels, and the helper's root and view labels if a POI panel
                    // helper exists, are reset to the same POI list text. Each helper view is cast
                    // to TextView, so any other view type throws ClassCastException.
                    fragment.routeBarTitle.setText(R.string.btn_poi_list_tap)
                    fragment.nextRouteButton.setText(R.string.btn_poi_list_tap)
                    fragment.poiPanelHelper?.let {
                        (it.root as TextView).setText(R.string.btn_poi_list_tap)
                        (it.view as TextView).setText(R.string.btn_poi_list_tap)
                    }
                    // The POI list is marked hidden. The helper's textView and container are shown
                    // while root and view are hidden, swapping the panel back to its non-list
                    // state.
                    fragment.isPoiListShown = false
                    fragment.poiPanelHelper?.let {
                        (it.textView as TextView).visibility = View.VISIBLE
                        (it.container as TextView).visibility = View.VISIBLE
                        (it.root as TextView).visibility = View.GONE
                        (it.view as TextView).visibility = View.GONE
                    }
                    // The sheet is made hideable, the selected route dropped and mode 2 set before
                    // markers and lines are cleared.
                    fragment.bottomSheetBehavior.setHideable(true)
                    fragment.selectedRoute = null
                    fragment.setMode(2)
                    if (fragment.directionMarker != null) {
                        fragment.directionMarker!!.isVisible = false
                    }
                    if (fragment.accuracyCircle != null) {
                        fragment.accuracyCircle!!.isVisible = false
                    }
                    // Route lines held by the shared manager are removed and its caches cleared
                    // before the fragment's own polylines are handled.
                    MuseumDataManager.instance.removePolylines()
                    MuseumDataManager.instance.clearCaches()
                    // Iterating over a copied key list lets entries be removed from polylineMap
                    // inside the loop. Removing entries while iterating the live key set would
                    // throw ConcurrentModificationException.
                    for (key in fragment.polylineMap.keys.toList()) {
                        val polylines = fragment.polylineMap[key]
                        if (polylines != null) {
                            for (polyline in polylines) {
                                polyline.remove()
                            }
                            polylines.clear()
                            // The emptied entry is then removed from the map by its key.
                            fragment.polylineMap.remove(key)
                        }
                    }
                    // The shared POI lists are emptied in place when they exist.
                    if (MuseumDataManager.instance.poiListsByKey != null) {
                        MuseumDataManager.instance.poiListsByKey!!.clear()
                    }
                    // floor is the user's floor and currentFloor the displayed building floor. The
                    // user circle stays visible only when they match as strings. For example,
                    // floor "1" with floorLevel 1 compares "1" with "1" and shows the circle,
                    // while floor "2" hides it.
                    val floor =
                        MuseumDataManager.instance.userCurrentFloorLevel
                    val currentFloor =
                        MuseumDataManager.instance.defaultBuildingInfo.floorLevel
                    // MarkerFactory updates the user marker from both floors.
                    if (fragment.userMarker != null) {
                        MarkerFactory.updateMarkerForFloor(currentFloor, floor, fragment.userMarker!!)
                    }
                    if (fragment.userCircle != null) {
                        fragment.userCircle!!.isVisible = (floor
                            ==
                            currentFloor.toString())
                    }
                    fragment.isNavigating = false
                    // The locate button shows the blue fixed-GPS icon while follow mode is on and
                    // the plain one otherwise.
                    fragment.locateButton.setImageResource(if (fragment.isFollowingUser) R.drawable.ic_gps_fixed_blue_40dp else R.drawable.ic_gps_fixed_24dp)
                    if (fragment.isNoticeShown) {
                        fragment.noticeView.visibility = View.GONE
                        fragment.isNoticeShown = false
                    }
                    // An empty target together with a false flag marks that no route target is
                    // set.
                    fragment.routeTarget = ""
                    fragment.hasRouteTarget = false
                    // Each block below checks its own flag for one way navigation can have been
                    // started. More than one block can run if several flags are set.
                    if (fragment.isHelpPointNavi) {
                        // An emergency help point goes back to the emergency page at once,
                        // whatever the location.
                        if (fragment.isEmergency) {
                            if (fragment.activity != null) {
                                (fragment.activity as MainTabActivity).replaceFragment(
                                    EmergencyFragment(), "EmergencyFragment"
                                )
                            }
                        } else if (MuseumDataManager.instance.currentBuildingId == "9") {
                            // In building "9" the emergency page opens only when the user's
                            // position lies inside the FHK building zone polygon. Outside it, the
                            // map returns and a location-not-found message is shown. With a null
                            // userLocation nothing is shown.
                            if (fragment.userLocation != null) {
                                val userLatLng = LatLng(
                                    fragment.userLocation.latitude,
                                    fragment.userLocation.longitude
                                )
                                if (SharedHelpers.isInside(userLatLng, BuildingZones.fhkBuildingZone as List<LatLng>)) {
                                    if (fragment.activity != null) {
                                        (fragment.activity as MainTabActivity).replaceFragment(
                                            EmergencyFragment(), "EmergencyFragment"
                                        )
                                    }
                                } else {
                                    if (fragment.activity != null) {
                                        (fragment.activity as MainTabActivity).returnToMap()
                                    }
                                    DialogHelper.getInstance().showMessage(
                                        fragment.activity,
                                        R.string.dlg_location_not_found
                                    )
                                }
                                userLatLng.toString()
                            }
                        } else {
                            // In any other building the map returns and the location-not-found
                            // message is shown.
                            if (fragment.activity != null) {
                                (fragment.activity as MainTabActivity).returnToMap()
                            }
                            DialogHelper.getInstance().showMessage(
                                fragment.activity,
                                R.string.dlg_location_not_found
                            )
                        }
                        // After any help point outcome the sheet collapses and the loading frame
                        // is shown. Making the frame clickable lets it consume touches meant for
                        // views beneath it. Then POIs of the default floor are loaded for the
                        // current category.
                        fragment.collapseSheet()
                        val loadingFrame: View = fragment.rootView.findViewById<FrameLayout>(R.id.loading_frame)
                        loadingFrame.visibility = View.VISIBLE
                        loadingFrame.isClickable = true
                        fragment.isHelpPointNavi = false
                        fragment.loadFloorShowPois(
                            MuseumDataManager.instance.currentBuildingId,
                            MuseumDataManager.instance.defaultBuildingInfo.floorId,
                            fragment.selectedCategory, false
                        )
                    }
                    // Schedule navigation either asks about going to the chosen place or rebuilds
                    // the schedule pages.
                    if (fragment.isScheduleNavi) {
                        fragment.collapseSheet()
                        // With scheduleAction 1, the place at schedulePlaceIndex is read from the
                        // schedule list, which throws IndexOutOfBoundsException if the index is
                        // out of range. A confirm dialog with NaviClickListener2 type 2 handles
                        // the answer, and isScheduleNavi stays true on this path.
                        if (MuseumDataManager.instance.scheduleAction == 1) {
                            val schedulePlace: Schedule.Place =
                                fragment.schedule.list[MuseumDataManager.instance.schedulePlaceIndex]
                            DialogHelper.getInstance().showConfirmDialog(
                                fragment.activity, null,
                                fragment.getString(
                                    R.string.dlg_message_jump_to_schedule_place,
                                    schedulePlace.scheduletype
                                ), NaviClickListener2(2, fragment, schedulePlace)
                            )
                        } else {
                            fragment.isScheduleNavi = false
                            // The user info page replaces the current one. The schedule list and
                            // the places page, which receives the schedule under "data", are then
                            // added in that order.
                            if (fragment.activity != null) {
                                (fragment.activity as MainTabActivity).replaceFragment(
                                    UserInfoFragment(),
                                    "UserInfoFragment"
                                )
                                (fragment.activity as MainTabActivity).addFragment(MyScheduleFragment())
                                val placesFragment = MySchedulePlacesFragment()
                                val placesBundle = Bundle()
                                placesBundle.putParcelable("data", fragment.schedule)
                                placesFragment.arguments = placesBundle
                                (fragment.activity as MainTabActivity).addFragment(placesFragment)
                            }
                        }
                    }
                    // News navigation opens the information tab, then optionally the news pager,
                    // then the news detail page, all driven by savedBundle.
                    if (fragment.isNewsNavi) {
                        fragment.collapseSheet()
                        fragment.isNewsNavi = false
                        if (fragment.activity != null) {
                            (fragment.activity as MainTabActivity).selectTab("tab_name_information")
                            val bundle = MuseumDataManager.instance.savedBundle
                            if (bundle != null) {
                                // When "more" is true the pager is added first, so the detail page
                                // is added after it.
                                if (bundle.getBoolean("more")) {
                                    (fragment.activity as MainTabActivity).addFragment(NewsPagerFragment())
                                }
                                val newsFragment = NewsDetailFragment()
                                newsFragment.arguments = bundle
                                // The same bundle is also stored in
                                // NewsDetailFragment.cachedArguments, which the exhibit branch
                                // below reads back.
                                NewsDetailFragment.cachedArguments = bundle
                                (fragment.activity as MainTabActivity).addFragment(newsFragment)
                            }
                        }
                        // The news id and bundle are reset even when the activity is null.
                        MuseumDataManager.instance.newsNaviApId = -1
                        MuseumDataManager.instance.savedBundle = null
                    }
                    if (fragment.isExpoNavi) {
                        fragment.collapseSheet()
                        fragment.isExpoNavi = false
                        if (fragment.activity != null) {
                            val bundle2 = MuseumDataManager.instance.argumentsBundle
                            if (bundle2 != null) {
                                // With "history" the notification history is added; otherwise the
                                // events tab is selected.
                                if (bundle2.getBoolean("history")) {
                                    (fragment.activity as MainTabActivity).addFragment(
                                        NotificationHistoryFragment()
                                    )
                                } else {
                                    (fragment.activity as MainTabActivity).selectTab(
                                        "tab_name_events"
                                    )
                                }
                                // The detail page is chosen by which key is present: activity data
                                // first, then a list item, then an expo id string. Keys must match
                                // exactly, including the trailing space in the list item key, or
                                // that case falls through to the next one.
                                Objects.toString(bundle2["today activity data"])
                                val globalExpoLength = bundle2["pass ExpolistItem here "]
                                if (bundle2.get("today activity data") != null) {
                                    (fragment.activity as MainTabActivity).addFragment(
                                        DetailExpoPageFragment.newInstanceForActivity(
                                            bundle2.getSerializable("today activity data") as ActivityData?,
                                            bundle2.getBoolean("enable the reminder icon")
                                        )
                                    )
                                } else if (globalExpoLength != null) {
                                    (fragment.activity as MainTabActivity).addFragment(
                                        DetailExpoPageFragment.newInstanceForListItem(
                                            bundle2.getSerializable("pass ExpolistItem here ") as ExpoListItem?,
                                            bundle2.getBoolean("enable the reminder icon")
                                        )
                                    )
                                } else {
                                    (fragment.activity as MainTabActivity).addFragment(
                                        DetailExpoPageFragment.newInstanceForExpoId(
                                            bundle2.getString("expo id for detail page"),
                                            bundle2.getBoolean("enable the reminder icon")
                                        )
                                    )
                                }
                            }
                        }
                        // Both expo values are reset whatever happened above.
                        MuseumDataManager.instance.expoNaviApId = -1
                        MuseumDataManager.instance.argumentsBundle = null
                    }
                    if (fragment.isExhibitNavi) {
                        fragment.collapseSheet()
                        fragment.isExhibitNavi = false
                        if (fragment.activity != null) {
                            val arBundle = MuseumDataManager.instance.simpleArBundle
                            if (arBundle != null) {
                                // The exhibit detail page is always added last. Before it comes
                                // either the notification history or, with "news", the information
                                // tab and a news detail page rebuilt from the cached arguments.
                                if (arBundle.getBoolean("history")) {
                                    (fragment.activity as MainTabActivity).addFragment(
                                        NotificationHistoryFragment()
                                    )
                                } else if (arBundle.getBoolean("news")) {
                                    (fragment.activity as MainTabActivity).selectTab("tab_name_information")
                                    val newsArguments = NewsDetailFragment.cachedArguments
                                    val newsFragment = NewsDetailFragment()
                                    newsFragment.arguments = newsArguments
                                    NewsDetailFragment.cachedArguments = newsArguments
                                    (fragment.activity as MainTabActivity).addFragment(newsFragment)
                                }
                                // The exhibit is copied into a fresh bundle under "exhibit", so
                                // the detail page receives only that value. A missing exhibit is
                                // passed on as null.
                                val exhibit = arBundle.getSerializable(
                                    "exhibit"
                                ) as Exhibit?
                                val exhibitFragment = ExhibitDetailFragment()
                                val exhibitBundle = Bundle()
                                exhibitBundle.putSerializable("exhibit", exhibit)
                                exhibitFragment.arguments = exhibitBundle
                                (fragment.activity as MainTabActivity).addFragment(exhibitFragment)
                            }
                        }
                        // Both exhibit values are reset even when the activity is null.
                        MuseumDataManager.instance.exhibitNaviPoiId = -1
                        MuseumDataManager.instance.simpleArBundle = null
                    }
                    if (fragment.isMissionNavi) {
                        fragment.collapseSheet()
                        fragment.isMissionNavi = false
                        if (fragment.activity != null) {
                            (fragment.activity as MainTabActivity).selectTab("tab_name_mission")
                            val arBundle: Bundle? = MuseumDataManager.instance.geoArBundle
                            // Without a geo AR bundle, only the reward page opens.
                            if (arBundle == null) {
                                val bundle5 = MuseumDataManager.instance.architectBundle
                                (fragment.activity as MainTabActivity).addFragment(
                                    RewardCollectFragment.newInstance(
                                        bundle5
                                    )
                                )
                            } else {
                                // With a geo AR bundle, the nine-grid mission page gets that
                                // bundle as its arguments. The reward page follows only when
                                // architectBundle is also set.
                                val missionFragment = NineGridSecretMissionFragment()
                                missionFragment.arguments = arBundle
                                (fragment.activity as MainTabActivity).addFragment(missionFragment)
                                val bundle5: Bundle? = MuseumDataManager.instance.architectBundle
                                if (bundle5 != null) {
                                    (fragment.activity as MainTabActivity).addFragment(
                                        RewardCollectFragment.newInstance(bundle5)
                                    )
                                }
                            }
                        }
                        // architectBundle is cleared even when the activity is null.
                        MuseumDataManager.instance.architectBundle = null
                    }
                    // Any pending POI is discarded: the flag is cleared and its id emptied.
                    if (fragment.hasPendingPoi) {
                        fragment.hasPendingPoi = false
                        fragment.pendingPoiId = ""
                    }
                    // Time is in whole seconds since the epoch.
                    val time = System.currentTimeMillis() / 1000
                    val id = fragment.currentPoi.id
                    // An event is logged only when an item name is pending, and the name is
                    // cleared afterwards so each pending name is logged once. For POI id 12, name
                    // "Cafe", time 1000 and abbreviation "ABC", the item name is
                    // "mapTab_navi_12_Cafe_1000-ABC".
                    if (AnalyticsHelper.pendingItemName != null) {
                        val eventBundle = Bundle()
                        val bundleType =
                            MuseumDataManager.instance.buildingAbbreviation
                        eventBundle.putString(
                            "omni_item_name",
                            "mapTab_navi_" + id + "_" + AnalyticsHelper.pendingItemName + "_" + time + "-" + bundleType
                        )
                        AnalyticsHelper.firebaseAnalytics.logEvent(
                            "omni_select_item",
                            eventBundle
                        )
                        AnalyticsHelper.pendingItemName = null
                    }
                }
            }
        }
    }
}
