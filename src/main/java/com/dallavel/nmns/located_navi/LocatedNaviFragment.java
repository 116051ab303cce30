package com.dallavel.nmns.located_navi;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.utils.LayoutBinding;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.event.Schedule;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.view.MapMarkerRenderer;

import org.greenrobot.eventbus.EventBus;

import csv.CsvWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import com.google.maps.android.clustering.ClusterManager;
import poi.PoiItem;

/**
 * The located navigation screen: the hall map with its floors and POIs, the user's position, a
 * route to a chosen POI with its bottom sheet, and the POI's audio guide in five languages. Its
 * listeners, tasks and callbacks (the classes beside it) read and write the state held here.
 */
public class LocatedNaviFragment extends Fragment implements OnMapReadyCallback, com.dallavel.nmns.view.FinishedCallback, com.dallavel.nmns.view.KeyUpListener {
    public static final LatLng DEFAULT_LAT_LNG = new LatLng(25.1365, 121.5055);
    public static final LatLng DEFAULT_LOCATION = DEFAULT_LAT_LNG;
    public static LatLng defaultLatLng = DEFAULT_LAT_LNG;
    /** The last position the navigation screen placed the user at, for requests made elsewhere. */
    public static LatLng naviLatLng;

    // Views
    public View rootView;
    public View mapContainer;
    public View sheetLayout;
    public View headerLayout;
    public View bottomCard;
    public LinearLayout floorListLayout;
    public View playerContainer;
    public View turnHintView;
    public View languageButton;
    public ImageView lockButton;
    public ImageView playButton;
    public ImageView playButtonEn;
    public ImageView playButtonJp;
    public ImageView playButtonTwt;
    public ImageView playButtonHak;
    public ImageView audioToggleButton;
    public SeekBar audioSeekBar;
    public TextView audioCurrentTime;
    public TextView audioTotalTime;
    public TextView floorLabel;
    public TextView languageLabel;
    public TextView routeBarTitle;
    public TextView nextRouteButton;
    public WebView webView;
    public YoutubePlayerView youtubeView;
    public LayoutBinding poiPanelHelper;
    public BottomSheetBehavior bottomSheetBehavior;

    // Map
    public SupportMapFragment mapFragment;
    public GoogleMap googleMap;
    public ClusterManager<PoiItem> markerManager;
    public MapMarkerRenderer infoWindowAdapter;
    public Marker userMarker;
    public Marker directionMarker;
    public Marker locationMarker;
    public Marker infoMarker;
    public Circle userCircle;
    public Circle accuracyCircle;
    public TileOverlay tileOverlay;
    public GroundOverlay groundOverlay;
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList<Marker> pendingRoutes = new ArrayList<>();
    public final HashMap<Marker, POI> pendingVisitMap = new HashMap<>();
    public boolean isMapReady;
    public boolean mapReady;
    public float currentZoom = 19.0f;
    public float zoomLevel = 19.0f;
    public int animationDelay = 500;
    public int cameraDuration = 1000;

    // Camera state
    public boolean cameraLocked;
    public boolean cameraMoving;
    public boolean cameraTracking;
    public boolean isCameraAnimating;
    public boolean autoRecenter;
    public boolean isRecentering;
    public boolean followingUser;
    public boolean isFollowingUser;
    public boolean locateRequested;
    public boolean useSnappedLocation;
    public LatLng snappedLatLng;
    public LatLng targetLatLng;

    // Building, floors and POIs
    public String buildingId = "";
    public String currentFloor = "1";
    public String currentFloorId = "";
    public String currentFloorPlanId = "";
    public String floorKey = "";
    public String followEnabled = "";
    public String lastFloorNumber = "";
    public String targetFloorNumber = "";
    public String selectedPoiId = "-1";
    public boolean floorListExpanded;
    public boolean poisLoaded;
    public boolean forceReload;
    public boolean skipViewRefresh;
    public boolean showSheetToolbar;
    /** The sheet state saved before the sheet is hidden for another screen. */
    public int previousSheetState = BottomSheetBehavior.STATE_COLLAPSED;
    public boolean bottomCardVisible;
    /** 0 navigating, 1 showing a POI, 2 browsing the map (setMode). */
    public int mode = 2;
    public int displayMode;
    public POI currentPoi;
    public POI routePoi;
    public POI destination;
    public boolean hasDestination;

    // User position
    public Location userLocation;
    public Location dummyLocation;
    public final Location compassTarget = new Location("");
    public boolean isSimulated;
    public boolean isUserInBuilding;
    public boolean isLocationEnabled;
    public boolean isIndoorMode;
    public boolean isLocationUpdating;
    public boolean locationReady;

    // Route
    public NavigationalRoute navigationalRoute;
    public NavigationalRoute route;
    /** 0 on a route (its points and the snapped position exist), 2 browsing, as CameraBearingUpdater and LocateButtonListener read it. */
    public int naviState = 2;
    public int navigationMode;
    public boolean isRouteMode;
    public boolean routeMode;
    public boolean routeReady;
    public boolean isNavigating;
    public boolean isLoadingRoute;
    public boolean rerouteScheduled;
    public boolean shouldFollowRoute;
    public boolean showRouteWarning = true;
    public boolean floorChangePrompted;
    public Timer floorChangeTimer;
    public boolean nearDestination;
    public boolean strictArrivalCheck;
    public boolean guidedRoute;
    public boolean guidedRouteActive;
    public boolean recordingTrack;
    public final ArrayList trackRecords = new ArrayList();
    public boolean promptEnabled;
    public boolean signedIn;
    public boolean guestMode;

    // Audio guide
    public ExoPlayer exoPlayerCh;
    public ExoPlayer exoPlayerEn;
    public ExoPlayer exoPlayerJp;
    public ExoPlayer exoPlayerTwt;
    public ExoPlayer exoPlayerHak;
    public ExoPlayer currentPlayer;
    public boolean chReady;
    public boolean enReady;
    public boolean jpReady;
    public boolean twtReady;
    public boolean hakReady;
    public boolean seekPending;
    public long pendingSeekPosition;
    public String audioUrlCh;
    public String audioUrlEn;
    public String audioUrlJp;
    public String audioUrlTwt;
    public String audioUrlHak;
    public boolean chMissing;
    public boolean enMissing;
    public boolean jpMissing;
    public boolean twtMissing;
    public boolean hakMissing;
    public String pendingUrlCh;
    public String pendingUrlEn;
    public String pendingUrlJp;
    public String pendingUrlTwt;
    public String pendingUrlHak;
    /** The guide language as DelayedTask 9 reads it to pick the current player (CH, EN, JP, TWT, HAK). */
    public String language = "CH";
    public String languageCode = "CH";


    // Views the Kotlin listeners reach
    public ImageView locateButton;
    public ImageView compassButton;
    public ImageView exhibitImage;
    public View playToggleButton;
    public View noticeView;
    public View hintContainer;
    public View routeBar;
    public View routeInfoLayout;
    public View routeInfoPanel;
    public View prevRouteButton;
    public View sheetCloseButton;
    public View backButton;
    public View closeButton;
    public View finishButton;
    public View routeButton;
    public TextView bottomCardTitle;
    public TextView poiTitle;
    public TextView poiFloorText;
    public TextView audioTime;
    public SeekBar audioProgress;
    public RadioGroup modeRadioGroup;
    public CompoundButton toggleVisibility;
    public BottomSheetBehavior poiSheetBehavior;
    public final EventBus eventBus = EventBus.getDefault();
    public String logTag = "LocatedNaviFragment";

    // Screen modes and what the navigation was started for
    public int currentMode = 2;
    public int viewMode = 2;
    public int cameraMode;
    public int currentFloorIndex;
    public String selectedCategory = "";
    public String categoryName = "";
    public boolean isBottomSheetMode = true;
    public boolean isNoticeShown;
    public boolean isPoiListShown;
    public boolean isPoiPanelOpen;
    public boolean isPanelHidden;
    public boolean isExhibitView;
    public boolean isPlayerVisible;
    public boolean isPoiLoading;
    public boolean isRequestingRoute;
    public boolean isEmergency;
    public String emergencyType = "";
    public boolean isExhibitNavi;
    public boolean isExpoNavi;
    public boolean isHelpPointNavi;
    public boolean isMissionNavi;
    public boolean isNewsNavi;
    public boolean isScheduleNavi;
    public Schedule schedule;
    public boolean hasPendingPoi;
    public String pendingPoiId = "";
    public boolean pendingLocate;
    public boolean hasRouteTarget;
    public String routeTarget = "";
    public POI naviEndPoi;
    public POI nearestPoi;
    public NavigationalRoute naviRoute;
    public NavigationalRoute selectedRoute;
    public NavigationalRoute pendingRoute;
    public String userFloorPlanId;
    /** Whether the indoor positioning has placed the visitor (as the search screen's indoor mode). */
    public boolean useIndoorLocation;
    public boolean autoFollow = true;
    public boolean needsRefresh;
    public boolean pendingRefresh;
    public boolean refreshEnabled = true;
    public Timer refreshTimer;
    /** Hides the bottom card 30 seconds after its latest update. */
    public Timer timer;
    /** Whether the header may open the sheet (LocatedNaviClickListener 5): only for a shown POI, which the open sheet (k_2 3) reads. */
    public Boolean autoExpandEnabled = Boolean.FALSE;
    public boolean showAlert;
    public boolean caringMode;
    public final HashMap<Object, ArrayList<Polyline>> polylineMap = new HashMap<>();
    public final HashMap<VisitType, ArrayList<String>> visitTypeMap = new HashMap<>();

    // Recording of positions for analysis
    public boolean isRecording;
    public int fileIndex;
    public CsvWriter networkRequest;
    public final ArrayList<String[]> analysisRecords = new ArrayList<>();

    // Single audio player of the POI sheet
    public ExoPlayer audioPlayer;
    public boolean isSeeking;
    public boolean audioSelected;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.located_navi_fragment, container, false);
        this.rootView = view;
        this.mapContainer = view.findViewById(R.id.map_container);
        this.hintContainer = this.mapContainer;
        this.sheetLayout = view.findViewById(R.id.bottom_sheet);
        this.headerLayout = view.findViewById(R.id.sheet_header);
        this.bottomCard = view.findViewById(R.id.bottom_card);
        this.bottomCardTitle = view.findViewById(R.id.bottom_card_title);
        this.floorListLayout = view.findViewById(R.id.floor_list);
        this.floorLabel = view.findViewById(R.id.floor_label);
        this.lockButton = view.findViewById(R.id.lock_button);
        this.locateButton = view.findViewById(R.id.locate_button);
        this.compassButton = view.findViewById(R.id.compass_button);
        this.turnHintView = view.findViewById(R.id.turn_hint);
        this.noticeView = view.findViewById(R.id.notice_view);
        this.modeRadioGroup = view.findViewById(R.id.mode_radio_group);
        this.routeBar = view.findViewById(R.id.route_bar);
        this.routeBarTitle = view.findViewById(R.id.route_bar_title);
        this.nextRouteButton = view.findViewById(R.id.next_route_button);
        this.prevRouteButton = view.findViewById(R.id.prev_route_button);
        this.routeButton = view.findViewById(R.id.route_button);
        this.routeInfoLayout = view.findViewById(R.id.route_info);
        this.routeInfoPanel = this.routeInfoLayout;
        this.sheetCloseButton = view.findViewById(R.id.sheet_close_button);
        this.closeButton = this.sheetCloseButton;
        this.backButton = view.findViewById(R.id.sheet_back_button);
        this.finishButton = view.findViewById(R.id.exit_navi_button);
        this.poiTitle = view.findViewById(R.id.poi_title);
        this.poiFloorText = view.findViewById(R.id.poi_floor);
        this.exhibitImage = view.findViewById(R.id.exhibit_image);
        this.playerContainer = view.findViewById(R.id.sound_btns_layout);
        this.audioToggleButton = view.findViewById(R.id.audio_toggle);
        this.playToggleButton = this.audioToggleButton;
        this.audioSeekBar = view.findViewById(R.id.audio_seek);
        this.audioProgress = this.audioSeekBar;
        this.audioSeekBar.setOnSeekBarChangeListener(new com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener(this, 1));
        this.audioCurrentTime = view.findViewById(R.id.audio_current_time);
        this.audioTime = this.audioCurrentTime;
        this.audioTotalTime = view.findViewById(R.id.audio_total_time);
        this.playButton = view.findViewById(R.id.play_ch);
        this.playButtonEn = view.findViewById(R.id.play_en);
        this.playButtonJp = view.findViewById(R.id.play_jp);
        this.playButtonTwt = view.findViewById(R.id.play_twt);
        this.playButtonHak = view.findViewById(R.id.play_hak);
        this.languageButton = view.findViewById(R.id.language_button);
        this.languageLabel = view.findViewById(R.id.language_label);
        this.toggleVisibility = view.findViewById(R.id.record_toggle);
        this.webView = view.findViewById(R.id.map_web);
        this.youtubeView = view.findViewById(R.id.poi_info_view_vv);
        this.webView.setWebChromeClient(new ConsoleErrorChromeClient(this, 0));
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.sheetLayout);
        this.poiSheetBehavior = this.bottomSheetBehavior;
        this.bottomSheetBehavior.setHideable(false);
        // The empty sheet peeks whole, collapsed at its expanded offset, where a nested scroll's end would mark it expanded
        // with no POI: its content scrolls nested only for a shown POI, as the header opens it (autoExpandEnabled).
        view.findViewById(R.id.sheet_scrollview).setNestedScrollingEnabled(false);
        this.bottomSheetBehavior.addBottomSheetCallback(new com.google.android.material.bottomsheet.k_2(this, 3));
        this.bottomCard.setVisibility(View.GONE);
        this.turnHintView.setVisibility(View.GONE);
        this.lockButton.setOnClickListener(new LocateButtonListener(this));
        // The next floor's card (DelayedTask 8) shows that floor with the visitor's direction on it.
        this.bottomCard.setOnClickListener(new LocatedNaviClickListener(this, 3));
        this.locateButton.setOnClickListener(new NaviClickListener(this, 0));
        this.finishButton.setOnClickListener(new NaviClickListener(this, 1));
        this.languageButton.setOnClickListener(new NaviClickListener(this, 3));
        ((CompoundButton) view.findViewById(R.id.simulate_toggle)).setOnCheckedChangeListener(
                new com.dallavel.nmns.drawer.my_events.CheckChangeHandler(this, 1));
        this.toggleVisibility.setOnClickListener(new LocatedNaviClickListener(this, 4));
        // Action 9 serves the toggle and each language's play button (its branches tell them apart by id).
        for (View audioButton : new View[]{this.playToggleButton, this.playButton, this.playButtonEn, this.playButtonJp, this.playButtonTwt, this.playButtonHak}) {
            audioButton.setOnClickListener(new LocatedNaviClickListener(this, 9));
        }
        this.headerLayout.setOnClickListener(new LocatedNaviClickListener(this, 5));
        // The sheet's Close (shown by k_2 3 on the expanded sheet of a POI) brings the sheet down.
        this.sheetCloseButton.setOnClickListener(v -> collapseSheet());
        this.routeButton.setOnClickListener(new LocatedNaviClickListener(this, 1));
        // Starts the route to the shown POI (action 7's locateUser: NaviUpdateTask 1 routes to the current POI).
        this.nextRouteButton.setOnClickListener(new LocatedNaviClickListener(this, 7));
        view.findViewById(R.id.ar_navi_button).setOnClickListener(new LocatedNaviClickListener(this, 0));
        // The exhibit's own AR: its AR id's page (action 8) and the page of its AR kind (NaviClickListener 2).
        view.findViewById(R.id.exhibit_ar_button).setOnClickListener(new LocatedNaviClickListener(this, 8));
        view.findViewById(R.id.exhibit_ar_kind_button).setOnClickListener(new NaviClickListener(this, 2));
        // The step-free toggle (the listener's ToggleButton branch): caringMode on or off, then the route again.
        view.findViewById(R.id.caring_toggle).setOnClickListener(new LocatedNaviClickListener(this, 15));
        view.findViewById(R.id.poi_list_button).setOnClickListener(new LocatedNaviClickListener(this, 11));
        view.findViewById(R.id.poi_search_button).setOnClickListener(new LocatedNaviClickListener(this, 12));
        this.compassButton.setOnClickListener(new LocatedNaviClickListener(this, 14));
        ((RadioGroup) view.findViewById(R.id.category_tabs)).setOnCheckedChangeListener(
                new com.dallavel.nmns.drawer.my_events.TabCheckedChangeListener(this, 3));
        // The mode buttons show the POIs of the category that selectedCategory names.
        this.modeRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                loadFloorShowPois(this.buildingId, this.currentFloorId, this.selectedCategory, true));
        this.sheetLayout.post(new LocatedNaviLayoutRunnable(this));
        setupFloorButtons();
        setupFloorSwitch();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map goes in once the fragment holds its view, where the child manager finds map_3d.
        this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_3d);
        if (this.mapFragment == null) {
            this.mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map_3d, this.mapFragment).commitNow();
        }
        this.mapFragment.getMapAsync(this);
    }

    /**
     * The tab's saved view state puts the sheet back as it was left; a hall switch made while the tab had no
     * view (MapResetTask) took the POI off it after that state was saved, so a sheet with no POI comes back down.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (this.currentPoi == null) {
            collapseSheet();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        this.markerManager = new ClusterManager<>(getActivity(), map);
        this.infoWindowAdapter = new MapMarkerRenderer(getActivity(), map, this.markerManager);
        this.markerManager.setRenderer(this.infoWindowAdapter);
        this.markerManager.setOnClusterItemClickListener(new MarkerClickAnimator(this));
        map.setOnCameraIdleListener(new LocatedNaviCameraIdleListener(this));
        map.setOnCameraMoveStartedListener(new CameraMoveStartListener(this));
        map.setOnMapClickListener(new LocatedNaviMapClickListener(this));
        map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        map.setOnInfoWindowCloseListener(new MarkerInfoWindowCloseListener());
        map.setOnMarkerClickListener(this.markerManager);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, this.zoomLevel));
        this.isMapReady = true;
        this.mapReady = true;
        setupFloorButtons();
        if (this.hasPendingPoi) {
            // A page's place (showPlace) shows on its floor in place of the museum's.
            showPendingPoi();
        } else {
            moveCameraToFloor();
        }
        // A new map view (the tab shown again) gets the mode's views, the POI and the route being walked.
        setMode(this.mode);
        bindViews();
        if (this.isNavigating && this.navigationalRoute != null) {
            drawRoute(this.navigationalRoute, this.navigationalRoute.getNavigationalRoutePOIs());
        }
        if (this.userLocation != null) {
            updateUserLocation(this.userLocation);
        }
    }

    /** The camera asked for the AR navigation (LocatedNaviClickListener 0 and 1, request 12): allowed, it opens; refused, the sheet comes back. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12 && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            new LocatedNaviClickListener(this, 1).onClick(this.routeButton);
        } else if (requestCode == 11 && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // The exhibit's AR (DelayedTask 6) asked for the camera: allowed, it opens.
            new LocatedNaviClickListener(this, 8).onClick(this.rootView.findViewById(R.id.exhibit_ar_button));
        } else if (requestCode == 12) {
            this.bottomSheetBehavior.setState(this.previousSheetState);
        }
    }

    /** The players are the fragment's, as the guide map's are (ModelVoiceGuideMapFragment.onDestroy): a loader may still hand them its source once the view is gone. */
    @Override
    public void onDestroy() {
        releasePlayers();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.isMapReady = false;
        this.mapReady = false;
        // The map goes with the view: the next view's map (onMapReady) gets the floor's tiles or plan picture and the visitor's marks again.
        this.currentFloorPlanId = "";
        this.groundOverlay = null;
        this.userMarker = this.directionMarker = null;
        this.userCircle = this.accuracyCircle = null;
        super.onDestroyView();
    }

    // ---- geometry ----

    /** Whether the point lies inside the outline of the given building (the current one's area). */
    public static boolean isInsideBuilding(String buildingId, LatLng point) {
        MuseumDataManager data = MuseumDataManager.getInstance();
        if (buildingId == null || !buildingId.equals(data.currentBuildingId)) {
            return false;
        }
        return isInsideBuilding(data.buildingArea, point);
    }

    /** Ray casting: whether the point lies inside the polygon. */
    public static boolean isInsideBuilding(List<LatLng> area, LatLng point) {
        if (area == null || point == null || area.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
            LatLng a = area.get(i);
            LatLng b = area.get(j);
            if ((a.longitude > point.longitude) != (b.longitude > point.longitude)
                    && point.latitude < (b.latitude - a.latitude) * (point.longitude - a.longitude)
                    / (b.longitude - a.longitude) + a.latitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** The map bearing for a heading or the building's bearing (both from north), within 0 to 360. */
    public float adjustBearing(float bearing) {
        float result = bearing % 360.0f;
        return result < 0 ? result + 360.0f : result;
    }

    // ---- floors and POIs ----

    /** Fills the floor list with a button for each floor of the building; a tap shows that floor. */
    public void setupFloorButtons() {
        if (getActivity() == null || this.floorListLayout == null) {
            return;
        }
        LinearLayout list = (LinearLayout) this.floorListLayout;
        list.removeAllViews();
        // After a building switch (MapResetTask) the floors are those of the new current building, and the
        // last building's POI and route leave the sheet, which comes down.
        if (!this.buildingId.isEmpty() && !this.buildingId.equals(MuseumDataManager.getInstance().currentBuildingId)) {
            exitNavigation();
            collapseSheet();
            this.currentPoi = this.destination = null;
            this.autoExpandEnabled = Boolean.FALSE;
            this.rootView.findViewById(R.id.sheet_scrollview).setNestedScrollingEnabled(false);
            this.poiTitle.setText("");
            this.poiFloorText.setText("");
            this.rootView.findViewById(R.id.cl_group_exh_poi_info).setVisibility(View.GONE);
            this.playerContainer.setVisibility(View.GONE);
            setMode(2);
        }
        this.buildingId = MuseumDataManager.getInstance().currentBuildingId;
        BuildingFloors floors = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), this.buildingId);
        if (floors != null && floors.getData() != null) {
            for (BuildingFloor floor : floors.getData()) {
                TextView button = new TextView(getActivity());
                String number = floor.getNumber();
                button.setText(number.equals("-1") ? "B1" : number.equals("-2") ? "B2" : number + "F");
                button.setGravity(android.view.Gravity.CENTER);
                // RefreshMapTask restyles the children tagged "textView" to mark the shown floor.
                button.setTag("textView");
                button.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                button.setOnClickListener(new com.dallavel.nmns.drawer.my_journey.ActionClickListener(this, floor, null));
                list.addView(button);
            }
        }
        String floorNumber = this.lastFloorNumber.isEmpty() ? this.currentFloor : this.lastFloorNumber;
        this.floorLabel.setText(floorNumber.equals("-1") ? "B1" : floorNumber.equals("-2") ? "B2" : floorNumber + "F");
    }

    /** The floor label opens and closes the floor list (LocatedNaviClickListener 2), at the height its tag keeps. */
    public void setupFloorSwitch() {
        this.floorListLayout.setTag(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.floorLabel.setOnClickListener(new LocatedNaviClickListener(this, 2));
    }

    /** Fills the POI sheet with the current POI. */
    public void bindViews() {
        POI poi = this.currentPoi;
        if (poi == null || this.poiTitle == null) {
            return;
        }
        this.poiTitle.setText(poi.getName());
        String number = poi.getFloorNum();
        this.poiFloorText.setText(number == null ? "" : number.equals("-1") ? "B1" : number.equals("-2") ? "B2" : number + "F");
        updateTitleBadge(poi);
        // The POI's first exhibit, as its audio (prepareAudio): its picture (DelayedTask 4; another POI's sheet has none) and its AR.
        com.dallavel.nmns.model.building.Exhibit exhibit = poi.getExhibits() != null && poi.getExhibits().length > 0 ? poi.getExhibits()[0] : null;
        this.handler.post(new DelayedTask(4, this, exhibit != null ? exhibit.getImage() : null));
        this.rootView.findViewById(R.id.exhibit_ar_button).setVisibility(exhibit != null && exhibit.getARID() != null
                && !exhibit.getARID().isEmpty() && !exhibit.getARID().equals("0") ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.exhibit_ar_kind_button).setVisibility(exhibit != null
                && (exhibit.getArc_id() == 1 || exhibit.getArc_id() == 2) ? View.VISIBLE : View.GONE);
        // The exhibit group card (LayoutBinding 0) shows for a POI of an exhibit group, whose list it puts in its frame.
        View groupCard = this.rootView.findViewById(R.id.cl_group_exh_poi_info);
        groupCard.setVisibility(poi.getEgr_id() != null ? View.VISIBLE : View.GONE);
        this.poiPanelHelper = new LayoutBinding(poi, this, (androidx.constraintlayout.widget.ConstraintLayout) groupCard);
    }

    /** Shows on the route bar whether the POI is an exhibit with its own page. */
    public void updateTitleBadge(POI poi) {
        if (poi == null || this.routeBarTitle == null) {
            return;
        }
        this.routeBarTitle.setText(poi.getName());
        this.isExhibitView = poi.getIsExhibit() && poi.getExhibits() != null && poi.getExhibits().length > 0;
    }

    /** Screen mode: 0 navigating, 1 showing a POI, 2 browsing the map. */
    public void setMode(int mode) {
        this.currentMode = mode;
        // The sheet's callback (k_2 3) shows Close and the route bar by the mode it reads as viewMode.
        this.viewMode = this.mode = mode;
        this.routeBar.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        this.routeInfoLayout.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
        // Start navigation is for a shown POI; on a route it hides, as k_2 and NaviUpdateRunnable hide it.
        this.nextRouteButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // End navigation is for a route.
        this.finishButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the map on the museum's current floor: the camera goes to the building's ground floor and,
     * once there, CameraFinishCallback shows the floor plan the visitor was placed on (the building
     * uuid), or the ground floor when that plan is not this building's.
     */
    public void moveCameraToFloor() {
        BuildingFloors floors = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), this.buildingId);
        if (this.googleMap == null || floors == null) {
            return;
        }
        BuildingFloor ground = floors.getGroundFloor();
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ground.getLatitude(), ground.getLongitude()), this.zoomLevel),
                this.cameraDuration, new CameraFinishCallback(this, MuseumDataManager.getInstance().getBuildingUuid(), this.buildingId, floors));
    }

    /** Loads the given floor plan: its tiles, POIs and floor label (RefreshMapTask does the work). */
    public void switchFloor(String floorPlanId, String floorNumber, boolean animated) {
        if (floorPlanId == null || floorNumber == null || this.googleMap == null) {
            return;
        }
        this.currentFloor = floorNumber;
        this.currentFloorId = floorPlanId;
        new RefreshMapTask(this, this.currentFloorPlanId.equals(floorPlanId), floorPlanId, floorNumber, animated).run();
        this.lastFloorNumber = floorNumber;
    }

    /**
     * Shows the POIs of a floor, all of them or those of one kind ("class", "expo", "service",
     * "theater", "traffic", "exh_group").
     */
    public void loadFloorShowPois(String buildingId, String floorPlanId, String kind, boolean animated) {
        if (getActivity() == null || this.markerManager == null) {
            return;
        }
        BuildingFloor floor = MuseumDataManager.getInstance().getFloorByPlanId(getActivity(), buildingId, floorPlanId);
        this.floorKey = kind == null ? "" : kind;
        this.markerManager.clearItems();
        if (floor != null) {
            List<POI> pois;
            if ("class".equals(kind)) {
                pois = floor.getClassShowPOIList();
            } else if ("expo".equals(kind)) {
                pois = floor.getExpoShowPOIList();
            } else if ("service".equals(kind)) {
                pois = floor.getServiceShowPOIList();
            } else if ("theater".equals(kind)) {
                pois = floor.getTheaterShowPOIList();
            } else if ("traffic".equals(kind)) {
                pois = floor.getTrafficShowPOIList();
            } else if ("exh_group".equals(kind)) {
                pois = floor.getExpoGroupShowPOIList();
            } else {
                pois = floor.getShouldShowPOIList();
            }
            List<PoiItem> items = new ArrayList<>();
            for (POI poi : pois) {
                items.add(new PoiItem(poi));
            }
            this.markerManager.addItems(items);
            // The floor's items, which FloorPoiFocusTask looks the selected POI up in.
            MuseumDataManager.getInstance().putList(floorPlanId, items);
        }
        this.markerManager.cluster();
        this.poisLoaded = true;
        // The reload that the end of an emergency's route waits for (NaviUpdateRunnable 11) is done.
        this.rootView.findViewById(R.id.loading_frame).setVisibility(View.GONE);
        if (!this.selectedPoiId.equals("-1")) {
            new FloorPoiFocusTask(this, floorPlanId, this.handler).run();
        }
    }

    /**
     * The emergency page's facility (its code as a_2 2 maps it to a POI type): the route goes to the nearest one, and
     * End gives the emergency's cancel notice (LocatedNaviClickListener 6) and brings the page back (NaviUpdateRunnable).
     */
    public void showEmergency(int code) {
        this.emergencyType = code == 64 ? "Restroom" : code == 65 ? "First aid" : code == 332 ? "Breastfeeding room" : code == 32 ? "AED"
                : code == 33 ? "Information" : code == 34 ? "Emergency exit" : "Fire Extinguishers";
        this.isEmergency = this.showAlert = this.isHelpPointNavi = true;
        this.finishButton.setOnClickListener(new LocatedNaviClickListener(this, 6));
        // A tab made just now has had no fix yet: the route starts from the visitor's last one.
        if (this.userLocation == null) {
            updateUserLocation(MuseumDataManager.getInstance().userLocation);
        }
        loadNearbyType(this.emergencyType, true);
    }

    /** Routes to the nearest POI of the type (a_2 2 found one on a floor): the closest on the visitor's floor, else on another. */
    public void loadNearbyType(String kind, boolean animated) {
        POI nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (BuildingFloor floor : MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), this.buildingId).getData()) {
            for (POI poi : floor.getServiceShowPOIList()) {
                if (!kind.equals(poi.getType())) {
                    continue;
                }
                distance[0] = 0;
                if (this.userLocation != null) {
                    Location.distanceBetween(this.userLocation.getLatitude(), this.userLocation.getLongitude(), poi.getLatitude(), poi.getLongitude(), distance);
                }
                // Another floor counts as 10 km more, so any POI on the visitor's floor comes first.
                distance[0] += floor.getNumber().equals(MuseumDataManager.getInstance().getCurrentFloorKey()) ? 0 : 10_000;
                if (distance[0] < nearestDistance) {
                    nearestDistance = distance[0];
                    nearest = poi;
                }
            }
        }
        if (nearest != null) {
            switchFloor(MuseumDataManager.getInstance().getFloorPlanIdByNumber(nearest.getFloorNum()), nearest.getFloorNum(), animated);
            showDestination(nearest, true);
        }
    }

    /**
     * Loads the POIs of the floor the map shows when its plan is not drawn yet and, when a route POI is
     * chosen (NaviUpdateTask 1), asks for the route from the visitor's floor to it, which showRoute takes.
     */
    public static void requestFloorPois(LocatedNaviFragment fragment, double latitude, double longitude, boolean forceReload, boolean animated) {
        naviLatLng = new LatLng(latitude, longitude);
        String planId = MuseumDataManager.getInstance().getUserCurrentFloorPlanId();
        if (forceReload || !fragment.currentFloorId.equals(fragment.currentFloorPlanId)) {
            fragment.loadFloorShowPois(fragment.buildingId, fragment.currentFloorId, fragment.floorKey, animated);
        }
        fragment.forceReload = false;
        if (fragment.routePoi != null && fragment.getActivity() != null) {
            fragment.isRequestingRoute = true;
            // The step-free toggle (caringMode) asks for the route by lift, as the voice guide map's toggle does.
            com.dallavel.nmns.network.RouteService.fetchNavRoute(fragment.getActivity(), planId, latitude, longitude,
                    fragment.caringMode, fragment.routePoi.getId(), new app.barcode.DispatchCallback(fragment, forceReload));
        }
    }

    public void showPoi(POI poi) {
        if (poi == null) {
            return;
        }
        // Another place than the one shown stops the last place's audio, as the group place map's selection does.
        if (this.currentPoi == null || !this.currentPoi.getId().equals(poi.getId())) {
            stopAudio();
        }
        this.currentPoi = poi;
        this.autoExpandEnabled = Boolean.TRUE;
        this.rootView.findViewById(R.id.sheet_scrollview).setNestedScrollingEnabled(true);
        // The visit is stored in the database, off the UI thread.
        new Thread(new LocatedNaviTask(poi, 3)).start();
        if (this.googleMap != null) {
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(poi.getLatitude(), poi.getLongitude())),
                    this.animationDelay, null);
        }
        this.naviEndPoi = poi;
        if (this.mode != 0) {
            setMode(1);
        }
        bindViews();
        prepareAudio(poi);
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /** A route to another place than the page's (a list or search pick, Start navigation to a marker's) ends the page's way back. */
    void endWayBackUnlessPagePlace(POI poi) {
        if (poi != null && !poi.getId().equals(this.pendingPoiId)) {
            this.isScheduleNavi = this.isNewsNavi = this.isExpoNavi = this.isExhibitNavi = this.isMissionNavi = false;
        }
    }

    /** Shows the chosen destination and, when asked and the visitor's position is known, the route to it. */
    public void showDestination(POI poi, boolean withRoute) {
        showPoi(poi);
        endWayBackUnlessPagePlace(poi);
        this.destination = poi;
        this.hasDestination = poi != null;
        if (withRoute && poi != null && this.userLocation != null) {
            this.routePoi = poi;
            new NaviUpdateTask(this, 1).run();
        }
    }

    /**
     * A page's place that MainTabActivity.onEvent hands on, its text the POI id: a schedule's (74,
     * the schedule as payload), news page's (75), event's or exhibition's (76), exhibit's (78) or
     * mission reward's (80) is routed to, and its flag brings the page back at arrival or End
     * (NaviUpdateRunnable) unless the visitor routes to another place first (endWayBackUnlessPagePlace); the home exhibit list's (81) is focused. A map not ready yet takes it in
     * onMapReady.
     */
    public void showPlace(EventMessage event) {
        this.isScheduleNavi = event.code == 74;
        this.isNewsNavi = event.code == 75;
        this.isExpoNavi = event.code == 76;
        this.isExhibitNavi = event.code == 78;
        this.isMissionNavi = event.code == 80;
        if (this.isScheduleNavi) {
            this.schedule = (Schedule) event.payload;
        }
        // The page's arguments that the event carries (the calendar's A1/A2 page stores none itself) bring it back at End.
        if (this.isExpoNavi) {
            MuseumDataManager.getInstance().setArgumentsBundle(event.extras);
        }
        this.pendingPoiId = event.text;
        this.hasPendingPoi = true;
        if (this.isMapReady) {
            showPendingPoi();
        }
    }

    /** Shows the page's POI (pendingPoiId) on its floor: routed to, but for the home exhibit list's, which is focused. */
    public void showPendingPoi() {
        this.hasPendingPoi = false;
        POI poi = MuseumDataManager.findPoiById(this.pendingPoiId);
        boolean routed = this.isScheduleNavi || this.isNewsNavi || this.isExpoNavi || this.isExhibitNavi || this.isMissionNavi;
        if (poi != null) {
            // The home exhibit list's POI is the selected one, which the floor's POIs focus (FloorPoiFocusTask).
            this.selectedPoiId = routed ? "-1" : this.pendingPoiId;
            switchFloor(MuseumDataManager.getInstance().getFloorPlanIdByNumber(poi.getFloorNum()), poi.getFloorNum(), true);
            if (routed) {
                showDestination(poi, true);
            }
        }
    }

    public void onMarkerSelected(Marker marker) {
        Object tag = marker.getTag();
        if (tag instanceof POI) {
            showPoi((POI) tag);
        }
    }

    public void collapseSheet() {
        if (this.bottomSheetBehavior != null) {
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (this.infoMarker != null) {
            this.infoMarker.hideInfoWindow();
        }
    }

    /** The back key closes an open floor list by shrinking its height, as a tap on the map does (LocatedNaviMapClickListener). */
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (keyCode != android.view.KeyEvent.KEYCODE_BACK || !this.floorListExpanded) {
            return false;
        }
        int measuredHeight = this.floorListLayout.getMeasuredHeight();
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new HeightAnimatorUpdateListener(measuredHeight, 1, this));
        animator.setInterpolator(new android.view.animation.AccelerateInterpolator());
        animator.setDuration(getResources().getInteger(2131361797));
        animator.setTarget(this.floorListLayout);
        this.floorListLayout.setTag(measuredHeight);
        animator.start();
        this.floorListExpanded = false;
        return true;
    }

    /** Records a POI visit of the given kind once per label. */
    public void setVisitTracked(VisitType visitType, String label, boolean tracked, boolean now) {
        if (now) {
            new DeferredActionRunnable(this, visitType, label, tracked).run();
        } else {
            this.handler.post(new DeferredActionRunnable(this, visitType, label, tracked));
        }
    }

    // ---- user position ----

    public void locateUser() {
        this.locateRequested = true;
        this.followingUser = true;
        this.isFollowingUser = true;
        if (this.userLocation != null && this.googleMap != null) {
            // The map goes to the visitor's floor, but a locate for the route to a shown POI keeps the floor shown.
            moveToLocation(this, this.userLocation.getLatitude(), this.userLocation.getLongitude(),
                    this.currentPoi == null ? MuseumDataManager.getInstance().getCurrentFloorKey() : this.currentFloor, true);
            // The navigate actions (LocatedNaviClickListener 7 and 10, the caring toggle, PoiActionRunnable 3)
            // locate for the route to the shown POI, the destination that a stray from it (DelayedTask 19) routes to again.
            this.destination = this.currentPoi;
            this.hasDestination = this.currentPoi != null;
            new NaviUpdateTask(this, 1).run();
        } else if (this.userLocation == null) {
            // No fix yet: the visitor is told, as the lock button tells, and the first fix (NaviUpdateRunnable 0) locates.
            this.pendingLocate = true;
            android.widget.Toast.makeText(getContext(), R.string.user_location_not_updated, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void moveToLocation(LocatedNaviFragment fragment, double latitude, double longitude, String floorNumber, boolean animated) {
        LatLng latLng = new LatLng(latitude, longitude);
        naviLatLng = latLng;
        if (fragment.googleMap == null) {
            return;
        }
        if (floorNumber != null && !floorNumber.equals(fragment.lastFloorNumber)) {
            fragment.switchFloor(MuseumDataManager.getInstance().getFloorPlanIdByBuildingAndNumber(fragment.buildingId, floorNumber), floorNumber, animated);
        }
        CameraPosition position = new CameraPosition.Builder().target(latLng)
                .zoom(fragment.googleMap.getCameraPosition().zoom).build();
        if (animated) {
            fragment.cameraMoving = true;
            fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), fragment.cameraDuration, new LocatedNaviCameraCallback(fragment));
        } else {
            fragment.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /** Takes a new position fix: marks it on the map and, in navigation, follows the route. */
    public void updateUserLocation(Location location) {
        if (location == null) {
            return;
        }
        this.userLocation = this.isSimulated && this.dummyLocation != null ? this.dummyLocation : location;
        naviLatLng = new LatLng(this.userLocation.getLatitude(), this.userLocation.getLongitude());
        this.isLocationEnabled = true;
        // The indoor positioning placed the visitor's last fix on a floor plan of this building (MainTabLocationListener).
        com.alrirex.android.sdk.IALocation fix = MuseumDataManager.getInstance().alriRexLocation;
        this.useIndoorLocation = this.isUserInBuilding = fix != null && fix.getRegion() != null
                && MuseumDataManager.getInstance().hasFloorPlanIdInCurrentBuilding(fix.getRegion().getId());
        if (this.googleMap == null) {
            return;
        }
        // The visitor's own marker, the camera when following or locked and a locate asked before the first fix,
        // before the route's camera update (RouteCameraUpdate), whose animation the others wait for.
        new NaviUpdateRunnable(this, 0).run();
        updateUserMarker();
        if (this.isNavigating && this.navigationalRoute != null) {
            new LocationRouteUpdater(this, routeFrom(naviLatLng, this.navigationalRoute.getNavigationalRoutePOIs())).run();
        }
    }

    public void updateUserMarker() {
        if (this.userLocation == null || this.googleMap == null) {
            return;
        }
        new CameraBearingUpdater(this, this.userLocation.getBearing()).run();
    }

    // ---- route ----

    /** Whether the route's camera animation (RouteCameraUpdate) is running: the other camera updates wait for it. */
    public boolean isRouteActive() {
        return this.isCameraAnimating;
    }

    public boolean isRouteRefreshing() {
        return this.isLoadingRoute;
    }

    /** The AR screen opened from a POI closed: the map is left as it was. */
    @Override
    public void onFinished() {
    }

    /** Leaves navigation: the route, its markers and the route bar go. */
    public void exitNavigation() {
        // The route's own teardown first, while the route's mode holds: the direction marker and its circle go and the
        // visitor's own marker shows again on its floor.
        new NaviUpdateRunnable(this, 11).run();
        // An emergency's route ends here: End is the route's own again.
        if (this.isEmergency) {
            this.isEmergency = this.showAlert = false;
            this.finishButton.setOnClickListener(new NaviClickListener(this, 1));
        }
        this.isNavigating = false;
        this.isRouteMode = false;
        this.routeMode = false;
        this.naviState = 2;
        this.navigationalRoute = null;
        this.route = null;
        this.routePoi = null;
        this.hasDestination = false;
        this.nearDestination = false;
        this.floorChangePrompted = false;
        this.rerouteScheduled = false;
        this.targetLatLng = null;
        this.snappedLatLng = null;
        if (this.floorChangeTimer != null) {
            this.floorChangeTimer.cancel();
            this.floorChangeTimer = null;
        }
        for (Marker marker : this.pendingRoutes) {
            marker.remove();
        }
        this.pendingRoutes.clear();
        MuseumDataManager.getInstance().removePolylines();
        MuseumDataManager.getInstance().getPolylinesMap().clear();
        for (ArrayList<Polyline> lines : this.polylineMap.values()) {
            lines.clear();
        }
        if (this.turnHintView != null) {
            this.turnHintView.setVisibility(View.GONE);
        }
        if (this.rootView != null) {
            this.routeBarTitle.setText(R.string.open_navi);
            this.nextRouteButton.setText(R.string.open_navi);
            setMode(1);
        }
    }

    /** Moves the user's marker to a position fix, without moving the camera. */
    public void updateLocationMarker(Location location) {
        if (location == null || this.googleMap == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (this.userMarker == null) {
            // The visitor's own marker, which CameraBearingUpdater turns to the heading.
            this.locationMarker = this.userMarker = this.googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                    .position(latLng).flat(true).anchor(0.5f, 0.5f));
        } else {
            this.userMarker.setPosition(latLng);
        }
        if (this.userCircle == null) {
            this.userCircle = this.googleMap.addCircle(new com.google.android.gms.maps.model.CircleOptions()
                    .center(latLng).radius(location.getAccuracy()).strokeWidth(0).fillColor(0x331E88E5));
        } else {
            this.userCircle.setCenter(latLng);
            this.userCircle.setRadius(location.getAccuracy());
        }
        // Both show only when the floor shown is the visitor's floor, as the floor pick and End show them, and not while
        // the route's direction marker stands for the visitor (RouteCameraUpdate).
        MarkerFactory.updateMarker(MuseumDataManager.getInstance().getUserCurrentFloorLevel(), MuseumDataManager.getInstance().getDefaultBuildingInfo().floorLevel, this.userMarker);
        this.userMarker.setVisible(this.userMarker.isVisible() && (this.directionMarker == null || !this.directionMarker.isVisible()));
        this.userCircle.setVisible(this.userMarker.isVisible());
    }

    /** Takes a computed route: keeps it, draws it and starts navigating along it. */
    public void showRoute(NavigationalRoute route, List<NavigationalRoutePOI> pois) {
        this.navigationalRoute = route;
        this.route = route;
        this.naviRoute = route;
        this.selectedRoute = route;
        this.pendingRoute = null;
        this.isNavigating = true;
        this.isRouteMode = true;
        this.routeMode = true;
        this.routeReady = true;
        // A new route starts its own stray check (LocationRouteUpdater schedules NaviUpdateTask 5 once).
        this.rerouteScheduled = false;
        this.naviState = 0;
        markTurns(pois);
        drawRoute(route, pois);
        setMode(0);
        if (this.userLocation != null && this.googleMap != null) {
            new LocationRouteUpdater(this, routePoints(pois)).run();
        }
    }

    /** The route's positions, as LocationRouteUpdater and RouteCameraUpdate read its points (LatLng). */
    public static List<LatLng> routePoints(List<NavigationalRoutePOI> pois) {
        List<LatLng> points = new ArrayList<>();
        for (NavigationalRoutePOI poi : pois) {
            points.add(poi.getLatLng());
        }
        return points;
    }

    /**
     * The route from where the visitor is, whose first point RouteCameraUpdate puts the direction marker at: the
     * visitor's position snapped onto the leg nearest to it, then the route's points from that leg's end.
     */
    public static List<LatLng> routeFrom(LatLng position, List<NavigationalRoutePOI> pois) {
        List<LatLng> points = routePoints(pois);
        int next = 1;
        for (int index = 2; index < points.size(); index++) {
            if (com.google.maps.android.PolyUtil.distanceToLine(position, points.get(index - 1), points.get(index))
                    < com.google.maps.android.PolyUtil.distanceToLine(position, points.get(next - 1), points.get(next))) {
                next = index;
            }
        }
        if (next < points.size()) {
            LatLng start = points.get(next - 1);
            double north = points.get(next).latitude - start.latitude;
            double east = points.get(next).longitude - start.longitude;
            // How far along the leg the visitor stands, from 0 at its start to 1 at its end; a leg of no length (a
            // lift's floors) gives its start.
            double along = north == 0 && east == 0 ? 0 : Math.max(0, Math.min(1,
                    ((position.latitude - start.latitude) * north + (position.longitude - start.longitude) * east) / (north * north + east * east)));
            position = new LatLng(start.latitude + north * along, start.longitude + east * along);
        }
        points.subList(0, Math.min(next, points.size())).clear();
        points.add(0, position);
        return points;
    }

    /**
     * Gives each route point the instruction that LocationRouteUpdater shows while the visitor walks
     * the leg leaving it: the turn at the next key point (the arrow of the turn, navi_end for the
     * POI) and that key point. A bend under 10 degrees is no turn, so the walk runs on to the next
     * one; 10 to 30 degrees is a turn to the front side, 30 to 135 a turn, beyond a turn to the rear.
     */
    public static void markTurns(List<NavigationalRoutePOI> pois) {
        NavigationalRoutePOI keyPoint = pois.get(pois.size() - 1);
        int keyImage = R.drawable.navi_end;
        for (int index = pois.size() - 2; index >= 0; index--) {
            NavigationalRoutePOI next = pois.get(index + 1);
            if (index + 2 < pois.size()) {
                LatLng from = pois.get(index).getLatLng();
                LatLng at = next.getLatLng();
                LatLng to = pois.get(index + 2).getLatLng();
                double turn = (app.util.Geometry.heading(at, to) - app.util.Geometry.heading(from, at) + 540) % 360 - 180;
                if (app.util.Geometry.distance(from, at) > 0 && app.util.Geometry.distance(at, to) > 0 && Math.abs(turn) >= 10) {
                    keyPoint = next;
                    if (Math.abs(turn) < 30) {
                        keyImage = turn < 0 ? R.mipmap.turn_front_left : R.mipmap.turn_front_right;
                    } else if (Math.abs(turn) < 135) {
                        // A right turn takes the right arrow that the AR navigation shows too.
                        keyImage = turn < 0 ? R.mipmap.turn_left : R.mipmap.icon_right;
                    } else {
                        keyImage = turn < 0 ? R.mipmap.turn_left_rear : R.mipmap.turn_right_rear;
                    }
                }
            }
            pois.get(index).setTurnImg(keyImage);
            pois.get(index).setNextKeyEndPoint(Double.parseDouble(keyPoint.getLatitude()), Double.parseDouble(keyPoint.getLongitude()));
        }
    }

    /**
     * Draws the route as one line per floor. The lines are kept by floor number in the data
     * manager's polyline map (RefreshMapTask shows only the shown floor's line, navigation's end
     * removes them) and in polylineMap.
     */
    @SuppressWarnings("unchecked")
    public void drawRoute(NavigationalRoute route, List<NavigationalRoutePOI> pois) {
        if (this.googleMap == null || pois == null) {
            return;
        }
        Map<String, Polyline> routeLines = (Map<String, Polyline>) MuseumDataManager.getInstance().getPolylinesMap();
        MuseumDataManager.getInstance().removePolylines();
        routeLines.clear();
        for (ArrayList<Polyline> lines : this.polylineMap.values()) {
            for (Polyline line : lines) {
                line.remove();
            }
            lines.clear();
        }
        HashMap<String, PolylineOptions> byFloor = new HashMap<>();
        for (NavigationalRoutePOI point : pois) {
            String floor = String.valueOf(point.getFloorNumber());
            PolylineOptions options = byFloor.get(floor);
            if (options == null) {
                options = new PolylineOptions().width(12.0f).color(0xFF1E88E5);
                byFloor.put(floor, options);
            }
            options.add(point.getLatLng());
        }
        for (String floor : byFloor.keySet()) {
            Polyline line = this.googleMap.addPolyline(byFloor.get(floor));
            line.setVisible(floor.equals(this.currentFloor));
            routeLines.put(floor, line);
            ArrayList<Polyline> lines = this.polylineMap.get(floor);
            if (lines == null) {
                lines = new ArrayList<>();
                this.polylineMap.put(floor, lines);
            }
            lines.add(line);
        }
    }

    /** A route request failed: navigation goes back to showing the POI. */
    public void resetNavigation() {
        this.pendingRoute = null;
        this.isRequestingRoute = false;
        exitNavigation();
        setMode(1);
    }

    /** Records that the current POI was seen (or left) as a visit of the given kind. */
    public void trackVisit(boolean entering, VisitType visitType) {
        if (this.currentPoi == null) {
            return;
        }
        String key = this.currentPoi.getId();
        ArrayList<String> keys = this.visitTypeMap.get(visitType);
        if (keys == null) {
            keys = new ArrayList<>();
            this.visitTypeMap.put(visitType, keys);
        }
        if (!keys.contains(key)) {
            keys.add(key);
        }
        setVisitTracked(visitType, key, entering, false);
    }

    // ---- audio guide ----

    public void pauseAudio() {
        if (this.audioPlayer != null && this.audioPlayer.getPlayWhenReady()) {
            this.audioPlayer.pause();
        }
        if (this.currentPlayer != null && this.currentPlayer.getPlayWhenReady()) {
            this.currentPlayer.pause();
        }
        if (this.audioToggleButton != null) {
            this.audioToggleButton.setImageResource(R.drawable.ic_play_button);
            ImageView chosen = chosenLanguageButton();
            if (chosen != null) {
                chosen.setImageResource(R.drawable.ic_play_button);
            }
        }
    }

    /** The chosen language's (languageCode's) place among CH, EN, JP, TWT and HAK, or -1 for a code of none of them. */
    int chosenLanguage() {
        return java.util.Arrays.asList("CH", "EN", "JP", "TWT", "HAK").indexOf(this.languageCode);
    }

    /** The language buttons in chosenLanguage's order. */
    ImageView[] languageButtons() {
        return new ImageView[]{this.playButton, this.playButtonEn, this.playButtonJp, this.playButtonTwt, this.playButtonHak};
    }

    /** The chosen language's button, or null for a code of none of them. */
    ImageView chosenLanguageButton() {
        return chosenLanguage() < 0 ? null : languageButtons()[chosenLanguage()];
    }

    public void stopAudio() {
        pauseAudio();
        if (this.currentPlayer != null) {
            this.currentPlayer.seekTo(0);
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.seekTo(0);
        }
        this.audioSelected = false;
        if (this.audioSeekBar != null) {
            this.audioSeekBar.setProgress(0);
        }
        // Every language button shows Play again, whichever one played.
        for (ImageView button : languageButtons()) {
            button.setImageResource(R.drawable.ic_play_button);
        }
    }

    public void showAudioPanel() {
        this.playerContainer.setVisibility(View.VISIBLE);
        this.sheetLayout.findViewById(R.id.audio_panel).setVisibility(View.VISIBLE);
    }

    /** Whether the chosen language (languageCode) has no address for this place (DelayedTask 9's *Missing), so no media to play. */
    public boolean chosenLanguageMissing() {
        int language = chosenLanguage();
        return language >= 0 && new boolean[]{this.chMissing, this.enMissing, this.jpMissing, this.twtMissing, this.hakMissing}[language];
    }

    /** Plays the current POI's audio in the chosen language, pausing it when it is playing. */
    public static void playSelectedAudio(LocatedNaviFragment fragment) {
        // The language buttons switch languageCode before they call this: the player follows it, as the toggle picks it.
        int language = fragment.chosenLanguage();
        ExoPlayer player = fragment.currentPlayer = language < 0 ? fragment.currentPlayer
                : new ExoPlayer[]{fragment.exoPlayerCh, fragment.exoPlayerEn, fragment.exoPlayerJp, fragment.exoPlayerTwt, fragment.exoPlayerHak}[language];
        if (player == null || fragment.chosenLanguageMissing()) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            fragment.audioToggleButton.setImageResource(R.drawable.ic_play_button);
        } else {
            player.play();
            // TaskRunner 22 shows the playing player's time on the seek bar and the current-time label every 100 ms.
            fragment.audioPlayer = player;
            fragment.handler.post(new app.task.TaskRunner(22, fragment, fragment.handler));
            fragment.audioToggleButton.setImageResource(R.drawable.ic_pause);
        }
        // The chosen language's button follows the playback as the toggle does (PlaybackUiUpdater's glyph runs only at ready).
        if (language >= 0) {
            fragment.chosenLanguageButton().setImageResource(PlaybackUiUpdater.glyph(player));
        }
    }

    /**
     * Shows the POI's name in a guide language ("zh", "en", "ja", "twt", "hak") and makes that
     * language's player the one the audio controls drive.
     */
    public void showPoiInLanguage(POI poi, String language) {
        switch (language) {
            case "en":
                this.languageCode = "EN";
                this.currentPlayer = this.exoPlayerEn;
                break;
            case "ja":
                this.languageCode = "JP";
                this.currentPlayer = this.exoPlayerJp;
                break;
            case "twt":
                this.languageCode = "TWT";
                this.currentPlayer = this.exoPlayerTwt;
                break;
            case "hak":
                this.languageCode = "HAK";
                this.currentPlayer = this.exoPlayerHak;
                break;
            default:
                this.languageCode = "CH";
                this.currentPlayer = this.exoPlayerCh;
                break;
        }
        if (poi == null || this.poiTitle == null) {
            return;
        }
        String name = language.equals("en") ? poi.getNameEn() : language.equals("ja") ? poi.getNameJp() : poi.getName();
        this.poiTitle.setText(name == null || name.isEmpty() ? poi.getName() : name);
    }

    /**
     * Takes the audio guide of the POI's first exhibit in each language and has the players
     * prepared (NaviFragmentRunnable). The loaders read pendingUrlCh..pendingUrlHak and
     * the setup reads audioUrl*, so both hold the same address.
     */
    public void prepareAudio(POI poi) {
        boolean hasExhibit = poi != null && poi.getExhibits() != null && poi.getExhibits().length > 0;
        // The sheet's player area (playerContainer) is an exhibit's; a route hides it (PoiRouteTask).
        this.playerContainer.setVisibility(hasExhibit ? View.VISIBLE : View.GONE);
        if (!hasExhibit || getActivity() == null) {
            return;
        }
        com.dallavel.nmns.model.building.Exhibit exhibit = poi.getExhibits()[0];
        this.pendingUrlCh = this.audioUrlCh = exhibit.getAudio();
        this.pendingUrlEn = this.audioUrlEn = exhibit.getAudio_en();
        this.pendingUrlJp = this.audioUrlJp = exhibit.getAudio_jp();
        this.pendingUrlTwt = this.audioUrlTwt = exhibit.getAudio_twt();
        this.pendingUrlHak = this.audioUrlHak = exhibit.getAudio_hak();
        this.chMissing = this.enMissing = this.jpMissing = this.twtMissing = this.hakMissing = false;
        this.chReady = this.enReady = this.jpReady = this.twtReady = this.hakReady = false;
        // The panel starts again at 0:00 with its bar at 0 before the players load this place's audio.
        new NaviUpdateTask(this, 6).run();
        new UiUpdateRunnable(this, "0:00", 1).run();
        new NaviFragmentRunnable(this).run();
        // DelayedTask 9 has marked each language without an address: a place with none has no player.
        if (this.chMissing && this.enMissing && this.jpMissing && this.twtMissing && this.hakMissing) {
            this.playerContainer.setVisibility(View.GONE);
        }
    }

    public void releasePlayers() {
        for (ExoPlayer player : new ExoPlayer[]{exoPlayerCh, exoPlayerEn, exoPlayerJp, exoPlayerTwt, exoPlayerHak, audioPlayer}) {
            if (player != null) {
                player.release();
            }
        }
        exoPlayerCh = exoPlayerEn = exoPlayerJp = exoPlayerTwt = exoPlayerHak = currentPlayer = audioPlayer = null;
        chReady = enReady = jpReady = twtReady = hakReady = false;
    }
}
