/*
 * Shows a theme guide's exhibits on a Google Map as numbered, clustered markers, together with a
 * floor picker, an exhibit bottom sheet and live route progress toward the chosen POI. The bottom
 * sheet holds text, a web page, an image, three audio languages and a video. onAttach reads the
 * ThemeGuide from the arguments, and onCreateView binds every view field that later code
 * dereferences with !!. onMapReady sets up the map and cluster manager before posting moveToPoint
 * for the first exhibit. Locations and selections arrive as EventBus messages in onEvent;
 * updateLocation moves the user marker and, while navigationState is 0, hands route points to
 * updateRouteProgress, which snaps the user onto the route, decides arrival and schedules
 * re-requests. Most state lives in public fields that the companion helpers and the task and
 * listener classes built with this read and write, so view setup must finish before the sheet or
 * route code runs.
 */
package com.dallavel.nmns.multi_navi

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ExpoCallback
import poi.PoiItem
import com.google.maps.android.clustering.ClusterManager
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
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.collect.w8
import com.jaedongchicken.ytplayer.YoutubePlayerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_events.AnimationEndListener
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.drawer.my_journey.ActionClickListener
import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener
import com.dallavel.nmns.located_navi.ButtonClickListener
import com.dallavel.nmns.located_navi.HeightAnimatorUpdateListener
import com.dallavel.nmns.located_navi.InstructionFragment
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGID
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.FloorSelection
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.dallavel.nmns.model.building.BuildingFloor
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.guide.ThemeGuide
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.tool.Defaults
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.view.CircleNetworkImageView
import com.dallavel.nmns.view.KeyUpListener
import com.dallavel.nmns.view.MapMarkerRenderer
import com.dallavel.nmns.view.TouchyWebView
import app.barcode.DispatchCallback
import render.AvatarRenderer
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.Timer
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ModelVoiceGuideMapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener, KeyUpListener {

    @JvmField val logTag: String = javaClass.simpleName
    /**
     * True means a detail view is open over the map. onKeyUp closes it first and consumes the back
     * key either way: by a map click when instructionFragment is null or detached, and by
     * detaching that fragment otherwise.
     */
    @JvmField var isDetailsExpanded = false
    @JvmField var focusRetryCount = 0
    /**
     * drawRoute picks an entry by colorIndex % 5, so index 7 gives entry 2; all five entries are
     * the same resource, so every route leg gets the same color.
     */
    @JvmField val markerColors = intArrayOf(R.color.md_amber_900, R.color.md_amber_900, R.color.md_amber_900, R.color.md_amber_900, R.color.md_amber_900)
    /**
     * Passed unchanged to RouteService.fetchNavRoute as the navState argument of each route
     * request.
     */
    @JvmField var isNavigating = false
    /**
     * When true, showPoiInfo ends by requesting a route to the POI it showed; updateRouteProgress
     * sets it false once the user is near the end of the route to the guide's last exhibit.
     */
    @JvmField var isAutoCentering = true
    @JvmField var isZoomEnabled = true
    /**
     * Position in themeGuide.guideResult.es of the exhibit being guided; the next-exhibit label
     * reads es[guideIndex + 1] and is shown only while guideIndex < es.size - 1.
     */
    @JvmField var guideIndex = 0
    /**
     * Zoom of the first camera move in onMapReady, which centres on the guide's first exhibit.
     */
    @JvmField var mapZoom = 20.0f
    @JvmField var defaultZoom = 19f
    /**
     * Set by updateRouteProgress when the user reaches the end of the current floor's leg of a
     * multi-floor route, so the floor choice below runs once per approach. It is cleared when the
     * next floor is the default floor, and by resetNavigation, which also hides headerCard.
     */
    @JvmField var isFirstFix = false
    /**
     * While true and navigating, updateLocation draws the guide marker on the first cached point
     * of currentFloor; it turns false as soon as currentFloor equals the manager's current floor
     * key.
     */
    @JvmField var isFollowingUser = false
    /**
     * Floor number the route continues on, picked by updateRouteProgress; resetNavigation sets it
     * back to "".
     */
    @JvmField var currentFloor: String? = ""
    /**
     * Read once when the fragment is constructed. Its floorNumber is the floor on which the guide
     * marker and the accuracy circle are shown, and every use assumes a non-null value.
     */
    @JvmField val currentUser: FloorSelection? = MuseumDataManager.getInstance().getDefaultBuildingInfo()
    /**
     * One of "CH", "EN" or "JP"; in showPoiInfo the button of that language gets the selected
     * icon.
     */
    @JvmField var audioLanguage = "CH"
    /**
     * Set when updateRouteProgress schedules a route re-request, so only one re-request is pending
     * at a time; only resetNavigation clears it.
     */
    @JvmField var routeRequested = false
    @JvmField var isArrived = false
    /**
     * Route point the user was last snapped to; the re-request check at the end of
     * updateRouteProgress compares the live location with it.
     */
    @JvmField var snapPoint: LatLng? = null
    /**
     * "-1" means no POI waits to be focused. onMapReady and code 993 in onEvent store the selected
     * exhibit's poi_id, and focusMarker puts "-1" back once the marker is found.
     */
    @JvmField var currentPoiId: String? = "-1"
    @JvmField var buildingId: String? = null
    lateinit var rootView: View
    @JvmField var mapFragment: SupportMapFragment? = null
    @JvmField var eventBus: EventBus? = null
    /**
     * Maps a floor key to every polyline drawn for that floor by drawRoute; resetNavigation
     * removes them from the map and empties each list.
     */
    @JvmField val polylinesByFloor = HashMap<String?, ArrayList<Polyline>>()
    /**
     * Route being followed; updateRouteProgress reads it with !!, so it must be set before
     * location updates reach that method.
     */
    @JvmField var route: NavigationalRoute? = null
    @JvmField val sheetPeekHeight = 450
    /**
     * Starts true; onResume sets it false on devices missing an accelerometer or a gyroscope, and
     * no code here sets it back.
     */
    @JvmField var isStarted = true
    @JvmField var googleMap: GoogleMap? = null
    @JvmField var currentLocation: Location? = null
    @JvmField var userMarker: Marker? = null
    @JvmField var accuracyCircle: Circle? = null
    @JvmField var guideCircle: Circle? = null
    @JvmField var guideMarker: Marker? = null
    @JvmField var tileOverlay: TileOverlay? = null
    /** Floor plan whose tiles the map shows now. */
    @JvmField var currentFloorPlanId: String? = null
    /**
     * Loaded from the arguments in onAttach. Its guideResult.es list drives the markers, the
     * exhibit list and the next-exhibit label, and onMapReady needs at least one entry.
     */
    @JvmField var themeGuide: ThemeGuide? = null
    @JvmField var groundOverlay: GroundOverlay? = null
    @JvmField var currentPoi: POI? = null
    @JvmField var instructionFragment: InstructionFragment? = null
    /**
     * Window height in pixels, read in onAttach; when the back key closes the exhibit list, the
     * list slides to this y.
     */
    @JvmField var screenHeight = 0
    @JvmField var screenWidth = 0
    @JvmField var context0: Context? = null
    /**
     * Created in onMapReady; each fetchMarkers call clears it and adds the items of one floor.
     */
    @JvmField var clusterManager: ClusterManager<PoiItem>? = null
    /**
     * Visible only while navigationState is 0; see setNavigationState.
     */
    @JvmField var followToggle: ToggleButton? = null
    @JvmField val markersByPoiId = HashMap<Any?, Any?>()
    /**
     * onKeyUp treats true as the floor list being open and collapses floorListLayout with a height
     * animation before it checks the bottom sheet.
     */
    @JvmField var isFollowing = false
    @JvmField var isCentered = false
    @JvmField var isTracking = false
    /**
     * Set by sendLocationRequest when it starts a route request; while it is true, further
     * requests return at once.
     */
    @JvmField var isLoading = false
    @JvmField val mapClickListener = VoiceMapClickListener(this)
    /**
     * Maps a POI id to the cluster item for the markers of the floor last loaded by fetchMarkers;
     * it is created on the first insert and cleared before each reload.
     */
    @JvmField var markerById: HashMap<String, PoiItem>? = null
    /**
     * True after onDestroyView or a back press; sendLocationRequest sets it false again when it
     * starts a request.
     */
    @JvmField var isViewDestroyed = false
    @JvmField val sheetCallback = com.google.android.material.bottomsheet.k_2(this, 6)
    /**
     * POI last shown in the sheet by showPoiInfo. sendLocationRequest falls back to it when
     * currentPoi is null, and updateRouteProgress reads its floorNum.
     */
    @JvmField var lastPoi: POI? = null
    /**
     * Whether the sheet has anything beyond its header. When false, the sheet opens fully expanded
     * with no handle, and the back key no longer collapses it.
     */
    @JvmField var hasContent = false
    @JvmField var bottomSheet: BottomSheetBehavior<*>? = null
    @JvmField var pendingFloor: String? = ""
    /**
     * True while the exhibit list panel is up; onKeyUp closes it before anything else except a
     * detail view.
     */
    @JvmField var isExhibitListShown = false
    @JvmField var exhibitListPanel: RelativeLayout? = null
    /**
     * Floor picker. Its height starts at 0, and onCreateView stores the fully expanded height in
     * pixels in its tag.
     */
    @JvmField var floorListLayout: LinearLayout? = null
    /**
     * While true, updateLocation no longer calls updateRouteProgress.
     */
    @JvmField var isRouteDrawn = false
    /**
     * Whether positioning is indoor. It selects which stored location onMapReady uses and which
     * branch of updateLocation runs, and it makes the arrival test stricter.
     */
    @JvmField var isIndoorMode = false
    /**
     * 0 while navigating: setNavigationState then shows followToggle and passes the in-navigation
     * event string. 2 is the idle default that onDestroyView and resetNavigation restore.
     */
    @JvmField var navigationState = 2
    /**
     * Cancelled by updateRouteProgress when the user leaves the floor-change zone after isFirstFix
     * was set.
     */
    @JvmField var pendingTimer: Timer? = null
    @JvmField var pageCount = 0
    @JvmField var centerButton: ImageView? = null
    /** The locate button under the name the camera tasks use when a drag stops the following. */
    @JvmField var backButton: ImageView? = null
    @JvmField var floorText: TextView? = null
    @JvmField var infoWindowAdapter: MapMarkerRenderer? = null
    @JvmField var nextExhibitText: TextView? = null
    @JvmField var bottomSheetView: RelativeLayout? = null
    @JvmField var bottomSheetContent: ConstraintLayout? = null
    @JvmField var thumbnailImage: CircleNetworkImageView? = null
    @JvmField var exhibitNameText: TextView? = null
    @JvmField var floorNumberText: TextView? = null
    @JvmField var descriptionText: TextView? = null
    @JvmField var exhibitImage: ImageView? = null
    @JvmField var videoPlayerView: YoutubePlayerView? = null
    /**
     * Audio URLs of the shown POI's first exhibit, one per language; null or "" hides that
     * language's button and label.
     */
    @JvmField var chineseAudioUrl: String? = null
    @JvmField var englishAudioUrl: String? = null
    @JvmField var japaneseAudioUrl: String? = null
    @JvmField var previewImage: ImageView? = null
    @JvmField var nextLabel: TextView? = null
    @JvmField var infoPanel: ViewGroup? = null
    @JvmField var playerControls: ViewGroup? = null
    @JvmField var chineseAudioButton: ImageView? = null
    @JvmField var englishAudioButton: ImageView? = null
    @JvmField var japaneseAudioButton: ImageView? = null
    @JvmField var chineseAudioLabel: TextView? = null
    @JvmField var englishAudioLabel: TextView? = null
    @JvmField var japaneseAudioLabel: TextView? = null
    @JvmField var audioControlPanel: ViewGroup? = null
    @JvmField var playButton: ImageView? = null
    @JvmField var audioSeekBar: SeekBar? = null
    @JvmField var isPlaying = false
    /**
     * One player per language; onDestroy releases each one and sets it to null.
     */
    @JvmField var chinesePlayer: ExoPlayer? = null
    @JvmField var englishPlayer: ExoPlayer? = null
    @JvmField var japanesePlayer: ExoPlayer? = null
    /**
     * Player that pauseAudio and resetAudioPanel act on; both do nothing while it is null.
     */
    @JvmField var audioPlayer: ExoPlayer? = null
    /**
     * startRouteCheck clears all three flags before it schedules the refresh task.
     */
    @JvmField var isLoadingChinese = false
    @JvmField var isLoadingEnglish = false
    @JvmField var isLoadingJapanese = false
    @JvmField var isVideoPlaying = false
    @JvmField var lastPlayTime: Long = 0L
    @JvmField var currentTimeText: TextView? = null
    @JvmField var durationText: TextView? = null
    @JvmField var zoomInButton: ImageView? = null
    @JvmField var zoomOutButton: ImageView? = null
    @JvmField var webContainer: LinearLayout? = null
    @JvmField var webView: TouchyWebView? = null
    @JvmField var headerCard: CardView? = null
    @JvmField var titleText: TextView? = null
    @JvmField var positionTimer: Timer? = null

    init {
        Defaults.smallSpacing
        ArrayList<Any?>()
    }

    companion object {
        const val NONE = 0

        init {
            LatLng(24.156855003723, 120.66636353731)
            LatLng(24.157183, 120.666039)
        }

        /**
         * Builds the fragment with its arguments. onAttach reads the theme guide key, and
         * onCreateView reads "PAGETITLE", falling back to the voice-guide title when it is null.
         */
        @JvmStatic
        fun newInstance(themeGuide: ThemeGuide?, title: String?, touchPoint: String?): ModelVoiceGuideMapFragment {
            val fragment = ModelVoiceGuideMapFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_key_theme_guide", themeGuide)
            bundle.putString("PAGETITLE", title)
            bundle.putString("TOUCH_POINT", touchPoint)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * activity!! throws if the fragment is no longer attached, so callers may only post while
         * it is attached.
         */
        @JvmStatic
        fun postUiRefresh(fragment: ModelVoiceGuideMapFragment) {
            fragment.activity!!.runOnUiThread(VoiceGuideMapTask(fragment, 6))
        }

        /**
         * Does nothing while navigating (navigationState 0) or before onMapReady creates the
         * renderer. If the renderer already has a marker for the item, a task with the item and
         * marker is posted to the UI thread and the pending id goes back to "-1". If the item is
         * not drawn yet, for example while it sits inside a cluster, a MultiTaskRunnable2 for the
         * same item is handed to MainTabActivity.scheduleTask with 100 instead, and currentPoiId
         * is kept.
         */
        @JvmStatic
        fun focusMarker(fragment: ModelVoiceGuideMapFragment, item: PoiItem) {
            if (fragment.navigationState != 0 && fragment.infoWindowAdapter != null) {
                item.poi.id
                val marker: Marker? = fragment.infoWindowAdapter!!.getMarker(item)
                if (marker != null) {
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(com.google.android.material.appbar.m_2(fragment, 5, item, marker))
                    }
                    fragment.currentPoiId = "-1"
                } else {
                    val task = MultiTaskRunnable2(5, fragment, item)
                    if (fragment.activity != null) {
                        (fragment.activity as MainTabActivity).scheduleTask(task, 100)
                    }
                }
            }
        }

        /**
         * Rebuilds the bottom sheet for a tapped marker whose tag is the POI. It first hides every
         * section and resets hasContent, then turns the sections back on one by one: web page or
         * text, image, audio buttons, video, name, floor and next-exhibit label; each section that
         * has content sets hasContent. At the end hasContent picks the sheet's peek height and
         * state, and if isAutoCentering is set a route to the POI is requested. onCreateView must
         * have bound every view field first, since each is used with !!.
         */
        @JvmStatic
        fun showPoiInfo(fragment: ModelVoiceGuideMapFragment, marker: Marker) {
            fragment.hasContent = false
            fragment.descriptionText!!.scrollTo(0, 0)
            // The sheet stays invisible until every section is set, and is shown again after the
            // peek height and state are chosen.
            fragment.bottomSheetView!!.visibility = View.INVISIBLE
            fragment.webView!!.visibility = View.GONE
            fragment.bottomSheetView!!.findViewById<View>(R.id.webviewFooter).visibility = View.GONE
            fragment.bottomSheetView!!.findViewById<View>(R.id.exhibit_infoView).visibility = View.GONE
            fragment.chineseAudioButton!!.visibility = View.GONE
            fragment.webContainer!!.visibility = View.VISIBLE
            fragment.bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
            // With an empty title nothing below is rebuilt: the previous content stays hidden and
            // only the footer and peek-height code runs. The tag must be a POI, or the cast
            // throws.
            if (!TextUtils.isEmpty(marker.title)) {
                val poi = marker.tag as POI
                val device = Locale.getDefault().language
                // 0 when no POI was shown before or the same POI is shown again, 1 otherwise; only
                // 1 resets the time labels to 0:00. Example: A is shown, then B gives 1; tapping B
                // again gives 0 and keeps the times.
                val cIndex = if (fragment.lastPoi == null || fragment.lastPoi!!.id == poi.id) 0 else 1
                fragment.lastPoi = poi
                val image: String?
                val audio: String?
                val audioEn: String?
                val audioJp: String?
                val video: String?
                if (poi.exhibits != null && poi.exhibits.size > 0) {
                    val exhibit0 = poi.exhibits[0]
                    image = exhibit0.image
                    audio = exhibit0.audio
                    audioEn = exhibit0.audioEn
                    audioJp = exhibit0.audioJp
                    video = exhibit0.video
                    exhibit0.video
                    exhibit0.audioJp
                } else {
                    audioEn = null
                    audio = null
                    audioJp = null
                    image = null
                    video = null
                }
                fragment.chineseAudioUrl = audio
                fragment.englishAudioUrl = audioEn
                fragment.japaneseAudioUrl = audioJp
                val poiType = poi.getPOIType()
                // For POI types 130 and 131 that have a description, a description containing
                // "http" is loaded as a URL into the web view in place of the text header; the
                // text footer is shown for these types either way.
                if ((poiType == 131 || poi.getPOIType() == 130) && poi.desc != null && poi.desc != "") {
                    val desc = poi.desc
                    if (desc.contains("http")) {
                        fragment.hasContent = true
                        fragment.webContainer!!.visibility = View.GONE
                        fragment.webView!!.visibility = View.VISIBLE
                        fragment.bottomSheetView!!.findViewById<View>(R.id.webviewFooter).visibility = View.VISIBLE
                        fragment.webView!!.loadUrl(desc)
                    }
                    fragment.rootView.findViewById<View>(R.id.textFooter).visibility = View.VISIBLE
                }
                if (poi.exhibits != null && poi.exhibits.size != 0) {
                    fragment.hasContent = true
                    val exhibitDesc0: Exhibit = poi.exhibits[0]
                    // The text starts as the Chinese content. It is replaced by the English or
                    // Japanese content only when the device language is "en" or "ja" and that text
                    // is non-empty; the "zh" branch keeps the same value. A null contentZh with no
                    // replacement makes the !! below throw.
                    var exhibitDesc: String? = exhibitDesc0.contentZh
                    when (device) {
                        "en" -> {
                            if (exhibitDesc0.contentEn != null && exhibitDesc0.contentEn.length > 0) {
                                exhibitDesc = exhibitDesc0.contentEn
                            }
                        }
                        "ja" -> {
                            if (exhibitDesc0.contentJp != null && exhibitDesc0.contentJp.length > 0) {
                                exhibitDesc = exhibitDesc0.contentJp
                            }
                        }
                        "zh" -> {
                            if (exhibitDesc0.contentZh != null && exhibitDesc0.contentZh.length > 0) {
                                exhibitDesc = exhibitDesc0.contentZh
                            }
                        }
                    }
                    // The lambda trims every char up to ' ', the same set String.trim removes.
                    fragment.descriptionText!!.text = exhibitDesc!!.trim { it <= ' ' }
                    fragment.descriptionText!!.visibility = View.VISIBLE
                } else {
                    fragment.descriptionText!!.text = ""
                    fragment.rootView.findViewById<View>(R.id.textFooter).visibility = View.INVISIBLE
                    fragment.descriptionText!!.visibility = View.GONE
                }
                // The launcher icon appears at once as a placeholder, and an ImageLoadTask for the
                // URL is handed to scheduleTaskWithMode.
                if (image != null && image.length > 0) {
                    fragment.exhibitImage!!.setImageResource(R.drawable.ic_launcher)
                    fragment.exhibitImage!!.visibility = View.VISIBLE
                    (fragment.activity as MainTabActivity).scheduleTaskWithMode(ImageLoadTask(fragment, image, 1), 0, 0)
                } else {
                    fragment.exhibitImage!!.visibility = View.GONE
                }
                // hasAudio ends true if any of the three URLs is non-empty; each button's tag
                // carries its URL, or null when the button is hidden.
                var hasAudio: Boolean
                if (TextUtils.isEmpty(fragment.chineseAudioUrl)) {
                    fragment.chineseAudioButton!!.visibility = View.GONE
                    fragment.chineseAudioLabel!!.visibility = View.GONE
                    fragment.chineseAudioButton!!.tag = null
                    hasAudio = false
                } else {
                    fragment.audioLanguage = "CH"
                    fragment.chineseAudioButton!!.visibility = View.VISIBLE
                    fragment.chineseAudioLabel!!.visibility = View.VISIBLE
                    fragment.chineseAudioButton!!.tag = fragment.chineseAudioUrl
                    hasAudio = true
                }
                if (TextUtils.isEmpty(fragment.englishAudioUrl)) {
                    fragment.englishAudioButton!!.visibility = View.GONE
                    fragment.englishAudioLabel!!.visibility = View.GONE
                    fragment.englishAudioButton!!.tag = null
                } else {
                    fragment.englishAudioButton!!.visibility = View.VISIBLE
                    fragment.englishAudioLabel!!.visibility = View.VISIBLE
                    fragment.englishAudioButton!!.tag = fragment.englishAudioUrl
                    hasAudio = true
                }
                if (TextUtils.isEmpty(fragment.japaneseAudioUrl)) {
                    fragment.japaneseAudioButton!!.visibility = View.GONE
                    fragment.japaneseAudioLabel!!.visibility = View.GONE
                    fragment.japaneseAudioButton!!.tag = null
                } else {
                    fragment.japaneseAudioButton!!.visibility = View.VISIBLE
                    fragment.japaneseAudioLabel!!.visibility = View.VISIBLE
                    fragment.japaneseAudioButton!!.tag = fragment.japaneseAudioUrl
                    hasAudio = true
                }
                fragment.playButton!!.visibility = View.VISIBLE
                // "CH" is the starting value. Each device-language branch below falls back to
                // another language only when its own URL is non-null and empty, so a null URL
                // leaves "CH" even when no Chinese audio exists. Example: device "en",
                // englishAudioUrl "", chineseAudioUrl null and japaneseAudioUrl set gives "JP".
                fragment.audioLanguage = "CH"
                // pick the audio language matching the device, falling back to the other languages
                when (device) {
                    "ja" -> {
                        val japUrl = fragment.japaneseAudioUrl
                        if (japUrl != null) {
                            if (japUrl.isNotEmpty()) {
                                fragment.audioLanguage = "JP"
                            } else if (!fragment.chineseAudioUrl.isNullOrEmpty()) {
                                fragment.audioLanguage = "CH"
                            } else if (!fragment.englishAudioUrl.isNullOrEmpty()) {
                                fragment.audioLanguage = "EN"
                            }
                        }
                    }
                    "en" -> {
                        val engUrl = fragment.englishAudioUrl
                        if (engUrl != null) {
                            if (engUrl.isNotEmpty()) {
                                fragment.audioLanguage = "EN"
                            } else if (!fragment.chineseAudioUrl.isNullOrEmpty()) {
                                fragment.audioLanguage = "CH"
                            } else if (!fragment.japaneseAudioUrl.isNullOrEmpty()) {
                                fragment.audioLanguage = "JP"
                            }
                        }
                    }
                    else -> {
                        val chiUrl = fragment.chineseAudioUrl
                        if (chiUrl != null) {
                            if (chiUrl.isNotEmpty()) {
                                fragment.audioLanguage = "CH"
                            } else if (!fragment.englishAudioUrl.isNullOrEmpty()) {
                                fragment.audioLanguage = "EN"
                            } else if (!fragment.japaneseAudioUrl.isNullOrEmpty()) {
                                fragment.audioLanguage = "JP"
                            }
                        }
                    }
                }
                // The chosen language's button gets ic_btn_vocie1, and the other two get
                // ic_btn_vocie2.
                if (fragment.audioLanguage == "CH") {
                    fragment.chineseAudioButton!!.setImageResource(R.drawable.ic_btn_vocie1)
                    fragment.englishAudioButton!!.setImageResource(R.drawable.ic_btn_vocie2)
                    fragment.japaneseAudioButton!!.setImageResource(R.drawable.ic_btn_vocie2)
                } else if (fragment.audioLanguage == "EN") {
                    fragment.chineseAudioButton!!.setImageResource(R.drawable.ic_btn_vocie2)
                    fragment.englishAudioButton!!.setImageResource(R.drawable.ic_btn_vocie1)
                    fragment.japaneseAudioButton!!.setImageResource(R.drawable.ic_btn_vocie2)
                } else if (fragment.audioLanguage == "JP") {
                    fragment.chineseAudioButton!!.setImageResource(R.drawable.ic_btn_vocie2)
                    fragment.englishAudioButton!!.setImageResource(R.drawable.ic_btn_vocie2)
                    fragment.japaneseAudioButton!!.setImageResource(R.drawable.ic_btn_vocie1)
                }
                // With audio, the three player panels are shown and startRouteCheck runs. Without
                // audio, the info panel is hidden and resetAudioPanel stops and rewinds
                // audioPlayer if one exists.
                if (hasAudio) {
                    fragment.hasContent = true
                    fragment.infoPanel!!.visibility = View.VISIBLE
                    fragment.audioControlPanel!!.visibility = View.VISIBLE
                    fragment.playerControls!!.visibility = View.VISIBLE
                    if (cIndex != 0) {
                        fragment.currentTimeText!!.text = "0:00"
                        fragment.durationText!!.text = "0:00"
                    }
                    fragment.startRouteCheck()
                } else {
                    fragment.infoPanel!!.visibility = View.GONE
                    fragment.resetAudioPanel()
                }
                if (!TextUtils.isEmpty(video)) {
                    fragment.hasContent = true
                    fragment.videoPlayerView!!.visibility = View.VISIBLE
                    val pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*")
                    val matcher = pattern.matcher(video)
                    val videoId = if (matcher.find()) {
                        matcher.group()  // 返回符合模板的內容
                    } else {
                        ""
                    }
                    val options = org.altbeacon.beacon.b()
                    options.b = 0
                    fragment.videoPlayerView!!.a(videoId, options, YoutubeListenerAdapter(fragment))
                } else {
                    fragment.videoPlayerView!!.visibility = View.GONE
                }
                if (fragment.hasContent) {
                    fragment.rootView.findViewById<View>(R.id.textFooter).visibility = View.VISIBLE
                }
                // exhibits is read here without a null check, so a POI reaching this point needs a
                // non-null array. With no exhibits, or a null first one, the Chinese button and
                // both player panels are hidden again, even if they were made visible above.
                if (poi.exhibits.size > 0) {
                    if (poi.exhibits[0] == null) {
                        fragment.chineseAudioButton!!.tag = null
                        fragment.chineseAudioButton!!.visibility = View.GONE
                        fragment.playerControls!!.visibility = View.GONE
                        fragment.audioControlPanel!!.visibility = View.GONE
                    }
                } else {
                    fragment.chineseAudioButton!!.tag = null
                    fragment.chineseAudioButton!!.visibility = View.GONE
                    fragment.playerControls!!.visibility = View.GONE
                    fragment.audioControlPanel!!.visibility = View.GONE
                }
                fragment.thumbnailImage!!.visibility = View.GONE
                // The first exhibit whose titleZh equals the POI's name supplies its title.
                // Otherwise the POI name in the device language is used, falling back to name when
                // the translation is empty.
                val ex: Exhibit? = if (poi.exhibits != null && poi.exhibits.size > 0) {
                    poi.exhibits.firstOrNull { it.titleZh != null && it.titleZh == poi.name }
                } else {
                    null
                }
                val exhibitName = if (ex != null) ex.title else when (device) {
                    "en" -> if (poi.nameEn != null && poi.nameEn.length > 0) poi.nameEn else poi.name
                    "ja" -> if (poi.nameJp != null && poi.nameJp.length > 0) poi.nameJp else poi.name
                    "zh" -> if (poi.name != null && poi.name.length > 0) poi.name else poi.name
                    else -> poi.name
                }
                fragment.exhibitNameText!!.text = exhibitName
                val floor = poi.floorNumber
                // "-1" becomes "B1", "-2" becomes "B2", and anything else gets "F" appended, so
                // "3" becomes "3F".
                fragment.floorNumberText!!.text = if (floor == "-1") "B1" else if (floor == "-2") "B2" else floor + "F"
                // When a later exhibit exists, the label shows its title and its floor as a
                // number, where "B1" becomes "-1" and "3F" becomes "3" (first character); on the
                // last exhibit the next-exhibit views are hidden.
                if (fragment.guideIndex < fragment.themeGuide!!.guideResult.es.size - 1) {
                    val exhibit = fragment.themeGuide!!.guideResult.es[fragment.guideIndex + 1]
                    val t = exhibit.title
                    val floorName = exhibit.floor_name
                    val floorT = if (floorName.equals("B2")) "-2" else if (floorName.equals("B1")) "-1" else floorName.substring(0, 1)
                    fragment.nextExhibitText!!.text = "${fragment.getString(R.string.exhibit_next_label)}︰$t (${floorT})"
                } else {
                    fragment.bottomSheetView!!.findViewById<View>(R.id.next_exhibit).visibility = View.GONE
                    fragment.nextExhibitText!!.visibility = View.INVISIBLE
                    fragment.rootView.findViewById<View>(R.id.next_exhibit).visibility = View.INVISIBLE
                }
            }
            val arrow = fragment.bottomSheetView!!.findViewById<View>(R.id.textFooter)
            if (fragment.hasContent) {
                arrow.visibility = View.VISIBLE
                arrow.rotation = 0.0f
            } else {
                arrow.visibility = View.GONE
            }
            // requestLayout only schedules a layout pass, so the measuredHeight values read below
            // come from the last measure. BottomSheetLayoutTask is posted on the current thread's
            // looper and runs after this method returns.
            fragment.bottomSheetContent!!.requestLayout()
            fragment.bottomSheetView!!.requestLayout()
            fragment.bottomSheetContent!!.measuredHeight
            fragment.bottomSheetView!!.measuredHeight
            // With content, the peek is the header's height and the sheet starts collapsed, so the
            // rest can be pulled up. Without content, the peek is the whole sheet, the sheet opens
            // expanded and the drag handle is hidden.
            if (fragment.hasContent) {
                fragment.bottomSheetView!!.findViewById<View>(R.id.sheet_handle).visibility = View.VISIBLE
                fragment.bottomSheet!!.peekHeight = fragment.bottomSheetContent!!.measuredHeight
                fragment.bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                fragment.bottomSheetView!!.findViewById<View>(R.id.sheet_handle).visibility = View.GONE
                fragment.bottomSheet!!.peekHeight = fragment.bottomSheetView!!.measuredHeight
                fragment.bottomSheet!!.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Not hideable, so a drag down stops at the peek height instead of dismissing the
            // sheet.
            fragment.bottomSheet!!.setHideable(false)
            fragment.bottomSheetView!!.visibility = View.VISIBLE
            Handler().post(BottomSheetLayoutTask(fragment))
            // The request targets currentPoi, or lastPoi, set above, when currentPoi is null.
            if (fragment.isAutoCentering) {
                fragment.sendLocationRequest()
            }
        }
    }

    /**
     * Reloads the cluster markers for one floor of the guide. Every exhibit in guideResult.es
     * becomes a POI with a numbered bubble icon, but only those whose floor number matches
     * floorKey's become items. The items go into markerById, into MuseumDataManager under
     * buildingKey and into the cluster manager. If the map view has no size yet, a
     * LayoutReadyRetryTask with the same arguments is posted after 100 ms instead; if floorKey has
     * no floor, no markers change.
     */
    fun fetchMarkers(buildingKey: String?, floorKey: String?, retry: Boolean) {
        if (mapFragment!!.view!!.measuredWidth == 0 || mapFragment!!.view!!.measuredHeight == 0) {
            // the map has no size yet, try again shortly
            val handler = Handler(Looper.getMainLooper())
            if (activity != null) {
                handler.postDelayed(LayoutReadyRetryTask(this, handler, buildingKey, floorKey, retry, 1), 100L)
            }
            return
        }
        val floorNumberByPlanId = MuseumDataManager.getInstance().getFloorNumberByPlanId(floorKey)
        val floor: BuildingFloor? = MuseumDataManager.getInstance().getFloorByPlanId(activity, buildingKey, floorKey)
        if (floor != null) {
            LatLng(floor.latitude, floor.longitude)
            // Old items are cleared only when markerById exists, that is after an earlier load;
            // cluster() then redraws the map before the new items are added.
            if (clusterManager != null) {
                if (markerById != null) {
                    clusterManager!!.clearItems()
                    markerById!!.clear()
                }
                clusterManager!!.cluster()
            }
            val itemList = ArrayList<PoiItem>()
            val resultList = themeGuide!!.guideResult.es
            val poiList = ArrayList<POI>()
            for (i in resultList.indices) {
                val exhibit = resultList[i]
                // A fresh TextView is inflated for each exhibit, labelled and turned into a bitmap
                // by AvatarRenderer, so each marker carries its own number.
                val bubbleView = LayoutInflater.from(activity).inflate(R.layout.marker_icon, null) as TextView
                // Marker labels count from 1, as the exhibit list's numbers; the zero-based
                // position in es is stored as guideOrder.
                bubbleView.text = "" + (i + 1)
                bubbleView.setBackgroundResource(R.drawable.map_marker4)
                val bubbleBitmap: Bitmap? = AvatarRenderer.getInstance().toBitmap(bubbleView)
                val lat: Double = exhibit.poi_lat
                val lng: Double = exhibit.poi_lng
                // "B2" becomes "-2", "B1" becomes "-1", and anything else becomes its first
                // character, so "2F" becomes "2". An exhibit shows only when this value equals the
                // floor number MuseumDataManager returns for floorKey.
                val floorT: String = if (exhibit.floor_name == "B2") {
                    "-2"
                } else if (exhibit.floor_name == "B1") "-1" else exhibit.floor_name.substring(0, 1)

                // 建立 POI 物件
                val poi = POI()
                poi.setId(exhibit.poi_id)
                poi.setName(exhibit.titleZh)
                poi.setNameEn(exhibit.titleEn)
                poi.setNameJp(exhibit.titleJp)
                poi.setLatitude(lat)
                poi.setLongitude(lng)
                poi.setType("GUIDE_ORDER_POI")
                poi.setIsExhibit(true)
                poi.setIsEntrance("N")
                poi.setIsDoor("N")
                poi.setGuideOrder(i)
                poi.setFloorNumber(floorT)
                poi.setFloorNum(floorT)
                // One-element array, so showPoiInfo reads this exhibit as exhibits[0] for its
                // media and text.
                poi.setExhibits(arrayOf<Exhibit>(exhibit))
                poi.setGuideIcon(bubbleBitmap)
                poi.setDesc(exhibit.contentZh)
                poi.setGuideExhShortDesc(exhibit.descZh)
                poiList.add(poi)
            }
            for (poi in poiList) {
                poi.floorNumber
                // Example: if floorKey maps to "2", exhibits whose floor_name starts with "2" stay
                // and the rest are skipped. Two exhibits with the same poi_id both become items,
                // but markerById keeps only the later one.
                if (poi.floorNumber == floorNumberByPlanId) {
                    val item = PoiItem.addTo(poi, itemList)
                    val id: String = poi.id
                    if (markerById == null) {
                        markerById = HashMap()
                    }
                    markerById!![id] = item
                }
            }
            // Only for the NMNS building and when not navigating, the camera moves to the floor's
            // stored centre and keeps the current bearing and zoom; 1 is the animation duration in
            // milliseconds.
            if (buildingKey == BUILDINGID.NMNS.toString() && navigationState != 0) {
                val target = LatLng(floor.latitude, floor.longitude)
                val map = googleMap!!
                val cameraPosition = CameraPosition.Builder(map.cameraPosition)
                    .bearing(googleMap!!.cameraPosition.bearing)
                    .target(target)
                    .zoom(googleMap!!.cameraPosition.zoom)
                    .build()
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1, null as GoogleMap.CancelableCallback?)
            }
            itemList.size
            MuseumDataManager.getInstance().putList(buildingKey, itemList)
            clusterManager!!.addItems(itemList)
            clusterManager!!.cluster()
        }
        com.google.android.gms.internal.mlkit_common.a_2.q(21, "", EventBus.getDefault())
    }

    /**
     * Draws or moves the user marker and its accuracy circle; only while navigationState is 0 does
     * it go on to update either the guide marker or the route progress. It returns early before
     * onMapReady sets googleMap or when no location is given.
     */
    fun updateLocation(location: Location?) {
        if (googleMap == null || location == null) {
            return
        }
        val latLng = LatLng(location.latitude, location.longitude)
        if (userMarker == null) {
            // Created on the first location only. zIndex 150 keeps the marker and the circle above
            // route polylines at 70, and the circle's radius is the location's accuracy in metres.
            userMarker = googleMap!!.addMarker(
                MarkerOptions().flat(true)
                    .rotation(location.bearing)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.user_location_icon))
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .zIndex(150.0f)
            )
            accuracyCircle = googleMap!!.addCircle(
                CircleOptions().center(latLng).clickable(false).radius(location.accuracy.toDouble()).strokeColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.native_run_traces
                    )
                ).strokeWidth(DeviceTools.getInstance().dpToPx(context, 2.0f))
                    .zIndex(150.0f)
            )
        } else {
            userMarker!!.position = latLng
            userMarker!!.rotation = location.bearing
            accuracyCircle!!.center = latLng
            accuracyCircle!!.radius = location.accuracy.toDouble()
        }
        if (navigationState == 0) {
            // Reaching the floor the guide marker pointed to ends following; later updates then
            // take the route-progress branch.
            if (currentFloor == MuseumDataManager.getInstance().getCurrentFloorKey()) {
                isFollowingUser = false
            }
            if (isFollowingUser) {
                // The cached point list for currentFloor places the guide marker at its first
                // point, rotated toward the second point when one exists. Indoors the guide marker
                // is visible only on the default building floor; outdoors the user marker is shown
                // and the guide marker hidden.
                val points = MuseumDataManager.getInstance().getPoisByKey(currentFloor) as List<LatLng>?
                if (points != null) {
                    if (isIndoorMode) {
                        if (guideMarker == null) {
                            guideMarker = MarkerFactory.createMarker(R.mipmap.guide_location_icon, MarkerOptions().position(points[0]).flat(true), googleMap)
                        }
                        if (points.size >= 2) {
                            val rotation = app.util.Geometry.heading(points[0], points[1])
                            guideMarker!!.rotation = rotation.toFloat()
                        }
                        guideMarker!!.position = points[0]
                        guideMarker!!.isVisible = MuseumDataManager.getInstance().getDefaultBuildingInfo().floorNumber == currentFloor
                    } else {
                        if (userMarker != null) {
                            userMarker!!.isVisible = true
                        }
                        if (guideMarker != null) {
                            guideMarker!!.isVisible = false
                        }
                    }
                }
            } else {
                // Progress is recomputed on every location update until isRouteDrawn is set.
                val routePoints = MuseumDataManager.getInstance().getRoutePoints() as List<LatLng>?
                if (routePoints != null && !isRouteDrawn) {
                    updateRouteProgress(routePoints)
                }
            }
        }
    }

    /**
     * Adds one polyline for floorKey: 8 dp wide, at zIndex 70, and visible only when floorKey is
     * the manager's current floor. The local list keeps every polyline of a floor, while the
     * manager's polylines map keeps only the latest polyline per floor, and the points are stored
     * with the manager. An empty point list adds no polyline but still stores the list, possibly
     * new and empty, under floorKey. Nothing happens once context is null.
     */
    fun drawRoute(floorKey: String?, colorIndex: Int, points: List<LatLng>) {
        if (context == null) {
            return
        }
        var arrayList: ArrayList<Polyline>? = polylinesByFloor[floorKey]
        if (arrayList == null) {
            arrayList = ArrayList()
        }
        var polylineOptions: PolylineOptions? = null
        if (!points.isEmpty()) {
            polylineOptions = PolylineOptions().apply {
                addAll(points)
                width(DeviceTools.getInstance().dpToPxInt(context, 8.0f).toFloat())
                color(resources.getColor(markerColors[colorIndex % markerColors.size]))
            }
        }
        if (polylineOptions == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
        } else {
            val polyline: Polyline = googleMap!!.addPolyline(polylineOptions)
            polyline.zIndex = 70.0f
            polyline.isVisible = (MuseumDataManager.getInstance().getCurrentFloorKey() == floorKey)
            arrayList.add(polyline)
            val polylinesMap = MuseumDataManager.getInstance().getPolylinesMap() as HashMap<String?, Polyline>
            polylinesMap[floorKey] = polyline
            MuseumDataManager.getInstance().putPoiList(floorKey, points)
        }
        polylinesByFloor[floorKey] = arrayList
    }

    /**
     * The floor change runs later on the main looper through DeferredTask, and nothing is posted
     * once the fragment is detached. onEvent passes the plan id first and its floor number second.
     */
    fun postFloorChange(buildingKey: String?, floorKey: String?) {
        if (activity == null) return
        Handler(Looper.getMainLooper()).post(DeferredTask(this, 0, buildingKey, floorKey))
    }

    /**
     * Posted rather than run directly, so when called from onMapReady the task runs only after
     * that method has wired the listeners and re-enabled gestures.
     */
    fun moveToPoint(buildingKey: String?, floorNumber: String?, latitude: Double, longitude: Double) {
        Handler(Looper.getMainLooper())
            .post(GuideMapUpdateTask(this, buildingKey, floorNumber, latitude, longitude, 1))
    }

    /**
     * Asks RouteService for a route from the user marker's position to currentPoi (or lastPoi),
     * and the answer comes back through an ExpoCallback. It returns early with no location, while
     * a request is loading, or while either loading indicator is visible; the dialog inside the
     * sheet is shown only when the sheet is expanded. userMarker must exist, so updateLocation
     * must already have run with a location, and currentPoi or lastPoi must be non-null.
     */
    fun sendLocationRequest() {
        // 位置為空
        if (currentLocation == null) {
            Toast.makeText(context, getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show()
            return
        }
        // 正在讀取中
        if (isLoading) return

        isViewDestroyed = false
        // loadingBar已經被顯示
        if (rootView.findViewById<View>(R.id.loadingBar).visibility == View.VISIBLE) {
            return
        }
        // loadingDialog已經被顯示
        if (bottomSheetView!!.findViewById<View>(R.id.route_loading_dialog).visibility == View.VISIBLE) {
            return
        }
        rootView.findViewById<View>(R.id.loadingBar).visibility = View.VISIBLE
        if (bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetView!!.findViewById<View>(R.id.route_loading_dialog).visibility = View.VISIBLE
        }
        isLoading = true
        if (currentPoi == null) {
            currentPoi = lastPoi
        }

        // 確認 位置, lat, lng
        val lat = userMarker!!.position.latitude
        val lng = userMarker!!.position.longitude
        val navState = isNavigating
        val routeService = RouteService.getInstance()
        val hostActivity: FragmentActivity? = activity
        val id = currentPoi!!.id
        val floorKey = MuseumDataManager.getInstance().getCurrentFloorKey()
        val callback = ExpoCallback(this, 24)
        RouteService.fetchNavRoute(hostActivity, id, lat, lng, navState, floorKey, callback)
    }

    /**
     * routeRequested is cleared on every call, but the rest runs only while navigating. The
     * navigation state returns to 2, the polylines leave the map, MuseumDataManager's
     * removePolylines and clearCaches run, its markers are cleared, and the user marker, circle,
     * centre icon and header are reset against the default floor.
     */
    fun resetNavigation() {
        routeRequested = false
        if (navigationState == 0) {
            currentPoi = null
            setNavigationState(2)
            if (guideMarker != null) {
                guideMarker!!.isVisible = false
            }
            MuseumDataManager.getInstance().removePolylines()
            MuseumDataManager.getInstance().clearCaches()
            for (key in polylinesByFloor.keys) {
                val arrayList = polylinesByFloor[key]
                if (arrayList != null) {
                    // Each polyline is removed from the map and its list is emptied; the emptied
                    // lists stay in polylinesByFloor.
                    arrayList.forEach { it.remove() }
                    arrayList.clear()
                    // the list is passed as the key, so no entry is removed while iterating
                    (polylinesByFloor as MutableMap<Any?, Any?>).remove(arrayList)
                }
            }
            val markers = MuseumDataManager.getInstance().markersByKey
            if (markers != null) {
                markers.clear()
            }
            MuseumDataManager.getInstance().getPolylinesMap()
            val floorKey = MuseumDataManager.getInstance().getCurrentFloorKey()
            val containerFloor: String? = currentUser!!.floorNumber
            if (userMarker != null) {
                MarkerFactory.updateMarker(containerFloor, floorKey, userMarker)
            }
            if (accuracyCircle != null) {
                // The circle shows only when the current floor key equals the default floor
                // number.
                accuracyCircle!!.isVisible = floorKey == containerFloor.toString()
            }
            isTracking = false
            // The centre icon depends on isCentered: point14 when true, point10 otherwise.
            if (isCentered) {
                centerButton!!.setImageResource(R.mipmap.point14)
            } else {
                centerButton!!.setImageResource(R.drawable.point10)
            }
            if (isFirstFix) {
                headerCard!!.visibility = View.GONE
                isFirstFix = false
            }
            currentFloor = ""
            isFollowingUser = false
        }
    }

    /**
     * Acts only while the player is set to play; afterwards the button shows the play icon.
     */
    fun pauseAudio() {
        val player: Player? = audioPlayer
        if (player != null && player.playWhenReady) {
            resources.getDrawable(R.drawable.ic_btn_vocie2)
            playButton!!.setImageResource(R.drawable.ic_btn_audio_play)
            audioPlayer!!.playWhenReady = false
        }
    }

    /**
     * Runs VoiceGuideMapTask 5 on the UI thread, clears the three per-language loading flags on
     * the calling thread, and then schedules VoiceGuideRefreshTask with 0, so all three flags are
     * already false when that task is scheduled. showPoiInfo calls it whenever the POI has audio.
     */
    fun startRouteCheck() {
        if (activity == null) {
            return
        }
        if (activity != null) {
            activity!!.runOnUiThread(VoiceGuideMapTask(this, 5))
        }
        isLoadingChinese = false
        isLoadingEnglish = false
        isLoadingJapanese = false
        if (activity != null) {
            (activity as MainTabActivity).scheduleTask(VoiceGuideRefreshTask(this), 0)
        }
    }

    /**
     * 0 shows followToggle. Any other value also makes the bottom sheet visible and hides the
     * toggle. Each branch passes its own event string together with eventBus.
     */
    fun setNavigationState(state: Int) {
        navigationState = state
        if (state == 0) {
            com.google.android.gms.internal.mlkit_common.a_2.q(40, "event_content_user_in_navigation", eventBus)
            followToggle!!.visibility = View.VISIBLE
        } else {
            bottomSheetView!!.visibility = View.VISIBLE
            com.google.android.gms.internal.mlkit_common.a_2.q(40, "event_content_not_navigation", eventBus)
            followToggle!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows only the polylines and markers keyed by floor and hides all others; the guide marker
     * shows only when floor is the default floor number. Both maps come from the manager and are
     * cast with String keys.
     */
    fun showFloorRoute(floor: String?) {
        val polylines = MuseumDataManager.getInstance().getPolylinesMap() as HashMap<String, Polyline>
        for (key in polylines.keys) {
            polylines[key]!!.isVisible = (key == floor)
        }
        val markers = MuseumDataManager.getInstance().getMarkersMap() as HashMap<String, List<Marker>>
        for (key in markers.keys) {
            for (marker in markers[key]!!) {
                marker.isVisible = (key == floor)
            }
        }
        if (guideMarker != null) {
            guideMarker!!.isVisible = (currentUser!!.floorNumber == floor)
        }
    }

    /**
     * themeGuide is read here, so it is set before onCreateView builds the titles and the exhibit
     * list; arguments!! throws unless the fragment was built with arguments, as newInstance does.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        context0 = context
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels
        themeGuide = arguments!!.getSerializable("arg_key_theme_guide") as ThemeGuide?
    }

    /**
     * onDestroy unregisters, so events keep arriving between onDestroyView and onDestroy.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (eventBus == null) {
            eventBus = EventBus.getDefault()
        }
        eventBus!!.register(this)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        var childCount = 0
        rootView = layoutInflater.inflate(R.layout.fragment_theme_guide_map, viewGroup, false)
        val textView = rootView.findViewById<TextView>(R.id.map_tv_title)
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        val textView2 = toolbar.findViewById<TextView>(R.id.tv_title)
        val string = arguments!!.getString("PAGETITLE", null)
        if (string != null) {
            textView2.text = string
        } else {
            textView2.setText(R.string.title2_voice_guide)
        }
        toolbar.findViewById<FrameLayout>(R.id.listLayout).setOnClickListener(VoiceGuideClickListener(this, 4))
        toolbar.findViewById<FrameLayout>(R.id.back_layout).setOnClickListener(VoiceGuideClickListener(this, 6))  // 回上一頁
        zoomOutButton = rootView.findViewById<ImageView>(R.id.zoom_out_button)
        zoomOutButton!!.setOnClickListener(ButtonClickListener(8))
        zoomInButton = rootView.findViewById<ImageView>(R.id.zoom_in_button)
        zoomInButton!!.setOnClickListener(VoiceGuideClickListener(this, 8))
        webContainer = rootView.findViewById<LinearLayout>(R.id.webviewHeader)
        webView = rootView.findViewById<TouchyWebView>(R.id.web_view)
        followToggle = rootView.findViewById<ToggleButton>(R.id.follow_toggle)
        followToggle!!.isChecked = false
        followToggle!!.setOnClickListener(VoiceGuideClickListener(this, 9))
        isIndoorMode = MuseumDataManager.getInstance().indoorMode
        centerButton = rootView.findViewById<ImageView>(R.id.center_map_icon)
        backButton = centerButton
        centerButton!!.setOnClickListener(VoiceGuideLocateListener(this))
        floorListLayout = rootView.findViewById<LinearLayout>(R.id.spinner_floor)
        buildingId = MuseumDataManager.getInstance().currentBuildingId
        val buildingFloors: BuildingFloors? = MuseumDataManager.getInstance()
            .loadBuildingFloors(activity, buildingId)
        floorListLayout!!.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            -1,
            DeviceTools.getInstance().dpToPxInt(activity, 30.0f)
        )
        LinearLayout.LayoutParams(
            -1,
            DeviceTools.getInstance().dpToPxInt(activity, 1.0f)
        )
        val from = LayoutInflater.from(activity)
        if (buildingFloors == null) {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
        } else {
            // Floors are added from the last entry of data to the first. The first row added gets
            // the top-corner background, the row at position data.size - 1 gets the bottom-corner
            // one, and all others get the middle one; with a single floor, that row gets only the
            // top background.
            var size = buildingFloors.data.size
            var host = 0
            // floors are listed from the top floor down
            while (true) {
                size--
                if (size < 0) break
                val floor = buildingFloors.data[size]
                val inflate = from.inflate(R.layout.item_floor_selector, null as ViewGroup?, false) as TextView
                inflate.setLines(1)
                inflate.tag = "textView"
                val number = floor.number
                inflate.text = if (number == "-1") "B1" else if (number == "-2") "B2" else number + "F"
                inflate.setOnClickListener(ActionClickListener(16, this, floor))
                childCount += 30
                if (host == 0) {
                    inflate.background = ContextCompat.getDrawable(context!!, R.drawable.corner_top_bg)
                } else if (host == buildingFloors.data.size - 1) {
                    inflate.background = ContextCompat.getDrawable(context!!, R.drawable.corner_bottom_bg)
                } else {
                    inflate.background = ContextCompat.getDrawable(context!!, R.drawable.corner_middle_bg)
                }
                floorListLayout!!.addView(inflate, layoutParams)
                floorListLayout!!.requestLayout()
                host++
            }
        }
        // Each row counts 30 dp; the sum is converted to pixels and kept in the tag as the
        // expanded height, while the layout starts collapsed at height 0. Example: 5 floors give
        // 150 dp.
        floorListLayout!!.layoutParams.height = 0
        floorListLayout!!.tag = DeviceTools.getInstance().dpToPxInt(context, childCount.toFloat())
        floorText = rootView.findViewById<TextView>(R.id.text_floorNum)
        floorText!!.setOnClickListener(VoiceGuideClickListener(this, 0))
        rootView.findViewById<ImageView>(R.id.indoor_location_icon).setOnClickListener(ButtonClickListener(6))
        headerCard = rootView.findViewById<CardView>(R.id.mdUpperBar)
        titleText = headerCard!!.findViewById<TextView>(R.id.mdTitle)
        val closeButton = headerCard!!.findViewById<TextView>(R.id.cancel_md_launcher)
        closeButton.setOnClickListener(VoiceGuideClickListener(this, 1))
        // The map is requested only when googleMap is unset; with a map kept from an earlier view,
        // only the floor label is refreshed, from the default building's floor.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        this.mapFragment = mapFragment
        if (googleMap == null) {
            mapFragment.getMapAsync(this as OnMapReadyCallback)
        } else {
            val text0 = currentUser!!.floorNumber
            floorText!!.setBackgroundResource(R.drawable.l2_tag)
            floorText!!.text = if (text0 == "-1") "B1" else if (text0 == "-2") "B2" else text0 + "F"
        }
        nextExhibitText = rootView.findViewById<TextView>(R.id.next_exhibit_name)
        bottomSheetView = rootView.findViewById<RelativeLayout>(R.id.bottomSheet)
        bottomSheetContent = bottomSheetView!!.findViewById<ConstraintLayout>(R.id.bottomSheetContent)
        bottomSheetView!!.findViewById<View>(R.id.sheet_toggle).setOnClickListener(VoiceGuideClickListener(this, 2))
        exhibitImage = bottomSheetView!!.findViewById<ImageView>(R.id.iv_sheet_preview)
        val sheetLoadingBar = bottomSheetView!!.findViewById<ProgressBar>(R.id.sheet_loading_spinner)
        infoPanel = bottomSheetView!!.findViewById<ViewGroup>(R.id.info_panel)
        infoPanel!!.background = ContextCompat.getDrawable(context!!, R.drawable.bitmap_bg)
        previewImage = bottomSheetContent!!.findViewById<ImageView>(R.id.sheet_icon)
        previewImage!!.setOnClickListener(ButtonClickListener(7))
        playerControls = bottomSheetView!!.findViewById<ViewGroup>(R.id.player_controls)
        chineseAudioButton = bottomSheetView!!.findViewById<ImageView>(R.id.left_button)
        englishAudioButton = bottomSheetView!!.findViewById<ImageView>(R.id.play_button)
        japaneseAudioButton = bottomSheetView!!.findViewById<ImageView>(R.id.right_button)
        val audioClickListener = VoiceGuideClickListener(this, 3)
        chineseAudioButton!!.setOnClickListener(audioClickListener)
        englishAudioButton!!.setOnClickListener(audioClickListener)
        japaneseAudioButton!!.setOnClickListener(audioClickListener)
        chineseAudioLabel = bottomSheetView!!.findViewById<TextView>(R.id.left_label)
        englishAudioLabel = bottomSheetView!!.findViewById<TextView>(R.id.play_label)
        japaneseAudioLabel = bottomSheetView!!.findViewById<TextView>(R.id.right_label)
        audioControlPanel = bottomSheetView!!.findViewById<ViewGroup>(R.id.seek_bar_panel)
        playButton = bottomSheetView!!.findViewById<ImageView>(R.id.icon_play_pause)
        playButton!!.setOnClickListener(audioClickListener)
        audioSeekBar = audioControlPanel!!.findViewById<SeekBar>(R.id.playbackSeekBar)
        audioSeekBar!!.setOnSeekBarChangeListener(PlaybackSeekListener(this, 4))
        audioSeekBar!!.progressTintMode = PorterDuff.Mode.SRC_IN
        audioSeekBar!!.progressTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.colorPrimary))
        val secondProgressColor =
            ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.md_blue_grey_500))
        audioSeekBar!!.progressBackgroundTintMode = PorterDuff.Mode.SRC_IN
        audioSeekBar!!.progressBackgroundTintList = secondProgressColor
        currentTimeText = audioControlPanel!!.findViewById<TextView>(R.id.currentTime)
        durationText = audioControlPanel!!.findViewById<TextView>(R.id.totalDuration)
        descriptionText = bottomSheetView!!.findViewById<TextView>(R.id.tv_description)
        descriptionText!!.setOnLongClickListener(DescriptionLongClickListener(13))
        descriptionText!!.isVerticalScrollBarEnabled = false
        descriptionText!!.isHorizontalScrollBarEnabled = false
        descriptionText!!.setBackgroundColor(-1)
        videoPlayerView = bottomSheetView!!.findViewById<YoutubePlayerView>(R.id.expo_youtube_player)
        thumbnailImage = bottomSheetContent!!.findViewById<CircleNetworkImageView>(R.id.miniLogo)
        exhibitNameText = bottomSheetView!!.findViewById<TextView>(R.id.exhibit_name)
        floorNumberText = bottomSheetContent!!.findViewById<TextView>(R.id.floor_number)
        nextLabel = bottomSheetContent!!.findViewById<TextView>(R.id.next_label)
        nextLabel!!.setOnClickListener(VoiceGuideClickListener(this, 5))
        // The behavior belongs to the sheet's parent FrameLayout, which the layout must give a
        // BottomSheetBehavior, or from() throws.
        bottomSheet = BottomSheetBehavior.from(bottomSheetView!!.parent as FrameLayout)
        bottomSheet!!.addBottomSheetCallback(sheetCallback)
        exhibitListPanel = rootView.findViewById<RelativeLayout>(R.id.bottomListSheet)
        var guideTitle: String
        // For time guides, the title holds a minute count followed by the minute unit, so "90"
        // plus the unit becomes "1", the hour text, " 30" and the unit. Any other text left after
        // removing the unit makes toInt throw.
        if (themeGuide!!.guideMode == VisitType.TIME_GUIDE) {
            // the title holds the tour length in minutes
            val str = themeGuide!!.title.replace(getString(R.string.map_unit_minute), "")
            val parseInt = str.toInt(10)
            val hours = parseInt / 60
            val minutes = parseInt % 60
            guideTitle = hours.toString() + getString(R.string.tour_time_text_hour) + " " + minutes + getString(R.string.map_unit_minute)
        } else {
            guideTitle = themeGuide!!.title
            // Other guides use the English or Japanese title when the device language matches and
            // that title is non-empty, and title otherwise.
            when (Locale.getDefault().language) {
                "en" -> {
                    if (themeGuide!!.titleEn != null && themeGuide!!.titleEn.length > 0) {
                        guideTitle = themeGuide!!.titleEn
                    }
                }
                "ja" -> {
                    if (themeGuide!!.titleJp != null && themeGuide!!.titleJp.length > 0) {
                        guideTitle = themeGuide!!.titleJp
                    }
                }
                "zh" -> {
                    if (themeGuide!!.title != null && themeGuide!!.title.length > 0) {
                        guideTitle = themeGuide!!.title
                    }
                }
            }
        }
        exhibitListPanel!!.findViewById<TextView>(R.id.summary_title).text = guideTitle
        exhibitListPanel!!.findViewById<ImageView>(R.id.back_arrow_close).setOnClickListener(VoiceGuideClickListener(this, 7))
        val rVList = exhibitListPanel!!.findViewById<RecyclerView>(R.id.recyclerView)
        rVList.layoutManager = LinearLayoutManager(context0)
        // The adapter gets the same es list the markers are built from, in the same order.
        rVList.adapter = VoiceGuideMapAdapter(this, themeGuide!!.guideResult.es)
        return rootView
    }

    override fun onDestroy() {
        if (chinesePlayer != null) {
            chinesePlayer!!.release()
            chinesePlayer = null
        }
        if (englishPlayer != null) {
            englishPlayer!!.release()
            englishPlayer = null
        }
        if (japanesePlayer != null) {
            japanesePlayer!!.release()
            japanesePlayer = null
        }
        if (eventBus != null) {
            eventBus!!.unregister(this)
        }
        if (videoPlayerView != null) {
            videoPlayerView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Setting navigationState back to 2 stops the navigation branch of updateLocation until
     * setNavigationState(0) runs again.
     */
    override fun onDestroyView() {
        isViewDestroyed = true
        navigationState = 2
        super.onDestroyView()
    }

    /**
     * Runs on the main thread. Codes 26 and 27 both store the payload as currentLocation, 26
     * marking outdoor and 27 indoor; a null payload makes the !! reads throw, and neither code
     * calls updateLocation. Code 28 refreshes isIndoorMode and, only indoors, posts a floor change
     * for the plan id in text. Code 993 derives the floor label, the pending POI id, the plan id
     * and the building key from the exhibit's floor_name and posts moveToPoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage) {
        when (message.code) {
            26 -> {
                currentLocation = message.payload as Location?
                isIndoorMode = false
                currentLocation!!.latitude
                currentLocation!!.longitude
            }
            27 -> {
                currentLocation = message.payload as Location?
                isIndoorMode = true
                currentLocation!!.latitude
                currentLocation!!.longitude
            }
            28 -> {
                isIndoorMode = MuseumDataManager.getInstance().indoorMode
                val manager = MuseumDataManager.getInstance()
                val planId = message.text
                manager.getFloorNumberByPlanId(planId)
                if (isIndoorMode) {
                    postFloorChange(planId, MuseumDataManager.getInstance().getFloorNumberByPlanId(planId))
                }
            }
            993 -> {
                val exhibit = message.payload as Exhibit
                floorText!!.text = exhibit.floor_name
                exhibit.titleZh
                exhibit.name
                exhibit.desc_zh
                currentPoiId = exhibit.poi_id
                val latitude = exhibit.poi_lat
                val longitude = exhibit.poi_lng
                // The same mapping as in fetchMarkers: "B2" becomes "-2", "B1" becomes "-1", and
                // "3F" becomes "3".
                val floorNumber: String = if (exhibit.floor_name == "B2") "-2" else if (exhibit.floor_name == "B1") "-1" else exhibit.floor_name.substring(0, 1)
                val floorPlanKey = MuseumDataManager.getInstance().getFloorPlanIdByNumber(floorNumber)
                buildingId = MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorPlanKey)
                moveToPoint(floorPlanKey, floorNumber, latitude, longitude)
            }
        }
    }

    override fun onInfoWindowClose(marker: Marker) {
        marker.tag
    }

    /**
     * Handles only the back key and closes one layer per press: a detail view, then the exhibit
     * list, then the floor list, then the bottom sheet; when none is open, the fragment is popped
     * from the back stack. Both loading indicators are hidden first, and every back press returns
     * true. The floor-list step does not return, so the same press also collapses an expanded
     * sheet or pops the fragment.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        isViewDestroyed = true
        rootView.findViewById<View>(R.id.loadingBar).visibility = View.GONE
        bottomSheetView!!.findViewById<View>(R.id.route_loading_dialog).visibility = View.GONE

        if (isDetailsExpanded && instructionFragment?.isDetached != false) {
            // No page shown: the flag is the floor list's (VoiceGuideClickListener 0), closed as a
            // map tap does (the tapped point is not read).
            mapClickListener.onMapClick(LatLng(0.0, 0.0))
            return true
        }
        if (isDetailsExpanded) {
            childFragmentManager.beginTransaction().detach(instructionFragment!!).commit()
            isDetailsExpanded = false
            val t = bottomSheetView!!.parent
            (t as FrameLayout).visibility = View.VISIBLE
            return true
        } else if (isExhibitListShown) {
            // The panel's current y is kept in its tag before the panel slides to the screen
            // bottom while shrinking to zero, and AnimationEndListener runs when the animation
            // finishes; the dim layer is set fully opaque.
            exhibitListPanel!!.tag = exhibitListPanel!!.y
            exhibitListPanel!!.animate().y(screenHeight.toFloat())
            exhibitListPanel!!.animate().scaleX(0.0f)
            exhibitListPanel!!.animate().scaleY(0.0f)
            exhibitListPanel!!.animate().setDuration(resources.getInteger(R.integer.anim_duration).toLong())
            exhibitListPanel!!.animate().setListener(AnimationEndListener(this, 10))
            exhibitListPanel!!.findViewById<View>(R.id.layoutDim).visibility = View.VISIBLE
            exhibitListPanel!!.findViewById<View>(R.id.layoutDim).alpha = 1.0f
            exhibitListPanel!!.animate().start()
            isExhibitListShown = false
            return true
        } else if (isFollowing) {
            val measuredHeight = floorListLayout!!.measuredHeight
            // Animates 0 to 100 over 150 ms. HeightAnimatorUpdateListener gets the measured height
            // to shrink from, and the tag is reset to that height so the next opening expands back
            // to it.
            val valueAnimator = ValueAnimator.ofInt(0, 100)
            valueAnimator.addUpdateListener(HeightAnimatorUpdateListener(measuredHeight, 6, this))
            valueAnimator.interpolator = AccelerateInterpolator() // 加速驅動(關閉)
            valueAnimator.duration = 150L
            valueAnimator.setTarget(floorListLayout)
            floorListLayout!!.tag = measuredHeight
            valueAnimator.start()
            isFollowing = false
        }
        // An expanded sheet collapses only when it has content; a sheet without content stays
        // expanded, but the press is still consumed.
        return if (bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (hasContent) {
                bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            true
        } else {
            activity!!.supportFragmentManager.popBackStack()
            true
        }
    }

    /**
     * Gestures stay off until setup ends. The camera starts on the first exhibit at mapZoom with
     * the night style, and the stored location chosen by isIndoorMode draws the user marker. The
     * cluster manager is built with MapMarkerRenderer as both renderer and infoWindowAdapter. Item
     * clicks go to one DispatchCallback and cluster clicks to one CameraFocusListener, each set on
     * both manager and renderer, and the map's marker clicks go to the manager. Finally the first
     * exhibit's floor and position are posted through moveToPoint.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.setAllGesturesEnabled(false)
        val exhibit = themeGuide!!.guideResult.es[0]
        val lat = exhibit.poi_lat
        val lng = exhibit.poi_lng
        val exhibitLocation = LatLng(lat, lng)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(exhibitLocation, mapZoom))
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.isBuildingsEnabled = false
        googleMap.setOnInfoWindowCloseListener(this)
        googleMap.setOnInfoWindowClickListener(VoiceGuideInfoWindowClickListener(this))
        googleMap.setOnMapClickListener(mapClickListener)
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL   // 標準地圖
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity!!, R.raw.night_mode))
        googleMap.setOnCameraIdleListener(VoiceGuideCameraIdleListener(this))
        googleMap.setOnCameraMoveStartedListener(VoiceMapCameraListener(this))
        isIndoorMode = MuseumDataManager.getInstance().indoorMode
        if (isIndoorMode) {
            currentLocation = MuseumDataManager.getInstance().userLocation
        } else {
            currentLocation = MuseumDataManager.getInstance().previousUserLocation
        }
        updateLocation(currentLocation)
        Objects.toString(infoWindowAdapter)

        clusterManager = ClusterManager<PoiItem>(activity, googleMap)
        val mapMarkerRenderer = MapMarkerRenderer(activity, googleMap, clusterManager)
        infoWindowAdapter = mapMarkerRenderer
        clusterManager!!.setRenderer(mapMarkerRenderer)
        val manager = clusterManager!!
        val dispatchCallback = DispatchCallback(this, 22)
        manager.setOnClusterItemClickListener(dispatchCallback)
        val renderer = manager.renderer
        (renderer as DefaultClusterRenderer<PoiItem>).setOnClusterItemClickListener(dispatchCallback)
        val focusListener = CameraFocusListener(this)
        manager.setOnClusterClickListener(focusListener)
        renderer.setOnClusterClickListener(focusListener)
        googleMap.setOnMarkerClickListener(manager)
        val exhibitPoint = themeGuide!!.guideResult.es[0]
        val exhibitGuideID: String = if (exhibitPoint.floor_name == "B2") {
            "-2"
        } else if (exhibitPoint.floor_name == "B1") {
            "-1"
        } else {
            exhibitPoint.floor_name.substring(0, 1)
        }
        val floorID = MuseumDataManager.getInstance().getFloorPlanIdByNumber(exhibitGuideID)
        floorText!!.text = exhibitPoint.floor_name
        currentPoiId = exhibitPoint.poi_id
        val latitude = exhibitPoint.poi_lat
        val longitude = exhibitPoint.poi_lng
        buildingId = MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorID)
        moveToPoint(floorID, exhibitGuideID, latitude, longitude)
        googleMap.uiSettings.setAllGesturesEnabled(true)
    }

    override fun onPause() {
        pauseAudio()
        videoPlayerView!!.b()
        super.onPause()
    }

    /**
     * The two strings are the values of PackageManager.FEATURE_SENSOR_ACCELEROMETER and
     * FEATURE_SENSOR_GYROSCOPE; missing either one clears isStarted on each resume.
     */
    override fun onResume() {
        super.onResume()
        val packageManager: PackageManager = context!!.packageManager
        val hasAccelerometer = packageManager.hasSystemFeature("android.hardware.sensor.accelerometer")
        val hasGyroscope = packageManager.hasSystemFeature("android.hardware.sensor.gyroscope")
        if (!hasAccelerometer || !hasGyroscope) {
            isStarted = false
        }
    }

    override fun onStop() {
        super.onStop()
        if (navigationState == 0) {
            com.google.android.gms.internal.mlkit_common.a_2.q(39, "event_content_poi_info_collapsed", eventBus)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        EventBus.getDefault().post(EventMessage(22, ""))
    }

    /**
     * Stops audioPlayer, rewinds it to its default position and returns the panel to its idle
     * look. All three language buttons become unselected, the seek bar is reset (through w8.l
     * above API level 23, by progress = 0 otherwise), the play icon is shown, and "0:00" ("0:"
     * plus 0 formatted as %02d) is handed to the UI thread. Nothing happens while audioPlayer is
     * null.
     */
    fun resetAudioPanel() {
        val player: Player = audioPlayer ?: return
        player.playWhenReady = false
        audioPlayer!!.seekToDefaultPosition()
        bottomSheetView!!.post(VoiceGuideMapTask(this, 7))
        val drawable: Drawable = resources.getDrawable(R.drawable.ic_btn_vocie2)
        chineseAudioButton!!.setImageDrawable(drawable)
        japaneseAudioButton!!.setImageDrawable(drawable)
        englishAudioButton!!.setImageDrawable(drawable)
        if (Build.VERSION.SDK_INT > 23) {
            w8.l(audioSeekBar)
        } else {
            audioSeekBar!!.progress = 0
        }
        playButton!!.setImageResource(R.drawable.ic_btn_audio_play)
        String.format("%02d", audioPlayer!!.duration.toInt() / 1000 % 60)
        audioPlayer!!.currentPosition
        val positionText = "0:" + String.format("%02d", 0)
        if (activity != null) {
            activity!!.runOnUiThread(MultiTaskRunnable2(7, this, positionText))
        }
    }

    /**
     * Projects the user's location onto the current floor's part of the route to find the nearest
     * segment, the snapped point and the remaining distance, then handles floor changes,
     * next-exhibit labels, arrival and route re-requests. updateLocation calls it only while
     * navigating and before isRouteDrawn is set; route, currentLocation and lastPoi must all be
     * set. list is passed on unchanged to MarkerCameraUpdater.
     */
    fun updateRouteProgress(list: List<LatLng>) {
        val myLocation = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
        val floorKey = MuseumDataManager.getInstance().getCurrentFloorKey()
        var headingAtSeg = -1.0
        var Pproj: LatLng? = null
        var dAlong = -1.0
        var currLng: LatLng? = null
        var segIndex = 0
        var accumulatedDistance = 0.0

        // find the route segment on the current floor that is nearest to the user
        for (i in 0 until route!!.navigationalRoutePOIs.size) {
            val routePointPoi = route!!.navigationalRoutePOIs[i] as NavigationalRoutePOI
            // A point on another floor resets currLng to null, so a segment forms only between
            // consecutive points that are both on floorKey, and no segment joins points of
            // different floors.
            if (routePointPoi.floorNumber != floorKey) {
                currLng = null
            } else {
                routePointPoi.floorNumber
                route!!.navigationalRoutePOIs.size
                val routePointPos = LatLng(routePointPoi.latitude.toDouble(), routePointPoi.longitude.toDouble())
                if (currLng != null) {
                    // 投影点: project the user's position onto the segment currLng -> routePointPos
                    val userLng = myLocation.longitude
                    val startLng = currLng.longitude
                    val deltaLng = routePointPos.longitude - startLng
                    val userLat = myLocation.latitude
                    val startLat = currLng.latitude
                    val deltaLat = routePointPos.latitude - startLat
                    val lengthSquared = deltaLat * deltaLat + deltaLng * deltaLng
                    // t is the position of the perpendicular foot along the segment, 0 at the
                    // start and 1 at the end. Example in (lat, lng): start (0, 0), end (0, 2),
                    // user (1, 1) gives deltaLat 0, deltaLng 2, lengthSquared 4 and t = (1·0 +
                    // 1·2) / 4 = 0.5, so the projection is (0, 1); abs = |(0 − 1)·2 − (0 − 1)·0| /
                    // 4 = 0.5 and distance = √4 · 0.5 = 1, the perpendicular distance in degrees.
                    val t = ((userLat - startLat) * deltaLat + (userLng - startLng) * deltaLng) / lengthSquared
                    var projLng = deltaLng * t + startLng
                    var projLat = deltaLat * t + startLat
                    val abs = Math.abs(((startLat - userLat) * deltaLng - (startLng - userLng) * deltaLat) / lengthSquared)
                    var distance = Math.sqrt(lengthSquared) * abs
                    // A t outside [0, 1] puts the foot beyond an end of the segment. The negated
                    // tests also catch the NaN that a zero-length segment (lengthSquared 0)
                    // produces. In that case the end with the smaller of distStartSquared and
                    // distEndSquared becomes the projection, and its square root becomes the
                    // distance.
                    if (!(t >= 0.0) || !(t <= 1.0)) {
                        // the projection lies outside the segment, so use the nearer end point
                        val lngFromStart = myLocation.longitude - currLng.longitude
                        projLat = currLng.latitude
                        val distStartSquared = android.support.v4.media.a_2.B(myLocation.latitude, projLat, lngFromStart * lngFromStart)
                        projLng = routePointPos.longitude
                        val lngFromEnd = myLocation.longitude - projLng
                        val endLat = routePointPos.latitude
                        val distEndSquared = android.support.v4.media.a_2.B(myLocation.latitude, endLat, lngFromEnd * lngFromEnd)
                        if (distStartSquared < distEndSquared) {
                            distance = Math.sqrt(distStartSquared)
                            projLng = currLng.longitude
                        } else {
                            distance = Math.sqrt(distEndSquared)
                            projLat = endLat
                        }
                    }
                    // Keeps the segment with the smallest distance, with -1 meaning none found
                    // yet. For the closest segment it records the projection, the segment's
                    // heading, its end index i and, as the starting remainder, the
                    // Geometry.distance from Pproj offset by distance along that heading to the
                    // segment's end.
                    if (dAlong == -1.0 || dAlong > distance) {
                        Pproj = LatLng(projLat, projLng)
                        headingAtSeg = app.util.Geometry.heading(currLng, routePointPos)
                        route!!.navigationalRoutePOIs.size
                        accumulatedDistance = app.util.Geometry.distance(
                            app.util.Geometry.offset(Pproj, distance, headingAtSeg), routePointPos
                        )
                        dAlong = distance
                        segIndex = i
                    }
                }
                currLng = routePointPos
            }
        }
        if (Pproj != null) {
            // The same offset point that served as the start of accumulatedDistance for the
            // winning segment.
            val snapPoint = app.util.Geometry.offset(Pproj, dAlong, headingAtSeg)
            this.snapPoint = snapPoint
            val destPoi = MarkerFactory.pickPoi(route!!, 1, route!!.navigationalRoutePOIs) as NavigationalRoutePOI
            destPoi.floorNumber
            destPoi.latitude
            destPoi.longitude
            Pproj.toString()
            val floorNum = lastPoi!!.floorNum
            // The route is handled as multi-floor when the destination is not on the current floor
            // key, or not on lastPoi's floor.
            if (destPoi.floorNumber != floorKey || floorNum != destPoi.floorNumber) {
                // the destination is on another floor: sum the remaining distance on this floor
                val floorKey2 = MuseumDataManager.getInstance().getCurrentFloorKey()
                var lastPoint: LatLng? = null
                // Adds the lengths between consecutive route points, starting at the nearest
                // segment's end, until the floor changes. lastPoint ends as the last point of this
                // floor's leg, or null if the first point is already on another floor.
                while (segIndex < route!!.navigationalRoutePOIs.size) {
                    val routePoi = route!!.navigationalRoutePOIs[segIndex] as NavigationalRoutePOI
                    val point = LatLng(routePoi.latitude.toDouble(), routePoi.longitude.toDouble())
                    activity!!.runOnUiThread(app.util.EmptyStep(9))
                    if (floorKey2 != routePoi.floorNumber) {
                        break
                    }
                    if (lastPoint != null) {
                        accumulatedDistance = app.util.Geometry.distance(point, lastPoint) + accumulatedDistance
                    }
                    segIndex++
                    lastPoint = point
                }
                if ((MarkerFactory.pickPoi(route!!, 1, route!!.navigationalRoutePOIs) as NavigationalRoutePOI).floorNumber != floorKey2) {
                    android.support.v4.media.a_2.e(1, list)
                    app.util.Geometry.distance(myLocation, lastPoint)
                    currentLocation!!.accuracy
                    val distToStart = app.util.Geometry.distance(myLocation, lastPoint)
                    val threshold = Defaults.mediumSpacing
                    // Near the end of the leg (both values below Defaults.mediumSpacing), the next
                    // floor is chosen once per approach; moving away again after isFirstFix was
                    // set cancels pendingTimer and runs VoiceGuideMapTask 3.
                    if (distToStart < threshold && accumulatedDistance < threshold) {
                        if (!isFirstFix) {
                            isFirstFix = true
                            // index walks the route POIs. Entries before the first one on the
                            // current floor are skipped, then further current-floor entries and
                            // Stairs or Elevator points are skipped, and the first remaining entry
                            // gives nextFloor. Example: from floor 2, the floors [2, 2, Stairs on
                            // 3, 3] give "3".
                            var index = 0
                            var foundCurrentFloor = false
                            // find the next floor after the current one that is not only stairs or elevators
                            while (true) {
                                val nextFloor: String?
                                if (index < route!!.navigationalRoutePOIs.size) {
                                    val navRoutePoint = route!!.navigationalRoutePOIs[index] as NavigationalRoutePOI
                                    nextFloor = navRoutePoint.floorNumber
                                    if (!foundCurrentFloor) {
                                        if (nextFloor == floorKey2) {
                                            foundCurrentFloor = true
                                        }
                                        index++
                                        continue
                                    }
                                    if (nextFloor == floorKey2 || navRoutePoint.poisType == "Stairs"
                                        || navRoutePoint.poisType == "Elevator"
                                    ) {
                                        index++
                                        continue
                                    }
                                } else {
                                    nextFloor = null
                                }
                                currentFloor = nextFloor
                                // When that floor is not the default floor, an ImageLoadTask with
                                // its label runs on the UI thread ("-1" becomes "B1", "4" becomes
                                // "4F"); otherwise isFirstFix is cleared and VoiceGuideMapTask 2
                                // runs.
                                if (nextFloor!! != currentUser!!.floorNumber) {
                                    val floorLabel = if (nextFloor == "-1") "B1" else if (nextFloor == "-2") "B2" else nextFloor + "F"
                                    if (activity != null) {
                                        activity!!.runOnUiThread(ImageLoadTask(this, floorLabel, 0))
                                    }
                                    break
                                }
                                isFirstFix = false
                                if (activity != null) {
                                    activity!!.runOnUiThread(VoiceGuideMapTask(this, 2))
                                }
                                break
                            }
                        }
                    } else if (isFirstFix) {
                        val timer = pendingTimer
                        if (timer != null) {
                            timer.cancel()
                        }
                        if (activity != null) {
                            activity!!.runOnUiThread(VoiceGuideMapTask(this, 3))
                        }
                    }
                }
            } else {
                // the destination is on this floor
                val destLatLng = LatLng(destPoi.latitude.toDouble(), destPoi.longitude.toDouble())
                // On a same-floor route, remainingDist is the straight-line distance to the
                // destination, while accumulatedDistance sums the route from the nearest segment
                // to the end of the list.
                val remainingDist = app.util.Geometry.distance(myLocation, destLatLng)
                var lastPoint: LatLng? = null
                while (segIndex < route!!.navigationalRoutePOIs.size) {
                    val routePoi = route!!.navigationalRoutePOIs[segIndex] as NavigationalRoutePOI
                    val point = LatLng(routePoi.latitude.toDouble(), routePoi.longitude.toDouble())
                    if (activity != null) {
                        activity!!.runOnUiThread(app.util.EmptyStep(8))
                    }
                    if (lastPoint != null) {
                        accumulatedDistance = app.util.Geometry.distance(point, lastPoint) + accumulatedDistance
                    }
                    segIndex++
                    lastPoint = point
                }
                // Within Defaults.mediumSpacing of the route's end, the next-exhibit views appear;
                // on the guide's last exhibit, auto-centering and zoom are switched off instead.
                // Arrival needs remainingDist below Defaults.tinySpacing, and indoors also an
                // accuracy below Defaults.compactSpacing. On arrival, R.string.map_arrived is
                // passed on with the activity, navigation is reset, and the method returns before
                // the camera update and the re-request check.
                if (accumulatedDistance < Defaults.mediumSpacing) {
                    if (guideIndex < themeGuide!!.guideResult.es.size - 1) {
                        nextLabel!!.visibility = View.VISIBLE
                        nextExhibitText!!.visibility = View.VISIBLE
                        rootView.findViewById<View>(R.id.next_exhibit).visibility = View.VISIBLE
                    } else {
                        isAutoCentering = false
                        isZoomEnabled = false
                    }
                    app.util.Geometry.distance(myLocation, destLatLng)
                    currentLocation!!.accuracy
                    destPoi.floorNumber
                    val arrived = if (isIndoorMode) {
                        remainingDist < Defaults.tinySpacing && currentLocation!!.accuracy < Defaults.compactSpacing
                    } else {
                        remainingDist < Defaults.tinySpacing
                    }
                    if (arrived) {
                        com.google.gson.internal.d_2.f().p(activity, R.string.map_arrived)
                        resetNavigation()
                        return
                    }
                } else {
                    nextLabel!!.visibility = View.GONE
                    nextExhibitText!!.visibility = View.GONE
                    rootView.findViewById<View>(R.id.next_exhibit).visibility = View.GONE
                }
            }
            // MarkerCameraUpdater gets the snapped point, the segment heading, the given list and
            // the raw location, and runs on the UI thread.
            activity!!.runOnUiThread(MarkerCameraUpdater(this, snapPoint, headingAtSeg, list, myLocation))
        }
        if (!routeRequested) {
            val loc2 = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
            // Here snapPoint is the field, set above or left over from an earlier call. A
            // re-request (VoiceGuideMapTask 4, scheduled with 5000 and mode 0) is set up when
            // there is no snapped point, when accuracy is not below Defaults.normalSpacing, or
            // when the user is 6 or more from the snapped point; routeRequested then blocks
            // further scheduling until resetNavigation. Example: good accuracy and a distance of 3
            // schedule nothing.
            if (snapPoint == null || !(currentLocation!!.accuracy < Defaults.normalSpacing)
                || !(app.util.Geometry.distance(loc2, snapPoint) < 6)
            ) {
                routeRequested = true
                if (activity != null) {
                    (activity as MainTabActivity).scheduleTaskWithMode(VoiceGuideMapTask(this, 4), 5000, 0)
                }
            }
        }
    }
}
