/*
 * Shows a building's floor map in a dialog fragment, clusters the points of interest of one chosen
 * category as markers, and fills a bottom sheet with the details of a picked point: title, floor,
 * description page or HTML, image, video and up to three audio tracks. onCreateView binds the
 * views, builds the floor buttons and asks for the map; onMapReady then sets up the map, the
 * cluster manager and its renderer, places the camera and posts the first floor switch.
 * selectPoiCategory and loadFloor swap the clustered markers, showPoiInfo loads a point into the
 * sheet and picks an audio language, and playAudio, pauseAudio and stopAudio drive whichever
 * ExoPlayer is current. The fields are shared state for the helper listeners and runnables built
 * with this fragment. Most methods dereference views with !!, so they rely on onCreateView having
 * run, and loadFloor also relies on onMapReady having created markerManager.
 */
package com.dallavel.nmns.group_location

import android.animation.ValueAnimator
import android.content.Context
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
import android.view.animation.AccelerateInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.media3.exoplayer.ExoPlayer
import app.callbacks.GroupSyncCallback
import com.google.maps.android.clustering.ClusterManager
import poi.PoiItem
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.k_2
import com.google.common.collect.w8
import com.google.gson.internal.d_2
import com.jaedongchicken.ytplayer.YoutubePlayerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.SceneClickListener
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.drawer.my_events.TabCheckedChangeListener
import com.dallavel.nmns.drawer.qrcode_scan.MultiModeWebViewClient
import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener
import com.dallavel.nmns.located_navi.ConsoleErrorChromeClient
import com.dallavel.nmns.located_navi.ExhibitSelectionTask
import com.dallavel.nmns.located_navi.HeightAnimatorUpdateListener
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.ApiVersionMapTask
import com.dallavel.nmns.manager.DataCacheManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.multi_navi.ContinueClickListener
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.tool.Defaults
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.view.DelayedAction
import com.dallavel.nmns.view.KeyUpListener
import com.dallavel.nmns.view.MapMarkerRenderer
import com.dallavel.nmns.view.TouchyWebView
import app.group.listeners.GroupMarkerClickListener
import app.group.listeners.DispatchClickListener
import app.group.listeners.GroupMapCameraIdleListener
import app.group.listeners.GroupMapCameraMoveListener
import app.group.listeners.GroupMapClickListener
import app.group.listeners.CollectionPlaceMapClickListener
import app.group.listeners.GroupMapUpdateTask
import app.group.listeners.InfoWindowCollapser
import app.group.listeners.GroupPlaceViewsRunnable
import grouplisteners.PlayerRefreshTask
import grouplisteners.YoutubeReadyListener
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern

/**
 * Besides the map callback it handles info-window closing and the back key, and it declares a
 * marker click handler. onMarkerClick is never registered on the map, because onMapReady routes
 * marker clicks to the cluster manager instead.
 */
class GroupSelectCollectionPlaceMapFragment : DialogFragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener, GoogleMap.OnMarkerClickListener, KeyUpListener {

    @JvmField var floorText: TextView? = null
    @JvmField var descWebView: WebView? = null
    @JvmField var exhibitImage: ImageView? = null
    @JvmField var youtubePlayer: YoutubePlayerView? = null
    @JvmField var navButton: TextView? = null
    @JvmField var playerControls: ViewGroup? = null
    @JvmField var audioControls: ViewGroup? = null
    @JvmField var chAudioButton: ImageView? = null
    @JvmField var enAudioButton: ImageView? = null
    @JvmField var jpAudioButton: ImageView? = null
    @JvmField var chAudioLabel: TextView? = null
    @JvmField var enAudioLabel: TextView? = null
    @JvmField var jpAudioLabel: TextView? = null
    @JvmField var seekPanel: ViewGroup? = null
    @JvmField var playPauseButton: ImageView? = null
    @JvmField var progressBar: SeekBar? = null
    /**
     * Each language has its own player. currentPlayer points at one of them once playAudio has
     * run, and onDestroy releases all three and sets them to null.
     */
    @JvmField var chPlayer: ExoPlayer? = null
    @JvmField var rootView: View? = null
    @JvmField var enPlayer: ExoPlayer? = null
    @JvmField var backButton: ImageView? = null
    @JvmField var jpPlayer: ExoPlayer? = null
    /**
     * Created in onMapReady together with overlayManager. Before then it is null, and loadFloor
     * and the click wiring dereference it with !!.
     */
    @JvmField var markerManager: ClusterManager<PoiItem>? = null
    @JvmField var currentPlayer: ExoPlayer? = null
    @JvmField var overlayManager: MapMarkerRenderer? = null
    @JvmField var tileOverlay: TileOverlay? = null
    @JvmField var groundOverlay: GroundOverlay? = null
    @JvmField var lastTimestamp: Long = 0
    @JvmField var positionText: TextView? = null
    @JvmField var durationText: TextView? = null
    @JvmField var infoIcon: ImageView? = null
    @JvmField var googleMap: GoogleMap? = null
    @JvmField var selectedMarker: Marker? = null
    @JvmField var selectedPoi: POI? = null
    @JvmField var floorList: LinearLayout? = null
    @JvmField var infoPanel: LinearLayout? = null
    @JvmField var webView: TouchyWebView? = null
    /**
     * Set in onMapReady to the saved default location when usesSavedLocation is true, otherwise to
     * the entrance location.
     */
    @JvmField var userLocation: Location? = null
    @JvmField var floorRadioGroup: RadioGroup? = null
    /**
     * locationMarker and accuracyCircle are created together on the first updateLocationMarker
     * call. After that both are only moved, so the code expects either both or neither to be set.
     */
    @JvmField var locationMarker: Marker? = null
    @JvmField var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    @JvmField var accuracyCircle: Circle? = null
    @JvmField var toggleButton: ImageView? = null
    /**
     * Width in pixels, measured in onAttach.
     */
    @JvmField var screenWidth = 0
    @JvmField var floorTitle: TextView? = null
    @JvmField var bottomSheet: RelativeLayout? = null
    @JvmField var infoLayout: ConstraintLayout? = null
    @JvmField var popBadge: View? = null
    @JvmField var titleText: TextView? = null
    @JvmField var lastSheetState = 0
    @JvmField val logTag: String = this::class.java.getSimpleName()
    @JvmField val panelSize = 450
    @JvmField var currentFloorName: String? = ""
    /**
     * Reset to 20f every time selectPoiCategory runs.
     */
    @JvmField var bottomSheetOffset = 20f

    init {
        Defaults.zoomLevel
    }

    @JvmField var defaultZoom = 19f
    @JvmField var bearing = 0f
    @JvmField var followEnabled = true
    /**
     * True while the floor list is open. onKeyUp animates the list shut on Back and clears the
     * flag.
     */
    @JvmField var listExpanded = false
    @JvmField var floorChanged = false
    /**
     * Holds one of "expo", "service", "traffic", "theater" or "class". It starts at "expo" to
     * match the radio button checked in onCreateView, and selectPoiCategory keeps it in step with
     * the radio group.
     */
    @JvmField var selectedCategory: String? = "expo"
    @JvmField var chAudioPath: String? = null
    @JvmField var enAudioPath: String? = null
    @JvmField var jpAudioPath: String? = null
    /**
     * Holds "CH", "EN" or "JP" and decides which player playAudio uses. showPoiInfo sets it from
     * the device language and from which audio paths are present.
     */
    @JvmField var languageCode = "CH"
    @JvmField var hasAudio = false
    /**
     * The flags positionReset, playerSynced and pendingRefresh are all cleared together in
     * resetPlaybackState.
     */
    @JvmField var positionReset = false
    @JvmField var playerSynced = false
    @JvmField var pendingRefresh = false
    @JvmField var sheetCollapsing = false
    /**
     * True when the shown point has exhibit content or a URL description. With details the sheet
     * opens collapsed at header height and Back collapses it; without details the sheet opens
     * fully expanded and Back hides it.
     */
    @JvmField var hasDetails = false
    @JvmField var usesSavedLocation = false
    /**
     * Maps each visit type to the point ids recorded for it. updateVisitRecord adds each id at
     * most once, and onStart replays the whole map on every start after the first.
     */
    @JvmField val pendingVisits = HashMap<VisitType?, ArrayList<String?>?>()
    /**
     * Stays false until the end of the first onStart, so that first start does not replay
     * pendingVisits.
     */
    @JvmField var started = false
    @JvmField val itemCache = HashMap<Marker, Any?>()
    /**
     * Each listener is built once with the fragment. floorCheckListener goes on the radio group in
     * onCreateView, sheetCallback on the sheet behavior, and mapClickListener on the map in
     * onMapReady.
     */
    @JvmField val floorCheckListener = TabCheckedChangeListener(this, 5)
    @JvmField val sheetCallback = k_2(this, 8)
    @JvmField val mapClickListener = CollectionPlaceMapClickListener(this)

    /**
     * Rebuilds the cluster markers for one category on one floor. It collects the floor's point
     * list for that category, stores it in MuseumDataManager as the category items and as the
     * building items, reads it back, replaces the cluster manager's items with it and re-clusters.
     * If the floor lookup returns null, the markers are left as they were.
     */
    fun loadFloor(buildingId: String?, currentFloor: String?, floorPlanId: String?) {
        val floor = MuseumDataManager.getInstance().getBuildingFloor(activity, buildingId, currentFloor)
        if (floor != null) {
            // The LatLng built here is discarded. The floor's coordinates are used again below
            // when the camera moves.
            LatLng(floor.latitude, floor.longitude).toString()

            MuseumDataManager.getInstance().getCategoryItems(currentFloor, floorPlanId)
            val poiList = ArrayList<Any?>()
            // Any string outside the five cases leaves poiList empty. In that case the old markers
            // are still cleared below and nothing replaces them.
            when (floorPlanId) {
                "expo" -> for (poi in floor.expoShowPOIList) {
                    // poiList is handed to PoiItem.addTo for each point and later stored as the
                    // category's items. Whatever addTo returns is cached under the point's id with
                    // putPoiItem.
                    val floorImageUrl = PoiItem.addTo(poi, poiList)
                    MuseumDataManager.getInstance().putPoiItem(poi.id, floorImageUrl)
                }
                "traffic" -> for (poi in floor.trafficShowPOIList) {
                    val floorImageUrl = PoiItem.addTo(poi, poiList)
                    MuseumDataManager.getInstance().putPoiItem(poi.id, floorImageUrl)
                }
                "class" -> for (poi in floor.classShowPOIList) {
                    val floorImageUrl = PoiItem.addTo(poi, poiList)
                    MuseumDataManager.getInstance().putPoiItem(poi.id, floorImageUrl)
                }
                "theater" -> for (poi in floor.theaterShowPOIList) {
                    val floorImageUrl = PoiItem.addTo(poi, poiList)
                    MuseumDataManager.getInstance().putPoiItem(poi.id, floorImageUrl)
                }
                "service" -> for (poi in floor.serviceShowPOIList) {
                    val floorImageUrl = PoiItem.addTo(poi, poiList)
                    MuseumDataManager.getInstance().putPoiItem(poi.id, floorImageUrl)
                }
            }
            MuseumDataManager.getInstance().setCategoryItems(currentFloor, floorPlanId, poiList)
            // The list is read back from the manager rather than taken from poiList directly, so
            // the markers come from whatever the manager holds for this floor and category.
            val items = MuseumDataManager.getInstance().getCategoryItems(currentFloor, floorPlanId)
            // Clearing and clustering here removes the previous category's markers before the new
            // items are added.
            if (markerManager != null) {
                markerManager!!.clearItems()
                markerManager!!.cluster()
            }

            MuseumDataManager.getInstance().setBuildingItems(buildingId, items)
            items.size
            MuseumDataManager.getInstance().getBuildingItems(buildingId).size
            markerManager!!.algorithm
            // The cast is unchecked, so every element must really be a PoiItem. A wrong element
            // would only fail later, when the cluster code reads it.
            markerManager!!.addItems(items as List<PoiItem>)
            markerManager!!.cluster()
            // Only the building whose id matches DataCacheManager.BUILDINGID's constant gets the
            // camera moved to the floor's coordinates.
            if (buildingId == DataCacheManager.BUILDINGID.NMNS.toString()) {
                val floorPoint = LatLng(floor.latitude, floor.longitude)
                googleMap
                // The builder copies the current position and reuses its bearing and zoom, so only
                // the target changes. The 1 ms duration makes the animation an almost instant
                // jump.
                googleMap!!.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(googleMap!!.getCameraPosition()).bearing(
                            googleMap!!.getCameraPosition().bearing
                        ).target(floorPoint).zoom(googleMap!!.getCameraPosition().zoom).build()
                    ), 1, null
                )
            }
        }

        val tag = ""
        com.google.android.gms.internal.mlkit_common.a_2.q(21, tag, EventBus.getDefault())
    }

    /**
     * Posting to the main looper makes the floor switch run on a later main-thread turn, after the
     * caller returns, even when the caller is already on the main thread. For example, onMapReady
     * finishes before the switch it asks for runs.
     */
    fun switchFloorPlan(selectedFloor: String?, selectedFloorName: String?, isBasementFloor: Boolean) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(ApiVersionMapTask(this, selectedFloor, selectedFloorName, isBasementFloor, 3))
    }

    /**
     * The sheet must be marked hideable before it can be put into STATE_HIDDEN, which is why the
     * two calls come in this order.
     */
    fun collapseSheet() {
        sheetBehavior!!.setHideable(true)
        sheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Does nothing unless the current player is set to play. Unlike stopAudio, it keeps the
     * playback position, so playAudio later resumes from the same point. It shows the play icon
     * and logs the audio visit with onPlay false.
     */
    fun pauseAudio() {
        if ((currentPlayer != null) && currentPlayer!!.getPlayWhenReady()) {
            resources.getDrawable(R.drawable.group_audio_en_selected)
            playPauseButton!!.setImageResource(R.drawable.group_audio_play)
            currentPlayer!!.setPlayWhenReady(false)

            logAudioVisit(false, VisitType.AUDIO)
        }
    }

    /**
     * Returns early when the fragment has no activity. Otherwise it updates the sheet views on the
     * UI thread, clears the three sync flags and queues a PlayerRefreshTask on MainTabActivity's
     * misc thread. The cast means the host must be a MainTabActivity.
     */
    fun resetPlaybackState() {
        if (activity == null) {
            return
        }

        if (activity != null) {
            activity!!.runOnUiThread(GroupPlaceViewsRunnable(this, 1))
        }

        positionReset = false
        playerSynced = false
        pendingRefresh = false
        if (activity != null) {
            (activity as MainTabActivity).postToMiscThread(PlayerRefreshTask(this))
        }
    }

    /**
     * The visit is logged from an ExhibitSelectionTask posted to DeviceTools.uiHandler, so it runs
     * after this call returns.
     */
    fun logAudioVisit(onPlay: Boolean, audioVisit: VisitType?) {
        DeviceTools.uiHandler
            .post(ExhibitSelectionTask(this, audioVisit, onPlay, 3))
    }

    /**
     * The server-side record goes to the misc thread, while pendingVisits is updated right away on
     * the caller's thread. Worked example, starting from AUDIO=[a]: (AUDIO, b, true, false) gives
     * [a, b]; repeating the same call still gives [a, b]; (AUDIO, a, false, false) gives [b]; and
     * (AUDIO, b, false, true) leaves [b] unchanged. Visit type NONE and a detached fragment are
     * ignored.
     */
    fun updateVisitRecord(visitType: VisitType?, poiID: String?, isVisit: Boolean, forceClear: Boolean) {
        if (visitType == VisitType.NONE || activity == null) {
            return
        }

        (activity as MainTabActivity).postToMiscThread(
            ApiVersionMapTask(
                this,
                visitType,
                poiID,
                isVisit,
                4
            )
        )

        // A visit type that has not been seen before gets a new list, which is stored by the put
        // at the end.
        var visitHistory: ArrayList<String?>? = pendingVisits.get(visitType)
        if (visitHistory == null) {
            visitHistory = ArrayList<String?>()
        }
        if (isVisit) {
            if (!visitHistory.contains(poiID)) {
                visitHistory.add(poiID)
            }
        } else if (!forceClear) {
            visitHistory.remove(poiID)
        }
        // put replaces the value for a key that already exists. This is why onStart can call this
        // method while iterating the map's keys: its ids are already present, so the lists and
        // keys stay the same.
        this.pendingVisits.put(visitType, visitHistory)
    }

    /**
     * Stops playback and rewinds to the default position, so the next play starts from the
     * beginning. It also greys all three language buttons, resets the seek bar, shows the play
     * icon, sets the position text to "0:00" and logs the audio visit as stopped. Does nothing if
     * no player is current.
     */
    fun stopAudio() {
        if (currentPlayer == null) {
            return
        }
        currentPlayer!!.setPlayWhenReady(false)
        currentPlayer!!.seekToDefaultPosition()

        bottomSheet!!.post(GroupPlaceViewsRunnable(this, 2))

        val inactiveIcon = resources.getDrawable(R.drawable.group_audio_en_selected)
        chAudioButton!!.setImageDrawable(inactiveIcon)
        jpAudioButton!!.setImageDrawable(inactiveIcon)
        enAudioButton!!.setImageDrawable(inactiveIcon)

        // API levels above 23 reset the seek bar through w8.l, while older levels set its progress
        // to 0 directly.
        if (Build.VERSION.SDK_INT > 23) {
            w8.l(progressBar)
        } else {
            progressBar!!.progress = 0
        }
        playPauseButton!!.setImageResource(R.drawable.group_audio_play)
        val totalDurationText =
            String.format("%02d", currentPlayer!!.getDuration().toInt() / 1000 % 60)
        currentPlayer!!.getCurrentPosition()
        // Builds "0:" + "00", giving "0:00". A ContinueClickListener shows this text on the UI
        // thread.
        val currentDurationText = "0:" + String.format("%02d", 0)
        if (activity != null) {
            activity!!.runOnUiThread(ContinueClickListener(22, this, currentDurationText))
        }
        logAudioVisit(false, VisitType.AUDIO)
    }

    /**
     * Switches the map to the category tab tabId for a point, then asks for a map update centred
     * on that point if the network is up. The floor title uses the same label rule as elsewhere:
     * "-1" becomes "B1", "-2" becomes "B2" and "3" becomes "3F".
     */
    fun selectPoiCategory(poi: POI, tabId: Int, buildingId: String?, floorId: String?) {
        bottomSheetOffset = 20f
        val floorName = if (floorId == "-1") "B1" else (if (floorId == "-2") "B2" else floorId + "F")
        floorTitle!!.setText(floorName)
        poi.getLatitude()
        poi.getLongitude()

        val floorPlanId: String? = MuseumDataManager.getInstance().findBuildingId(buildingId)
        // Tab ids 87 to 91 map in turn to expo, service, traffic, theater and class. Any other id
        // leaves the markers, the radio group and selectedCategory as they were.
        when (tabId) {
            87 -> {
                loadFloor(floorPlanId, buildingId, "expo")
                // RadioGroup.check also fires floorCheckListener when the checked id actually
                // changes.
                floorRadioGroup!!.check(R.id.expo_rb)
                selectedCategory = "expo"
            }

            88 -> {
                loadFloor(floorPlanId, buildingId, "service")
                floorRadioGroup!!.check(R.id.service_rb)
                selectedCategory = "service"
            }

            89 -> {
                loadFloor(floorPlanId, buildingId, "traffic")
                floorRadioGroup!!.check(R.id.traffic_rb)
                selectedCategory = "traffic"
            }

            90 -> {
                loadFloor(floorPlanId, buildingId, "theater")
                floorRadioGroup!!.check(R.id.theater_rb)
                selectedCategory = "theater"
            }

            91 -> {
                loadFloor(floorPlanId, buildingId, "class")
                floorRadioGroup!!.check(R.id.class_rb)
                selectedCategory = "class"
            }
        }
        ApiRequestManager.getInstance()
        // When the network is down, the GroupMapUpdateTask is not posted. An empty buildingId also
        // skips the update.
        if (!ApiRequestManager.isNetworkAvailable(activity)) {
            d_2.f()
        } else if (!TextUtils.isEmpty(buildingId)) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(GroupMapUpdateTask(this, buildingId, floorId, poi))
        }
    }

    /**
     * Stores the display width in pixels. The fragment is attached at this point, so activity is
     * not null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val displayMetrics = DisplayMetrics()
        activity!!.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the layout root's XML layout params are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.fragment_group_select_collection_place_map, null, false)

        val toolbar = rootView!!.findViewById<View?>(R.id.map_content_view_toolbar) as Toolbar

        val textView = toolbar.findViewById<View?>(R.id.map_content_view_tv_action_bar_title) as TextView
        textView.setText(R.string.group_notice_title)
        val homeButton = toolbar.findViewById<View?>(R.id.only_back_action_bar_fl_home) as FrameLayout
        homeButton.setOnClickListener(GroupMapClickListener(this, 2))

        val qrScanButton = toolbar.findViewById<View?>(R.id.map_content_view_fl_action_bar_poilist) as FrameLayout
        qrScanButton.setOnClickListener(GroupMapClickListener(this, 3))

        backButton = toolbar.findViewById<View?>(R.id.map_content_view_iv_action_bar_search) as ImageView
        backButton!!.setOnClickListener(GroupMapClickListener(this, 4))

        floorRadioGroup = rootView!!.findViewById<View?>(R.id.radio_group) as RadioGroup
        // Expo is checked before the listener is attached, so this initial check does not fire
        // floorCheckListener, and it matches selectedCategory's starting value.
        floorRadioGroup!!.check(R.id.expo_rb)
        floorRadioGroup!!.setOnCheckedChangeListener(this.floorCheckListener)
        toggleButton = rootView!!.findViewById<View?>(R.id.map_content_view_iv_current_position) as ImageView
        toggleButton!!.setOnClickListener(DispatchClickListener(this))
        floorList = rootView!!.findViewById<View?>(R.id.map_content_view_ll_floors) as LinearLayout

        val buildingId = MuseumDataManager.getInstance().buildingId
        val floorData = MuseumDataManager.getInstance().getBuildingFloors(activity, buildingId)
        // The floor buttons are rebuilt every time the view is created. Clearing first stops
        // buttons from piling up.
        floorList!!.removeAllViews()

        // Each floor button is 30 dp tall, which matches the 30 added to i for each floor below.
        val listParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DeviceTools.getInstance().dpToPxInt(activity, 30.0f)
        )

        val dividerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DeviceTools.getInstance().dpToPxInt(activity, 1.0f)
        )

        val inflater: LayoutInflater =
            LayoutInflater.from(activity)
        // i adds up 30 dp per floor to give the list's open height. For example, 4 floors give 120
        // dp, which is converted to pixels and stored as the list's tag further down.
        var i = 0
        if (floorData == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(
                Thread.currentThread().getStackTrace()[2])[2].getMethodName()
        } else {
            var lastIndex = 0
            // The floor data is walked from last to first, so the buttons appear in the reverse of
            // the data order. lastIndex counts from the top of the list instead. Example: data
            // [B1, 1, 2] gives 2F with the top background, 1F with the middle one and B1 with the
            // bottom one.
            var j = floorData.getData().size - 1
            while (j >= 0) {
                val item = floorData.getData()
                    .get(j)
                val floorButton =
                    inflater.inflate(R.layout.floor_button_item, null, false) as TextView
                floorButton.setLines(1)
                floorButton.setTag("textView")
                val floorLabel = item.getNumber()
                floorButton.setText(
                    if (floorLabel == "-1") "B1" else (if (floorLabel == "-2") "B2" else floorLabel + "F")
                )
                // Each button's listener carries its own floor item.
                floorButton.setOnClickListener(DispatchClickListener(1, this, item))
                i += 30
                // The first button always gets the top background. With only one floor it gets the
                // top shape, not the bottom one, because this branch is checked first.
                if (lastIndex == 0) {
                    floorButton.setBackground(
                        ContextCompat.getDrawable(
                            context!!, R.drawable.floor_button_top_background
                        )
                    )
                } else if (lastIndex == floorData.getData().size - 1) {
                    floorButton.setBackground(
                        ContextCompat.getDrawable(
                            context!!, R.drawable.floor_button_bottom_background
                        )
                    )
                } else {
                    floorButton.setBackground(
                        ContextCompat.getDrawable(
                            context!!, R.drawable.floor_button_middle_background
                        )
                    )
                }
                floorList!!.addView(floorButton, listParams)
                floorList!!.requestLayout()
                lastIndex++
                j--
            }
        }
        // The list starts closed at height 0, and its tag holds the open height in pixels. onKeyUp
        // later replaces the tag with the measured height before it animates the list shut.
        floorList!!.getLayoutParams().height = 0
        floorList!!.setTag(DeviceTools.getInstance().dpToPxInt(context, i.toFloat()))
        floorTitle = rootView!!.findViewById<View?>(R.id.map_content_view_iv_floors_selector) as TextView
        floorTitle!!.setOnClickListener(GroupMapClickListener(this, 5))

        // The map is only requested while googleMap is null. If the view is recreated after the
        // map was ready, the old map is reused and onMapReady does not run again.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_content_view_map) as SupportMapFragment?
        if (googleMap == null) {
            mapFragment!!.getMapAsync(this)
        }

        bottomSheet = rootView!!.findViewById<View?>(R.id.group_collection_place_poi_info) as RelativeLayout
        infoLayout = bottomSheet!!.findViewById<View?>(R.id.group_collection_place_poi_header_view) as ConstraintLayout
        bottomSheet!!.findViewById<View>(R.id.poi_info_header_view_rl_bar).setOnClickListener(GroupMapClickListener(this, 0))
        infoPanel = bottomSheet!!.findViewById<View?>(R.id.poi_info_main_data_content) as LinearLayout
        webView = bottomSheet!!.findViewById<View?>(R.id.poi_info_webView) as TouchyWebView
        // JavaScript is on, and overview mode with a wide viewport scales pages to the view width.
        // The cache is cleared on every view creation.
        webView!!.getSettings().setJavaScriptEnabled(true)
        webView!!.getSettings().setLoadWithOverviewMode(true)
        webView!!.getSettings().setUseWideViewPort(true)
        webView!!.clearCache(true)
        webView!!.setWebViewClient(MultiModeWebViewClient(this, 7))
        webView!!.setWebChromeClient(ConsoleErrorChromeClient(this, 3))

        // One listener instance is shared by the navigation button, the three language buttons and
        // play/pause.
        val infoListener = GroupMapClickListener(this, 1)
        playerControls = bottomSheet!!.findViewById<View?>(R.id.mPOIAudioLayout) as ViewGroup
        playerControls!!.setBackground(ContextCompat.getDrawable(context!!, R.drawable.group_audio_panel_background))
        exhibitImage = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_niv_pic) as ImageView
        navButton = bottomSheet!!.findViewById<View?>(R.id.poi_info_header_view_tv_meet) as TextView
        navButton!!.setOnClickListener(infoListener)
        infoIcon = infoLayout!!.findViewById<View?>(R.id.poi_info_header_view_iv_ar) as ImageView
        audioControls = bottomSheet!!.findViewById<View?>(R.id.sound_btns_layout) as ViewGroup
        chAudioButton = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_iv_sound) as ImageView
        enAudioButton = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_iv_sound_en) as ImageView
        jpAudioButton = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_iv_sound_jp) as ImageView
        chAudioButton!!.setOnClickListener(infoListener)
        enAudioButton!!.setOnClickListener(infoListener)
        jpAudioButton!!.setOnClickListener(infoListener)
        chAudioLabel = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_iv_sound_text) as TextView
        enAudioLabel = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_iv_sound_en_text) as TextView
        jpAudioLabel = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_iv_sound_jp_text) as TextView
        seekPanel = bottomSheet!!.findViewById<View?>(R.id.sound_control_layout) as ViewGroup
        playPauseButton = bottomSheet!!.findViewById<View?>(R.id.sound_play_pause) as ImageView
        playPauseButton!!.setOnClickListener(infoListener)
        progressBar = seekPanel!!.findViewById<View?>(R.id.sound_process_bar) as SeekBar
        progressBar!!.setOnSeekBarChangeListener(PlaybackSeekListener(this, 7))
        progressBar!!.setProgressTintMode(PorterDuff.Mode.SRC_IN)
        progressBar!!.setProgressTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!, R.color.nmns_accent
                )
            )
        )
        progressBar!!.setProgressBackgroundTintMode(PorterDuff.Mode.SRC_IN)
        progressBar!!.setProgressBackgroundTintList(
            ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.start_tab_background_normal))
        )
        positionText = seekPanel!!.findViewById<View?>(R.id.sound_position) as TextView
        durationText = seekPanel!!.findViewById<View?>(R.id.sound_length) as TextView
        descWebView = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_tv_text_content) as WebView
        // Long clicks on the description go to DescriptionLongClickListener, and scroll bars are
        // turned off.
        descWebView!!.getSettings().setDefaultFontSize(18)
        descWebView!!.setOnLongClickListener(DescriptionLongClickListener(21))
        descWebView!!.setVerticalScrollBarEnabled(false)
        descWebView!!.setHorizontalScrollBarEnabled(false)
        descWebView!!.setBackgroundColor(Color.WHITE)
        youtubePlayer = bottomSheet!!.findViewById<View?>(R.id.poi_info_view_vv) as YoutubePlayerView
        popBadge = infoLayout!!.findViewById<View?>(R.id.poi_is_hot)
        titleText = infoLayout!!.findViewById<View?>(R.id.poi_info_header_view_tv_title) as TextView
        floorText = infoLayout!!.findViewById<View?>(R.id.poi_info_view_tv_subtitle) as TextView
        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior. The behavior belongs to poi_selection_view, not to the bottomSheet
        // view found above.
        sheetBehavior = BottomSheetBehavior.from(rootView!!.findViewById<View?>(R.id.poi_selection_view) as FrameLayout)
        // Both branches end with the sheet hideable and hidden, so nothing shows until a point is
        // picked.
        if (sheetBehavior!!.isHideable()) {
            sheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            sheetBehavior!!.setHideable(true)
            sheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
        sheetBehavior!!.addBottomSheetCallback(sheetCallback)
        return rootView!!
    }

    /**
     * Each player is released and set to null, so playAudio finds no player for that language
     * afterwards.
     */
    override fun onDestroy() {
        if (chPlayer != null) {
            chPlayer!!.release()
            chPlayer = null
        }
        if (enPlayer != null) {
            enPlayer!!.release()
            enPlayer = null
        }
        if (jpPlayer != null) {
            jpPlayer!!.release()
            jpPlayer = null
        }
        if (youtubePlayer != null) {
            youtubePlayer!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Puts the normal icon back on a point's marker (getPOIIconRes(false)) when its info window
     * closes. Markers without a tag are skipped, and so is any tag whose exact class is not POI,
     * including subclasses.
     */
    override fun onInfoWindowClose(marker: Marker) {
        if (marker.getTag() == null) {
            return
        }
        if (marker.getTag()!!.javaClass.getName() != POI::class.java.getName()) {
            return
        }

        val iconResource = (marker.getTag() as POI).getPOIIconRes(false)
        marker.setIcon(BitmapDescriptorFactory.fromResource(iconResource))
    }

    /**
     * Back is handled in this order. First, an open floor list is animated shut, and handling
     * continues. Then an expanded sheet collapses if it has details, or is hidden otherwise. A
     * collapsed sheet is hidden. In any other state, including hidden, the back stack is popped.
     * Back is always consumed, and other keys return false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listExpanded) {
                // Animate the expanded floor list closed
                val measuredHeight = floorList!!.measuredHeight
                // The animator counts 0 to 100 over 150 ms, and HeightAnimatorUpdateListener gets
                // the starting height in pixels.
                val animator = ValueAnimator.ofInt(0, 100)
                animator.addUpdateListener(HeightAnimatorUpdateListener(measuredHeight, 9, this))
                animator.setInterpolator(AccelerateInterpolator())
                animator.setDuration(150L)
                animator.setTarget(floorList)
                floorList!!.setTag(measuredHeight)
                animator.start()
                listExpanded = false
            }
            val behavior = sheetBehavior!!
            val state = behavior.getState()
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                if (hasDetails) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                } else {
                    collapseSheet()
                    if (selectedMarker != null) {
                        selectedMarker!!.hideInfoWindow()
                    }
                }
                return true
            }
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                collapseSheet()
                if (selectedMarker != null) {
                    selectedMarker!!.hideInfoWindow()
                }
                return true
            }
            activity!!.getSupportFragmentManager().popBackStack()
            return true
        }
        return false
    }

    /**
     * Disables zoom controls, the map toolbar and 3D buildings, and wires up the info-window,
     * map-click and camera listeners. It then builds the cluster manager and renderer, points
     * userLocation at the saved or entrance location, places the camera and posts the first floor
     * switch. Gestures are turned on only after the camera has been placed.
     */
    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        map.getUiSettings().setZoomControlsEnabled(false)
        this.googleMap!!.getUiSettings().setMapToolbarEnabled(false)
        this.googleMap!!.setBuildingsEnabled(false)
        this.googleMap!!.setOnInfoWindowCloseListener(this)
        this.googleMap!!.setOnInfoWindowClickListener(InfoWindowCollapser(this))
        this.googleMap!!.setOnMapClickListener(this.mapClickListener)
        this.googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        // If the style resource is missing, the exception is swallowed and the map keeps its
        // default style.
        try {
            googleMap!!.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    activity!!, R.raw.group_map_style
                )
            )
        } catch (e: Resources.NotFoundException) {
        }
        this.googleMap!!.setOnCameraIdleListener(GroupMapCameraIdleListener(this))
        this.googleMap!!.setOnCameraMoveStartedListener(GroupMapCameraMoveListener(this))
        Objects.toString(overlayManager)
        markerManager = ClusterManager<PoiItem>(activity, googleMap)
        overlayManager = MapMarkerRenderer(activity, googleMap, markerManager)
        // By the cluster library's default rule, groups of fewer than 5 items are drawn as
        // separate markers instead of a single cluster icon.
        overlayManager!!.minClusterSize = 5
        markerManager!!.setRenderer(overlayManager)

        val syncCallback = GroupSyncCallback(this, 6)
        // The click listeners are set on both the manager and its renderer, so that clicks on a
        // cluster and on a single item both reach this fragment: a POI's marker picks it, a
        // cluster zooms in.
        markerManager!!.setOnClusterItemClickListener(syncCallback)
        val renderer = markerManager!!.renderer
        (renderer as DefaultClusterRenderer<PoiItem>).setOnClusterItemClickListener(syncCallback)
        val itemClickListener = GroupMarkerClickListener(this)
        markerManager!!.setOnClusterClickListener(itemClickListener)
        renderer.setOnClusterClickListener(itemClickListener)
        // Marker clicks go to markerManager, which passes them to the cluster and item listeners
        // set above.
        googleMap!!.setOnMarkerClickListener(markerManager)
        Objects.toString(userLocation)
        this.usesSavedLocation = MuseumDataManager.getInstance().usingDefaultLocation
        this.userLocation = if (this.usesSavedLocation)
            (MuseumDataManager.getInstance().defaultLocation)
        else
            (MuseumDataManager.getInstance().entranceLocation)
        val buildingId = MuseumDataManager.getInstance().buildingId
        val fallbackFloor = MuseumDataManager.getInstance().getBuildingFloors(activity, buildingId)
        val tempZoom = MuseumDataManager.getDefaultZoom(MuseumDataManager.getInstance().buildingId)
        val tempBearing = MuseumDataManager.getDefaultBearing(buildingId)
        // With no floor data, the camera is placed and a floor plan is switched only for the
        // building found by DataCacheManager.BUILDINGNAME's constant. For any other building,
        // gestures are turned on and the camera stays where it was.
        if (fallbackFloor == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(
                Thread.currentThread().getStackTrace()[2])[2].getMethodName()

            if (buildingId == MuseumDataManager.getInstance().getBuildingIdByName(DataCacheManager.BUILDINGNAME.FHK.toString())) {
                googleMap
                googleMap!!.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(googleMap!!.getCameraPosition()).bearing(
                            tempBearing
                        ).target(MuseumDataManager.fhkCenter).zoom(tempZoom).build()
                    )
                )
                switchFloorPlan("fhk_1f", "1", true)
            }
            googleMap!!.getUiSettings().setAllGesturesEnabled(true)
            return
        }

        // Centres on the last stored floor when it exists in this building. Otherwise it centres
        // on the building's centre point.
        var lastFloor = MuseumDataManager.getInstance().getLocaleKey()
        val lastFloorLevel =
            MuseumDataManager.getInstance().getBuildingFloor(activity, buildingId, lastFloor)
        val centerLocation: LatLng
        if (lastFloorLevel != null) {
            centerLocation = LatLng(lastFloorLevel.latitude, lastFloorLevel.longitude)
        } else {
            centerLocation = MuseumDataManager.getInstance().getBuildingCenter(buildingId)
        }

        googleMap
        googleMap!!.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(googleMap!!.getCameraPosition()).bearing(
                    tempBearing
                ).target(centerLocation).zoom(tempZoom).build()
            )
        )
        // A last floor of "outdoor", or one that belongs to another building, falls back to this
        // building's ground floor plan. For example, "outdoor" always switches to the ground
        // floor.
        if (lastFloor == "outdoor" || MuseumDataManager.getInstance().findBuildingId(lastFloor) != buildingId) {
            lastFloor = fallbackFloor.getGroundFloor().getFloorPlanId()
        }

        MuseumDataManager.getInstance().getLocaleKey()
        switchFloorPlan(lastFloor, MuseumDataManager.getInstance().getFloorNumber(lastFloor), true)
        googleMap!!.getUiSettings().setAllGesturesEnabled(true)
    }

    /**
     * Leaving the screen pauses audio without rewinding it.
     */
    override fun onPause() {
        super.onPause()
        pauseAudio()
    }

    /**
     * Every start after the first replays each recorded point id as a visit, so those records are
     * sent again through updateVisitRecord.
     */
    override fun onStart() {
        super.onStart()
        if (this.started) {
            val visitHistory = this.pendingVisits

            for (visitType in visitHistory.keys) {
                val items = visitHistory.get(visitType)
                for (poiID in items!!) {
                    updateVisitRecord(visitType, poiID, true, false)
                }
            }
        }
        this.started = true
    }

    override fun onStop() {
        super.onStop()
        DeviceTools.uiHandler.post(TaskRunnable(this, 28))
    }

    /**
     * Returning false keeps the map's default marker behavior.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return false
    }

    /**
     * The companion's fields are static, so a single reference to each of these fragments is
     * shared by all instances.
     */
    companion object {
        @kotlin.jvm.JvmField
        var createGroupFragment: CreateGroupFragment? = null
        @kotlin.jvm.JvmField
        var createGroupTestFragment: CreateGroupTestFragment? = null
        @kotlin.jvm.JvmField
        var groupMembersFragment: GroupMembersFragment? = null
        @kotlin.jvm.JvmField
        var groupMembersTestFragment: GroupMembersTestFragment? = null

        init {
            LatLng(24.157183, 120.666039)
        }

        /**
         * Does nothing until the map is ready. The first call adds a flat marker, centred on its
         * anchor and rotated to the location's bearing, plus a circle whose radius is half the
         * reported accuracy, both at z-index 150. For example, an accuracy of 20 m gives a 10 m
         * circle. Later calls only move and resize these.
         */
        @JvmStatic
        fun updateLocationMarker(self: GroupSelectCollectionPlaceMapFragment, lng: LatLng, location: Location) {
            if (self.googleMap == null) return
            if (self.locationMarker == null) {
                self.locationMarker = self.googleMap!!.addMarker(
                    MarkerOptions()
                        .flat(true)
                        .rotation(location.bearing)
                        .icon(
                            BitmapDescriptorFactory.fromResource(R.mipmap.group_location_marker)
                        )
                        .anchor(0.5f, 0.5f)
                        .position(lng)
                        .zIndex(150f)
                )
                self.accuracyCircle = self.googleMap!!.addCircle(
                    CircleOptions()
                        .center(lng)
                        .radius((location.accuracy / 2).toDouble())
                        .strokeColor(ContextCompat.getColor(self.activity!!, R.color.group_route_circle))
                        .strokeWidth(DeviceTools.getInstance().dpToPx(self.context, 2f))
                        .zIndex(150f)
                )
            } else {
                self.locationMarker!!.setPosition(lng)
                self.locationMarker!!.setRotation(location.bearing)
                self.accuracyCircle!!.setCenter(lng)
                self.accuracyCircle!!.setRadius((location.accuracy / 2).toDouble())
            }
        }

        /**
         * Picks the player for languageCode. A code outside the three leaves currentPlayer
         * unchanged, and a null player returns. If the sheet is not expanded, it only greys the
         * three language buttons and does not play. Otherwise it shows the times, starts playback,
         * posts a ContinueClickListener with the handler, logs the visit and sends a behavior
         * event. The event reads selectedPoi with !!, so showPoiInfo must have set it first.
         */
        @JvmStatic
        fun playAudio(self: GroupSelectCollectionPlaceMapFragment) {
            val activeIcon = self.resources.getDrawable(R.drawable.group_audio_highlight)
            val inactiveIcon = self.resources.getDrawable(R.drawable.group_audio_en_selected)
            if (self.languageCode == "CH") {
                self.currentPlayer = self.chPlayer
            } else if (self.languageCode == "EN") {
                self.currentPlayer = self.enPlayer
            } else if (self.languageCode == "JP") {
                self.currentPlayer = self.jpPlayer
            }
            if (self.currentPlayer == null) return
            if (self.sheetBehavior!!.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                self.chAudioButton!!.setImageDrawable(inactiveIcon)
                self.jpAudioButton!!.setImageDrawable(inactiveIcon)
                self.enAudioButton!!.setImageDrawable(inactiveIcon)
            } else {
                // Times are shown as minutes and zero-padded seconds. For example, a duration of
                // 125400 ms gives 125 s, shown as "2:05", and a position of 9999 ms gives 9 s,
                // shown as "0:09".
                val duration = self.currentPlayer!!.duration.toInt()
                val totalSeconds = duration / 1000
                val totalMinutes = totalSeconds / 60
                val totalRemainingSeconds = totalSeconds % 60
                val totalDurationText =
                    totalMinutes.toString() + ":" + String.format("%02d", totalRemainingSeconds)

                val currentSeconds = self.currentPlayer!!.currentPosition.toInt() / 1000
                val currentMinutes = currentSeconds / 60
                val currentRemainingSeconds = currentSeconds % 60
                val currentDurationText =
                    currentMinutes.toString() + ":" + String.format("%02d", currentRemainingSeconds)
                if (self.activity != null) self.activity!!.runOnUiThread(
                    SceneClickListener(
                        self,
                        currentDurationText,
                        duration,
                        totalDurationText,
                        7
                    )
                )
                self.currentPlayer!!.playWhenReady = true
                self.playPauseButton!!.setImageResource(R.drawable.group_play_button)

                val handler = Handler(Looper.getMainLooper())
                handler.post(ContinueClickListener(21, self, handler))

                self.logAudioVisit(true, VisitType.AUDIO)

                val eventBuilder = StringBuilder("map_audio_play_")
                MarkerFactory.appendPoiId(self.selectedPoi, eventBuilder, "_")
                val eventName = MarkerFactory.buildEventName(self.selectedPoi, eventBuilder)
                val screenName = MarkerFactory.buildScreenName(self.selectedPoi, StringBuilder("館區地圖/"))
                val action = "播放語音"
                var poiCode = ""
                // For exhibit points, the code string is the hall id and exhibit id of the first
                // exhibit followed by the floor label, such as "B1" or "3F". For other points, the
                // code, name and category stay empty strings.
                if (self.selectedPoi!!.isExhibit) {
                    val codeBuilder = StringBuilder()
                    MarkerFactory.appendHallId(self.selectedPoi!!.exhibits[0], codeBuilder, "-")
                    MarkerFactory.appendExhibitId(self.selectedPoi!!.exhibits[0], codeBuilder, "-")
                    val floorNum = self.selectedPoi!!.floorNum
                    poiCode = codeBuilder.append(
                        if (floorNum == "-1") "B1" else (if (floorNum == "-2") "B2" else floorNum + "F")
                    ).toString()
                }
                var poiName = ""
                if (self.selectedPoi!!.isExhibit) {
                    poiName = MarkerFactory.buildExhibitLabel(self.selectedPoi!!.exhibits[0], StringBuilder(""))
                }
                var poiCategory = ""
                if (self.selectedPoi!!.isExhibit) {
                    poiCategory = MarkerFactory.buildExhibitCategory(self.selectedPoi!!.exhibits[0], StringBuilder(""))
                }
                UserBehaviorLogger.log(
                    4,
                    0,
                    eventName,
                    screenName,
                    action,
                    poiCode,
                    poiName,
                    poiCategory,
                    self.selectedPoi!!.id,
                    self.selectedPoi!!.name,
                    "參觀中"
                )
            }
        }

        /**
         * Loads a point into the sheet. It resets the sheet to a hidden, collapsed baseline, then
         * fills in the title, floor, description, image, video and audio buttons, and picks a
         * language. Finally it sets the peek height and state: collapsed when there are details,
         * expanded when there are none. A null point skips the filling, so hasDetails stays false
         * and the sheet opens expanded.
         */
        @JvmStatic
        fun showPoiInfo(self: GroupSelectCollectionPlaceMapFragment, poi: POI?) {
            self.hasDetails = false
            self.bottomSheet!!.visibility = View.INVISIBLE
            self.webView!!.visibility = View.GONE
            self.bottomSheet!!.findViewById<View>(R.id.poi_info_webView_loading).visibility = View.GONE
            self.chAudioButton!!.visibility = View.GONE
            self.infoPanel!!.visibility = View.VISIBLE
            self.sheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
            if (poi != null) {
                val previous = self.selectedPoi
                // poiChanged is false when no point was shown before, so the first point does not
                // stop any audio.
                val poiChanged = previous != null && previous.id != poi.id
                self.selectedPoi = poi
                self.popBadge!!.visibility = if (poi.isPop) View.VISIBLE else View.GONE
                val language = Locale.getDefault().language
                var image: String? = null
                var audio: String? = null
                var audioEn: String? = null
                var audioJp: String? = null
                var video: String? = null
                // Image, audio and video come only from the first exhibit. A point without
                // exhibits leaves them all null.
                if (poi.exhibits != null && poi.exhibits.size > 0) {
                    val exhibit = poi.exhibits[0]
                    image = exhibit.image
                    audio = exhibit.audio
                    audioEn = exhibit.audioEn
                    audioJp = exhibit.audioJp
                    video = exhibit.video
                    exhibit.video
                    exhibit.audioJp
                }
                self.chAudioPath = audio
                self.enAudioPath = audioEn
                self.jpAudioPath = audioJp
                val poiType = poi.getPOIType()
                // Points of type 130, 131 or 132 with a non-empty description show the header bar.
                // If the description contains "http", the whole string is loaded as a page in
                // webView, which takes the place of the info panel.
                if ((poiType == 131 || poi.getPOIType() == 130 || poi.getPOIType() == 132) && poi.desc != null
                    && poi.desc != ""
                ) {
                    val desc = poi.desc
                    if (desc.contains("http")) {
                        self.hasDetails = true
                        self.infoPanel!!.visibility = View.GONE
                        self.webView!!.visibility = View.VISIBLE
                        self.bottomSheet!!.findViewById<View>(R.id.poi_info_webView_loading).visibility = View.VISIBLE
                        self.webView!!.loadUrl(desc)
                    }
                    self.rootView!!.findViewById<View>(R.id.poi_info_header_view_v_bar).visibility = View.VISIBLE
                }
                // The first exhibit's content, with each newline replaced by <br>, goes into the
                // HTML loaded into descWebView. That counts as details.
                if (poi.exhibits != null && poi.exhibits.size != 0) {
                    self.hasDetails = true
                    val html = android.support.v4.media.a_2.m(
                        "<html><body style='color:#757575;font-size:18sp;text-align:justify;'>",
                        poi.exhibits[0].content.replace(Regex("\\n"), "<br>"),
                        "</body></html>"
                    )
                    self.descWebView!!.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
                    self.descWebView!!.visibility = View.VISIBLE
                } else {
                    val html = String.format(
                        "<html><body style='color:#%d;font-size:%ddp;text-align:justify;'>%s</body></html>",
                        ContextCompat.getColor(self.context!!, R.color.group_place_info_text),
                        18,
                        ""
                    )
                    self.descWebView!!.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
                    self.rootView!!.findViewById<View>(R.id.poi_info_header_view_v_bar).visibility = View.INVISIBLE
                    self.descWebView!!.visibility = View.GONE
                }
                // A placeholder image is shown first, then the real image is handed to a
                // DelayedAction posted through MainTabActivity with zero delay.
                if (image != null && image.length > 0) {
                    self.exhibitImage!!.setImageResource(R.drawable.ic_launcher)
                    self.exhibitImage!!.visibility = View.VISIBLE
                    (self.activity as MainTabActivity).postWithDelay(DelayedAction(17, self, image), 0, 0)
                } else {
                    self.exhibitImage!!.visibility = View.GONE
                }
                // audioAvailable becomes true if any of the three paths is non-empty. Each
                // button's tag holds its path, or null when the path is empty.
                var audioAvailable: Boolean
                if (TextUtils.isEmpty(self.chAudioPath)) {
                    self.chAudioButton!!.visibility = View.GONE
                    self.chAudioLabel!!.visibility = View.GONE
                    self.chAudioButton!!.tag = null
                    audioAvailable = false
                } else {
                    self.chAudioButton!!.visibility = View.VISIBLE
                    self.chAudioLabel!!.visibility = View.VISIBLE
                    self.chAudioButton!!.tag = self.chAudioPath
                    audioAvailable = true
                }
                if (TextUtils.isEmpty(self.enAudioPath)) {
                    self.enAudioButton!!.visibility = View.GONE
                    self.enAudioLabel!!.visibility = View.GONE
                    self.enAudioButton!!.tag = null
                } else {
                    self.enAudioButton!!.visibility = View.VISIBLE
                    self.enAudioLabel!!.visibility = View.VISIBLE
                    self.enAudioButton!!.tag = self.enAudioPath
                    audioAvailable = true
                }
                if (TextUtils.isEmpty(self.jpAudioPath)) {
                    self.jpAudioButton!!.visibility = View.GONE
                    self.jpAudioLabel!!.visibility = View.GONE
                    self.jpAudioButton!!.tag = null
                } else {
                    self.jpAudioButton!!.visibility = View.VISIBLE
                    self.jpAudioLabel!!.visibility = View.VISIBLE
                    self.jpAudioButton!!.tag = self.jpAudioPath
                    audioAvailable = true
                }
                self.playPauseButton!!.visibility = View.VISIBLE
                // Prefer the audio track matching the device language, then fall back to the others
                self.languageCode = "CH"
                // Worked examples: a device language of "ja" with no Japanese path but a Chinese
                // one gives "CH"; "fr" with only an English path gives "EN"; and no paths at all
                // leave "CH".
                if (language != "en") {
                    if (language != "ja") {
                        if (!TextUtils.isEmpty(self.chAudioPath)) {
                            self.languageCode = "CH"
                        } else if (!TextUtils.isEmpty(self.enAudioPath)) {
                            self.languageCode = "EN"
                        } else if (!TextUtils.isEmpty(self.jpAudioPath)) {
                            self.languageCode = "JP"
                        }
                    } else {
                        if (!TextUtils.isEmpty(self.jpAudioPath)) {
                            self.languageCode = "JP"
                        } else if (!TextUtils.isEmpty(self.chAudioPath)) {
                            self.languageCode = "CH"
                        } else if (!TextUtils.isEmpty(self.enAudioPath)) {
                            self.languageCode = "EN"
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(self.enAudioPath)) {
                        self.languageCode = "EN"
                    } else if (!TextUtils.isEmpty(self.chAudioPath)) {
                        self.languageCode = "CH"
                    } else if (!TextUtils.isEmpty(self.jpAudioPath)) {
                        self.languageCode = "JP"
                    }
                }
                // The chosen language's button gets group_audio_zh_selected, and the other two get
                // group_audio_en_selected.
                if (self.languageCode == "CH") {
                    self.chAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
                    self.enAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                    self.jpAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                } else if (self.languageCode == "EN") {
                    self.chAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                    self.enAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
                    self.jpAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                } else if (self.languageCode == "JP") {
                    self.chAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                    self.enAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
                    self.jpAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
                }
                if (audioAvailable) {
                    self.playerControls!!.visibility = View.VISIBLE
                    self.seekPanel!!.visibility = View.VISIBLE
                    self.audioControls!!.visibility = View.VISIBLE
                    // When switching to a different point, the time labels are zeroed and the old
                    // track is stopped before playback state is reset. Without any audio, the
                    // controls are hidden and playback is stopped.
                    if (poiChanged) {
                        self.positionText!!.text = "0:00"
                        self.durationText!!.text = "0:00"
                        self.positionReset = false
                        self.stopAudio()
                    }
                    self.resetPlaybackState()
                } else {
                    self.playerControls!!.visibility = View.GONE
                    self.stopAudio()
                }
                if (!TextUtils.isEmpty(video)) {
                    self.youtubePlayer!!.visibility = View.VISIBLE
                    // Extract the video id from a YouTube link
                    val matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*")
                        .matcher(video)
                    // If no id pattern matches, an empty id is passed to the player.
                    val videoId = if (matcher.find()) matcher.group() else ""
                    val playerParams = org.altbeacon.beacon.b()
                    playerParams.b = 0
                    self.youtubePlayer!!.a(videoId, playerParams, YoutubeReadyListener(self))
                } else {
                    self.youtubePlayer!!.visibility = View.GONE
                }
                if (self.hasDetails) {
                    self.rootView!!.findViewById<View>(R.id.poi_info_header_view_v_bar).visibility = View.VISIBLE
                }
                // An exhibit whose titleZh equals the point's name supplies the title. Otherwise
                // the title is the point's name, replaced by the English or Japanese name only
                // when the device language matches and that name is non-empty. For example, "en"
                // with an empty nameEn keeps the point's name.
                var matchedExhibit: Exhibit? = null
                if (poi.exhibits != null && poi.exhibits.size > 0) {
                    for (exhibit in poi.exhibits) {
                        if (exhibit.titleZh != null && exhibit.titleZh == poi.name) {
                            matchedExhibit = exhibit
                            break
                        }
                    }
                }
                var title: String?
                if (matchedExhibit != null) {
                    title = matchedExhibit.title
                } else {
                    title = poi.name
                    when (language) {
                        "en" -> if (poi.nameEn != null && poi.nameEn.length > 0) {
                            title = poi.nameEn
                        }
                        "ja" -> if (poi.nameJp != null && poi.nameJp.length > 0) {
                            title = poi.nameJp
                        }
                        "zh" -> if (poi.name != null && poi.name.length > 0) {
                            title = poi.name
                        }
                    }
                }
                self.titleText!!.text = title
                val floorNum = poi.floorNum
                self.floorText!!.text =
                    if (floorNum == "-1") "B1" else (if (floorNum == "-2") "B2" else floorNum + "F")
            }
            // With details, the arrow shows and its rotation is reset to 0. Without details, it is
            // removed from the layout.
            val arrow = self.bottomSheet!!.findViewById<View>(R.id.poi_info_header_view_v_bar)
            if (self.hasDetails) {
                arrow.visibility = View.VISIBLE
                arrow.rotation = 0.0f
            } else {
                arrow.visibility = View.GONE
            }
            // requestLayout only schedules a layout pass, so the measured heights read below are
            // from the most recent completed measure.
            self.infoLayout!!.requestLayout()
            self.bottomSheet!!.requestLayout()
            self.infoLayout!!.measuredHeight
            self.bottomSheet!!.measuredHeight
            if (self.hasDetails) {
                self.bottomSheet!!.findViewById<View>(R.id.poi_info_view_ll_content_layout).visibility = View.VISIBLE
                // With details, the peek height is the header's height so the body can be dragged
                // up. Without details, the peek height is the whole sheet's height and the sheet
                // is expanded.
                self.sheetBehavior!!.setPeekHeight(self.infoLayout!!.measuredHeight)
                self.sheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                self.bottomSheet!!.findViewById<View>(R.id.poi_info_view_ll_content_layout).visibility = View.GONE
                self.sheetBehavior!!.setPeekHeight(self.bottomSheet!!.measuredHeight)
                self.sheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            self.infoLayout!!.requestLayout()
            self.bottomSheet!!.requestLayout()
            // Keeps the sheet hideable so Back and collapseSheet can hide it again.
            self.sheetBehavior!!.setHideable(true)
            self.bottomSheet!!.visibility = View.VISIBLE
            // The no-argument Handler binds to the calling thread's looper, so the final view
            // update runs after this method returns on that same thread.
            Handler().post(GroupPlaceViewsRunnable(self, 0))
        }
    }
}
