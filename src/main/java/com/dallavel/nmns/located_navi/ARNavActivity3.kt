/*
 * Runs AR walking navigation over a Google map. The AR view shows the destination, and the map
 * carries floor tiles, one polyline per floor run, the end marker and the user dot. onCreate reads
 * the route, end POI, location and AR settings from the intent and binds views, onPostCreate loads
 * the AR world, and code 94 location events go to IO coroutines. applyRoute turns a route into
 * per-POI turn hints and key segment points, draws floor runs and sets mode 0, so later location
 * updates feed updateNavigation. showFloor swaps overlays per floor, and onGuiderAdvance steps
 * through the end POI's guides.
 */
package com.dallavel.nmns.located_navi

import android.app.AlertDialog
import android.hardware.SensorManager
import android.location.Location
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.alrirex.android.sdk.IALocation
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.OrientationSensorListener
import com.dallavel.nmns.R
import com.dallavel.nmns.located_navi.utils.ModelMovingRoutesHandler
import com.dallavel.nmns.located_navi.viewmodel.ModelState
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.DataCacheManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.FloorSelection
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.dallavel.nmns.model.UserCurrentLocation
import com.dallavel.nmns.model.building.BuildingFloor
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Guider
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.evvivo_ar.util.SampleData
import com.evvivo.architect.ArchitectStartupConfiguration
import com.evvivo.architect.ArchitectView
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import modelstate.ModelStateHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Full-screen AR navigation: a Evvivo ArchitectView on top of a Google map, with route
 * polylines, turn hints, guider media and speech.
 */
class ARNavActivity3 : AppCompatActivity() {
    @JvmField val tag = "ARNavActivity3"
    var arrowLayout: ConstraintLayout? = null
    /**
     * One value of 1000 that cameraCallbackDelay, cameraAnimationDuration and animationCallback
     * all return, so changing it changes all three at once.
     */
    val timeoutMs = 1000
    val maxFrames = 60
    /**
     * Tile overlays cached by floor plan id. showFloor adds an overlay the first time a plan is
     * shown and afterwards only toggles its visibility, so each plan's overlay is built at most
     * once per screen.
     */
    val tileOverlays = HashMap<String, TileOverlay?>()
    /**
     * A 4x4 matrix stored as 16 floats. getRotationMatrix returns this same array each time, so
     * every caller sees one shared buffer rather than a copy.
     */
    @JvmField val rotationMatrix = FloatArray(16)
    var zoom = 19f
    /**
     * Navigation mode. It starts at 2, and applyRoute sets it to 0 once a route is drawn.
     * isNavigating is true only for 0, and updateUserMarker pushes route points to
     * updateNavigation only in 0. showFloor treats 2 as the route-less state and then manages only
     * the end marker.
     */
    var mode = 2
    /**
     * Worker threads. miscThread is created lazily by postToMiscThread. onDestroy empties each
     * handler's queue and then quits both threads.
     */
    var miscThread: HandlerThread? = null
    var beaconThread: HandlerThread? = null
    val minDistance = 450
    /**
     * Route POIs grouped by integer floor number. applyRoute rebuilds this map from scratch for
     * every route and keeps route order within each floor.
     */
    val floorPois = HashMap<Int, ArrayList<NavigationalRoutePOI>>()
    val defaultZoom = 16
    @JvmField val maxZoom = 22
    /** Lowest tile zoom served; the camera opens at defaultZoom, so tiles start there. */
    @JvmField val minZoom = defaultZoom

    /**
     * Colours picked by run index modulo 5. Example: run 7 uses entry 2. All five entries are the
     * same colour, so every floor run of a route looks alike.
     */
    val polylineColors = intArrayOf(
        R.color.colorPrimary,
        R.color.colorPrimary,
        R.color.colorPrimary,
        R.color.colorPrimary,
        R.color.colorPrimary
    )

    /**
     * After applyRoute this is the working list of the route's final floor run only. Example:
     * floors 1, 1, 2 leave just the floor-2 point here. drawPolyline kept its own copies.
     */
    var currentPoints: ArrayList<LatLng>? = ArrayList()
    /**
     * Route polylines keyed by floor number text. showFloor shows only the entry whose key equals
     * the floor being shown. A route that returns to a floor replaces that floor's entry with the
     * later run.
     */
    val polylines = HashMap<String?, Polyline?>()
    /**
     * Copies of each floor run's points, keyed like polylines. updateUserMarker and applyRoute
     * look up the entry for the user's current floor level and hand it to updateNavigation.
     */
    val polylinePoints = HashMap<String, ArrayList<LatLng>>()
    /**
     * The floor selection held by MuseumDataManager, fetched once when the screen is constructed.
     * showFloor writes into it, and onBackPressed reads it back to set the map fragment's floor.
     */
    val floorSelection: FloorSelection =
        MuseumDataManager.getInstance().getCurrentFloor()
    val defaultKey = ""
    var lastFloorIndex = -1
    var lastRouteIndex = -1
    val routeSteps = ArrayList<Any>()
    val stepMarkers = HashMap<String?, Marker?>()
    /**
     * Comes from the intent extra "array position" and is -1 when that extra is absent.
     * onPostCreate shows the notice dialog when this is 0 or when the screen is not in mission
     * mode.
     */
    var arrayPosition = -1
    var lastSyncTime = -1L
    var miscHandler: Handler? = null
    var beaconHandler: Handler? = null
    /**
     * onDestroy unregisters this listener from sensorManager.
     */
    val orientationListener = OrientationSensorListener(this, 1)
    var shouldRecenter = true
    /**
     * The shared button listener uses code 6. The stop button gets its own listener with code 7,
     * and after the last guide the next button gets one with code 5.
     */
    val buttonListener = ARNavButtonListener(this, 6)
    val ttsToggleListener = TtsToggleListener(this)
    val mapReadyCallback = MapReadyCallback(this)
    val ttsQueue = ArrayList<Any>()
    var lastStepIndex = -1
    var lastHint = ""
    /**
     * The plan id from the intent, or else the user's current plan id at creation time. The planId
     * and floorPlanKey aliases read it.
     */
    var floorPlanId: String? = null

    /**
     * Display height in pixels, measured in onCreate before the layout is set.
     */
    var screenHeight: Int = 0

    // Views
    var architectView: ArchitectView? = null
    var rootLayout: ConstraintLayout? = null
    var mapOverlay: RelativeLayout? = null
    var floorText: TextView? = null
    var nextStepText: TextView? = null
    var controlLayout: LinearLayout? = null
    var arrowIcon: ImageView? = null
    var floorIcon: ImageView? = null
    var bottomLayout: ConstraintLayout? = null
    var guiderSubtitle: TextView? = null
    var linkLayout: ConstraintLayout? = null
    var videoLayout: ConstraintLayout? = null
    var imageLayout: ConstraintLayout? = null
    var nextButtonLayout: ConstraintLayout? = null
    var replayButton: ImageView? = null
    var prevButton: ImageView? = null
    /**
     * Created on the first location by updateUserMarker together with accuracyCircle. applyRoute
     * hides both when positioning is indoor.
     */
    var userMarker: Marker? = null
    var accuracyCircle: Circle? = null
    var stopButton: MaterialButton? = null
    var distanceText: TextView? = null
    var cardView: CardView? = null
    var titleView: TextView? = null

    var googleMap: GoogleMap? = null

    var endPoi: POI? = null

    /**
     * Guides from the end POI's first exhibit, and guiderCount is how many there are. guiderIndex
     * points at the guide on screen and is set to guiderCount once the last guide has been passed.
     */
    var guiders: Array<Guider>? = null

    var guiderCount = 0

    var guiderIndex = 0

    var poiMarker: Marker? = null

    /**
     * The tile overlay last shown. showFloor hides it before showing another floor, and the
     * ground-overlay path leaves it unchanged.
     */
    var currentTileOverlay: TileOverlay? = null

    var bearing = 0f
    var sensorManager: SensorManager? = null

    var mediaPlayer: MediaPlayer? = null

    var groundOverlay: GroundOverlay? = null

    /**
     * Set from the intent extra "mission". In this mode, passing the last guide returns the
     * location as the result and closes the screen instead of showing the next button.
     */
    var isMissionMode = false
    /**
     * Set in onCreate from MuseumDataManager.indoorPositioning, where it picks between the live
     * and the previous location. Event 94 clears it for the FHK building.
     */
    var isIndoor = false

    /**
     * applyRoute sets this to null for each new route. While it is null, onArrived completes the
     * navigation at once, and the updateFaceUser call in updateNavigation is skipped.
     */
    var routeTracker: ModelMovingRoutesHandler? = null
    /**
     * applyRoute raises this and isMapDirty for every successful route unless skipNextFloor was
     * set.
     */
    var needsRedraw = false

    var isMapDirty = false
    var pendingFloorIndex = 0
    var pendingRouteIndex = 0
    /**
     * applyRoute resets this to null. While it is null, updateNavigation skips
     * routeTracker.updateFaceUser even when the floor matches.
     */
    var lastLatLng: LatLng? = null

    companion object {
        @JvmField
        var naviFragment: LocatedNaviFragment? = null
        val currentNaviFragment: LocatedNaviFragment? get() = naviFragment

        /**
         * showRoute and getRouteFromServerFirstTime both just run applyRoute; neither adds any
         * work of its own.
         */
        @JvmStatic
        fun showRoute(act: ARNavActivity3, nr: NavigationalRoute) = applyRoute(act, nr)

        @JvmStatic
        fun getRouteFromServerFirstTime(act: ARNavActivity3, nr: NavigationalRoute) = applyRoute(act, nr)

        /**
         * hidePanel does nothing beyond resetAll.
         */
        @JvmStatic
        fun hidePanel(act: ARNavActivity3) = act.resetAll()

        /**
         * Removes every step marker from the map before emptying stepMarkers, so no marker stays
         * drawn without a reference.
         */
        @JvmStatic
        fun clearArMarkers(act: ARNavActivity3) {
            for (m in act.stepMarkers.values) m?.remove()
            act.stepMarkers.clear()
        }

        /** The map follows the floor that the positioning region puts the user on. */
        @JvmStatic
        fun refreshRegion(act: ARNavActivity3) = act.runOnUiThread { loadInitialFloor(act) }

        /**
         * Turns a route reply into everything this screen draws. It always regroups the POIs by
         * floor. On success it clears the old route, places the end marker, gives each POI a turn
         * hint, icon and key segment start and end, draws one polyline per floor run and switches
         * to mode 0. In both outcomes it then hands the current floor's stored points to
         * updateNavigation unless navigation is paused. After a failure those are the previous
         * route's points.
         */
        @JvmStatic
        fun applyRoute(act: ARNavActivity3, nr: NavigationalRoute) {
            act.navRoute = nr
            act.floorPois.clear()
            // Example: floor numbers "1", "1", "2" give {1: [p0, p1], 2: [p2]}. A floor number
            // that is not an integer string makes toInt throw here.
            for (i in 0 until nr.navigationalRoutePOIs.size) {
                val p = nr.navigationalRoutePOIs[i]
                val floorNum = p.floorNumber.toInt()
                var list = act.floorPois[floorNum]
                if (list == null) {
                    list = ArrayList()
                    act.floorPois[floorNum] = list
                }
                list.add(p)
            }

            act.lastLatLng = null
            // Only the exact string "true" counts as success. Any other value, including null,
            // takes the error path.
            val isSuccess = nr.result == "true"
            val points = act.polylinePoints
            if (isSuccess) {
                // Mark route as started and reset rendering state
                act.modelState?.setState(ModelState.START)
                act.routeTracker = null
                // Old polylines are removed from the map before the maps are cleared; otherwise
                // they would stay drawn with nothing referencing them.
                for (v in act.polylines.values) v?.remove()
                for (key in act.polylines.keys) act.polylines[key]?.remove()
                act.polylines.clear()
                act.currentPoints?.clear()
                // points is polylinePoints itself, so what updateUserMarker reads stays empty
                // until the new runs are drawn below.
                points.clear()

                val list = ArrayList<LatLng>()
                if (list.isNotEmpty()) list.clear()

                val epoi = act.endPoi
                // Pick the end title in the current app language, falling back to the Chinese title
                val locale = Locale.getDefault().language
                // An exhibit matches when its Chinese title equals the POI name. A matching
                // exhibit's titles then take priority over the POI's own names.
                val matchExhibit = epoi?.exhibits
                    ?.firstOrNull { e -> e.titleZh != null && e.titleZh == epoi.name }
                // Example: language ja with an empty titleJp falls back to titleZh. With no
                // matching exhibit and language en, nameEn is used if set, else name. Any other
                // language gets the Chinese title or the name.
                val title = when {
                    matchExhibit != null -> when {
                        locale == "en" && !matchExhibit.titleEn.isNullOrEmpty() -> matchExhibit.titleEn
                        locale == "ja" && !matchExhibit.titleJp.isNullOrEmpty() -> matchExhibit.titleJp
                        !matchExhibit.titleZh.isNullOrEmpty()                   -> matchExhibit.titleZh
                        else                                                     -> matchExhibit.titleZh
                    }
                    else -> when {
                        locale == "en" && !epoi?.nameEn.isNullOrEmpty() -> epoi?.nameEn
                        locale == "ja" && !epoi?.nameJp.isNullOrEmpty() -> epoi?.nameJp
                        !epoi?.name.isNullOrEmpty()                     -> epoi?.name
                        else                                            -> epoi?.name
                    }
                }
                // Route end marker
                act.routeEndMarker?.remove()
                // The new end marker is visible only when the user's floor level equals the floor
                // of the route's last POI. A null endPoi removes the old marker and adds no new
                // one.
                epoi?.let { e ->
                    val pos = LatLng(e.latitude, e.longitude)

                    act.routeEndMarker = act.googleMap?.addMarker(
                        MarkerOptions()
                            .position(pos)
                            .title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.image_goal))
                            .visible(
                                MuseumDataManager.getInstance()
                                    .getUserCurrentFloorLevel() == act.navRoute?.navigationalRoutePOIs?.get(
                                    act.navRoute!!.navigationalRoutePOIs.size - 1
                                )?.floorNumber
                            )
                    )
                }

                // Indoors the user dot and its accuracy circle are hidden while a route is shown;
                // updateUserMarker moves them but does not make them visible again.
                if (act.isIndoor) {
                    act.userMarker?.isVisible = false
                    act.accuracyCircle?.isVisible = false
                }

                // The turn pass visits every POI except the last. keyPoint and startIndex mark
                // where the current key segment began, and isFlag asks the next iteration to begin
                // a new segment. head and tail come from DeviceTools.computeDistance for the
                // segment ahead and the one after it. The code treats them as signed angles in
                // degrees.
                val routeSize = nr.navigationalRoutePOIs.size - 1
                var isFlag = true
                var values = 0.0
                var currValue = 0.0
                var count = false
                var straightStart = 0
                var startIndex = 0
                var keyPoint: LatLng? = null
                for (i in 0 until routeSize) {
                    val currLat = nr.navigationalRoutePOIs[i].latitude.toDouble()
                    val currLng = nr.navigationalRoutePOIs[i].longitude.toDouble()
                    // A key segment begins on the first POI and right after any step that ended
                    // one. Every POI visited records its segment's start point.
                    if (isFlag) {
                        keyPoint = LatLng(currLat, currLng)
                        startIndex = i
                        isFlag = false
                    }

                    if (keyPoint != null) nr.navigationalRoutePOIs[i].setNextKeyStartPoint(keyPoint.latitude, keyPoint.longitude)
                    // This needs the POI at i+2 to exist, so only the second-to-last POI takes the
                    // else branch below.
                    if (i < nr.navigationalRoutePOIs.size - 2) {
                        val nextLat = nr.navigationalRoutePOIs[i + 1].latitude.toDouble()
                        val nextLng = nr.navigationalRoutePOIs[i + 1].longitude.toDouble()

                        val head = DeviceTools.computeDistance(
                            currLat,
                            currLng,
                            nextLat,
                            nextLng
                        )
                        // Metres between the two POIs, formatted with one decimal in the Taiwan
                        // locale. Example: 12.345 becomes 12.3 in the hint.
                        val realDistance = DeviceTools.distanceBetween(currLat, currLng, nextLat, nextLng)
                        val taiwan = Locale.TAIWAN
                        val distance = String.format(taiwan, "%.1f", realDistance)
                        val nextNextLat = nr.navigationalRoutePOIs[i + 2].latitude.toDouble()
                        val nextNextLng = nr.navigationalRoutePOIs[i + 2].longitude.toDouble()

                        val tail = DeviceTools.computeDistance(
                            nextLat,
                            nextLng,
                            nextNextLat,
                            nextNextLng
                        )
                        // diff and abs hold the raw change in heading. When both headings are
                        // positive, or both negative, a diff of 0 or more is left and a negative
                        // diff is right. Example: head 10, tail 50 gives diff -40, which is right.
                        // When either heading is exactly 0, both flags are set and the right-hand
                        // branch below handles the step.
                        val diff = head - tail
                        var abs = Math.abs(diff)
                        // Classify the turn between the two segments from their headings
                        val left: Boolean
                        val right: Boolean
                        if (head > 0.0 && tail > 0.0) {
                            if (!(diff < 0.0)) {
                                left = true
                                right = false
                            } else {
                                left = false
                                right = true
                            }
                        } else if (head > 0.0 && tail < 0.0) {
                            if (!(abs > 180.0)) {
                                left = true
                                right = false
                            } else {
                                left = false
                                right = true
                            }
                        } else if (head < 0.0 && tail > 0.0) {
                            if (abs > 180.0) {
                                left = true
                                right = false
                            } else {
                                left = false
                                right = true
                            }
                        } else if (!(head < 0.0) || !(tail < 0.0)) {
                            left = true
                            right = true
                        } else if (!(diff < 0.0)) {
                            left = true
                            right = false
                        } else {
                            left = false
                            right = true
                        }

                        // Folds the change into 0 to 180 so the bands below see the smaller angle.
                        // Examples: 340 becomes 20 and 190 becomes 170. A change of exactly 180
                        // falls into no band, and the POI gets no hint from this step.
                        if (abs > 180.0) abs = 360 - abs

                        // Every hint begins with walk straight, the one-decimal distance and the
                        // metre word; the direction or turn word is appended after it.
                        val prefix = act.getString(R.string.walk_straight) + " " + distance + " " + act.getString(R.string.meter) + ", "
                        // Bands: under 10 degrees is straight, 10 to under 30 is a half turn, 30
                        // to under 180 is a full turn. A turn ends the key segment at the next POI
                        // and sets isFlag. A straight step opens a straight run at i unless one is
                        // already open.
                        if (left && !right) {
                            if (abs < 10.0) {
                                nr.navigationalRoutePOIs[i].turnHint =
                                    prefix + act.getString(R.string.direction_string)
                                nr.navigationalRoutePOIs[i].turnImg = R.mipmap.icon_straight
                                if (!count) {
                                    straightStart = i
                                    count = true
                                }
                            } else if (abs >= 10.0 && abs < 30.0) {
                                nr.navigationalRoutePOIs[i].turnHint =
                                    prefix + act.getString(R.string.turn_half_left)
                                nr.navigationalRoutePOIs[i].turnImg = R.mipmap.icon_half_left
                                nr.navigationalRoutePOIs[i].setNextKeyEndPoint(nextLat, nextLng)
                                isFlag = true
                            } else if (abs >= 30.0 && abs < 180.0) {
                                nr.navigationalRoutePOIs[i].turnHint =
                                    prefix + act.getString(R.string.turn_left)
                                nr.navigationalRoutePOIs[i].turnImg = R.mipmap.icon_left
                                nr.navigationalRoutePOIs[i].setNextKeyEndPoint(nextLat, nextLng)
                                isFlag = true
                            }
                            // While a straight run is open, each step adds its distance to values
                            // and its raw diff to currValue, including the step that opened the
                            // run. Once the sum passes 10 degrees, every POI from straightStart to
                            // i gets one hint with the summed distance and the current turn word,
                            // and its segment end moves to the next POI. Example: diffs 4, 4 and 5
                            // over 3 m each reach 13, giving 9.0 m for all three. If that last
                            // step is under 10 degrees, only the end points change.
                            if (count) {
                                values += realDistance
                                currValue += diff
                                if (Math.abs(currValue) > 10.0) {
                                    val d =
                                        act.getString(R.string.walk_straight) + " " + String.format(taiwan, "%.1f", values) + " " + act.getString(R.string.meter) + ", "

                                    if (straightStart <= i) {
                                        for (k in straightStart..i) {
                                            if (abs >= 10.0 && abs < 30.0) {
                                                nr.navigationalRoutePOIs[k].turnHint =
                                                    d + act.getString(R.string.turn_half_left)
                                                nr.navigationalRoutePOIs[k].turnImg = R.mipmap.icon_half_left
                                            } else if (abs >= 30.0 && abs < 180.0) {
                                                nr.navigationalRoutePOIs[k].turnHint =
                                                    d + act.getString(R.string.turn_left)
                                                nr.navigationalRoutePOIs[k].turnImg = R.mipmap.icon_left
                                            }
                                            nr.navigationalRoutePOIs[k].setNextKeyEndPoint(
                                                nextLat,
                                                nextLng
                                            )
                                        }
                                    }
                                    count = false
                                    currValue = 0.0
                                    values = 0.0
                                }
                            }
                        } else if (!left && !right) {
                            if (abs < 10.0) {
                                nr.navigationalRoutePOIs[i].turnHint =
                                    prefix + act.getString(R.string.turn_half_left)
                                nr.navigationalRoutePOIs[i].turnImg = R.mipmap.icon_straight
                            }
                        } else {
                            // This branch mirrors the left-hand one with right-turn words and
                            // icons. It also handles steps where a heading is exactly 0.
                            if (abs < 10.0) {
                                nr.navigationalRoutePOIs[i].turnHint =
                                    prefix + act.getString(R.string.direction_string)
                                nr.navigationalRoutePOIs[i].turnImg = R.mipmap.icon_straight
                                if (!count) {
                                    straightStart = i
                                    count = true
                                }
                            } else if (abs >= 10.0 && abs < 30.0) {
                                nr.navigationalRoutePOIs[i].turnHint =
                                    prefix + act.getString(R.string.turn_half_right)
                                nr.navigationalRoutePOIs[i].turnImg = R.mipmap.icon_half_right
                                nr.navigationalRoutePOIs[i].setNextKeyEndPoint(nextLat, nextLng)
                                isFlag = true
                            } else if (abs >= 30.0 && abs < 180.0) {
                                nr.navigationalRoutePOIs[i].turnHint =
                                    prefix + act.getString(R.string.turn_right)
                                nr.navigationalRoutePOIs[i].turnImg = R.mipmap.icon_right
                                nr.navigationalRoutePOIs[i].setNextKeyEndPoint(nextLat, nextLng)
                                isFlag = true
                            }
                            if (count) {
                                values += realDistance
                                currValue += diff
                                if (Math.abs(currValue) > 10.0) {
                                    val d =
                                        act.getString(R.string.walk_straight) + " " + String.format(taiwan, "%.1f", values) + " " + act.getString(R.string.meter) + ", "

                                    if (straightStart <= i) {
                                        for (k in straightStart..i) {
                                            if (abs >= 10.0 && abs < 30.0) {
                                                nr.navigationalRoutePOIs[k].turnHint =
                                                    d + act.getString(R.string.turn_half_right)
                                                nr.navigationalRoutePOIs[k].turnImg = R.mipmap.icon_half_right
                                            } else if (abs >= 30.0 && abs < 180.0) {
                                                nr.navigationalRoutePOIs[k].turnHint =
                                                    d + act.getString(R.string.turn_right)
                                                nr.navigationalRoutePOIs[k].turnImg = R.mipmap.icon_right
                                            }
                                            nr.navigationalRoutePOIs[k].setNextKeyEndPoint(
                                                nextLat,
                                                nextLng
                                            )
                                        }
                                        isFlag = true
                                    }
                                    count = false
                                    currValue = 0.0
                                    values = 0.0
                                }
                            }
                        }
                    } else {
                        // The second-to-last POI's segment ends at the last POI, and it gets the
                        // goal image as its icon.
                        val nextPoi = nr.navigationalRoutePOIs[i + 1]

                        nr.navigationalRoutePOIs[i].setNextKeyEndPoint(
                            nextPoi.latitude.toDouble(),
                            nextPoi.longitude.toDouble()
                        )
                        nr.navigationalRoutePOIs[i].turnImg = R.drawable.image_goal
                        isFlag = true
                    }

                    // Once a segment has ended at i, each earlier POI of that segment takes point
                    // i as its end, while POI i keeps the end set above. Example: straight at 0
                    // and 1 and a turn at 2 make POIs 0 and 1 end at point 2 and POI 2 end at
                    // point 3.
                    if (isFlag) for (k in startIndex until i) nr.navigationalRoutePOIs[k].setNextKeyEndPoint(
                        currLat,
                        currLng
                    )
                }

                for (i in 0 until nr.navigationalRoutePOIs.size) {
                    val p = nr.navigationalRoutePOIs[i]
                    val d =
                        when (p.turnImg) {
                            R.mipmap.icon_half_left -> act.getString(R.string.turn_half_left)
                            R.mipmap.icon_half_right -> act.getString(R.string.turn_half_right)
                            R.mipmap.icon_straight -> act.getString(R.string.direction_string)
                            R.mipmap.icon_left -> act.getString(R.string.turn_left)
                            R.mipmap.icon_right -> act.getString(R.string.turn_right)
                            else -> null
                        }
                    val distance = "${p.latitude},${p.longitude}"
                    val hint = p.nextKeyEndPoint.toString()
                    val floorNum = p.floorNumber
                }

                // Floor-change pass over every POI except the last. A POI whose successor is on
                // another floor becomes its own segment end, takes the current keyPoint as its
                // start and closes the segment. isFlag carries over from the turn pass.
                val floorCount = nr.navigationalRoutePOIs.size - 1
                for (i in 0 until floorCount) {
                    val currPoi = nr.navigationalRoutePOIs[i]
                    val nextPoi = nr.navigationalRoutePOIs[i + 1]
                    if (isFlag) {
                        keyPoint = LatLng(currPoi.latLng.latitude, currPoi.latLng.longitude)
                        isFlag = false
                    }
                    if (nextPoi.floorNumber != currPoi.floorNumber) {
                        currPoi.setNextKeyEndPoint(
                            currPoi.latitude.toDouble(),
                            currPoi.longitude.toDouble()
                        )
                        if (keyPoint != null) currPoi.setNextKeyStartPoint(
                            keyPoint.latitude,
                            keyPoint.longitude
                        )

                        // Walks back to POI 0. Any earlier POI whose segment end lies at zero
                        // Geometry.distance from this floor-change point gets the straight icon.
                        for (k in (i - 1) downTo 0) {
                            val prev = nr.navigationalRoutePOIs[k]
                            if (app.util.Geometry.distance(prev.nextKeyEndPoint, currPoi.nextKeyEndPoint) == 0.0)
                                prev.turnImg = R.mipmap.icon_straight
                            val currHint = prev.nextKeyEndPoint.toString()
                            val nextHint = currPoi.nextKeyEndPoint.toString()
                        }
                        isFlag = true
                    }
                    val nextHint =
                        when (currPoi.turnImg) {
                            R.mipmap.icon_half_left -> act.getString(R.string.turn_half_left)
                            R.mipmap.icon_half_right -> act.getString(R.string.turn_half_right)
                            R.mipmap.icon_straight -> act.getString(R.string.direction_string)
                            R.mipmap.icon_left -> act.getString(R.string.turn_left)
                            R.mipmap.icon_right -> act.getString(R.string.turn_right)
                            else -> null
                        }
                    val currDirection = currPoi.nextKeyEndPoint.toString()
                    val currFloor = currPoi.floorNumber
                }

                // The last POI takes the second-to-last POI's segment start and ends at its own
                // position. A one-POI route skips this step.
                if (nr.navigationalRoutePOIs.size > 1) {
                    val lastPoint = nr.lastPoint
                    val beforeLast = nr.navigationalRoutePOIs[nr.navigationalRoutePOIs.size - 2]
                    lastPoint.setNextKeyStartPoint(
                        beforeLast.nextKeyStartPoint.latitude,
                        beforeLast.nextKeyStartPoint.longitude
                    )
                    lastPoint.setNextKeyEndPoint(
                        lastPoint.latLng.latitude,
                        lastPoint.latLng.longitude
                    )
                }

                val totalSize = nr.navigationalRoutePOIs.size
                var currPoiIndex = 0
                var prevPoi: NavigationalRoutePOI? = null

                // Splits the route into runs of consecutive POIs on one floor and draws each with
                // a rising index. Example: floors 1, 1, 2, 2, 1 draw run 0 on floor 1 with p0 and
                // p1, run 1 on floor 2 with p2 and p3, and run 2 on floor 1 with p4. Floor 1's
                // entries then hold only p4's run. The last POI always closes the final run.
                for (i in 0 until totalSize) {
                    val currPoi = nr.navigationalRoutePOIs[i]
                    val currLat = currPoi.latitude.toDouble()
                    val currLng = currPoi.longitude.toDouble()
                    val currLatLng = LatLng(currLat, currLng)
                    if (prevPoi != null && currPoi.floorNumber != prevPoi.floorNumber) {
                        val prevFloor = prevPoi.floorNumber
                        act.drawPolyline(
                            currPoiIndex,
                            prevFloor,
                            list
                        )
                        // drawPolyline stored a copy, so clearing and refilling list here does not
                        // alter the points already saved for the previous floor.
                        list.clear()
                        list.add(currLatLng)
                        currPoiIndex++
                        if (i == nr.navigationalRoutePOIs.size - 1) {
                            act.drawPolyline(
                                currPoiIndex,
                                currPoi.floorNumber,
                                list
                            )
                        }
                    } else {
                        list.add(currLatLng)
                        if (i == nr.navigationalRoutePOIs.size - 1) {
                            act.drawPolyline(
                                currPoiIndex,
                                currPoi.floorNumber,
                                list
                            )
                        }
                    }
                    prevPoi = currPoi
                }

                // Store current route points
                act.currentPoints = list

                // Reset rendering state for new route
                act.mode = 0

                // skipNextFloor holds back the redraw flags for one route only and is cleared
                // here.
                if (act.skipNextFloor) {
                    act.skipNextFloor = false
                } else {
                    act.needsRedraw = true
                    act.isMapDirty = true
                }

                if (act.navRoute != null) {
                    act.isRouteReady = false
                }
            } else {
                // A failed route leaves the map, polylines, end marker and mode as they were. The
                // only thing done is passing errorMessage on with R.string.error.
                com.google.gson.internal.d_2.f()
                com.google.gson.internal.d_2.f().l(act, R.string.error, nr.errorMessage)
            }

            // Looked up by the user's current floor level text. After a failure this finds the
            // previous route's run for that floor, if there was one.
            val navPoints = points[MuseumDataManager.getInstance().getUserCurrentFloorLevel()]
            if (navPoints != null && !act.isNavPaused) {
                act.updateNavigation(navPoints)
            }
        }

        /**
         * Picks the floor to display. It uses the user's plan when that plan is not outdoor and
         * belongs to the current building, and otherwise the building's ground floor. Example: a
         * user standing in another building sees this building's ground floor. Nothing happens
         * when the building's floors cannot be loaded.
         */
        @JvmStatic
        fun loadInitialFloor(act: ARNavActivity3) {
            val bKey = MuseumDataManager.getInstance().currentBuildingId
            val bf =
                MuseumDataManager.getInstance().loadBuildingFloors(act.applicationContext, bKey)
            if (bf != null) {
                val userPlanId = MuseumDataManager.getInstance().getUserCurrentFloorPlanId()
                val targetPlanId =
                    if (userPlanId != "outdoor" && MuseumDataManager.getInstance()
                            .getBuildingKeyByPlanId(userPlanId) == bKey
                    )
                        userPlanId
                    else
                        bf.groundFloor.floorPlanId
                val floorNum = MuseumDataManager.getInstance().getFloorNumberByPlanId(targetPlanId)
                act.showFloor(targetPlanId, floorNum)
            }
        }

        /**
         * Copies the current location into userCurrentLocation, creating the object on the first
         * call and reusing it afterwards. Coordinates are stored as text, and the timestamp uses
         * yyyy-MM-dd_HH:mm:ss in the default locale. With no current location it returns and keeps
         * the earlier snapshot.
         */
        @JvmStatic
        fun saveUserLocation(act: ARNavActivity3) {
            val location = act.currentLocation ?: return

            val piFloorPlanID = MuseumDataManager.getInstance().getUserCurrentFloorPlanId()

            if (act.userCurrentLocation == null) {
                val newLocation = UserCurrentLocation()
                newLocation.floorPlanId = piFloorPlanID
                newLocation.lat = location.latitude.toString()
                newLocation.lng = location.longitude.toString()
                newLocation.date = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(Date())
                act.userCurrentLocation = newLocation
            } else {
                act.userCurrentLocation?.floorPlanId = piFloorPlanID
                act.userCurrentLocation?.lat = location.latitude.toString()
                act.userCurrentLocation?.lng = location.longitude.toString()
                act.userCurrentLocation?.date = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(Date())
            }
        }

        /**
         * Steps to the next guide. Example with 3 guides: from index 0 and 1 it shows guides 1 and
         * 2. From index 2, mission mode returns the location with result -1, which is RESULT_OK,
         * and closes; otherwise the index becomes 3, replay is hidden and the next button is
         * shown. prevButton becomes visible in every case.
         */
        @JvmStatic
        fun onGuiderAdvance(act: ARNavActivity3) {
            if (act.guiderIndex < act.guiderCount - 1) {
                ++act.guiderIndex
                val guiders = act.guiders
                val g = guiders?.get(act.guiderIndex)
                if (g != null) {
                    act.showGuider(g)
                }
            } else {
                if (act.isMissionMode) {
                    act.intent.putExtra("key_last_location_sync", act.currentLocation)
                    act.setResult(-1, act.intent)
                    act.onBackPressed()
                } else {
                    // guiderIndex equal to guiderCount marks the sequence finished, so
                    // pendingGuideCount is 0. Replay is hidden because guiders has no entry at
                    // that index.
                    act.guiderIndex = act.guiderCount
                    act.replayButton?.visibility = View.INVISIBLE

                    act.nextButtonLayout?.visibility = View.VISIBLE
                    // Replaces the lambda set in onCreate. From now on, taps on next go to
                    // ARNavButtonListener with code 5 instead of advancing through guides.
                    act.nextButtonLayout?.setOnClickListener(ARNavButtonListener(act, 5))
                }
            }
            act.prevButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Latest location. onCreate sets it from MuseumDataManager, and the aliases lastLocation,
     * userLocation and location all read it.
     */
    @JvmField var currentLocation: Location? = null
    /**
     * checkFloorMatch sets this when the end POI is on the user's floor, and nothing shown here
     * clears it. While it is true, updateNavigation only calls routeTracker.updateFaceUser.
     */
    var isFloorMatched = false
    var modelState: ModelStateHolder? = null
    var isWorldLoaded = false
    var isTtsReady = false
    var tts: TextToSpeech? = null
    var alertDialog: AlertDialog? = null
    var navRoute: NavigationalRoute? = null
    /**
     * While true, neither applyRoute nor updateUserMarker passes route points to updateNavigation.
     */
    var isNavPaused = false
    var isRouteReady = false
    var skipNextFloor = false
    var startTime: Long = 0
    var endPoiId: String? = null
    var userCurrentLocation: UserCurrentLocation? = null
    var routeEndMarker: Marker? = null
    var ttsToggle: ToggleButton? = null
    var evvivoPath: String? = null

    // The screen's state under the names its listeners and tasks use; an alias reads and writes
    // the field above that holds the same value.
    var mMap: GoogleMap? get() = googleMap; set(v) { googleMap = v }
    var currentRoute: NavigationalRoute? get() = navRoute; set(v) { navRoute = v }
    val lastLocation: Location? get() = currentLocation
    val userLocation: Location? get() = currentLocation
    val location: Location? get() = currentLocation
    var textToSpeech: TextToSpeech? get() = tts; set(v) { tts = v }
    val ttsToggleView: ToggleButton? get() = ttsToggle
    val voiceToggle: ToggleButton? get() = ttsToggle
    val soundSwitch: ToggleButton? get() = ttsToggle
    val soundSwitchListener get() = ttsToggleListener
    val buttonClickListener get() = buttonListener
    var miscHandlerThread: HandlerThread? get() = miscThread; set(v) { miscThread = v }
    var headingHandlerThread: HandlerThread? get() = beaconThread; set(v) { beaconThread = v }
    var headingHandler: Handler? get() = beaconHandler; set(v) { beaconHandler = v }
    val offsetHandler: Handler? get() = beaconHandler
    val headingSensorListener get() = orientationListener
    val modelHolder: ModelStateHolder? get() = modelState
    val modelViewModel: ModelStateHolder? get() = modelState
    val modelStateListener: ModelStateHolder? get() = modelState
    var routeGuider: ModelMovingRoutesHandler? get() = routeTracker; set(v) { routeTracker = v }
    val poisByFloor get() = floorPois
    var arReady: Boolean get() = isWorldLoaded; set(v) { isWorldLoaded = v }
    @JvmField var targetLatLng: LatLng? = null
    var lastTarget: LatLng? get() = targetLatLng; set(v) { targetLatLng = v }
    val savedTarget: LatLng? get() = targetLatLng
    val hasSavedTarget: Boolean get() = targetLatLng != null
    var currentPoi: POI? get() = endPoi; set(v) { endPoi = v }
    val planId: String? get() = floorPlanId
    val destinationPoi: POI? get() = endPoi
    var currentPoiId: String? get() = endPoiId; set(v) { endPoiId = v }
    val destinationId: String? get() = endPoiId
    val routeTargetId: String? get() = endPoiId
    var lastIndex: Int get() = lastRouteIndex; set(v) { lastRouteIndex = v }
    var lastSpokenIndex: Int get() = lastStepIndex; set(v) { lastStepIndex = v }
    var spokenIndex = -1
    var headingValue = 0f
    @JvmField var heading = 0f
    /** Added to the compass heading (degrees); 0 keeps the sensor's heading. */
    @JvmField var headingOffset = 0

    fun getRotationMatrix(): FloatArray = rotationMatrix

    fun getHeadingOffset(): Int = headingOffset

    fun getCurrentLocation(): Location? = currentLocation
    var currentBearing: Float get() = heading; set(v) { heading = v }
    var magneticDeclination = 0f
    var navMode: Int get() = mode; set(v) { mode = v }
    val navigationMode: Int get() = mode
    var navState: Int get() = mode; set(v) { mode = v }
    var navigationState: Int get() = mode; set(v) { mode = v }
    val isNavigating: Boolean get() = mode == 0
    var isFollowingHeading = false
    val floorState: FloorSelection get() = floorSelection
    val currentFloorNum: String? get() = floorSelection.planId
    var floorPlanKey: String? get() = floorPlanId; set(v) { floorPlanId = v }
    var destMarker: Marker? get() = routeEndMarker; set(v) { routeEndMarker = v }
    var selectedMarker: Marker? get() = poiMarker; set(v) { poiMarker = v }
    val directionMarker: Marker? get() = userMarker
    var zoomLevel: Float get() = zoom; set(v) { zoom = v }
    var followCamera = true
    var followUser: Boolean get() = shouldRecenter; set(v) { shouldRecenter = v }
    var rotationMode = 0
    var arrowImage: ImageView? get() = arrowIcon; set(v) { arrowIcon = v }
    @JvmField var isAnimating = false
    var cameraMoving: Boolean get() = isAnimating; set(v) { isAnimating = v }
    /**
     * Without JvmName, this setter and cameraMoving's setter would both compile to setCameraMoving
     * on the JVM and clash.
     */
    @set:JvmName("setIsCameraMoving") var isCameraMoving: Boolean get() = isAnimating; set(v) { isAnimating = v }
    val cameraCallbackDelay: Int get() = timeoutMs
    val cameraAnimationDuration: Int get() = timeoutMs
    val animationCallback: Int get() = timeoutMs
    var lastText = ""
    var isStopped = false
    /**
     * isStopped's setter already compiles to setStopped, so this alias needs the separate JVM name
     * setStoppedFlag.
     */
    @set:JvmName("setStoppedFlag") var stopped: Boolean get() = isStopped; set(v) { isStopped = v }
    @JvmField var locationCheckPending = false
    var retryScheduled: Boolean get() = locationCheckPending; set(v) { locationCheckPending = v }
    var lastTapTime = 0L
    var lastRetryTime: Long get() = lastTapTime; set(v) { lastTapTime = v }
    @JvmField var appliedOffset = 0f
    var tileOverlay: Float get() = appliedOffset; set(v) { appliedOffset = v }
    val routePoints = ArrayList<LatLng>()
    var overlayView: RelativeLayout? get() = mapOverlay; set(v) { mapOverlay = v }
    var loadingView: RelativeLayout? get() = mapOverlay; set(v) { mapOverlay = v }
    var loadingDialog: AlertDialog? get() = alertDialog; set(v) { alertDialog = v }
    var waitDialog: AlertDialog? get() = alertDialog; set(v) { alertDialog = v }
    // The guides not yet stepped past; stepping past the last sets guiderIndex to guiderCount.
    val pendingGuideCount: Int get() = guiderCount - guiderIndex
    var floorListLayout: LinearLayout? = null
    val floorContainer: LinearLayout? get() = floorListLayout
    var floorButton: TextView? get() = floorText; set(v) { floorText = v }
    val floorTextView: TextView? get() = floorText
    val floorAnchor: TextView? get() = floorText
    val destinationText: TextView? get() = titleView
    var floorTitleView: TextView? get() = nextStepText; set(v) { nextStepText = v }
    var nextButton: ConstraintLayout? get() = nextButtonLayout; set(v) { nextButtonLayout = v }
    var bottomBar: ConstraintLayout? get() = bottomLayout; set(v) { bottomLayout = v }
    val routeButton: View? get() = prevButton
    // Views of the full panel layout that this screen's layout does not hold: they stay null.
    var hintView: View? = null
    var infoPanel: View? = null
    var closeIcon: View? = null
    var guideButton: View? = null
    var backButton: View? = null
    var expandButton: ImageView? = null
    var fabLocate: ImageView? = null
    var statusIcon: ImageView? = null
    var mapToggleButton: View? = null
    var arToggleButton: View? = null
    var isPanelExpanded = false
    var collapsedY = 0
    var isUserTracking = false
    var isLocked = false
    var shouldAnimateCamera = false
    var guideState = 0
    var hasUserLocation = false
    var isInFloorPlan = false
    var currentRegionId: String? = null
    var lowAccuracyCount = 0
    var locationJumpCount = 0
    var modelResetTime = -1L
    var pendingModel: Any? = null
    var arModel: Any? = null
    var isStartDelayFinished = false
    var isArrived = false
    var isSpeaking = false
    var utteranceFlag: Boolean get() = isSpeaking; set(v) { isSpeaking = v }
    var ttsText: String? = null
    var utteranceId = 0
    /** AR signs are shown for virtual-sign POIs within radius metres, at most maxCount. */
    val radius = 20.0
    val maxCount = 10
    val shownPois = ArrayList<POI>()
    val poiMarkers = HashMap<Marker, POI>()

    /**
     * All three post helpers go to postToMiscThread. postWithDelay converts its Long delay with
     * toInt, so delays above Int.MAX_VALUE ms wrap around.
     */
    fun postTask(runnable: Runnable, delay: Int) = postToMiscThread(runnable, delay)

    fun postDelayedAction(runnable: Runnable, delay: Int) = postToMiscThread(runnable, delay)

    fun postWithDelay(runnable: Runnable, delay: Long) = postToMiscThread(runnable, delay.toInt())

    fun updateLocation(location: Location?) = updateUserMarker(location)

    fun switchFloor(floorPlanId: String, floorNum: String) = showFloor(floorPlanId, floorNum)

    fun updateFloorView(floorPlanId: String, floorNum: String) = showFloor(floorPlanId, floorNum)

    fun navigateTo(latitude: Double, longitude: Double, endPoiId: String?) = requestRoute(latitude, longitude, endPoiId)

    /**
     * Hides the loading overlay that requestRoute shows. infoPanel and closeIcon are never
     * assigned in this screen, so calls on them do nothing.
     */
    fun resetAll() {
        overlayView?.visibility = View.GONE
        infoPanel?.visibility = View.VISIBLE
        closeIcon?.visibility = View.VISIBLE
    }

    /** Arrival: the end state is shown once; without a guide model the navigation completes. */
    fun onArrived() {
        // isArrived makes the arrival steps run once; nothing here resets it.
        if (isArrived) return
        isArrived = true
        runOnUiThread(ActivityActionTask(this, 5))
        // While routeTracker is set, this method does not call completeNavigation.
        if (routeTracker == null) completeNavigation()
    }

    /** After arrival the destination's guides are shown, or the route is cleared. */
    fun completeNavigation() {
        runOnUiThread(ActivityActionTask(this, if (guiderCount > 0) 6 else 10))
    }

    /**
     * Sends the destination into the AR world through a JavaScript call. It passes the end POI's
     * coordinates and the Geometry.heading value from the user to the POI, which stays 0 when
     * either is missing. The values are joined as text, so a null end POI sends null for both
     * coordinates.
     */
    fun showPoiInWorld() {
        var meters = 0.0
        if (currentLocation != null && endPoi != null) {
            meters = app.util.Geometry.heading(
                LatLng(currentLocation!!.latitude, currentLocation!!.longitude),
                LatLng(endPoi!!.latitude, endPoi!!.longitude)
            )
        }
        val json =
            "World.showViewInDest('" + endPoi?.latitude + "','" + endPoi?.longitude + "','" + meters + "');"
        architectView?.callJavascript(json)
    }

    /**
     * Draws or moves the user dot and its accuracy circle, then in mode 0 passes the current
     * floor's route points to updateNavigation. Without a map or a location it does nothing.
     * Example: an accuracy of 8 m gives a 4 m circle. The dot is flat and rotated to the
     * location's bearing.
     */
    fun updateUserMarker(location: Location?) {
        if (googleMap == null || location == null) return
        val latLng = LatLng(location.latitude, location.longitude)
        if (userMarker == null) {
            userMarker = googleMap?.addMarker(
                MarkerOptions().flat(true)
                    .rotation(location.bearing)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.image_location))
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
            )
            accuracyCircle = googleMap?.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius((location.accuracy / 2).toDouble())
                    .strokeColor(ContextCompat.getColor(applicationContext, R.color.colorAccent))
                    .strokeWidth(
                        DeviceTools.getInstance().dpToPx(
                            applicationContext,
                            2F
                        )
                    )
            )
        } else {
            userMarker!!.position = latLng
            userMarker?.rotation = location.bearing
            accuracyCircle?.center = latLng
            accuracyCircle?.radius = (location.accuracy / 2).toDouble()
        }

        if (mode == 0) {
            polylinePoints[MuseumDataManager.getInstance().getUserCurrentFloorLevel()]
                ?.takeIf { !isNavPaused }
                ?.let { updateNavigation(it) }
        }
    }

    var sensorX = 0f
    var sensorY = 0f

    /**
     * Adds one floor run to the map at 8 dp width and zIndex 70. The run is visible only when
     * floor equals the user's floor level. It stores the polyline and a copy of the points under
     * floor, so callers may reuse list afterwards. An empty list stores nothing and passes an
     * error text on instead.
     */
    fun drawPolyline(
        index: Int,
        floor: String,
        list: ArrayList<LatLng>
    ) {
        val ops = if (list.isNotEmpty()) {
            PolylineOptions().addAll(list)
                .width(DeviceTools.getInstance().dpToPx(applicationContext, 8F))
                .color(resources.getColor(polylineColors[index % polylineColors.size]))
        } else null

        if (ops == null) {
            com.google.gson.internal.d_2.f()
            com.google.gson.internal.d_2.f().l(this, R.string.error, "There's no POI!")
            return
        }

        val poly = googleMap?.addPolyline(ops)
        poly?.zIndex = 70F
        poly?.isVisible =
            MuseumDataManager.getInstance().getUserCurrentFloorLevel() == floor

        if (poly != null) {
            // Store polyline reference by floor number
            polylines[floor] = poly
        }

        val copy = ArrayList<LatLng>(list)
        polylinePoints[floor] = copy
    }

    /**
     * Load and display map overlay for a specific floor
     * @param floorPlanId Floor plan UUID
     * @param floorNum Floor number (e.g., "1", "2", "-1")
     */
    fun showFloor(floorPlanId: String, floorNum: String) {

        // Without a network it stops before touching the selection or the label, so the floor on
        // screen stays as it was.
        val hasNetwork = ApiRequestManager.isNetworkAvailable(applicationContext)
        if (!hasNetwork) {
            com.google.gson.internal.d_2.f()
            Toast.makeText(
                this, getString(R.string.no_network_error), Toast.LENGTH_LONG
            ).show()
            return
        }

        if (TextUtils.isEmpty(floorPlanId)) {
            com.google.gson.internal.d_2.f()
            com.google.gson.internal.d_2.m(
                this,
                "Loading building map error",
                "There's no floor plan id !",
                null
            )
            return
        }
        // The shared selection and the label change before any map work, so they follow the
        // request even when no map is ready yet.
        floorSelection.select(floorNum, floorPlanId)

        this.floorText?.setBackgroundResource(R.drawable.rounded_corner)
        // Label examples: "-1" gives B1, "-2" gives B2, "3" gives 3F. Other negatives, such as
        // "-3", give -3F.
        this.floorText?.text = when (floorNum) {
            "-1" -> "B1"
            "-2" -> "B2"
            else -> "${floorNum}F"
        }

        // Load and display tile overlay for each mapPlanId
        if (googleMap != null) {
            val bKey =
                MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorPlanId)
            val buildingFloors: BuildingFloors? =
                MuseumDataManager.getInstance().loadBuildingFloors(applicationContext, bKey)
            if (buildingFloors != null) {
                val floorDatum: Array<BuildingFloor> = buildingFloors.getData()
                val srLen: Int = floorDatum.size
                for (srCur in 0 until srLen) {
                    if (floorDatum[srCur].getFloorPlanId() == floorPlanId) {
                        break
                    }
                }
            }
            // The previous tile overlay is hidden first, and the branches below show the overlay
            // for this plan.
            currentTileOverlay?.isVisible = false
            // Two fixed plan ids get extra handling: showing either one hides the other's cached
            // overlay if that overlay exists.
            val isSrp2: Boolean = floorPlanId == "4793238f-4784-4c4e-b7f2-af71cd2344a2"
            if (isSrp2) {
                if (floorPlanId != "4793238f-4784-4c4e-b7f2-af71cd2344a2"
                    && tileOverlays["4793238f-4784-4c4e-b7f2-af71cd2344a2"] != null
                ) {
                    tileOverlays["4793238f-4784-4c4e-b7f2-af71cd2344a2"]?.isVisible = true
                }
                if (floorPlanId != "919f0ac4-62e4-48ae-8217-dcb707bbcdc9"
                    && tileOverlays["919f0ac4-62e4-48ae-8217-dcb707bbcdc9"] != null
                ) {
                    tileOverlays["919f0ac4-62e4-48ae-8217-dcb707bbcdc9"]?.isVisible =
                        false
                }
            } else {
                val isNmns = floorPlanId == "919f0ac4-62e4-48ae-8217-dcb707bbcdc9"
                if (isNmns) {
                    if (floorPlanId != "4793238f-4784-4c4e-b7f2-af71cd2344a2"
                        && tileOverlays["4793238f-4784-4c4e-b7f2-af71cd2344a2"] != null
                    ) {
                        tileOverlays["4793238f-4784-4c4e-b7f2-af71cd2344a2"]?.isVisible =
                            false
                    }
                    if (floorPlanId != "919f0ac4-62e4-48ae-8217-dcb707bbcdc9"
                        && tileOverlays["919f0ac4-62e4-48ae-8217-dcb707bbcdc9"] != null
                    ) {
                        tileOverlays["919f0ac4-62e4-48ae-8217-dcb707bbcdc9"]?.isVisible =
                            true
                    }
                }
            }
            // For the building named FHK, a single image stretched between two fixed corners
            // replaces the tiles. It is created once and only made visible again on later calls.
            if (MuseumDataManager.getInstance().buildingName ==
                DataCacheManager.BUILDINGNAME.FHK.toString()
            ) {
                if (groundOverlay != null) {
                    groundOverlay?.isVisible = true
                } else {
                    val builder = LatLngBounds.Builder()
                    builder.include(MuseumDataManager.fhkEastLatLng)
                    builder.include(MuseumDataManager.fhkWestLatLng)
                    val groundOverlayOptions = GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromResource(R.drawable.image_fhk))
                        .positionFromBounds(builder.build())
                    groundOverlay = googleMap?.addGroundOverlay(groundOverlayOptions)
                }
            } else if (tileOverlays[floorPlanId] != null) {
                tileOverlays[floorPlanId]?.isVisible = true
                currentTileOverlay = tileOverlays[floorPlanId]
            } else {
                // On the first visit to a plan, tiles come from a TileUrlProvider for that plan id
                // with fade-in off. The overlay is then cached under the plan id for later visits.
                val tProvider = TileUrlProvider(this, floorPlanId)
                val tileOverlay =
                    googleMap?.addTileOverlay(
                        TileOverlayOptions()
                            .tileProvider(tProvider)
                    )
                tileOverlay?.setFadeIn(false)
                // mapPlanId is unique to each floor plan overlay
                currentTileOverlay = tileOverlay
                tileOverlays[floorPlanId] = tileOverlay
            }

            // In mode 2, where no route is drawn, only the end marker's visibility is updated. In
            // other modes, polylines and the manager's floor markers are shown only when their key
            // equals floorNum. Keys must therefore use the same text as these floor numbers, so
            // "1" and "01" would not match.
            if (mode == 2) {
                if (routeEndMarker != null && navRoute != null) {
                    val floor = MuseumDataManager.getInstance().getUserCurrentFloorLevel()
                    val nrPoiIndex = navRoute?.navigationalRoutePOIs
                        ?.get(navRoute!!.navigationalRoutePOIs.size - 1)?.floorNumber
                    routeEndMarker?.isVisible = floor == nrPoiIndex
                }
            } else {
                for (key in polylines.keys) {
                    val poly: Polyline? = polylines[key]
                    poly?.isVisible = key == floorNum
                }

                val markersMap = MuseumDataManager.getInstance().getMarkersMap()
                for (key in markersMap.keys) {
                    val markers = markersMap[key]
                    if (markers != null) {
                        for (marker in markers as Iterable<Marker>) {
                            marker.isVisible = key == floorNum
                        }
                    }
                }
                poiMarker?.isVisible = floorSelection.floorNumber == floorNum
            }

            val currFloor = MuseumDataManager.getInstance().getUserCurrentFloorLevel()
            val targetPois = MuseumDataManager.getInstance().getPoisForCurrentKey()
            // The POI marker's visibility is set again, in any mode, whenever the manager holds
            // POIs for the current key.
            if (poiMarker != null && targetPois != null && !targetPois.isEmpty()) {
                poiMarker?.isVisible = floorSelection.floorNumber == floorNum
            }
        }
    }

    /**
     * Shows the loading overlay that resetAll hides and asks RouteService for a route to the
     * destination. The reply goes to a RouteResponseListener with code 1.
     */
    fun requestRoute(destinationLat: Double, destinationLng: Double, endPoiId: String?) {
        mapOverlay?.visibility = View.VISIBLE
        RouteService.fetchNavRoute(
            applicationContext, endPoiId,
            destinationLat, destinationLng,
            false, "1",
            RouteResponseListener(this, destinationLat, destinationLng, endPoiId, 1)
        )
    }

    /**
     * Fills the guide panel from one Guider. The link appears only for arc_id 1 or 2, and the
     * video and image buttons only when their values are non-empty. Audio plays through one
     * MediaPlayer, which is reset before each new source. A failure while setting up audio is
     * printed, and the panel keeps what was already filled in.
     */
    fun showGuider(g: Guider) {
        val size = g.subtitle
        guiderSubtitle?.text = size

        if (g.arc_id != 1 && g.arc_id != 2) {
            linkLayout?.visibility = View.GONE
        } else {
            linkLayout?.visibility = View.VISIBLE
            linkLayout?.setOnClickListener(
                NaviClickListener2(
                    1,
                    g,
                    this@ARNavActivity3
                )
            )
        }

        val arrOfStr = g.video
        if (arrOfStr != null && arrOfStr.isNotEmpty()) {
            videoLayout?.visibility = View.VISIBLE
            videoLayout?.setOnClickListener(
                ActionClickListener(this, arrOfStr, 0)
            )
        } else {
            videoLayout?.visibility = View.GONE
        }

        val image = g.image
        if (image != null && image.isNotEmpty()) {
            imageLayout?.visibility = View.VISIBLE
            imageLayout?.setOnClickListener(
                ActionClickListener(this, image, 1)
            )
        } else {
            imageLayout?.visibility = View.GONE
        }

        val audio = g.audio
        if (audio != null && audio.isNotEmpty()) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer()
                } else {
                    mediaPlayer!!.reset()
                }
                mediaPlayer?.setDataSource(this, Uri.parse(audio))
                // prepareAsync returns at once. The player prepares in the background, and the
                // prepared listener is called when it finishes.
                mediaPlayer?.prepareAsync()
                mediaPlayer?.setOnPreparedListener(
                    MediaStartListener()
                )
                ttsToggle?.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares the end POI's floor with the user's floor level. On a match it sets isFloorMatched,
     * sends the destination into the AR world and posts task 1 to the UI thread. Otherwise it
     * posts task 7.
     */
    fun checkFloorMatch() {
        if (endPoi?.floorNum == MuseumDataManager.getInstance().getUserCurrentFloorLevel()) {
            isFloorMatched = true
            showPoiInWorld()
            runOnUiThread(
                ActivityActionTask(
                    this,
                    1
                )
            )
        } else {
            runOnUiThread(
                ActivityActionTask(
                    this,
                    7
                )
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Collapses the map sheet and hands back the floor shown here (the shared selection) and the latest
        // location before closing.
        if (naviFragment != null) {
            // naviFragment is static and may be null here; the fragment's sheet and floor are
            // touched only when it is set.
            val sheetBehavior = naviFragment!!.bottomSheetBehavior
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            naviFragment?.switchFloor(floorSelection.floorPlanId, floorSelection.floorNumber, false)
            naviFragment?.updateUserLocation(currentLocation)
        }
        super.onBackPressed()
    }

    /**
     * Sets the screen up in a fixed order: event bus, display height, layout, view model, then the
     * intent extras. Without sampleData it closes before binding any views, so later lifecycle
     * callbacks find null views. Views are bound before the AR view is created, and the
     * start-delay closure is launched last on an IO coroutine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The main screen hands the raw positions to this screen (event 94) until onDestroy.
        MainTabActivity.keepLocationAlive = true
        // Raises the UI thread to Java's highest thread priority, 10.
        Thread.currentThread().priority = 10

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        screenHeight = height

        setContentView(R.layout.activity_ar_nav3)

        modelState = ViewModelProvider(this)[ModelStateHolder::class.java]

        // Chrome DevTools remote debugging stays disabled
        WebView.setWebContentsDebuggingEnabled(false)

        // Retrieve data and features
        val bundle = this.intent.extras
        if (bundle == null || bundle.get("sampleData") == null) {
            this@ARNavActivity3.onBackPressedDispatcher.onBackPressed()
            return
        }
        val sampleData = bundle.getSerializable("sampleData") as SampleData
        this.evvivoPath = sampleData.path
        this.isMissionMode = bundle.getBoolean("mission", false)
        this.arrayPosition = bundle.getInt("array position", -1)

        architectView = findViewById(R.id.architectView)
        rootLayout = findViewById(R.id.root_layout)
        mapOverlay = findViewById(R.id.map_overlay)
        // The ids cross over here: nextStepText is the view R.id.floorText, while floorText is
        // R.id.nav_floor, the floor label that showFloor writes.
        this.nextStepText = findViewById(R.id.floorText)
        controlLayout = findViewById(R.id.nav_control)
        floorText = findViewById(R.id.nav_floor)
        floorListLayout = findViewById(R.id.nav_floor_list)
        ttsToggle = findViewById(R.id.tts_toggle)
        arrowLayout = findViewById(R.id.nav_arrow)
        floorIcon = findViewById(R.id.nav_floor_icon)
        bottomLayout = findViewById(R.id.nav_ar_bottom_bar)
        guiderSubtitle = findViewById(R.id.guider_subtitle)
        linkLayout = findViewById(R.id.guider_link)
        videoLayout = findViewById(R.id.guider_video)
        imageLayout = findViewById(R.id.guider_image)
        nextButtonLayout = findViewById(R.id.btn_next)
        // Until the last guide, tapping next steps through the guides. onGuiderAdvance swaps this
        // listener afterwards.
        nextButtonLayout?.setOnClickListener { onGuiderAdvance(this) }
        replayButton = findViewById(R.id.btn_replay)
        // Replay shows the current guide again, restarting its audio.
        replayButton?.setOnClickListener { guiders?.get(guiderIndex)?.let { showGuider(it) } }
        prevButton = findViewById(R.id.btn_prev)
        arrowIcon = findViewById(R.id.nav_arrow_icon)

        stopButton = findViewById(R.id.stop)
        stopButton?.setOnClickListener(ARNavButtonListener(this, 7))

        distanceText = findViewById(R.id.nav_next_distance)

        cardView = findViewById(R.id.cardviewt)
        titleView = findViewById(R.id.nav_title)

        // AR start-up settings come from SampleData, and the licence key is read from a string
        // resource.
        val startupConfiguration = ArchitectStartupConfiguration()
        startupConfiguration.setLicenseKey(getString(R.string.evvivo_license_key))
        startupConfiguration.setCameraPosition(sampleData.cameraPosition)
        startupConfiguration.setCameraResolution(sampleData.cameraResolution)
        startupConfiguration.setCameraFocusMode(sampleData.cameraFocusMode)
        startupConfiguration.setCamera2Enabled(sampleData.isCamera2Enabled)
        startupConfiguration.setFeatures(sampleData.arFeatures)

        architectView?.onCreate(startupConfiguration)
        architectView?.addArchitectJavaScriptInterfaceListener(JsBridgeListener(this))

        val intentCalledBy = bundle.getInt("ar_was_called_by", 0)
        val emergencyType =
            if (intentCalledBy == 1) bundle.getString("ar_emergency_type", null)
            else null

        this.navRoute = bundle.getSerializable("navi route ar") as NavigationalRoute?
        val plan = bundle.getString(" user floor plan id")
        this.floorPlanId = plan ?: MuseumDataManager.getInstance().getUserCurrentFloorPlanId()
        val userLoc = bundle.getParcelable<Location>("user location")
        val bKey = MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorPlanId)

        val naviEndPoi = bundle.getSerializable("navi end poi") as POI?
        this.endPoi = naviEndPoi
        this.endPoiId = naviEndPoi?.id

        // Indoor / outdoor location
        this.isIndoor = MuseumDataManager.getInstance().indoorPositioning
        // Indoors the live positioning location is used; outdoors, the previous location kept by
        // MuseumDataManager.
        this.currentLocation = if (isIndoor)
            MuseumDataManager.getInstance().userLocation
        else
            MuseumDataManager.getInstance().previousUserLocation

        // Guides come only from the end POI's first exhibit. An exception while reading them
        // leaves guiders null and guiderCount at 0.
        if (endPoi?.exhibits != null && endPoi != null) {
            val exhibits = endPoi?.exhibits
            if (exhibits != null && !exhibits.isEmpty()) {
                try {
                    val inner = endPoi!!.exhibits[0].guide
                    if (inner != null && inner.isNotEmpty()) {
                        guiders = inner
                        guiderCount = inner.size
                    }
                } catch (e: Exception) {
                }
            }
        }

        // The start-delay closure runs on an IO thread, so any view work it does has to be posted
        // back to the UI thread.
        GlobalScope.launch(Dispatchers.IO, block = ARNavActivity3StartDelayClosure(this))

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Tears down in order: event bus, both handler threads, the orientation listener, the AR view,
     * speech and media. For each thread, queued work is removed before it quits. Keep-alive is
     * cleared last, so raw positions stop only after the rest is released.
     */
    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        if (miscHandler != null) {
            miscHandler?.removeCallbacksAndMessages(null)
            miscHandler = null
        }
        // Both queues were just emptied, so quitSafely has no pending work left to run before the
        // looper ends.
        if (miscThread != null && miscThread!!.isAlive) {
            miscThread?.quitSafely()
        }

        if (beaconHandler != null) {
            beaconHandler?.removeCallbacksAndMessages(null)
            beaconHandler = null
        }
        if (beaconThread != null && beaconThread!!.isAlive) {
            beaconThread?.quitSafely()
        }

        sensorManager?.unregisterListener(orientationListener)
        architectView?.clearCache()
        architectView?.onDestroy()
        if (tts != null) {
            try {
                tts?.stop()
                tts?.shutdown()
                tts = null
            } catch (e: Exception) { }
        }

        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        MainTabActivity.keepLocationAlive = false
    }

    /**
     * Runs on EventBus's background thread, or directly on the posting thread when that is not the
     * main thread. Only code 94 is handled. For the FHK building, indoor positioning is switched
     * off and the position is dropped. For any other building, the IALocation is processed in an
     * IO coroutine.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(message: EventMessage) {
        when (message.code) {
            94 -> {
                // The cast throws if an event with code 94 carries a payload of another type.
                val iaLocation = message.payload as IALocation
                val bKey =
                    MuseumDataManager.getInstance().currentBuildingId
                if (bKey == MuseumDataManager.getInstance()
                        .getBuildingIdByName(DataCacheManager.BUILDINGNAME.FHK.toString())
                ) {
                    this.isIndoor = false
                    MuseumDataManager.getInstance().indoorPositioning = isIndoor
                } else {
                    GlobalScope.launch(
                        Dispatchers.IO,
                        block = ARNavActivity3HandleIALocationClosure(iaLocation, this)
                    )
                }
            }
        }
    }

    /**
     * Only the AR view is paused here; speech and media playback are left as they are.
     */
    override fun onPause() {
        super.onPause()
        architectView?.onPause()
    }

    /**
     * Once the end POI's floor matches, this only calls routeTracker.updateFaceUser with
     * lastLatLng and skips even that while lastLatLng is null. Before that, the route list goes to
     * the status-update closure in a new IO coroutine, one per call.
     */
    fun updateNavigation(list: List<LatLng>) {
        if (isFloorMatched) {
            val latLng = lastLatLng
            if (latLng != null)
                routeTracker?.updateFaceUser(
                    architectView,
                    latLng,
                    true
                )
            return
        }
        GlobalScope.launch(Dispatchers.IO, block = ARNavActivity3UpdateNaviStatusClosure(list, this))
    }

    /**
     * Loads the AR world from the evvivo_models folder plus the SampleData path, after the AR
     * view's own post-create step. An IOException only shows a toast. The notice dialog appears
     * unless the screen is in mission mode at a position other than 0, for example the second item
     * of a mission.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        this.architectView?.onPostCreate()
        try {
            this.architectView?.load("evvivo_models/" + evvivoPath)
            this.architectView?.registerWorldLoadedListener(WorldLoadListener(this))
        } catch (ex: IOException) {
            Toast.makeText(
                this, getString(R.string.wiki_load_error),
                Toast.LENGTH_SHORT
            ).show()
            ex.printStackTrace()
        }

        if (!isMissionMode || arrayPosition == 0) {
            com.google.gson.internal.d_2.f().q(this, R.string.notice, R.string.overhead)
        }
    }

    /**
     * Speech is created only while tts is null. It therefore lasts through pause and resume, and
     * only onDestroy shuts it down.
     */
    override fun onResume() {
        super.onResume()
        this.architectView?.onResume()
        if (tts == null) {
            tts = TextToSpeech(applicationContext, TtsInitListener(this))
            tts?.setOnUtteranceProgressListener(SpeechProgressListener(this, 0))
        }
    }

    /**
     * Posts runnable to the low-priority misc thread after a delay of intterval ms. The thread is
     * created on first use and again if it has died, while the handler is created only once. The
     * runnable is posted only while the handler's looper is the live thread's looper. After
     * onDestroy has cleared the handler, a call starts a fresh thread and handler.
     */
    fun postToMiscThread(runnable: Runnable, intterval: Int) {
        if (miscThread == null) {
            miscThread = HandlerThread("mMISCHandlerThread")
            miscThread?.priority = Thread.MIN_PRIORITY
            miscThread?.start()
        } else if (!miscThread!!.isAlive) {
            miscThread = HandlerThread("mMISCHandlerThread")
            miscThread?.priority = Thread.MIN_PRIORITY
            miscThread?.start()
        }
        if (miscHandler == null) {
            miscHandler = Handler(miscThread!!.looper)
        }
        if (miscHandler != null) {
            if (miscThread != null) {
                if (miscThread!!.isAlive) {
                    if (miscHandler!!.looper == miscThread!!.looper) {
                        miscHandler?.postDelayed(runnable, intterval.toLong())
                    }
                }
            }
        }
    }
}
