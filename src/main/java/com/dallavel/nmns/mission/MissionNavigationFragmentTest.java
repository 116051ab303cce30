package com.dallavel.nmns.mission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.k_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;
import com.dallavel.nmns.located_navi.ARNavActivity3;
import com.dallavel.nmns.drawer.my_events.DialogActionClickListener;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.augmentedimage.MissionARScanActivity;
import com.dallavel.nmns.mission.model.Marketing;
import com.dallavel.nmns.mission.model.MisCompleteFeedback;
import com.dallavel.nmns.mission.model.NineGrid;
import com.dallavel.nmns.mission.model.NineGridData;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.network.RouteService;
import com.dallavel.nmns.view.FinishedCallback;
import com.dallavel.nmns.view.FingerDrawView;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import app.util.Geometry;

/**
 * Guides the visitor through a nine-grid secret mission: a map with the route to the current grid
 * point, the point's content (text, audio, video, questions, marketing) and the step to the next
 * point. The listeners, runnables and callbacks in this package drive it through the fields below.
 */
public class MissionNavigationFragmentTest extends Fragment implements OnMapReadyCallback, FinishedCallback {
    /** Where a request for the next location came from. */
    public enum From { NEXT_NG, OTHER, REDIRECT }

    /** The floor the visitor is on. */
    public static final class UserFloor {
        public String floorNumber = "1";
        public String floorPlanId = "";
    }

    public static NineGridSecretMissionFragment secretMissionFragment;
    public static boolean redirecting;

    public String logTag = "MissionNavigationFragmentTest";
    public String tag = "MissionNavigationFragmentTest";
    public View rootView;
    public View contentView;
    public EventBus eventBus;
    public Activity hostActivity;

    // Mission and grid
    public NineGridData nineGridData;
    public NineGridData gridData;
    public int gridIndex;
    public String missionId;
    public String missionTitle;
    public String ngOrder;
    public String nineGridNames;
    public ArrayList<Integer> gridMarketingCounts = new ArrayList<>();
    public boolean completed;
    public boolean describeAvailable;
    public boolean arcPass;
    public boolean resultReceived;
    public boolean exitRequested;
    public boolean backPressed;
    public boolean secretMissionShowing;
    public Object bingoResponse;
    public ImageView missionImage;

    // Map and location
    public GoogleMap googleMap;
    public Location userLocation;
    public LatLng snappedPosition;
    public boolean hasSnappedTarget;
    public boolean useUserTarget;
    public Marker userMarker;
    public Marker targetMarker;
    public Marker routeEndMarker;
    public Circle userAccuracyCircle;
    public Circle routeAccuracyCircle;
    public TileOverlay tileOverlay;
    public GroundOverlay groundOverlay;
    public HashMap<Marker, POI> pendingMarkers = new HashMap<>();
    public UserFloor currentUser = new UserFloor();
    public String buildingId;
    public String targetBuildingId;
    public String currentFloorPlanId = "";
    public String loadedTilePlanId = "";
    public String endPointId;
    public POI currentPoi;
    public NavigationalRoute navigationalRoute;
    public int mapMode;
    public int navigationMode;
    public int viewMode;
    public int cameraDelayMs = 1000;
    public float currentZoom;
    public float zoomLevel = 19f;
    public int screenWidthPx;
    public int screenWidth;
    public boolean isMapLoaded;
    public boolean isMapReady;
    public boolean isManualLocation;
    public boolean isNavigationMode;
    public boolean isMarkerMode;
    public boolean isExhibitView;
    public boolean isCameraMoving;
    public boolean cameraMoving;
    public boolean cameraAnimating;
    public boolean shouldAnimateCamera;
    public boolean isRecentering;
    public boolean isFollowing;
    public boolean isFollowingUser;
    public boolean isFollowingHeading;
    public boolean isTracking;
    public boolean trackingUser;
    public boolean followUser;
    public boolean followCamera;
    public boolean followBearing;
    public boolean autoFollow;
    public boolean headingUp;
    public boolean trackEnabled;
    public boolean notifyEnabled;
    public boolean postToUi;
    public boolean waitingForAccurateLocation;
    public boolean pendingRouteRequest;
    public boolean pendingRefresh;
    public boolean needsRefresh;
    public boolean routeActive;
    public boolean isRouteLoading;
    public boolean isTimerActive;
    public boolean redirectPending;
    public int redirectState;
    public Timer routeTimer;
    public boolean arNavigationEnabled;
    public boolean autoOpenArNavigation;
    public boolean arNavigationStarted;
    public boolean arDialogShowing;
    public boolean arOpened;
    public ActivityResultLauncher<Intent> arLauncher;
    public ActivityResultLauncher<Intent> marketingScanLauncher;

    // Views
    public ViewGroup floorButtonContainer;
    public LinearLayout floorListLayout;
    public TextView floorSwitchButton;
    public TextView floorLabelText;
    public TextView floorLabel;
    public ImageView navigationToggleImage;
    public ImageView lockButton;
    public ImageView poiImageButton;
    public View infoPanel;
    public boolean isInfoPanelExpanded;
    public View panelView;
    public View bottomPanel;
    public boolean isPanelVisible;
    public boolean expandOnCollapse;
    public boolean returnToPrevious;
    public boolean showLeaveDialog;
    public View poiSheetLayout;
    public View poiHeaderLayout;
    public boolean poiSheetVisible;
    public BottomSheetBehavior<View> sheetBehavior;
    public BottomSheetBehavior<View> poiSheetBehavior;
    public View popupLayout;
    public boolean popupShowing;
    public View marketingCard;
    public TextView marketingTitleText;
    public String marketingCardFloor = "";
    public boolean marketingCardShowing;
    public boolean marketingShown;
    public boolean cardVisible;
    public TextView distanceText;
    public View finishButton;
    public View mapButton;
    public View nextButton;
    public View routeButton;
    public View videoButton;
    public WebView webView;
    public AlertDialog arDialog;

    // Questions
    public HashMap<View, View> topicMatchAnswers = new HashMap<>();
    public View selectedLeftView;
    public View selectedRightView;
    public String tagOne;
    public String tagTwo;
    public String tagThree;

    // Audio and video
    public View audioPanel;
    public ProgressBar progressBar;
    public SeekBar audioProgressBar;
    public SeekBar audioProgress;
    public TextView currentTimeText;
    public TextView durationText;
    public ImageView playButton;
    public ImageView chAudioButton;
    public ImageView enAudioButton;
    public ImageView jpAudioButton;
    public String currentLanguage = "CH";
    public String chTrackKey;
    public String enTrackKey;
    public String jpTrackKey;
    public boolean audioSelected;
    public ExoPlayer exoPlayer;
    public ExoPlayer player;
    public ExoPlayer audioPlayer;
    public ExoPlayer currentPlayer;
    public ExoPlayer chPlayer;
    public ExoPlayer enPlayer;
    public ExoPlayer jpPlayer;
    public ExoPlayer mainPlayer;
    public ExoPlayer secondPlayer;
    public ExoPlayer thirdPlayer;
    public boolean mainReady;
    public boolean secondReady;
    public boolean thirdReady;
    public boolean needsSeek;
    public boolean isSeeking;
    public long audioPosition;
    public boolean isResumed;
    public YoutubePlayerView poiVideoView;
    public YouTubePlayerView youTubePlayerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The step's events (62, 63, 70) go to the default bus, the one the nine-grid screen registers on.
        eventBus = EventBus.getDefault();
        // The AR experience of an "ARC" grid answers to ActivityResultHandler 0, the marketing's
        // image scan to ActivityResultHandler 1.
        arLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        marketingScanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mission_navigation, container, false);
        contentView = rootView;
        Bundle arguments = getArguments();
        if (arguments != null) {
            nineGridData = (NineGridData) arguments.getSerializable("now nine grids");
            gridData = nineGridData;
            gridIndex = arguments.getInt("array position", 0);
            missionId = arguments.getString("M_ID");
            endPointId = arguments.getString("mission target poi id");
            missionTitle = arguments.getString("nine grid names");
            nineGridNames = missionTitle;
            ngOrder = currentGrid() == null ? null : currentGrid().getNg_order();
            // The step's title names its grid from the start; arrival (showNineGridContent) sets it again.
            ((TextView) rootView.findViewById(R.id.title)).setText(missionTitle);
        }
        screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        screenWidth = screenWidthPx;
        marketingCard = rootView.findViewById(R.id.mission_marketing_card);
        marketingTitleText = rootView.findViewById(R.id.mission_marketing_card_title);
        // The grid's description (showNineGridContent); its close goes on to the marketing (event 62).
        popupLayout = rootView.findViewById(R.id.mission_description_popup);
        popupLayout.findViewById(R.id.popup_window_close_img).setOnClickListener(new MissionNavigationClickListener(this, 1));
        // The map's controls: the floor label opens the floor list (ActionClickListener 7 picks a floor),
        // the locate button recenters and turns heading-up (RecenterClickListener), the toggle follows.
        floorSwitchButton = floorLabel = rootView.findViewById(R.id.floor_label);
        floorButtonContainer = floorListLayout = rootView.findViewById(R.id.floor_list);
        floorLabelText = rootView.findViewById(R.id.mission_navi_title);
        navigationToggleImage = lockButton = rootView.findViewById(R.id.lock_button);
        floorLabel.setOnClickListener(v -> floorListLayout.setVisibility(floorListLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        lockButton.setOnClickListener(new RecenterClickListener(this));
        rootView.findViewById(R.id.follow_toggle).setOnClickListener(new ToggleClickListener(this));
        bindPointSheet();
        // Each grid starts at its first marketing item.
        gridMarketingCounts.clear();
        for (int i = 0; nineGridData != null && nineGridData.getNine_grid() != null && i < nineGridData.getNine_grid().length; i++) {
            gridMarketingCounts.add(0);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        askArExperience();
        // The way to the grid's point is asked once the map has loaded and a fix is fine enough
        // (FloorMapLoadedCallback, MissionTaskRunnable 0).
        pendingRouteRequest = true;
        waitingForAccurateLocation = true;
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mission_map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.mission_map, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(this);
        if (currentPoi != null) {
            ((MainTabActivity) requireActivity()).postToMiscThread(new MissionPlayerInitializer(this));
        }
    }

    /**
     * The grid's point in its sheet (k_2 4): the header's and the sheet's actions
     * (MissionNavigationActionListener 0 to 10), the point's name, image (ImageLoadTask 1) and
     * three-language audio (MissionPlayerInitializer); LayoutUpdateRunnable gives the peek once laid out.
     */
    public void bindPointSheet() {
        poiSheetLayout = rootView.findViewById(R.id.poi_info_buttomsheet);
        poiHeaderLayout = poiSheetLayout.findViewById(R.id.poi_info_view_header);
        sheetBehavior = poiSheetBehavior = BottomSheetBehavior.from(poiSheetLayout);
        sheetBehavior.addBottomSheetCallback(new k_2(this, 4));
        expandOnCollapse = true;
        panelView = poiSheetLayout.findViewById(R.id.poi_info_view_ll_content);
        panelView.setTag(ViewGroup.LayoutParams.WRAP_CONTENT);
        distanceText = poiSheetLayout.findViewById(R.id.poi_info_view_tv_subtitle);
        poiImageButton = missionImage = poiSheetLayout.findViewById(R.id.poi_info_view_niv_pic);
        poiVideoView = poiSheetLayout.findViewById(R.id.poi_info_view_vv);
        routeButton = poiSheetLayout.findViewById(R.id.rl_poi_info_header_view_tv_navi);
        finishButton = poiSheetLayout.findViewById(R.id.rl_poi_info_header_view_tv_stop_navi);
        mapButton = poiSheetLayout.findViewById(R.id.poi_group_tv_navi);
        nextButton = poiSheetLayout.findViewById(R.id.poi_group_tv_stop_navi);
        videoButton = poiSheetLayout.findViewById(R.id.poi_info_header_view_iv_sceneform_ar);
        playButton = poiSheetLayout.findViewById(R.id.poi_info_view_iv_sound);
        chAudioButton = poiSheetLayout.findViewById(R.id.poi_info_view_iv_sound_twt);
        enAudioButton = poiSheetLayout.findViewById(R.id.poi_info_view_iv_sound_en);
        jpAudioButton = poiSheetLayout.findViewById(R.id.poi_info_view_iv_sound_jp);
        currentTimeText = durationText = poiSheetLayout.findViewById(R.id.poi_info_view_iv_sound_text);
        audioProgressBar = audioProgress = poiSheetLayout.findViewById(R.id.poi_info_view_pb);
        progressBar = audioProgressBar;
        audioProgressBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this, 2));
        int[][] actions = {{R.id.mission_navi_quite_btn, 0}, {R.id.poi_info_header_view_iv_ar, 1}, {R.id.nine21_info_btn, 2},
                {R.id.poi_group_tv_navi, 3}, {R.id.poi_info_view_header, 4}, {R.id.poi_info_header_view_tv_stop_navi, 5},
                {R.id.poi_info_header_view_tv_navi, 6}, {R.id.rl_poi_info_header_view_tv_stop_navi, 7},
                {R.id.poi_info_header_view_iv_sceneform_ar, 8}, {R.id.poi_info_view_iv_sound, 9}, {R.id.poi_info_view_iv_sound_twt, 9},
                {R.id.poi_info_view_iv_sound_en, 9}, {R.id.poi_info_view_iv_sound_jp, 9},
                {R.id.rl_poi_info_header_view_tv_navi, 10}, {R.id.poi_group_tv_stop_navi, 10}};
        for (int[] action : actions) {
            rootView.findViewById(action[0]).setOnClickListener(new MissionNavigationActionListener(this, action[1]));
        }
        currentPoi = MuseumDataManager.findPoiById(endPointId);
        if (currentPoi != null) {
            ((TextView) poiSheetLayout.findViewById(R.id.poi_info_header_view_tv_title)).setText(MyAlarmNoticeReceiver.localName(currentPoi));
            poiSheetVisible = true;
            Exhibit[] exhibits = currentPoi.getExhibits();
            if (exhibits != null && exhibits.length > 0) {
                chTrackKey = exhibits[0].getAudio();
                enTrackKey = exhibits[0].getAudioEn();
                jpTrackKey = exhibits[0].getAudioJp();
                // The sheet's AR (hidden in the layout) is offered only where the exhibit has an AR id, as k_2 mode 4 shows it.
                if (exhibits[0].getARID().length() > 0 && !exhibits[0].getARID().equals("0")) {
                    videoButton.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(exhibits[0].getImage())) {
                    new Thread(new ImageLoadTask(this, exhibits[0].getImage(), 1)).start();
                }
            }
        }
        poiSheetLayout.post(new LayoutUpdateRunnable(this));
    }

    /** The map aimed at the grid's point, its floor shown once loaded, the visitor's marks and the point's floor buttons. */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        isMapReady = true;
        MuseumDataManager data = MuseumDataManager.getInstance();
        String planId = data.getBuildingUuid();
        buildingId = data.getBuildingKeyByPlanId(planId);
        BuildingFloors floors = buildingId == null ? null : data.loadBuildingFloors(getActivity(), buildingId);
        map.setOnMapLoadedCallback(floors == null ? new MissionMapLoadedCallback(this) : new FloorMapLoadedCallback(this, planId, buildingId, floors));
        map.setOnCameraIdleListener(new CameraIdleVisibilityListener(this));
        map.setOnCameraMoveStartedListener(new NavigationCameraListener(this));
        map.setOnMapClickListener(new MapClickListener(this));
        map.setOnMarkerClickListener(new MissionMarkerClickListener(this));
        map.setOnInfoWindowCloseListener(new InfoWindowCloseListener());
        POI point = MuseumDataManager.findPoiById(endPointId);
        if (point != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), zoomLevel));
        }
        for (int i = 0; floors != null && i < floors.getData().length; i++) {
            BuildingFloor floor = floors.getData()[i];
            TextView button = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.textview_01, floorListLayout, false);
            button.setText(floorName(floor.getNumber()));
            button.setTag("textView");
            button.setOnClickListener(new ActionClickListener(7, this, floor));
            floorListLayout.addView(button);
        }
        if (userLocation != null) {
            updateUserMarker(userLocation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    /** 62: the grid's description was read, or it has none: its marketing follows. 63: the step is left. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.code) {
            case 62:
                showCurrentMarketing();
                break;
            case 63:
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A grid whose trigger is "ARC" is played in an AR experience: the visitor is asked, and the
     * dialog's continue opens it (ContinueClickListener 0; the grid's ar_id 1 is the undersea
     * scene, any other the oviraptor one, as for the AR guide's arc_id).
     */
    public void askArExperience() {
        NineGrid grid = currentGrid();
        if (grid == null || !"ARC".equals(grid.getNg_trigger()) || arDialogShowing || resultReceived) {
            return;
        }
        arDialogShowing = true;
        arDialog = new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.mission_arc_dialog_message, grid.getNg_title()))
                .setPositiveButton(R.string.start_continue, new ContinueClickListener(grid.getARID(), 0, this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        pausePlayer(this);
    }

    @Override
    public void onDestroyView() {
        for (ExoPlayer p : new ExoPlayer[] {chPlayer, enPlayer, jpPlayer}) {
            if (p != null) {
                p.release();
            }
        }
        setChinesePlayer(null);
        setEnglishPlayer(null);
        setJapanesePlayer(null);
        currentPlayer = player = exoPlayer = audioPlayer = null;
        mainReady = secondReady = thirdReady = false;
        super.onDestroyView();
    }

    /** The grid point the visitor is heading for, or null without mission data. */
    public NineGrid currentGrid() {
        if (nineGridData == null || nineGridData.getNine_grid() == null
                || gridIndex < 0 || gridIndex >= nineGridData.getNine_grid().length) {
            return null;
        }
        return nineGridData.getNine_grid()[gridIndex];
    }

    /** A new location fix: kept, and the marker and camera follow it on the main thread. */
    public void onLocationUpdate(Location location) {
        if (location == null) {
            return;
        }
        userLocation = location;
        if (getActivity() != null && googleMap != null) {
            getActivity().runOnUiThread(new MissionTaskRunnable(0, this, location));
            if (isNavigationMode) {
                LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
                getActivity().runOnUiThread(new LocationMarkerUpdater(this, position, location.getBearing(), Collections.singletonList(position), position));
            }
        }
        if (navigationalRoute != null && hasArrived(location)) {
            showArrivalDialog();
        }
    }

    /** Within 8 of the route's end on its floor, as the route answers judge "already there". */
    public boolean hasArrived(Location location) {
        List<NavigationalRoutePOI> points = navigationalRoute.getNavigationalRoutePOIs();
        if (points == null || points.isEmpty()) {
            return false;
        }
        NavigationalRoutePOI end = points.get(points.size() - 1);
        return end.getFloorNumber().equals(MuseumDataManager.getInstance().getCurrentFloorKey())
                && Geometry.distance(new LatLng(location.getLatitude(), location.getLongitude()),
                        new LatLng(Double.parseDouble(end.getLatitude()), Double.parseDouble(end.getLongitude()))) <= 8.0;
    }

    /**
     * At the grid's point the route ends and the visitor is told; the dialog's button
     * (DialogActionListener 0) shows the grid's description, or goes on to its marketing.
     */
    public void showArrivalDialog() {
        NineGrid grid = currentGrid();
        resetNavigation();
        if (grid == null || getContext() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.arrive_location_notice, grid.getNg_title()))
                .setPositiveButton(R.string.confirm, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogActionListener(this, dialog, 0));
    }

    public void updateUserMarker(Location location) {
        if (googleMap == null || location == null) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if (userMarker == null) {
            // The visitor's own marker, which MarkerCameraUpdater turns to the heading, and its accuracy.
            userMarker = googleMap.addMarker(new MarkerOptions().position(position).flat(true).anchor(0.5f, 0.5f));
            userAccuracyCircle = googleMap.addCircle(new CircleOptions().center(position).radius(location.getAccuracy()).strokeWidth(0).fillColor(0x331E88E5));
        }
        if (userMarker != null) {
            userMarker.setPosition(position);
        }
        if (userAccuracyCircle != null) {
            userAccuracyCircle.setCenter(position);
            userAccuracyCircle.setRadius(location.getAccuracy());
        }
    }

    /**
     * Asks for the route from the visitor's floor and place to the current grid point
     * (NavigationRouteCallback). Without a location fix the request waits, and is made when the
     * next fix arrives.
     */
    public void requestNextLocation(From from) {
        if (userLocation == null || currentGrid() == null || getActivity() == null) {
            pendingRouteRequest = true;
            return;
        }
        pendingRouteRequest = false;
        waitingForAccurateLocation = false;
        if (from == From.REDIRECT) {
            redirecting = true;
        }
        startNavigation(currentGrid().getP_id());
        double latitude = userLocation.getLatitude();
        double longitude = userLocation.getLongitude();
        RouteService.fetchRouteForActivity(getActivity(), MuseumDataManager.getInstance().getBuildingUuid(), latitude, longitude,
                endPointId, new NavigationRouteCallback(this, from, latitude, longitude));
    }

    public void startNavigation() {
        startNavigation(endPointId);
    }

    public void startNavigation(String pointId) {
        endPointId = pointId;
        routeActive = pointId != null;
    }

    public void setNavigationMode(int mode) {
        navigationMode = mode;
        isNavigationMode = mode != 0;
    }

    /** Shows the floor of the given plan: its label, buttons, tiles and the route's parts on it. */
    public void setFloorTitle(String floorPlanId) {
        new FloorUpdateRunnable(this, floorPlanId).run();
    }

    /** The route to the grid's point in the AR navigation (as the Map tab's LocatedNaviClickListener 1), whose last location comes back (ActivityResultHandler 0). */
    public void openArNavigation() {
        if (navigationalRoute == null || currentPoi == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 12);
            return;
        }
        Bundle extras = new Bundle();
        extras.putSerializable("navi route ar", navigationalRoute);
        extras.putString(" user floor plan id", currentUser.floorPlanId);
        extras.putParcelable("user location", userLocation);
        extras.putSerializable("navi end poi", currentPoi);
        extras.putSerializable("sampleData", MuseumDataManager.getInstance().loadSampleCategories(requireContext()).get(0).getSamples().get(1));
        extras.putBoolean("mission", true);
        extras.putInt("array position", gridIndex);
        arNavigationStarted = true;
        arLauncher.launch(new Intent(requireContext(), ARNavActivity3.class).putExtras(extras));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openArNavigation();
        }
    }

    public void prepareAudio() {
        if (player != null) {
            player.prepare();
        }
    }

    public void resetAudioPlayer() {
        for (ExoPlayer p : new ExoPlayer[] {chPlayer, enPlayer, jpPlayer}) {
            if (p != null) {
                p.setPlayWhenReady(false);
                p.seekTo(0);
            }
        }
        playButton.setSelected(false);
    }

    // The audio players, tracks and flags under the names the Kotlin tasks read them by: the
    // Chinese, English and Japanese players are the main, second and third ones.
    public ExoPlayer getChinesePlayer() {
        return chPlayer;
    }

    public void setChinesePlayer(ExoPlayer player) {
        chPlayer = player;
        mainPlayer = player;
    }

    public ExoPlayer getEnglishPlayer() {
        return enPlayer;
    }

    public void setEnglishPlayer(ExoPlayer player) {
        enPlayer = player;
        secondPlayer = player;
    }

    public ExoPlayer getJapanesePlayer() {
        return jpPlayer;
    }

    public void setJapanesePlayer(ExoPlayer player) {
        jpPlayer = player;
        thirdPlayer = player;
    }

    public BottomSheetBehavior<View> getBottomSheetBehavior() {
        return sheetBehavior;
    }

    public String getLanguage() {
        return currentLanguage;
    }

    public String getSelectedLanguage() {
        return currentLanguage;
    }

    public void setSelectedLanguage(String language) {
        currentLanguage = language;
    }

    public String getChineseAudioUrl() {
        return chTrackKey;
    }

    public String getEnglishAudioUrl() {
        return enTrackKey;
    }

    public String getJapaneseAudioUrl() {
        return jpTrackKey;
    }

    public boolean getChineseAudioPrepared() {
        return mainReady;
    }

    public void setChineseAudioPrepared(boolean prepared) {
        mainReady = prepared;
    }

    public boolean getEnglishAudioPrepared() {
        return secondReady;
    }

    public void setEnglishAudioPrepared(boolean prepared) {
        secondReady = prepared;
    }

    public boolean getJapaneseAudioPrepared() {
        return thirdReady;
    }

    public void setJapaneseAudioPrepared(boolean prepared) {
        thirdReady = prepared;
    }

    /** Scrolls the given view back to its top. */
    public void scrollToTop(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    /** The AR step's fragment was closed by its pass button: the step's result is in and its marketing shows. */
    public void onArFragmentClosed() {
        resultReceived = true;
        showCurrentMarketing();
    }

    /** The sheet's AR page ended (its exit callback, as the other maps'): the sheet it hid and its header come back. */
    @Override
    public void onFinished() {
        rootView.findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void resetNavigation() {
        routeActive = isExhibitView = false;
        navigationalRoute = null;
        showLeaveDialog = false;
        setNavigationMode(0);
        MuseumDataManager.getInstance().removePolylines();
        MuseumDataManager.getInstance().getPolylinesMap().clear();
        // The route's arrows (drawRoute) go with its lines.
        MuseumDataManager.getInstance().clearMarkers();
        if (targetMarker != null) {
            targetMarker.remove();
            targetMarker = null;
        }
        if (routeTimer != null) {
            routeTimer.cancel();
            routeTimer = null;
        }
    }

    public void resetNavigationAndRequest() {
        resetNavigation();
        pendingRouteRequest = false;
    }

    public void clearTopicSelection() {
        selectedLeftView = null;
        selectedRightView = null;
    }

    public void clearTopicBoolean() {
        tagOne = null;
        tagTwo = null;
        tagThree = null;
    }

    public void showCurrentMarketing() {
        NineGrid grid = currentGrid();
        if (grid == null) {
            return;
        }
        // The question of the item before, if it was one, is answered.
        if (rootView != null) {
            rootView.findViewById(R.id.multi_choice_question_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.yes_or_no_question_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.drag_and_match_question_view).setVisibility(View.GONE);
        }
        // The grid's marketing items follow one another; an item with a picture to find is
        // shown once the AR image scan recognises it (ActivityResultHandler 1 reads the index).
        Marketing[] items = grid.getMarketing_arr();
        if (currentMarketing != null && gridIndex < gridMarketingCounts.size()) {
            gridMarketingCounts.set(gridIndex, gridMarketingCounts.get(gridIndex) + 1);
        }
        currentMarketing = null;
        int index = gridIndex < gridMarketingCounts.size() ? gridMarketingCounts.get(gridIndex) : 0;
        if (items != null && index < items.length) {
            currentMarketing = items[index];
            if (!TextUtils.isEmpty(currentMarketing.getT_title()) && rootView != null) {
                // No field names the kind: the data tells it. Left and right options make a
                // pairing question; an answer "Y" or "N" without options a yes/no one.
                String answer = currentMarketing.getT_ans();
                if (currentMarketing.getT_l_option1() != null) {
                    showPairingQuestion(currentMarketing);
                } else if (("Y".equals(answer) || "N".equals(answer)) && currentMarketing.getT_option1() == null) {
                    showYesNoQuestion(currentMarketing);
                } else {
                    showQuestion(currentMarketing);
                }
                return;
            }
            if (!TextUtils.isEmpty(currentMarketing.getNgis_image()) && getActivity() != null) {
                marketingScanLauncher.launch(new Intent(getActivity(), MissionARScanActivity.class).putExtra("now_marketing", currentMarketing));
                return;
            }
        }
        // Every item is done: the grid is passed. The service records it for the visitor
        // (MissionCompleteCallback 1 has the nine grids load again, the next one current).
        if (!completed && getActivity() != null) {
            completed = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("m_id", missionId);
            params.put("u_id", secretMissionFragment == null ? "-1" : secretMissionFragment.getUserId());
            View loading = rootView.findViewById(R.id.map_mission_loading);
            loading.setVisibility(View.VISIBLE);
            ApiRequestManager.getInstance().postVisitHistory(getActivity(), params, MisCompleteFeedback.class, new MissionCompleteCallback(this, loading, 1));
        }
        if (marketingCard == null) {
            return;
        }
        marketingShown = true;
        marketingCardShowing = true;
        cardVisible = true;
        if (marketingTitleText != null) {
            marketingTitleText.setText(grid.getNg_title());
        }
        marketingCard.setVisibility(View.VISIBLE);
    }

    /**
     * A marketing item that holds a question (t_title) is asked on the step's screen: its options
     * (t_option1..4) in a radio group whose tag RadioTagListener sets to the checked option's
     * number, which FragmentClickListener 1 checks against t_ans when the visitor confirms. A
     * right answer shows the item's text in the marketing dialog, a wrong one the tip (t_tip).
     */
    public void showQuestion(Marketing question) {
        View questionView = rootView.findViewById(R.id.multi_choice_question_view);
        ((TextView) questionView.findViewById(R.id.multi_choice_question_content)).setText(question.getT_title());
        RadioGroup group = questionView.findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(null);
        group.clearCheck();
        group.setTag(null);
        int[] buttons = {R.id.nineGridQ_radioA, R.id.nineGridQ_radioB, R.id.nineGridQ_radioC, R.id.nineGridQ_radioD};
        for (int i = 0; i < buttons.length; i++) {
            RadioButton button = group.findViewById(buttons[i]);
            button.setText(question.getOptions()[i]);
            button.setVisibility(question.getOptions()[i] == null ? View.GONE : View.VISIBLE);
        }
        group.setOnCheckedChangeListener(new RadioTagListener(group.findViewById(R.id.nineGridQ_radioC), group.findViewById(R.id.nineGridQ_radioD)));
        questionView.findViewById(R.id.bt_ok).setOnClickListener(new FragmentClickListener(this, group, question.getT_ans(), answerView(question), question, 1));
        questionView.setVisibility(View.VISIBLE);
    }

    /**
     * A yes/no question: RadioChoiceClickListener checks the checked button against t_ans ("Y" or
     * "N") when the visitor confirms.
     */
    public void showYesNoQuestion(Marketing question) {
        View questionView = rootView.findViewById(R.id.yes_or_no_question_view);
        ((TextView) questionView.findViewById(R.id.yes_or_no_content)).setText(question.getT_title());
        RadioButton yes = questionView.findViewById(R.id.yes);
        RadioButton no = questionView.findViewById(R.id.no);
        ((RadioGroup) yes.getParent()).clearCheck();
        questionView.findViewById(R.id.bt_ok).setOnClickListener(new RadioChoiceClickListener(this, yes, no, question.getT_ans(), answerView(question), question));
        questionView.setVisibility(View.VISIBLE);
    }

    /**
     * A pairing question: the left options in one column, the right ones in the other, each card
     * tagged with its option's number (the i-th left pairs with the i-th right). The visitor picks
     * one of each column (PairingClickListener 0 and 1), which joins them with a line; the check
     * (DialogActionClickListener 2) wants every left option paired, the reset (3) starts again.
     */
    public void showPairingQuestion(Marketing question) {
        View questionView = rootView.findViewById(R.id.drag_and_match_question_view);
        ((TextView) questionView.findViewById(R.id.draw_and_match_content)).setText(question.getT_title());
        LinearLayout leftItems = questionView.findViewById(R.id.left_items_layout);
        LinearLayout rightItems = questionView.findViewById(R.id.right_items_layout);
        FingerDrawView drawView = questionView.findViewById(R.id.canvas2);
        leftItems.removeAllViews();
        rightItems.removeAllViews();
        drawView.clear();
        topicMatchAnswers.clear();
        clearTopicSelection();
        ArrayList<String> leftOptions = new ArrayList<>();
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < question.getTopicLOptions().size(); i++) {
            if (question.getTopicLOptions().get(i) != null) {
                leftOptions.add(question.getTopicLOptions().get(i));
                numbers.add(i);
                leftItems.addView(pairCard(leftItems, i, question.getTopicLOptions().get(i), new PairingClickListener(this, leftItems, drawView, 0)));
            }
        }
        // The right column in another order, or each option would stand beside its pair.
        ArrayList<Integer> rightNumbers = new ArrayList<>(numbers);
        Collections.shuffle(rightNumbers);
        for (int i : rightNumbers) {
            rightItems.addView(pairCard(rightItems, i, question.getTopicROptions().get(i), new PairingClickListener(this, rightItems, drawView, 1)));
        }
        questionView.findViewById(R.id.bt_ok).setOnClickListener(new DialogActionClickListener(this, leftOptions, answerView(question), question, 2));
        questionView.findViewById(R.id.bt_answer_again).setOnClickListener(new DialogActionClickListener(this, drawView, leftItems, rightItems, 3));
        questionView.setVisibility(View.VISIBLE);
    }

    private View pairCard(LinearLayout column, int number, String text, View.OnClickListener listener) {
        View card = LayoutInflater.from(requireContext()).inflate(R.layout.pair_card_item, column, false);
        ((TextView) card.findViewById(R.id.content)).setText(text);
        card.setTag(number);
        card.setOnClickListener(listener);
        return card;
    }

    /** The view a right answer shows in the marketing dialog: the item's text. */
    private ViewGroup answerView(Marketing question) {
        ViewGroup answerView = (ViewGroup) LayoutInflater.from(requireContext()).inflate(R.layout.dialog_complete, null, false);
        ((TextView) answerView.findViewById(R.id.content)).setText(question.getMarketing_text());
        ((TextView) answerView.findViewById(R.id.btn_ok)).setText(R.string.confirm);
        // Only the confirm closes this dialog (showMarketingDialog); the layout's cancel is not shown.
        answerView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        return answerView;
    }

    /** The right answer's dialog; its confirm goes on to the grid's next marketing item (DialogDismissClickListener 0). */
    public void showMarketingDialog(ViewGroup dialogView) {
        if (getContext() == null) {
            return;
        }
        popupShowing = true;
        // The view of an answer given again leaves the dialog it was shown in before.
        if (dialogView.getParent() != null) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(dialogView).show();
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissClickListener(this, dialog, 0));
    }

    public void showHtmlDialog(String html) {
        if (getContext() == null) {
            return;
        }
        WebView view = new WebView(requireContext());
        view.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        new AlertDialog.Builder(requireContext()).setView(view).show();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            return true;
        }
        return false;
    }

    public static void showNavigationRoute(MissionNavigationFragmentTest fragment, NavigationalRoute route) {
        fragment.navigationalRoute = route;
        // A route drawn is what k_2 mode 4 reads as isExhibitView: the expanded sheet shows End navigation for it.
        fragment.routeActive = fragment.isExhibitView = route != null;
        fragment.isRouteLoading = false;
        fragment.showLeaveDialog = true;
        if (fragment.googleMap != null) {
            fragment.drawRoute(route.getNavigationalRoutePOIs());
        }
    }

    /**
     * The route as one line per floor with its direction arrows, kept by floor number in the data
     * manager's polyline and marker maps, and the target marker at its end; FloorUpdateRunnable
     * shows those of the floor shown.
     */
    @SuppressWarnings("unchecked")
    public void drawRoute(List<NavigationalRoutePOI> points) {
        Map<String, Polyline> routeLines = (Map<String, Polyline>) MuseumDataManager.getInstance().getPolylinesMap();
        Map<String, List<Marker>> routeArrows = (Map<String, List<Marker>>) MuseumDataManager.getInstance().getMarkersMap();
        MuseumDataManager.getInstance().removePolylines();
        MuseumDataManager.getInstance().clearMarkers();
        routeLines.clear();
        HashMap<String, PolylineOptions> byFloor = new HashMap<>();
        for (NavigationalRoutePOI point : points) {
            if (!byFloor.containsKey(point.getFloorNumber())) {
                byFloor.put(point.getFloorNumber(), new PolylineOptions().width(12.0f).color(0xFF1E88E5).zIndex(70.0f));
            }
            byFloor.get(point.getFloorNumber()).add(point.getLatLng());
        }
        for (String floor : byFloor.keySet()) {
            routeLines.put(floor, googleMap.addPolyline(byFloor.get(floor)));
            routeArrows.put(floor, routeArrows(byFloor.get(floor).getPoints()));
        }
        NavigationalRoutePOI end = points.get(points.size() - 1);
        if (targetMarker != null) {
            targetMarker.remove();
        }
        targetMarker = googleMap.addMarker(new MarkerOptions().position(end.getLatLng()).title(currentPoi == null ? null : MyAlarmNoticeReceiver.localName(currentPoi)));
        setNavigationMode(1);
        setFloorTitle(MuseumDataManager.getInstance().getFloorPlanIdByNumber(MuseumDataManager.getInstance().getCurrentFloorKey()));
        new MissionTextUpdater(this, floorName(end.getFloorNumber()), 0).run();
    }

    /** An arrow every 3 m along a floor's line, turned its way (as CAMEOMapFragment.addRouteSegment places them). */
    private List<Marker> routeArrows(List<LatLng> line) {
        List<Marker> arrows = new ArrayList<>();
        for (int i = 1; i < line.size(); i++) {
            float bearing = (float) Geometry.heading(line.get(i - 1), line.get(i));
            for (int step = 0; step < Math.round(Geometry.distance(line.get(i - 1), line.get(i)) / 3); step++) {
                arrows.add(googleMap.addMarker(new MarkerOptions().flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.route_arrow))
                        .position(Geometry.offset(line.get(i - 1), step * 3, bearing)).rotation(bearing).zIndex(150.0f)));
            }
        }
        return arrows;
    }

    /** A floor's number as its label shows it: "-1" is B1, "-2" B2, any other gets an F ("3" is 3F). */
    private static String floorName(String number) {
        return number.equals("-1") ? "B1" : number.equals("-2") ? "B2" : number + "F";
    }

    public static void showNineGridContent(MissionNavigationFragmentTest fragment, NineGrid grid) {
        if (fragment.rootView == null || grid == null) {
            return;
        }
        TextView title = fragment.rootView.findViewById(R.id.title);
        if (title != null) {
            title.setText(grid.getNg_title());
        }
        fragment.describeAvailable = grid.getP_Describe() != null && !grid.getP_Describe().isEmpty();
        if (fragment.popupLayout != null) {
            WebView description = fragment.popupLayout.findViewById(R.id.mission_description_web);
            description.loadDataWithBaseURL(null, grid.getP_Describe(), "text/html", "utf-8", null);
            fragment.popupLayout.setVisibility(View.VISIBLE);
            fragment.popupShowing = true;
        }
    }

    public static void prepareRoute(MissionNavigationFragmentTest fragment) {
        fragment.isRouteLoading = true;
        fragment.requestNextLocation(From.OTHER);
    }

    public static void pausePlayer(MissionNavigationFragmentTest fragment) {
        ExoPlayer playing = fragment.currentPlayer != null ? fragment.currentPlayer : fragment.player;
        if (playing != null) {
            playing.setPlayWhenReady(false);
            fragment.audioPosition = playing.getCurrentPosition();
        }
        if (fragment.playButton != null) {
            fragment.playButton.setSelected(false);
        }
    }

    /** Plays the chosen language's audio (its player under the names the listeners read) and follows it (PlaybackProgressTask 1). */
    public static void updatePlayerUi(MissionNavigationFragmentTest fragment) {
        ExoPlayer playing = "EN".equals(fragment.currentLanguage) ? fragment.enPlayer : "JP".equals(fragment.currentLanguage) ? fragment.jpPlayer : fragment.chPlayer;
        fragment.currentPlayer = fragment.player = fragment.exoPlayer = fragment.audioPlayer = playing;
        if (playing != null && playing.getPlaybackState() != Player.STATE_IDLE) {
            playing.setPlayWhenReady(true);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PlaybackProgressTask(fragment, handler, 1));
        }
        if (fragment.playButton != null) {
            fragment.playButton.setSelected(playing != null && playing.getPlayWhenReady());
        }
        if (fragment.audioProgressBar != null && playing != null) {
            fragment.audioProgressBar.setMax((int) Math.max(0, playing.getDuration()));
            fragment.audioProgressBar.setProgress((int) playing.getCurrentPosition());
        }
    }

    /** Kept for the marketing item a dialog or the image scan was opened for. */
    public Marketing currentMarketing;
}
