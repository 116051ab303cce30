/*
 * Shows a group's collection place on a Google map with floor plans, draws a route to it and fills
 * a bottom sheet with its text, web page, audio in three languages and YouTube video. onAttach
 * reads the arguments, onCreateView binds views and requests the map, and onMapReady places the
 * camera, loads a floor plan and requests a route through refreshLocationData. showRoute clears
 * old polylines, draws one per floor run and rebuilds the sheet. Locations arrive through EventBus
 * events 26 to 28. Public fields are shared state for the companion functions and the listener
 * objects built with this, and polylines are also tracked in MuseumDataManager.
 */
package com.dallavel.nmns.group_location

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.emoji2.text.flatbuffer.a_2
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.material.appbar.m_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.k_2
import com.google.android.material.button.MaterialButton
import com.google.ar.core.l_2
import com.google.common.collect.w8
import com.google.gson.internal.d_2
import com.jaedongchicken.ytplayer.YoutubePlayerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.SceneClickListener
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.drawer.my_journey.ActionClickListener
import com.dallavel.nmns.drawer.qrcode_scan.MultiModeWebViewClient
import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener
import com.dallavel.nmns.located_navi.ButtonClickListener
import com.dallavel.nmns.located_navi.ConsoleErrorChromeClient
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.DataCacheManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.FloorSelection
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.dallavel.nmns.model.building.BuildingFloor
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.google_navigation.GoogleNavigationRoute
import com.dallavel.nmns.model.group.GroupData
import com.dallavel.nmns.model.group.GroupMember
import com.dallavel.nmns.multi_navi.DeferredTask
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2
import com.dallavel.nmns.network.RouteCallback
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.view.FinishedCallback
import com.dallavel.nmns.view.CircleNetworkImageView
import com.dallavel.nmns.view.DelayedAction
import com.dallavel.nmns.view.KeyUpListener
import com.dallavel.nmns.view.TouchyWebView
import app.async.CallbackDispatcher
import app.task.TaskRunner
import app.group.listeners.MultiCallback
import app.group.listeners.CameraMoveListener
import app.group.listeners.CameraIdleListener
import app.group.listeners.GroupMapPoiClickListener
import app.group.listeners.GroupMapMapClickListener
import app.group.listeners.GroupMapRunnable
import app.group.listeners.MapButtonClickListener
import app.group.listeners.GroupMapPlayerInitializer
import app.group.listeners.GroupYoutubeListener
import app.group.listeners.NoticeValueListener
import app.group.listeners.GroupMapViewClickListener
import app.group.listeners.MapCameraCallback
import app.group.listeners.MemberLocationCallback
import app.util.Geometry
import org.altbeacon.beacon.b
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.Timer
import java.util.regex.Pattern

/**
 * 群組地圖：顯示集合場所並規劃前往的路線
 */
class GroupMap : Fragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener,
    GoogleMap.OnMarkerClickListener, KeyUpListener, FinishedCallback {

    companion object {
        @JvmField
        val DEFAULT_LOCATION: LatLng = LatLng(23.100715, 120.28384)

        /**
         * 重新規劃路線：室外以 Google Directions 查詢，室內向伺服器查詢
         */
        @JvmStatic
        fun updateNavigation(map: GroupMap) {
            // In route-info mode (viewMode 0) with a target set, the old route is torn down first.
            // The target is cleared, the mode goes back to 2 and the heading marker and route
            // circle hide. Every polyline held by MuseumDataManager or polylinesByFloor is
            // removed, so the next route starts on an empty map.
            if (map.viewMode == 0 && map.targetPoi != null) {
                map.targetPoi = null
                map.setViewMode(2)
                if (map.headingMarker != null) {
                    map.headingMarker!!.isVisible = false
                }
                if (map.routeCircle != null) {
                    map.routeCircle!!.isVisible = false
                }
                MuseumDataManager.getInstance().removePolylines()
                MuseumDataManager.getInstance().clearCaches()
                val polylinesByFloor = map.polylinesByFloor
                // Each Polyline is removed from the map before its list is cleared, because
                // clearing the list alone would leave the line drawn. The floor keys stay in the
                // map with empty lists.
                for (key: String in polylinesByFloor.keys) {
                    val polylines: ArrayList<Polyline>? = polylinesByFloor[key]
                    if (polylines != null) {
                        for (polyline: Polyline in polylines) {
                            polyline.remove()
                        }
                        polylines.clear()
                    }
                }
                // poiListsByKey may be null. When present it is emptied, so no per-floor point
                // list from the old route survives the teardown.
                val paths = MuseumDataManager.getInstance().poiListsByKey
                if (paths != null) {
                    paths.clear()
                }

                // The camera follows the user only when a fix exists and useDeviceLocation is
                // true, which event 27 or MuseumDataManager's userLocationAvailable sets. Every
                // other case falls back to moveCameraToFloor, which frames the building's saved
                // floor.
                if (map.currentLocation != null && map.useDeviceLocation) {
                    val loc = LatLng(
                        map.currentLocation!!.latitude, map.currentLocation!!
                            .longitude
                    )
                    val buildingKey: String? =
                        MuseumDataManager.getInstance().currentBuildingId
                    val buildingLatLng: LatLng =
                        MuseumDataManager.getInstance().getLatLngForBuilding(buildingKey)
                    val scaleFactor = MuseumDataManager.getInstance().getScaleFactor(
                        buildingKey
                    )
                    // only follow the user when they are near the building
                    if (Geometry.distance(loc, buildingLatLng) < 1000.0) {
                        // The new camera keeps the current tilt and takes the building's
                        // getScaleFactor value as bearing, the user's fix as target and
                        // defaultZoom 20. It animates over cameraAnimDuration, 450 ms. A fix 999
                        // units from the building passes the check above and is centred; one at
                        // 1000 fails it, and the building is framed instead.
                        map.googleMap!!.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder(map.googleMap!!.getCameraPosition())
                                    .bearing(scaleFactor)
                                    .target(loc)
                                    .zoom(
                                        map.defaultZoom
                                    )
                                    .build()
                            ), map.cameraAnimDuration, null
                        )
                        // After centring on the user, the plan of the current building uuid is
                        // loaded with its floor number. An empty or null uuid skips the load and
                        // leaves the tiles as they were.
                        val currentPlanId: String? =
                            MuseumDataManager.getInstance().getBuildingUuid()
                        if (!TextUtils.isEmpty(currentPlanId)) {
                            map.loadFloorPlan(
                                currentPlanId, MuseumDataManager.getInstance()
                                    .getFloorNumberByPlanId(currentPlanId)
                            )
                        }
                    } else {
                        map.moveCameraToFloor()
                    }
                } else {
                    map.moveCameraToFloor()
                }
            }
            // targetPoi falls back to selectedPoi, which covers the teardown above that nulled it.
            // The indoor branch below dereferences targetPoi, so selectedPoi must be set before an
            // indoor replan.
            if (map.targetPoi == null) {
                map.targetPoi = map.selectedPoi
            }
            // A routeEndMarker marks an outdoor route. With a device location, the Google
            // Directions API is asked for a path from the user marker to that marker; without one,
            // no request is made at all. With no routeEndMarker the route is indoor and comes from
            // the server.
            if (map.routeEndMarker != null) {
                if (map.useDeviceLocation) {
                    val lat1 = map.userMarker!!.position.latitude
                    val lng1 = map.userMarker!!.position.longitude

                    val lat2 = map.routeEndMarker!!.position.latitude
                    val lng2 = map.routeEndMarker!!.position.longitude
                    val routeService = RouteService.getInstance()
                    val activity = map.activity
                    val dataManager = MuseumDataManager.getInstance()
                    val selection: FloorSelection? = dataManager.getFloorSelection()
                    val buildingKey: String? =
                        if (selection != null) dataManager.getBuildingKeyByPlanId(selection.planId) else null
                    val floorKey: String? = MuseumDataManager.getInstance().getCurrentFloorKey()
                    val dispatcher = CallbackDispatcher(map, 3)
                    // Directions parameters are plain "lat,lng" strings, for example origin
                    // "23.1,120.28". RouteCallback is handed the route service, the building and
                    // floor keys, the start coordinates and a CallbackDispatcher bound to the map,
                    // and it is the callback for the GoogleNavigationRoute response.
                    val params = HashMap<String, String>()
                    params["origin"] = "$lat1,$lng1"
                    params["destination"] = "$lat2,$lng2"
                    params["sensor"] = "false"
                    ApiRequestManager.getInstance().request(
                        activity, 0, "https://maps.googleapis.com/maps/api/directions/json", params,
                        GoogleNavigationRoute::class.java, 15000,
                        RouteCallback(routeService, activity, buildingKey, floorKey, lat1, lng1, dispatcher)
                    )
                }
            } else {
                // is indoor nav
                val currentLat = map.userMarker!!.position.latitude
                // The indoor request sends the target POI id, the user marker's position and the
                // current floor key, and the answer goes to MemberLocationCallback kind 1.
                // userMarker must exist here, as in the outdoor branch.
                val currentLng = map.userMarker!!.position.longitude
                RouteService.fetchRouteForActivity(
                    map.activity, map.targetPoi!!.id, currentLat,
                    currentLng, MuseumDataManager.getInstance().getCurrentFloorKey(),
                    MemberLocationCallback(map, 1)
                )
            }
        }

        @JvmStatic
        fun pauseAudio(map: GroupMap) {
            // Acts only while the active player is set to play. The play icon is restored, and
            // playWhenReady false pauses the player without moving its position, so playAudio
            // resumes from the same point.
            val player: Player? = map.activePlayer
            if (player != null && player.playWhenReady) {
                map.resources.getDrawable(R.drawable.group_audio_en_selected)
                map.playButton.setImageResource(R.drawable.group_audio_play)
                map.activePlayer!!.playWhenReady = false
            }
        }

        @JvmStatic
        fun playAudio(map: GroupMap) {
            // activePlayer is chosen from selectedLanguage on each call, and a code other than CH,
            // EN or JP leaves the previous player in place. A null player makes the whole call do
            // nothing.
            map.resources.getDrawable(R.drawable.group_audio_highlight)
            val unhighlight = map.resources.getDrawable(R.drawable.group_audio_en_selected)
            if (map.selectedLanguage == "CH") {
                map.activePlayer = map.chinesePlayer
            } else if (map.selectedLanguage == "EN") {
                map.activePlayer = map.englishPlayer
            } else if (map.selectedLanguage == "JP") {
                map.activePlayer = map.japanesePlayer
            }
            val player: Player? = map.activePlayer
            if (player != null) {
                // With the sheet not expanded, playback is not started: the three language buttons
                // only get the unhighlighted image.
                if (map.sheetBehavior!!.state != BottomSheetBehavior.STATE_EXPANDED) {
                    map.chineseAudioButton!!.setImageDrawable(unhighlight)
                    map.japaneseAudioButton!!.setImageDrawable(unhighlight)
                    map.englishAudioButton!!.setImageDrawable(unhighlight)
                } else {
                    // times are shown as m:ss
                    val total = player.duration.toInt()
                    // Worked example: a duration of 125000 ms gives totalSeconds 125, so 125 / 60
                    // = 2 minutes and 125 % 60 = 5 seconds, which %02d formats as 05. The current
                    // position is split the same way.
                    val totalSeconds = total / 1000
                    val totalText = MarkerFactory.appendFormatted(
                        "%02d", arrayOf<Any?>(totalSeconds % 60), a_2.u(totalSeconds / 60, ":")
                    )
                    val currentSeconds = map.activePlayer!!.currentPosition.toInt() / 1000
                    val currentText = MarkerFactory.appendFormatted(
                        "%02d", arrayOf<Any?>(currentSeconds % 60), a_2.u(currentSeconds / 60, ":")
                    )
                    // The formatted times and the total length in ms go to SceneClickListener kind
                    // 6 on the UI thread. With no activity attached this step is skipped, but
                    // playback still starts below.
                    if (map.activity != null) {
                        map.activity!!.runOnUiThread(
                            SceneClickListener(
                                map,
                                currentText,
                                total,
                                totalText,
                                6
                            )
                        )
                    }
                    // Playback starts through playWhenReady, and the button switches to the
                    // group_play_button image while audio runs.
                    map.activePlayer!!.playWhenReady = true
                    map.playButton.setImageResource(R.drawable.group_play_button)

                    // A main-looper Handler is created and handed to MultiTaskRunnable2 kind 13
                    // together with the map, and the runnable is posted on that same handler.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(MultiTaskRunnable2(13, map, handler))
                }
            }
        }

        /**
         * 顯示路線資訊
         * @param fetchedRoute
         */
        @JvmStatic
        fun showRoute(map: GroupMap, fetchedRoute: NavigationalRoute) {
            // onDestroyView and the back key set isClosing. A route result that arrives after the
            // view is gone is therefore dropped before it touches views or map objects.
            if (map.isClosing) {
                return
            }
            if (map.viewMode != 0) {
                if (!map.locationSensorsAvailable) {
                    d_2.f().x(map.activity)
                } else if (MuseumDataManager.getInstance().currentBuildingId != "9" && map.useDeviceLocation && MuseumDataManager.getInstance().alriRexLocation != null) {
                    MuseumDataManager.getInstance().alriRexLocation.floorCertainty
                    map.currentLocation!!.accuracy
                }
            }
            // Clearing lastCameraTarget and marking the camera initialized lets event 28 load
            // floor plans from now on. The current building's plan is queued for the current floor
            // before drawing starts.
            map.lastCameraTarget = null
            map.cameraInitialized = true
            map.loadFloorPlan(
                MuseumDataManager.getInstance().getBuildingUuid(),
                MuseumDataManager.getInstance().getCurrentFloorKey()
            )
            map.currentRoute = fetchedRoute
            // floorSelection was read once when the fragment was built, and its floor number
            // decides whether the destination marker starts visible. collectionPoi must be
            // non-null here, since its coordinates place the marker.
            val currentSelection: FloorSelection = map.floorSelection!!
            // The destination marker is created once per fragment. It is only visible when the
            // selected floor matches the floor of the route POI that
            // MarkerFactory.findRoutePoi returns.
            if (map.destinationMarker == null) {
                val location = LatLng(map.collectionPoi!!.latitude, map.collectionPoi!!.longitude)
                val options = MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.group_collection_place_marker))
                val floorNumber = currentSelection.floorNumber
                val routePois = map.currentRoute!!.navigationalRoutePOIs
                map.destinationMarker = map.googleMap!!.addMarker(
                    options.visible(
                        floorNumber == (MarkerFactory.findRoutePoi(
                            map.currentRoute!!,
                            1,
                            routePois
                        ) as NavigationalRoutePOI).floorNumber
                    )
                )
            }
            // The sheet is made non-hideable while it is forced to collapsed, so the route display
            // cannot leave it hidden. Hideable is turned back on once the sheet has been rebuilt
            // further down.
            map.sheetBehavior!!.isHideable = false
            val behavior = map.sheetBehavior!!
            if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            // Same teardown as in updateNavigation: every old polyline leaves the map before the
            // new route is drawn, so only the fetched route remains.
            MuseumDataManager.getInstance().removePolylines()
            MuseumDataManager.getInstance().clearCaches()
            val polylinesByFloor = map.polylinesByFloor
            for (key: String in polylinesByFloor.keys) {
                val polylines: ArrayList<Polyline>? = polylinesByFloor[key]
                if (polylines != null) {
                    for (polyline: Polyline in polylines) {
                        polyline.remove()
                    }
                    polylines.clear()
                }
            }

            // create new list of destinations
            val routeLocations: MutableList<LatLng> =
                MuseumDataManager.getInstance().getItemList() as MutableList<LatLng>
            // The list from getItemList is emptied in place and reused as the point buffer for the
            // floor run being collected.
            if (!routeLocations.isEmpty()) {
                routeLocations.clear()
            }
            // With a device location, the user marker and its accuracy circle are hidden while the
            // route is shown.
            if (map.useDeviceLocation) {
                if (map.userMarker != null) {
                    map.userMarker!!.isVisible = false
                }
                if (map.userAccuracyCircle != null) {
                    map.userAccuracyCircle!!.isVisible = false
                }
            }
            // start with null item
            var previousPoi: NavigationalRoutePOI? = null
            // themeColorIndex counts floor changes and picks the colour of each floor run.
            var themeColorIndex = 0

            // draw every poi step in Route
            if (fetchedRoute.result == "true") {
                // Worked example with POIs on floors 1, 1, 2, 2, 2. At i = 2 the floor changes, so
                // floor 1 is drawn with two points in colour 0, the buffer restarts with the third
                // point and the index becomes 1. At i = 4, the last POI, floor 2 is drawn with
                // three points in colour 1. Runs do not share their boundary point, and a floor
                // change on the last POI draws a one-point polyline.
                for (i in 0 until fetchedRoute.navigationalRoutePOIs.size) {
                    val poi: NavigationalRoutePOI =
                        fetchedRoute.navigationalRoutePOIs.get(i) as NavigationalRoutePOI
                    val location = LatLng(
                        poi.latitude.toDouble(),
                        poi.longitude.toDouble()
                    )

                    // use a separate path when floorNumber is changed
                    if (previousPoi != null && poi.floorNumber != previousPoi.floorNumber) {
                        // draw polyline for floor path section
                        map.drawRoutePolyline(
                            previousPoi.floorNumber, themeColorIndex,
                            routeLocations
                        )
                        // clear list and change paths
                        routeLocations.clear()
                        // add item to new path
                        routeLocations.add(location)
                        // The index grows without bound, and drawRoutePolyline wraps it with %
                        // routeColors.size.
                        themeColorIndex = themeColorIndex + 1
                        // on the last poi, close the route
                        if (i == fetchedRoute.navigationalRoutePOIs.size - 1) {
                            map.drawRoutePolyline(poi.floorNumber, themeColorIndex, routeLocations)
                        }
                    } else {
                        // when the plan isn't changed
                        // then add path to current list
                        routeLocations.add(location)

                        // on the last poi, close the route
                        if (i == fetchedRoute.navigationalRoutePOIs.size - 1) {
                            map.drawRoutePolyline(
                                poi.floorNumber,
                                themeColorIndex,
                                routeLocations
                            )
                        }
                    }

                    // continue with current poi
                    previousPoi = poi
                }

                // Only the last floor run is left in the buffer at this point, for example the
                // three floor-2 points above. That run is what gets stored as routeLocations.
                MuseumDataManager.getInstance().routeLocations = routeLocations
                // TaskRunnable kind 25 runs on the main looper after a delay of
                // cameraAnimDuration, 450 ms, the same length as the camera animations.
                Handler(Looper.getMainLooper()).postDelayed(
                    TaskRunnable(map, 25),
                    map.cameraAnimDuration.toLong()
                )
                // isSkipNextRoute is a one-shot flag. A set flag is consumed here and leaves
                // isShouldRefresh and isAudioNeedsReset as they were; otherwise both are raised.
                if (!map.isSkipNextRoute) {
                    map.isShouldRefresh = true
                    map.isAudioNeedsReset = true
                } else {
                    map.isSkipNextRoute = false
                }

                // The current floor's points go to MultiTaskRunnable2 kind 12 through
                // MainTabActivity.postToMiscThread, the same hand-off onLocationChanged uses
                // outside route tracking. The activity must be a MainTabActivity for the cast to
                // hold.
                val poisForFloor: List<LatLng>? = MuseumDataManager.getInstance().getPoisForCurrentKey() as List<LatLng>?
                if (poisForFloor != null && map.activity != null) {
                    (map.activity as MainTabActivity).postToMiscThread(
                        MultiTaskRunnable2(12, map, poisForFloor)
                    )
                }
                // Route state is reset: the notice card hides, lastBuildingKey is emptied and
                // routeTracking stops, so onLocationChanged starts on its non-tracking path.
                map.routeReady = false
                if (map.noticeVisible) {
                    map.noticeCard!!.visibility = View.GONE
                    map.noticeVisible = false
                }
                map.lastBuildingKey = ""
                map.routeTracking = false

                // the collection place becomes the selected poi
                val targetPoi: POI? = map.collectionPoi
                // Without a context the polylines stay drawn but the sheet is left untouched.
                // Otherwise the sheet is reset and hidden while it is refilled: no content, the
                // web view and its loading view gone, the Chinese audio button gone and the info
                // container shown.
                if (map.context != null) {
                    map.hasContent = false
                    map.sheetLayout.visibility = View.INVISIBLE
                    map.webView.visibility = View.GONE
                    map.sheetLayout.findViewById<View>(R.id.poi_info_webView_loading).visibility =
                        View.GONE
                    map.chineseAudioButton!!.visibility = View.GONE
                    map.infoContainer!!.visibility = View.VISIBLE
                    map.sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED

                    if (targetPoi != null) {
                        val previousSelected = map.selectedPoi
                        // switchPoi is true only when a different POI was selected before. The
                        // first selection, with selectedPoi null, gives false, so the audio timer
                        // and player reset only when moving between POIs.
                        val switchPoi =
                            (previousSelected != null && previousSelected.id != targetPoi.id)
                        // record the selected poi
                        map.selectedPoi = targetPoi

                        val paramLanguage: String = Locale.getDefault().getLanguage()
                        val imageURL: String?
                        val audioUrl: String?
                        val audioUrlEN: String?
                        val audioUrlJP: String?
                        val videoUrl: String?
                        if (targetPoi.exhibits != null && !targetPoi.exhibits.isEmpty()) {
                            val exhibit: Exhibit = targetPoi.exhibits.get(0)
                            imageURL = exhibit.image
                            audioUrl = exhibit.audio
                            audioUrlEN = exhibit.audioEn
                            audioUrlJP = exhibit.audioJp
                            videoUrl = exhibit.video
                        } else {
                            imageURL = null
                            audioUrl = null
                            audioUrlEN = null
                            audioUrlJP = null
                            videoUrl = null
                        }
                        map.audioZh = audioUrl
                        map.audioEn = audioUrlEN
                        map.audioJp = audioUrlJP

                        // For poiType 130, 131 or 132 with a non-empty desc, desc is taken as a
                        // URL only when it contains http. The web view then loads it and replaces
                        // the info container. Without http, only the header bar is shown.
                        if ((targetPoi.poiType == 131 || targetPoi.poiType == 130 || targetPoi.poiType == 132) && targetPoi.desc != null && targetPoi.desc != "") {
                            val url: String = targetPoi.desc
                            if (url.contains("http")) {
                                map.hasContent = true
                                map.infoContainer!!.visibility = View.GONE
                                map.webView.visibility = View.VISIBLE
                                map.sheetLayout.findViewById<View>(R.id.poi_info_webView_loading).visibility =
                                    View.VISIBLE
                                map.webView.loadUrl(url)
                            }
                            map.rootView!!.findViewById<View>(R.id.poi_info_header_view_v_bar).visibility =
                                View.VISIBLE
                        }
                        // The description defaults to contentZh. The en and ja locales switch to
                        // their own text when it is non-empty, and every other locale keeps
                        // Chinese. contentZh must be non-null whenever no other text replaces it.
                        if (targetPoi.exhibits != null && targetPoi.exhibits.size != 0) {
                            map.hasContent = true
                            val exhibit: Exhibit = targetPoi.exhibits.get(0)
                            var exhibitContent: String? = exhibit.contentZh
                            when (paramLanguage) {
                                "en" -> {
                                    if (exhibit.contentEn != null && exhibit.contentEn.length > 0) {
                                        exhibitContent = exhibit.contentEn
                                    }
                                }
                                "ja" -> {
                                    if (exhibit.contentJp != null && exhibit.contentJp.length > 0) {
                                        exhibitContent = exhibit.contentJp
                                    }
                                }
                                "zh" -> {
                                    if (exhibit.contentZh != null && exhibit.contentZh.length > 0) {
                                        exhibitContent = exhibit.contentZh
                                    }
                                }
                            }
                            // The trim predicate it <= ' ' drops spaces and control characters at
                            // both ends, so a text wrapped in newlines and tabs keeps only its
                            // inner part.
                            map.descriptionText!!.setText(exhibitContent!!.trim { it <= ' ' })
                            map.descriptionText!!.visibility = View.VISIBLE
                        } else {
                            map.descriptionText!!.setText("")
                            map.rootView!!.findViewById<View>(R.id.poi_info_header_view_v_bar).visibility =
                                View.INVISIBLE
                            map.descriptionText!!.visibility = View.GONE
                        }
                        // The launcher icon stands in while DelayedAction kind 13 receives the
                        // image URL through postToMiscThreadAt. With no activity the method
                        // returns here, so none of the audio, video or title setup below runs.
                        if (imageURL != null && imageURL.length > 0) {
                            map.posterImage!!.setImageResource(R.drawable.ic_launcher)
                            map.posterImage!!.visibility = View.VISIBLE
                            if (map.activity == null) {
                                return
                            }
                            (map.activity as MainTabActivity).postToMiscThreadAt(
                                DelayedAction(
                                    13,
                                    map,
                                    imageURL
                                ), 0, 0
                            )
                        } else {
                            map.posterImage!!.visibility = View.GONE
                        }
                        // Each language button is shown with its URL stored as its tag, or hidden
                        // with a null tag when that URL is empty. hasMaterialAudio records whether
                        // any of the three exists.
                        var hasMaterialAudio = false
                        if (TextUtils.isEmpty(map.audioZh)) {
                            map.chineseAudioButton!!.visibility = View.GONE
                            map.chineseAudioLabel!!.visibility = View.GONE
                            map.chineseAudioButton!!.setTag(null)
                        } else {
                            hasMaterialAudio = true
                            map.chineseAudioButton!!.visibility = View.VISIBLE
                            map.chineseAudioLabel!!.visibility = View.VISIBLE
                            map.chineseAudioButton!!.setTag(map.audioZh)
                        }
                        if (TextUtils.isEmpty(map.audioEn)) {
                            map.englishAudioButton!!.visibility = View.GONE
                            map.englishAudioLabel!!.visibility = View.GONE
                            map.englishAudioButton!!.setTag(null)
                        } else {
                            hasMaterialAudio = true
                            map.englishAudioButton!!.visibility = View.VISIBLE
                            map.englishAudioLabel!!.visibility = View.VISIBLE
                            map.englishAudioButton!!.setTag(map.audioEn)
                        }
                        if (TextUtils.isEmpty(map.audioJp)) {
                            map.japaneseAudioButton!!.visibility = View.GONE
                            map.japaneseAudioLabel!!.visibility = View.GONE
                            map.japaneseAudioButton!!.setTag(null)
                        } else {
                            hasMaterialAudio = true
                            map.japaneseAudioButton!!.visibility = View.VISIBLE
                            map.japaneseAudioLabel!!.visibility = View.VISIBLE
                            map.japaneseAudioButton!!.setTag(map.audioJp)
                        }

                        map.playButton.setVisibility(View.VISIBLE)
                        // prefer the audio track in the device language
                        map.selectedLanguage = "CH"
                        // Worked example: locale ja with audioJp empty and audioZh set picks CH.
                        // Locale fr checks Chinese, then English, then Japanese. When all three
                        // are empty, the default CH stays.
                        if (paramLanguage != "en") {
                            if (paramLanguage != "ja") {
                                if (!TextUtils.isEmpty(map.audioZh)) {
                                    map.selectedLanguage = "CH"
                                } else if (!TextUtils.isEmpty(map.audioEn)) {
                                    map.selectedLanguage = "EN"
                                } else if (!TextUtils.isEmpty(map.audioJp)) {
                                    map.selectedLanguage = "JP"
                                }
                            } else {
                                if (!TextUtils.isEmpty(map.audioJp)) {
                                    map.selectedLanguage = "JP"
                                } else if (!TextUtils.isEmpty(map.audioZh)) {
                                    map.selectedLanguage = "CH"
                                } else if (!TextUtils.isEmpty(map.audioEn)) {
                                    map.selectedLanguage = "EN"
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(map.audioEn)) {
                                map.selectedLanguage = "EN"
                            } else if (!TextUtils.isEmpty(map.audioZh)) {
                                map.selectedLanguage = "CH"
                            } else if (!TextUtils.isEmpty(map.audioJp)) {
                                map.selectedLanguage = "JP"
                            }
                        }
                        // The selected language's button gets the group_audio_zh_selected image
                        // and the other two get group_audio_en_selected, whatever language each
                        // button plays.
                        if (map.selectedLanguage == "CH") {
                            map.chineseAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
                            map.englishAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                            map.japaneseAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                        } else if (map.selectedLanguage == "EN") {
                            map.chineseAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                            map.englishAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
                            map.japaneseAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                        } else if (map.selectedLanguage == "JP") {
                            map.chineseAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                            map.englishAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                            map.japaneseAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
                        }
                        // Any audio shows the player panels. Switching POI also zeroes the time
                        // labels and resets the player before resetPlayerUi clears the playback
                        // flags. Without audio the panel hides and the player is reset.
                        if (hasMaterialAudio) {
                            map.audioPanel.visibility = View.VISIBLE
                            map.progressPanel!!.visibility = View.VISIBLE
                            map.seekPanel!!.visibility = View.VISIBLE

                            // reset timer when another poi is shown
                            if (switchPoi) {
                                map.currentTimeView!!.text = "0:00"
                                map.totalTimeView!!.text = "0:00"
                                map.isAudioPlaying = false
                                map.resetAudioPlayer()
                            }
                            map.resetPlayerUi()
                        } else {
                            map.audioPanel.visibility = View.GONE
                            map.resetAudioPlayer()
                        }

                        // A non-empty video URL shows the player and extracts the YouTube id. The
                        // lookbehind accepts several URL shapes, and the match runs to the first
                        // #, &, ? or newline. With no match, the id is empty.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            map.videoPlayer!!.setVisibility(View.VISIBLE)
                            val ytVideoIdRegex =
                                "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"
                            val compiledPattern = Pattern.compile(ytVideoIdRegex)
                            val matcher = compiledPattern.matcher(videoUrl)
                            val youtubeVideoId: String = if (matcher.find()) matcher.group() else ""
                            val option = b()
                            option.b = 0
                            map.videoPlayer!!.a(youtubeVideoId, option, GroupYoutubeListener(map))
                        } else {
                            // disable player when no youtube is specified
                            map.videoPlayer!!.visibility = View.GONE
                        }
                        if (map.hasContent) {
                            map.rootView!!.findViewById<View>(R.id.poi_info_header_view_v_bar).visibility =
                                View.VISIBLE
                        }

                        // use the exhibit whose Chinese title matches the poi name
                        var matchedExhibit: Exhibit? = null
                        // The title comes from the first exhibit whose titleZh equals the POI
                        // name. Otherwise it is the POI name, with the same locale fallback as the
                        // description: en and ja replace it only when their names are non-empty.
                        if (targetPoi.exhibits != null && targetPoi.exhibits.size > 0) {
                            for (exhibit: Exhibit in targetPoi.exhibits) {
                                if (exhibit.titleZh != null && exhibit.titleZh == targetPoi.name) {
                                    matchedExhibit = exhibit
                                    break
                                }
                            }
                        }
                        val poiTitle: String?
                        if (matchedExhibit != null) {
                            poiTitle = matchedExhibit.title
                        } else {
                            var name: String? = targetPoi.name
                            when (paramLanguage) {
                                "en" -> {
                                    if (targetPoi.nameEn != null && targetPoi.nameEn.length > 0) {
                                        name = targetPoi.nameEn
                                    }
                                }
                                "ja" -> {
                                    if (targetPoi.nameJp != null && targetPoi.nameJp.length > 0) {
                                        name = targetPoi.nameJp
                                    }
                                }
                                "zh" -> {
                                    if (targetPoi.name != null && targetPoi.name.length > 0) {
                                        name = targetPoi.name
                                    }
                                }
                            }
                            poiTitle = name
                        }
                        map.poiTitleView!!.text = poiTitle
                        val floorNum: String = targetPoi.floorNum
                        // Floor numbers map to labels: -1 to B1, -2 to B2, and anything else gets
                        // an F suffix, so 3 becomes 3F. onCreateView labels the floor buttons the
                        // same way.
                        map.floorLabelView!!.text =
                            if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F"
                    }

                    // The header bar shows, unrotated, only when some content was found.
                    val hideHeader: View = map.sheetLayout.findViewById<View>(R.id.poi_info_header_view_v_bar)
                    if (map.hasContent) {
                        hideHeader.visibility = View.VISIBLE
                        hideHeader.rotation = 0f
                    } else {
                        hideHeader.visibility = View.GONE
                    }
                    map.headerLayout.requestLayout()
                    map.sheetLayout.requestLayout()
                    // With content, the peek height is the header's measured height, so the
                    // collapsed sheet shows only the header. Without content, the peek height is
                    // the whole sheet's and the sheet opens expanded.
                    if (map.hasContent) {
                        map.sheetLayout.findViewById<View>(R.id.poi_info_view_ll_content_layout)
                            .setVisibility(View.VISIBLE)

                        // Set the peek height of the bottom sheet to show only the header.
                        map.sheetBehavior!!.setPeekHeight(map.headerLayout.measuredHeight)
                        map.sheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    } else {
                        map.sheetLayout.findViewById<View>(R.id.poi_info_view_ll_content_layout).setVisibility(View.GONE)
                        map.sheetBehavior!!.setPeekHeight(map.sheetLayout.measuredHeight)
                        map.sheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                    map.headerLayout.requestLayout()
                    map.sheetLayout.requestLayout()
                    // The sheet becomes hideable and visible again. GroupMapRunnable kind 0 is
                    // posted on the current thread's looper, so it runs after this pass.
                    map.sheetBehavior!!.setHideable(true)
                    map.sheetLayout.setVisibility(View.VISIBLE)
                    Handler().post(GroupMapRunnable(map, 0))
                }
            } else {
                // Any result other than the exact string "true" leaves the map with no route,
                // because the teardown above has already removed the old one.
                d_2.f().p(map.activity, R.string.route_not_found)
            }
        }
    }

    /**
     * Group taken from the arguments. updateGroupMembers matches incoming data by its first
     * groupInfos id.
     */
    @JvmField var groupData: GroupData? = null
    /**
     * Colours cycled per floor run by drawRoutePolyline. With five entries, index 6 picks entry 1.
     */
    val routeColors = intArrayOf(R.color.group_route_line, R.color.group_route_line, R.color.group_route_line, R.color.group_route_line, R.color.group_route_line)
    /**
     * Collection place id from the arguments. The default "-1" means none, and onMapReady then
     * clicks the locate button instead of requesting a route.
     */
    @JvmField var collectionPlace: String? = "-1"
    @JvmField var collectionPoi: POI? = null
    @JvmField var rootView: View? = null
    @JvmField var screenWidth = 0
    @JvmField var eventBus: EventBus? = null
    @JvmField var currentRoute: NavigationalRoute? = null
    @JvmField var googleMap: GoogleMap? = null
    /**
     * Camera animation length in ms. It is also the delay before TaskRunnable kind 25 runs after a
     * route is drawn.
     */
    @JvmField val cameraAnimDuration = 450
    var locationSensorsAvailable = true    // accelerometer 及 gyroscope 是否都存在
    @JvmField val defaultZoom = 20.0f
    @JvmField var mapZoom = 19f
    @JvmField var currentLocation: Location? = null
    @JvmField var cameraInitialized = false
    @JvmField var isShouldRefresh = false
    @JvmField var isAudioNeedsReset = false
    /**
     * True when currentLocation is a device fix. onMapReady sets it from MuseumDataManager, event
     * 27 sets it true and event 26 sets it false.
     */
    @JvmField var useDeviceLocation = false
    @JvmField var userMarker: Marker? = null
    @JvmField var userAccuracyCircle: Circle? = null
    @JvmField var routeCircle: Circle? = null

    /** 0: route info mode; other values show the start-route button */
    @JvmField
    var viewMode = 2
    @JvmField var headingMarker: Marker? = null
    @JvmField var tileOverlay: TileOverlay? = null
    @JvmField var groundOverlayBg: GroundOverlay? = null
    /** Floor plan whose tiles the map shows now. */
    @JvmField var currentFloorPlanId: String? = null
    var searchText = ""
    var floorListExpanded = false
    @JvmField var routeEndMarker: Marker? = null
    @JvmField var destinationMarker: Marker? = null
    @JvmField var selectedPoi: POI? = null
    @JvmField var targetPoi: POI? = null
    @JvmField var lastCameraTarget: LatLng? = null
    @JvmField var audioZh: String? = null
    @JvmField var audioEn: String? = null
    @JvmField var audioJp: String? = null
    @JvmField var selectedLanguage = "CH"
    @JvmField var isUserSeeking = false
    @JvmField var chinesePlayer: ExoPlayer? = null
    @JvmField var englishPlayer: ExoPlayer? = null
    @JvmField var japanesePlayer: ExoPlayer? = null
    @JvmField var activePlayer: ExoPlayer? = null
    var isAudioPlaying = false
    var resetAudio = false
    var isPrepared = false
    @JvmField var chineseReady = false
    @JvmField var englishReady = false
    @JvmField var japaneseReady = false
    /** Set by a player error so the ready handler seeks back to resumePosition once. */
    @JvmField var resumeAfterError = false
    @JvmField var resumePosition: Long = 0
    var isPaused = false
    var lastTimestamp: Long = 0
    var hasContent = false
    @JvmField var navigationStarted = false
    /**
     * Read once at construction, so later floor selections in MuseumDataManager are not seen
     * through this field. showRoute and updateGroupMembers require it to be non-null.
     */
    @JvmField val floorSelection: FloorSelection? = MuseumDataManager.getInstance().getFloorSelection()
    @JvmField var noticeVisible = false
    @JvmField var routeTracking = false
    /**
     * Floor key that onLocationChanged compares with the current floor key; a match ends route
     * tracking. showRoute empties it.
     */
    @JvmField var lastBuildingKey = ""
    var touchDelayed: Timer? = null
    var routeReady = false
    var isSkipNextRoute = false
    var isLocked = false
    val poiMarkers = HashMap<Any, Any>()
    val sheetCallback = k_2(this, 7)
    val mapClickListener = GroupMapMapClickListener(this)
    /**
     * Set when the view is destroyed or back is pressed. showRoute returns at once while it is
     * true, and onCreateView clears it.
     */
    @JvmField var isClosing = false
    /**
     * Route polylines per floor key. drawRoutePolyline fills it, and the teardowns in showRoute
     * and updateNavigation empty it.
     */
    val polylinesByFloor = HashMap<String, ArrayList<Polyline>>()
    @JvmField var mapItems: List<*>? = null
    val groupDataCallback = NoticeValueListener(this, 1)
    val memberMarkers = ArrayList<Any>()

    /** 定位鈕 **/
    @JvmField var locateButton: ImageView? = null
    @JvmField var floorButtons: LinearLayout? = null
    @JvmField var titleView: TextView? = null
    @JvmField var noticeCard: CardView? = null
    /** Hides the member notice 30 s after it is shown; a new notice replaces it. */
    @JvmField var noticeTimer: Timer? = null
    /** Route following state: a floor change prompt is up, the floor it goes to, its timer. */
    @JvmField var floorSwitchInProgress = false
    @JvmField var selectedFloorNum: String? = null
    @JvmField var progressTimer: Timer? = null
    /** The near-the-end notice is shown; the camera follow job is scheduled. */
    @JvmField var routeStatusShown = false
    @JvmField var cameraAutoMoved = false
    /** Camera state flags that TaskRunnable kind 27 resets 30 s after a floor is shown again. */
    @JvmField var isMapIdle = false
    @JvmField var isMapMoving = false
    /** Set while a requested camera animation runs; cleared when it finishes or is cancelled. */
    @JvmField var isCameraMoving = false
    @JvmField var noticeText: TextView? = null

    lateinit var sheetLayout: ConstraintLayout
    lateinit var headerLayout: ConstraintLayout
    var infoContainer: LinearLayout? = null
    lateinit var webView: TouchyWebView
    @JvmField var startRouteButton: MaterialButton? = null
    var routeButton: MaterialButton? = null
    var exhibitPanel: RelativeLayout? = null
    @JvmField var sheetTitleView: TextView? = null
    @JvmField var posterImage: ImageView? = null
    lateinit var audioPanel: ViewGroup
    var myLocationButton: ImageView? = null
    var seekPanel: ViewGroup? = null
    @JvmField var chineseAudioButton: ImageView? = null
    @JvmField var englishAudioButton: ImageView? = null
    @JvmField var japaneseAudioButton: ImageView? = null
    var chineseAudioLabel: TextView? = null
    var englishAudioLabel: TextView? = null
    var japaneseAudioLabel: TextView? = null
    var progressPanel: ViewGroup? = null
    lateinit var playButton: ImageView//播放鈕
    lateinit var progressSeekBar: SeekBar
    @JvmField var currentTimeView: TextView? = null
    @JvmField var totalTimeView: TextView? = null
    var descriptionText: TextView? = null
    @JvmField var videoPlayer: YoutubePlayerView? = null
    var poiTitleView: TextView? = null
    @JvmField var floorLabelView: TextView? = null
    @JvmField var headerPanel: RelativeLayout? = null
    @JvmField var sheetBehavior: BottomSheetBehavior<*>? = null//底部卡片

    /**
     * Expands the sheet when the behavior exists. Before onCreateView it is null and the call does
     * nothing.
     */
    override fun onFinished() {
        val behavior = sheetBehavior
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Every fix that arrives with a map and an activity posts MultiTaskRunnable2 kind 11 on the UI
     * thread. In route mode, reaching the floor stored in lastBuildingKey ends tracking. While
     * tracking, a heading marker follows the first point of that floor's list.
     */
    fun onLocationChanged(location: Location?) {
        if (googleMap != null && location != null) {
            if (activity == null) {
                return
            }
            activity!!.runOnUiThread(MultiTaskRunnable2(11, this, location))
            if (viewMode == 0) {
                if (lastBuildingKey == MuseumDataManager.getInstance().getCurrentFloorKey()) {
                    routeTracking = false
                }
                if (routeTracking) {
                    val poisForFloor: List<LatLng>? = MuseumDataManager.getInstance().getPoisByKey(lastBuildingKey) as List<LatLng>?
                    if (poisForFloor != null) {
                        if (useDeviceLocation) {
                            // The heading marker is created once, flat, at the first point, and
                            // later fixes move it; the list must hold at least one point. With two
                            // or more points it turns to the heading from the first point to the
                            // second. It is visible only when the selected plan equals
                            // lastBuildingKey.
                            if (headingMarker == null) {
                                headingMarker = MarkerFactory.createMarker(
                                    R.mipmap.group_heading_marker,
                                    MarkerOptions().position(poisForFloor[0]).flat(true),
                                    googleMap!!
                                )
                            }
                            if (poisForFloor.size >= 2) {
                                val bearing: Double = Geometry.heading(poisForFloor[0], poisForFloor[1])
                                headingMarker!!.setRotation(bearing.toFloat())
                            }

                            headingMarker!!.setPosition(poisForFloor[0])
                            headingMarker!!.setVisible(floorSelection!!.planId == lastBuildingKey)
                        } else {
                            // Without a device fix, the user marker is shown and the heading
                            // marker hidden instead.
                            if (userMarker != null) {
                                userMarker!!.setVisible(true)
                            }
                            if (headingMarker != null) {
                                headingMarker!!.setVisible(false)
                            }
                        }
                    }
                } else {
                    // Outside tracking, the current floor's points go to MultiTaskRunnable2 kind
                    // 12 through postToMiscThread unless isLocked is set.
                    val poisForFloor: List<LatLng>? = MuseumDataManager.getInstance().getPoisForCurrentKey() as List<LatLng>?
                    if (poisForFloor != null && !isLocked && activity != null) {
                        (activity as MainTabActivity).postToMiscThread(
                            MultiTaskRunnable2(12, this, poisForFloor)
                        )
                    }
                }
            }
        }
    }

    /** 新增路線  */
    fun drawRoutePolyline(floorKey: String, themeColorIndex: Int, locations: List<LatLng>) {
        // Skipped when detached, since the width and colour need resources. A floor's list is
        // created on first use.
        if (context == null) {
            return
        }
        val polylines = polylinesByFloor
        var routes = polylines[floorKey]
        if (routes == null) {
            routes = ArrayList()
        }
        val options: PolylineOptions?
        if (!locations.isEmpty()) {
            // The width is 8 dp converted to pixels, and the colour is routeColors[themeColorIndex
            // % 5], so index 7 gives entry 2.
            val colors: IntArray = routeColors
            options = PolylineOptions()
                .addAll(locations)
                .width(DeviceTools.getInstance().dpToPx(context, 8f).toFloat())
                .color(resources.getColor(colors[themeColorIndex % colors.size]))
        } else {
            options = null
        }
        if (options != null) {
            // A z-index of 70 draws the line above overlays with a lower z-index, and the line is
            // visible only if its floor is the current one. It is kept in three places: this
            // fragment's list, MuseumDataManager's polylines map (where a later line on the same
            // floor replaces it) and the manager's point list.
            val routeLine: Polyline = googleMap!!.addPolyline(options)
            routeLine.setZIndex(70.0f)
            routeLine.setVisible(MuseumDataManager.getInstance().getCurrentFloorKey() == floorKey)
            routes.add(routeLine)
            (MuseumDataManager.getInstance().getPolylinesMap() as HashMap<String, Polyline>)[floorKey] = routeLine
            MuseumDataManager.getInstance().putPoiList(floorKey, locations)
        } else {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2]
                .methodName
        }
        // An empty point list adds no line, but the floor's list is still stored under its key.
        polylines[floorKey] = routes
    }

    fun loadFloorPlan(buildingUuid: String?, floorNumber: String?) {
        // Posts DeferredTask kind 16 with both ids on the main looper. Callers on any thread
        // therefore get the work on the UI thread, after the current message.
        Handler(Looper.getMainLooper()).post(DeferredTask(this, 16, buildingUuid, floorNumber))
    }

    /** 向伺服器查詢前往集合場所的路線  */
    fun refreshLocationData() {
        // Needs both a current fix and a collection place; without either, nothing is requested.
        // When no floor exists for the current plan, the route is asked from floor "1" with
        // MultiCallback kind 0. Otherwise the loading view shows and the current floor key is sent
        // with MemberLocationCallback kind 0.
        val location = currentLocation
        if (location != null) {
            val place = collectionPlace
            if (place != null) {
                val planId: String? = MuseumDataManager.getInstance().getBuildingUuid()
                if (MuseumDataManager.getInstance().getFloorForPlanId(activity, planId) == null) {
                    RouteService.fetchNavRoute(
                        context, place,
                        location.latitude, location.longitude,
                        false,
                        "1",
                        MultiCallback(this, 0)
                    )
                } else {
                    rootView!!.findViewById<View>(R.id.group_maploading).visibility = View.VISIBLE
                    RouteService.fetchNavRoute(
                        context, place,
                        location.latitude, location.longitude,
                        false,
                        MuseumDataManager.getInstance().getCurrentFloorKey(),
                        MemberLocationCallback(this, 0)
                    )
                }
            }
        }
    }

    /**
     * 將鏡頭移至目前建物的樓層
     */
    fun moveCameraToFloor() {
        // Animated twin of the camera setup in onMapReady. Without floor data, only the FHK
        // building gets a camera move and its fhk_1f plan; any other building returns without
        // moving.
        if (googleMap == null) {
            return
        }
        val buildingKey: String? = MuseumDataManager.getInstance().currentBuildingId
        val buildingFloors: BuildingFloors? = MuseumDataManager.getInstance()
            .loadBuildingFloors(activity, buildingKey)
        val zoomLevel: Float = MuseumDataManager.getInstance().getZoomForId(
            MuseumDataManager.getInstance().currentBuildingId
        )
        val bearing = MuseumDataManager.getInstance().getScaleFactor(
            buildingKey
        )
        val animDuration = cameraAnimDuration

        if (buildingFloors == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2]
                .methodName
            if (buildingKey == MuseumDataManager.getInstance()
                    .getBuildingIdByName(DataCacheManager.BUILDINGNAME.FHK.toString())
            ) {
                googleMap!!.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(googleMap!!.getCameraPosition())
                            .bearing(bearing)
                            .target(MuseumDataManager.FHK_LOCATION)
                            .zoom(zoomLevel)
                            .build()
                    ), animDuration, null
                )
                loadFloorPlan(
                    "fhk_1f",
                    "1"
                )
            }
            return
        }

        val lastFloorPlanId: String? =
            MuseumDataManager.getInstance().getBuildingUuid()
        val savedFloor: BuildingFloor? = MuseumDataManager.getInstance().getFloorByPlanId(
            activity, buildingKey, lastFloorPlanId
        )
        // The target is the floor saved for the last plan, or else the building's own coordinate.
        // MapCameraCallback gets the plan id, building key and floors when the animation finishes
        // or is cancelled.
        val cameraPositionTarget: LatLng?
        if (savedFloor != null) {
            cameraPositionTarget = LatLng(savedFloor.latitude, savedFloor.longitude)
        } else {
            cameraPositionTarget =
                MuseumDataManager.getInstance().getLatLngForBuilding(buildingKey)
        }

        googleMap!!.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(googleMap!!.getCameraPosition())
                    .bearing(bearing)
                    .target(cameraPositionTarget)
                    .zoom(zoomLevel)
                    .build()
            ), animDuration, MapCameraCallback(
                this, lastFloorPlanId,
                buildingKey, buildingFloors
            )
        )
    }

    /**
     * Without an activity nothing is reset. Otherwise GroupMapRunnable kind 2 runs on the UI
     * thread, the playing, reset and prepared flags drop, and GroupMapPlayerInitializer is queued
     * through postToMiscThread.
     */
    fun resetPlayerUi() {
        if (activity == null) {
            return
        }
        if (activity != null) {
            activity!!.runOnUiThread(
                GroupMapRunnable(
                    this,
                    2
                )
            )
        }
        isAudioPlaying = false
        resetAudio = false
        isPrepared = false
        if (activity != null) {
            (activity as MainTabActivity).postToMiscThread(
                GroupMapPlayerInitializer(
                    this
                )
            )
        }
    }

    /**
     * Mode 0 shows the start-route button and hides the header panel and route button. In that
     * mode the exhibit panel hides only when content exists and the sheet is expanded. Any other
     * mode shows the sheet, header panel and route button, and hides the exhibit panel and start
     * button.
     */
    fun setViewMode(viewMode: Int) {
        this.viewMode = viewMode
        if (viewMode == 0) {
            if (!this.hasContent) {
                exhibitPanel!!.visibility = View.VISIBLE
            } else {
                if (sheetBehavior!!.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    exhibitPanel!!.visibility = View.GONE
                } else {
                    exhibitPanel!!.visibility = View.VISIBLE
                }
            }
            headerPanel!!.visibility = View.GONE
            routeButton!!.visibility = View.GONE//路線資訊
            startRouteButton!!.visibility = View.VISIBLE//開始路線鈕
        } else {
            sheetLayout.visibility = View.VISIBLE
            exhibitPanel!!.visibility = View.GONE
            headerPanel!!.visibility = View.VISIBLE
            routeButton!!.visibility = View.VISIBLE//路線資訊
            startRouteButton!!.visibility = View.GONE//開始路線鈕
        }
    }

    /**
     * Does nothing without an active player. Otherwise it pauses the player, seeks to the default
     * position and posts GroupMapRunnable kind 3 on the sheet. It then gives all language buttons
     * the unselected image and resets the progress bar and play icon.
     */
    fun resetAudioPlayer() {
        val player: Player = activePlayer ?: return
        player.playWhenReady = false
        activePlayer!!.seekToDefaultPosition()
        sheetLayout.post(
            GroupMapRunnable(
                this,
                3
            )
        )
        val lang = resources.getDrawable(R.drawable.group_audio_en_selected)
        chineseAudioButton!!.setImageDrawable(lang)
        japaneseAudioButton!!.setImageDrawable(lang)
        englishAudioButton!!.setImageDrawable(lang)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            w8.l(progressSeekBar)
        } else {
            progressSeekBar.setProgress(0)
        }
        playButton.setImageResource(R.drawable.group_audio_play)
        // zeroTime is "0:" plus 0 formatted %02d, giving "0:00". It is sent to MultiTaskRunnable2
        // kind 14 on the UI thread.
        val zeroTime = "0:" + String.format("%02d", 0)
        if (activity != null) {
            activity!!.runOnUiThread(MultiTaskRunnable2(14, this, zeroTime))
        }
    }

    /**
     * Finds the entry whose first groupInfos id matches this group's and hands its members to l_2
     * on the UI thread. It stops quietly on a null list, no match, no device id or an empty plan
     * id, and skips the post while the fragment is not visible. groupData must have at least one
     * groupInfos entry.
     */
    fun updateGroupMembers(groupDataList: List<*>?) {
        if (groupDataList == null) {
            return
        }
        val updateId = groupData!!.groupInfos[0].id
        var matchedGroupData: GroupData? = null
        val iterator = groupDataList.iterator()
        while (iterator.hasNext()) {
            val newGroupData = iterator.next() as GroupData
            if (updateId == newGroupData.groupInfos[0].id) {
                matchedGroupData = newGroupData
                break
            }
        }
        if (matchedGroupData == null) {
            return
        }
        val newGroupMembers: Array<GroupMember>? = matchedGroupData.groupMembers
        val currentDeviceId = MuseumDataManager.getInstance().getDeviceId() ?: return
        val planId = floorSelection!!.planId
        if (TextUtils.isEmpty(planId)) {
            return
        }
        if (activity != null && this.isVisible) {
            activity!!.runOnUiThread(l_2(this, newGroupMembers, currentDeviceId, planId, 3))
        }
    }

    /**
     * Stores the screen width in pixels and reads the arguments. requireArguments throws when none
     * were set, and COLLECTION_PLACE defaults to "-1".
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        groupData = requireArguments().getSerializable("arg_key_group_data") as GroupData?
        collectionPlace = requireArguments().getString("COLLECTION_PLACE", "-1")
        collectionPoi = requireArguments().getSerializable("COLLECTION_PLACE_POI") as POI?
        val targetMember = requireArguments().getSerializable("TARGET_MEMBER") as GroupMember?
    }

    /**
     * Registers on the default EventBus so onEvent receives codes 26 to 28; onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (eventBus == null) {
            eventBus = EventBus.getDefault()
        }
        eventBus!!.register(this)
    }

    /**
     * rootView is inflated once and reused when the view is recreated. The toolbar listeners are
     * therefore set only the first time, while every other binding below runs again.
     */
    override fun onCreateView(
        inflate: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isClosing = false
        if (rootView == null) {
            rootView = inflate.inflate(R.layout.fragment_group_map, null, false)
            val barTitle = rootView!!.findViewById<View>(R.id.map_tv_log) as TextView
            val bar = rootView!!.findViewById<View>(R.id.map_content_view_toolbar) as Toolbar
            (bar.findViewById<View>(R.id.map_content_view_tv_action_bar_title) as TextView).setText(R.string.group_notice_title)
            (bar.findViewById<View>(R.id.only_back_action_bar_fl_home) as FrameLayout).setOnClickListener(
                GroupMapViewClickListener(this, 6)
            )
            (bar.findViewById<View>(R.id.map_content_view_fl_action_bar_group) as FrameLayout).setOnClickListener(
                ButtonClickListener(9)
            )
        }
        // This is the listener that onMapReady triggers through callOnClick when there is no
        // collection place.
        locateButton = rootView!!.findViewById<View>(R.id.map_content_view_iv_current_position) as ImageView
        locateButton!!.setOnClickListener(MapButtonClickListener(this))

        floorButtons = rootView!!.findViewById<View>(R.id.map_content_view_ll_floors) as LinearLayout
        val buildingKey: String? = MuseumDataManager.getInstance().currentBuildingId
        val buildingFloors: BuildingFloors? = MuseumDataManager.getInstance()
            .loadBuildingFloors(activity, buildingKey)
        // The floor buttons are rebuilt each time. Floors are added in reverse data order, so the
        // last entry is on top. The first button added gets the top background and the last one
        // the bottom background; with a single floor, the top background wins.
        floorButtons!!.removeAllViews()
        val buttonParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DeviceTools.getInstance().dpToPxInt(activity, 30f)
        )
        val dividerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DeviceTools.getInstance().dpToPxInt(activity, 1f)
        )
        val inflater = LayoutInflater.from(activity)
        var offsetY: Int
        if (buildingFloors == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2]
                .methodName
            offsetY = 0
        } else {
            offsetY = 0
            var buttonIndex = 0
            for (i in buildingFloors.data.indices.reversed()) {
                val floor: BuildingFloor = buildingFloors.data[i]
                val button: TextView =
                    inflater.inflate(R.layout.floor_button_item, null, false) as TextView
                button.setLines(1)
                button.tag = "textView"
                var displayFloorNumber: String? = floor.number
                if (displayFloorNumber == "-1") {
                    displayFloorNumber = "B1"
                } else if (displayFloorNumber == "-2") {
                    displayFloorNumber = "B2"
                } else {
                    displayFloorNumber = displayFloorNumber + "F"
                }
                button.text = displayFloorNumber

                button.setOnClickListener(ActionClickListener(27, this, floor))
                // offsetY adds 30 dp per floor, so four floors give 120 dp. That total is
                // converted to pixels and stored as the list's tag, its full height.
                offsetY += 30
                if (buttonIndex == 0) {
                    button.background = ContextCompat.getDrawable(context!!, R.drawable.floor_button_top_background)
                } else if (buttonIndex == buildingFloors.data.size - 1) {
                    button.background = ContextCompat.getDrawable(context!!, R.drawable.floor_button_bottom_background)
                } else {
                    button.background = ContextCompat.getDrawable(context!!, R.drawable.floor_button_middle_background)
                }
                floorButtons!!.addView(button, buttonParams)
                floorButtons!!.requestLayout()
                buttonIndex++
            }
        }
        // the list starts collapsed; its full height is kept in the tag
        floorButtons!!.layoutParams.height = 0
        floorButtons!!.setTag(DeviceTools.getInstance().dpToPxInt(context, offsetY.toFloat()))
        titleView = rootView!!.findViewById<View>(R.id.map_content_view_iv_floors_selector) as TextView
        titleView!!.setOnClickListener(GroupMapViewClickListener(this, 8))
        val mapKeyView = rootView!!.findViewById<View>(R.id.map_content_view_iv_group) as ImageView
        mapKeyView.setOnClickListener(ButtonClickListener(10))
        val backButton = rootView!!.findViewById<View>(R.id.map_content_view_iv_fly) as ImageView
        backButton.setOnClickListener(GroupMapViewClickListener(this, 9))

        // The notice card holds a text and an OK button that uses GroupMapViewClickListener kind
        // 10. showRoute hides the card when noticeVisible is set.
        noticeCard = rootView!!.findViewById<View>(R.id.switch_floor_hint_layout) as CardView
        noticeText = noticeCard!!.findViewById<View>(R.id.switch_floor_hint) as TextView
        val noticeButton = noticeCard!!.findViewById<View>(R.id.switch_floor_hint_ok) as TextView
        noticeButton.setOnClickListener(GroupMapViewClickListener(this, 10))

        val mapFragment: SupportMapFragment =
            childFragmentManager.findFragmentById(R.id.map_content_view_map) as SupportMapFragment
        // onMapReady arrives later through getMapAsync and relies on the views bound below, such
        // as locateButton.
        mapFragment.getMapAsync(this)

        sheetLayout = rootView!!.findViewById<View>(R.id.group_collection_place_navi_poi_info) as ConstraintLayout
        headerLayout = sheetLayout.findViewById<View>(R.id.poi_info_view_header) as ConstraintLayout
        sheetLayout.findViewById<View>(R.id.poi_info_header_view_rl_bar).setOnClickListener(GroupMapViewClickListener(this, 0))

        infoContainer = sheetLayout.findViewById<View>(R.id.poi_info_main_data_content) as LinearLayout
        webView = sheetLayout.findViewById<View>(R.id.poi_info_webView) as TouchyWebView
        // JavaScript is on and the page is fitted to the view width. The cache is cleared each
        // time the view is built.
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setLoadWithOverviewMode(true)
        webView.getSettings().setUseWideViewPort(true)
        webView.setVerticalScrollBarEnabled(false)
        webView.clearCache(true)
        webView.setWebViewClient(MultiModeWebViewClient(this, 6))
        webView.setWebChromeClient(ConsoleErrorChromeClient(this, 2))
        startRouteButton = sheetLayout.findViewById<View>(R.id.poi_info_view_tv_stop_navi) as MaterialButton
        startRouteButton!!.setOnClickListener(GroupMapViewClickListener(this, 1))
        routeButton = sheetLayout.findViewById<View>(R.id.poi_info_view_tv_navi) as MaterialButton
        routeButton!!.setOnClickListener(GroupMapViewClickListener(this, 2))

        exhibitPanel = sheetLayout.findViewById<View>(R.id.rl_poi_info_header_view_tv_stop_navi) as RelativeLayout
        sheetTitleView = sheetLayout.findViewById<View>(R.id.poi_info_header_view_tv_stop_navi) as TextView
        exhibitPanel!!.setOnClickListener(GroupMapViewClickListener(this, 3))
        posterImage = sheetLayout.findViewById<View>(R.id.poi_info_view_niv_pic) as ImageView
        val posterProgress =
            sheetLayout.findViewById<View>(R.id.poi_info_view_pb) as ProgressBar
        audioPanel = sheetLayout.findViewById<View>(R.id.mPOIAudioLayout) as ViewGroup
        audioPanel.setBackground(ContextCompat.getDrawable(context!!, R.drawable.group_audio_panel_background))
        myLocationButton =
            headerLayout.findViewById<View>(R.id.poi_info_header_view_iv_ar) as ImageView
        myLocationButton!!.setOnClickListener(GroupMapViewClickListener(this, 4))

        seekPanel = sheetLayout.findViewById<View>(R.id.sound_btns_layout) as ViewGroup
        chineseAudioButton = sheetLayout.findViewById<View>(R.id.poi_info_view_iv_sound) as ImageView
        englishAudioButton = sheetLayout.findViewById<View>(R.id.poi_info_view_iv_sound_en) as ImageView
        japaneseAudioButton =
            sheetLayout.findViewById<View>(R.id.poi_info_view_iv_sound_jp) as ImageView
        // One listener, kind 5, serves the three language buttons and the play button.
        val languageButtonListener = GroupMapViewClickListener(this, 5)
        chineseAudioButton!!.setOnClickListener(languageButtonListener)
        englishAudioButton!!.setOnClickListener(languageButtonListener)
        japaneseAudioButton!!.setOnClickListener(languageButtonListener)

        chineseAudioLabel = sheetLayout.findViewById<View>(R.id.poi_info_view_iv_sound_text) as TextView
        englishAudioLabel = sheetLayout.findViewById<View>(R.id.poi_info_view_iv_sound_en_text) as TextView
        japaneseAudioLabel = sheetLayout.findViewById<View>(R.id.poi_info_view_iv_sound_jp_text) as TextView

        progressPanel =
            sheetLayout.findViewById<View>(R.id.sound_control_layout) as ViewGroup
        playButton =
            sheetLayout.findViewById<View>(R.id.sound_play_pause) as ImageView
        playButton.setOnClickListener(languageButtonListener)
        progressSeekBar =
            progressPanel!!.findViewById<View>(R.id.sound_process_bar) as SeekBar
        progressSeekBar.setOnSeekBarChangeListener(PlaybackSeekListener(this, 6))
        // SRC_IN tinting paints the played part in nmns_accent and the track in
        // start_tab_background_normal.
        val tintMode = PorterDuff.Mode.SRC_IN
        progressSeekBar.setProgressTintMode(tintMode)
        progressSeekBar.setProgressTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!, R.color.nmns_accent
                )
            )
        )
        val progressTrackColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                context!!, R.color.start_tab_background_normal
            )
        )
        progressSeekBar.setProgressBackgroundTintMode(tintMode)
        progressSeekBar.setProgressBackgroundTintList(progressTrackColor)
        currentTimeView =
            progressPanel!!.findViewById<View>(R.id.sound_position) as TextView
        totalTimeView = progressPanel!!.findViewById<View>(R.id.sound_length) as TextView

        descriptionText = sheetLayout.findViewById<View>(R.id.poi_info_view_tv_text_content) as TextView
        descriptionText!!.setOnLongClickListener(DescriptionLongClickListener(20))
        descriptionText!!.setVerticalScrollBarEnabled(false)
        descriptionText!!.setHorizontalScrollBarEnabled(false)
        descriptionText!!.setBackgroundColor(Color.WHITE)
        videoPlayer =
            sheetLayout.findViewById<View>(R.id.poi_info_view_vv) as YoutubePlayerView
        val clapIcon = headerLayout.findViewById<View>(R.id.poi_info_header_view_cniv) as CircleNetworkImageView
        poiTitleView = headerLayout.findViewById<View>(R.id.poi_info_header_view_tv_title) as TextView
        floorLabelView = headerLayout.findViewById<View>(R.id.poi_info_view_tv_subtitle) as TextView
        headerPanel = headerLayout.findViewById<View>(R.id.rl_poi_info_header_view_tv_navi) as RelativeLayout
        val sheetHandle = headerLayout.findViewById<View>(R.id.poi_info_header_view_tv_navi) as TextView
        headerPanel!!.setOnClickListener(GroupMapViewClickListener(this, 7))

        // Outside route mode the sheet starts hidden. STATE_HIDDEN applies only to a hideable
        // sheet, so hideable is switched on first when needed.
        val behavior = BottomSheetBehavior.from<FrameLayout>(
            rootView!!.findViewById<View>(R.id.poi_selection_view) as FrameLayout
        )
        sheetBehavior = behavior
        if (viewMode != 0) {
            if (behavior.isHideable()) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            } else {
                behavior.setHideable(true)
                sheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }
        sheetBehavior!!.addBottomSheetCallback(sheetCallback)
        return rootView
    }

    /**
     * Unregisters from the bus, releases and drops the three ExoPlayers, and destroys the YouTube
     * view.
     */
    override fun onDestroy() {
        val bus = eventBus
        if (bus != null) {
            bus.unregister(this)
        }
        val zhPlayer = chinesePlayer
        if (zhPlayer != null) {
            zhPlayer.release()
            chinesePlayer = null
        }
        val enPlayer = englishPlayer
        if (enPlayer != null) {
            enPlayer.release()
            englishPlayer = null
        }
        val jpPlayer = japanesePlayer
        if (jpPlayer != null) {
            jpPlayer.release()
            japanesePlayer = null
        }
        val view: YoutubePlayerView? = videoPlayer
        if (view != null) {
            view.destroy()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // isClosing makes showRoute drop late route results, and viewMode returns to 2 for the
        // next view.
        isClosing = true
        viewMode = 2
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(text: EventMessage) {
        // Events arrive on the main thread. Codes 26 and 27 set currentLocation, and 27 also marks
        // it as a device fix. Code 28 carries a plan id and loads that plan only when the id is
        // non-empty, the fix is from the device and onMapReady or showRoute has initialized the
        // camera.
        when (text.code) {
            26 -> {
                currentLocation = text.payload as Location?
                useDeviceLocation = false
            }
            27 -> {
                currentLocation = text.payload as Location?
                useDeviceLocation = true
            }
            28 -> {//接收到室內定位資訊
                val planId = text.text
                MuseumDataManager.getInstance().getFloorNumberByPlanId(planId)
                if (planId != null && planId.length > 0 && useDeviceLocation && cameraInitialized) {
                    loadFloorPlan(planId, MuseumDataManager.getInstance().getFloorNumberByPlanId(planId))
                }
            }
        }
    }

    override fun onInfoWindowClose(marker: Marker) {
        // Only markers tagged with exactly a POI, compared by class name, get their icon reset to
        // getPOIIconRes(false). Untagged markers and other tag types are left as they are.
        if (marker.tag == null) {
            return
        }
        if (marker.tag!!.javaClass.getName() != POI::class.java.getName()) {
            return
        }

        // 檢查這是哪一種大頭針icon
        val p = marker.tag as POI?
        marker.setIcon(BitmapDescriptorFactory.fromResource(p!!.getPOIIconRes(false)))
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back marks the fragment as closing, hides both loading views, pops the back stack and
        // returns true to consume the key. Other keys return false.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                isClosing = true
                rootView!!.findViewById<View>(R.id.group_maploading).visibility =
                    View.GONE
                sheetLayout.findViewById<View>(R.id.poi_detail_view_loading).visibility =
                    View.GONE
                activity!!.supportFragmentManager.popBackStack()
                return true
            }
        }
        return false
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Gestures stay off until the first camera position and floor plan are set, at the end of
        // onMapReady or at the end of the FHK path without floor data.
        googleMap.getUiSettings().setAllGesturesEnabled(false)
        // Zoom controls, the map toolbar and 3D buildings stay off for the fragment's lifetime,
        // unlike gestures.
        this.googleMap!!.getUiSettings().setZoomControlsEnabled(false)
        this.googleMap!!.getUiSettings().setMapToolbarEnabled(false)
        this.googleMap!!.setBuildingsEnabled(false)
        this.googleMap!!.setOnMapClickListener(mapClickListener)

        this.googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        try {
            this.googleMap!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity!!, R.raw.group_map_style))
        } catch (e: Resources.NotFoundException) {
            // keep the default map style
        }
        this.googleMap!!.setOnInfoWindowCloseListener(this)
        this.googleMap!!.setOnMarkerClickListener(this)
        this.googleMap!!.setOnCameraMoveStartedListener(CameraMoveListener(this))
        this.googleMap!!.setOnCameraIdleListener(CameraIdleListener(this))
        this.googleMap!!.setOnPoiClickListener(GroupMapPoiClickListener(this))
        // The starting location is the live fix when one is available, else the previous one.
        // onLocationChanged returns at once for null.
        useDeviceLocation = MuseumDataManager.getInstance().userLocationAvailable

        if (useDeviceLocation)
            currentLocation = MuseumDataManager.getInstance().userLocation
        else
            currentLocation = MuseumDataManager.getInstance().previousUserLocation
        onLocationChanged(currentLocation)

        val buildingKey: String? = MuseumDataManager.getInstance().currentBuildingId
        val buildingFloors: BuildingFloors? = MuseumDataManager.getInstance()
            .loadBuildingFloors(activity, buildingKey)
        val zoomLevel: Float = MuseumDataManager.getInstance().getZoomForId(
            MuseumDataManager.getInstance().currentBuildingId
        )
        val bearing = MuseumDataManager.getInstance().getScaleFactor(
            buildingKey
        )

        // Without floor data, only the FHK building is handled, with a direct camera move and its
        // fhk_1f plan. Any other building returns here with the camera unmoved and
        // cameraInitialized still false.
        if (buildingFloors == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2]
                .methodName
            if (buildingKey == MuseumDataManager.getInstance()
                    .getBuildingIdByName(DataCacheManager.BUILDINGNAME.FHK.toString())
            ) {
                this.googleMap!!.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(this.googleMap!!.getCameraPosition())
                            .bearing(bearing)
                            .target(MuseumDataManager.FHK_LOCATION)
                            .zoom(zoomLevel)
                            .build()
                    )
                )
                loadFloorPlan(
                    "fhk_1f",
                    "1"
                )
                if (collectionPlace != "-1") {
                    selectedPoi = collectionPoi
                    refreshLocationData()
                } else {
                    locateButton!!.callOnClick()
                }
                cameraInitialized = true
                enableMapAndSendGroupData()
            }
            return
        }
        val lastFloorPlanId: String? =
            MuseumDataManager.getInstance().getBuildingUuid()
        val savedFloor: BuildingFloor? = MuseumDataManager.getInstance().getFloorByPlanId(
            activity, buildingKey, lastFloorPlanId
        )
        val cameraPositionTarget: LatLng?
        if (savedFloor != null) {
            cameraPositionTarget = LatLng(savedFloor.latitude, savedFloor.longitude)
        } else {
            cameraPositionTarget = MuseumDataManager.getInstance()
                .getLatLngForBuilding(buildingKey)
        }

        // moveCamera jumps without animation, so the first frame already shows the target.
        this.googleMap!!.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(this.googleMap!!.getCameraPosition())
                    .bearing(bearing)
                    .target(cameraPositionTarget)
                    .zoom(zoomLevel)
                    .build()
            )
        )

        var plankey: String? = lastFloorPlanId
        // Worked example: a last plan of "outdoor", or one whose building key differs from the
        // current building, is replaced by the current building's ground-floor plan. A plan of
        // this building is kept.
        if (lastFloorPlanId == "outdoor" || MuseumDataManager.getInstance()
                .getBuildingKeyByPlanId(lastFloorPlanId) != buildingKey
        ) {
            // not inside this building: use the ground floor
            plankey = buildingFloors.groundFloor.floorPlanId
        }
        loadFloorPlan(
            plankey,
            MuseumDataManager.getInstance().getFloorNumberByPlanId(plankey)
        )

        // A collection place selects its POI and requests the route. Otherwise the locate button's
        // click handler runs as if tapped.
        if (collectionPlace != "-1") {
            selectedPoi = collectionPoi
            refreshLocationData()
        } else {
            locateButton!!.callOnClick()
        }

        // cameraInitialized must be set before event 28 can load plans.
        cameraInitialized = true

        enableMapAndSendGroupData()
    }

    /** The camera and floor plan are set: gestures come on, and the group's data is handed to the page. */
    private fun enableMapAndSendGroupData() {
        this.googleMap!!.getUiSettings().setAllGesturesEnabled(true)
        if (activity != null) {
            val act: Activity = activity as MainTabActivity
            val pageClass = this.javaClass
            val callback = groupDataCallback
            if (callback != null) {
                act.runOnUiThread(m_2(act, 2, pageClass, callback))
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, so in route mode markers neither centre the camera
        // nor open info windows. In other modes the map's default handling runs.
        return viewMode == 0
    }

    override fun onResume() {
        super.onResume()
        // mapItems is refreshed on each resume. A missing accelerometer or gyroscope lowers
        // locationSensorsAvailable, and nothing in this class raises it again.
        mapItems = MuseumDataManager.getInstance().sendUserLocationResponse.data

        val manager = requireContext().packageManager
        val hasAccelerometer = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
        val hasGyroscope = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
        if (!hasAccelerometer || !hasGyroscope) {
            locationSensorsAvailable = false
        }
    }

    override fun onStop() {
        super.onStop()
        if (activity != null) {
            val act: Activity = activity as MainTabActivity
            val pageClass = this.javaClass
            // Runs TaskRunner kind 10 with the activity and this page's class on the UI thread.
            act.runOnUiThread(TaskRunner(10, act, pageClass))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posts EventMessage code 22 on the default bus once the view exists.
        EventBus.getDefault().post(EventMessage(22, ""))
    }
}
