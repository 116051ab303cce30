package com.dallavel.nmns.multi_navi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.manager.ApiVersionMapTask;
import com.dallavel.nmns.network.RouteService;
import app.barcode.DispatchCallback;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

import com.google.maps.android.clustering.ClusterManager;
import poi.PoiItem;
import render.AvatarRenderer;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.view.MapMarkerRenderer;

/**
 * Guide map of a theme, time or custom guide: the guide's exhibits in a list under the map, the
 * chosen exhibit's card, the visitor's position and the route to the next exhibit.
 */
public class ModelGuideMapFragment extends Fragment implements OnMapReadyCallback {

    public static final String ARG_KEY_THEME_GUIDE = "arg_key_theme_guide";
    public static final String ARG_KEY_PAGE_TITLE = "PAGETITLE";
    public static final String ARG_KEY_POI_ID = "POI_ID";
    public static final String ARG_KEY_POINT = "POINT";

    public static int DEFAULT_INDEX = 0;
    public static int ROUTE_FLAG = 1;

    public final String logTag = getClass().getSimpleName();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public String guideTypeTag = "";
    public EventBus eventTracker = EventBus.getDefault();

    public ThemeGuide themeGuide;
    /** The same guide under the name the guide map's button tasks read. */
    public ThemeGuide currentGuide;
    public String focusId = "-1";
    public String point;
    public Context context;
    public int screenWidth;
    public int screenHeight;

    // map state
    public GoogleMap googleMap;
    public SupportMapFragment mapFragment;
    public TileOverlay tileOverlay;
    public GroundOverlay groundOverlay;
    public ClusterManager<PoiItem> markerManager;
    public final HashMap<Marker, POI> markerIconMap = new HashMap<>();
    public final HashMap<String, ArrayList<Polyline>> routeLines = new HashMap<>();
    public final HashMap<VisitType, ArrayList<String>> visitMap = new HashMap<>();
    public Marker guideMarker;
    public Marker userMarker;
    public Marker locationMarker;
    public Marker destinationMarker;
    public Marker selectedMarker;
    public Circle accuracyCircle;
    public Circle headingCircle;
    public float defaultZoom = 19f;
    public float zoomLevel = 19f;
    public int routeDelayMs = 500;
    public String stateTag = "";
    public String routeKey = "";
    public String currentFloorId = "";
    public String selectedFloorNum;
    public FloorSelection floorSelection = new FloorSelection(null, null);
    /** The visitor's floor, as the Map tab's floor pick reads it (ActionClickListener 5 and 14). */
    public FloorSelection userSession = MuseumDataManager.getInstance().getDefaultBuildingInfo();

    // position and navigation
    public Location currentLocation;
    public LatLng lastLatLng;
    public LatLng lastCameraTarget;
    public NavigationalRoute currentRoute;
    public NavigationalRoute pendingRoute;
    /** 0 navigating, 1 choosing, 2 showing the guide only. */
    public int navigationMode = 2;
    public boolean simulatedGps;
    public boolean followingUser;
    public boolean autoFollow = true;
    public boolean rotateMap;
    public boolean needsRefresh;
    public boolean pendingRefresh;
    public boolean loading;
    public boolean loadingPois;
    public boolean isRequestingRoute;
    public boolean requireAccuracy;
    public boolean cameraAutoMoved;
    /** The route-floor card (infoCard) is up: raised once per approach to the stairs (MultiTaskRunnable2 1). */
    public boolean floorSwitchInProgress;
    public boolean isMapIdle;
    public boolean isMapMoving;
    public boolean routeStatusShown;
    public boolean pendingSkip;
    public int focusRetryCount;
    public int savedIndex;

    // selection
    public POI currentPoi;
    public POI selectedPoi;
    public boolean hasExhibitContent;
    public boolean isExpanded;
    public String languageOverride;

    // audio and video
    /** The audio playing, whose time and bar MultiTaskRunnable2 2 follows. */
    public ExoPlayer audioPlayer;
    public ExoPlayer currentPlayer;
    public ExoPlayer chinesePlayer;
    public ExoPlayer englishPlayer;
    public ExoPlayer japanesePlayer;
    public ExoPlayer hakPlayer;
    public ExoPlayer twtPlayer;
    public boolean audioSelected;
    public boolean isSeeking;
    public boolean timeReset;
    public boolean seekReset;
    public boolean playerReset;
    public boolean videoReset;
    public boolean controlsReset;
    public Timer progressTimer;
    public VideoGuideViewHolder videoPlayerView;
    /** The card's player of the exhibit's video; videoPlayerView plays it once it is ready. */
    public YoutubePlayerView videoView;

    // views
    public View rootView;
    public View mapContainer;
    public View hintContainer;
    /** The route's next-floor card (TaskRunnable 21); the chosen exhibit's card is poiCard. */
    public View infoCard;
    public View poiCard;
    public View infoPanel;
    public View bottomPanel;
    public BottomSheetBehavior bottomSheet;
    public View guideBanner;
    public View hideButton;
    public View navPanel;
    public TextView navActionView;
    public TextView distanceText;
    public ImageView locateButton;
    public View menuButton;
    public ImageView backButton;
    public View guideNoteBar;
    public TextView guideNoteText;
    public TextView floorIndicator;
    public TextView floorLabel;
    public LinearLayout floorSelector;
    public LinearLayout floorButtonContainer;
    public LinearLayout floorListLayout;
    public TextView elapsedLabel;
    public TextView durationLabel;
    public SeekBar audioProgressBar;
    public TextView audioTimeText;
    public ImageView playButton;
    public ImageView chButton, enButton, jpButton, twtButton, hakButton;
    /** The audio language playing (CH, EN, JP, TWT or HAK) and each language's audio URL. */
    public String currentLanguage = "CH";
    /** Bottom sheet state kept while the AR page is open. */
    public int lastIndex;
    /** Follow-the-visitor timer of the refresh button; a new press cancels it. */
    public Timer refreshTimer;
    public boolean introShown;
    public boolean isPanelOpen;
    /** Barrier-free route (the caring navigation toggle). */
    public boolean useOffline;
    public String audioZh, audioEn, audioJp, audioTwt, audioHak;
    public TextView poiNameText;
    public RecyclerView exhibitList;

    public static ModelGuideMapFragment newInstance(ThemeGuide themeGuide, String title, String point) {
        return newInstance(themeGuide, title, "-1", point);
    }

    public static ModelGuideMapFragment newInstance(ThemeGuide themeGuide, String title, String poiId, String point) {
        ModelGuideMapFragment fragment = new ModelGuideMapFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KEY_THEME_GUIDE, themeGuide);
        bundle.putString(ARG_KEY_PAGE_TITLE, title);
        bundle.putString(ARG_KEY_POI_ID, TextUtils.isEmpty(poiId) ? "-1" : poiId);
        bundle.putString(ARG_KEY_POINT, point);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Shows the exhibit card of the item's POI and moves the camera onto it, on the main thread (DelayedTask 28 calls it on a misc thread). */
    public static void selectPoi(ModelGuideMapFragment fragment, PoiItem item) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> fragment.showPoi(item.poi));
        }
    }

    /** Moves the camera onto an item; the item's POI becomes the selection. */
    public static void focusMarker(ModelGuideMapFragment fragment, PoiItem item) {
        if (fragment.navigationMode == 0) {
            return;
        }
        fragment.focusId = "-1";
        fragment.showPoi(item.poi);
    }

    /** Redraws the guide's stored paths. */
    public static void refresh(ModelGuideMapFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new GuideMapActionRunnable(fragment, 3));
        }
    }

    /**
     * Asks for the route from the visitor's place to the chosen exhibit, barrier-free while the toggle is on
     * (useOffline); DispatchCallback 21 draws the answer (showRoute).
     */
    public static void updateNavigation(ModelGuideMapFragment fragment) {
        if (fragment.selectedPoi != null && fragment.currentLocation != null && fragment.getActivity() != null) {
            fragment.isRequestingRoute = true;
            RouteService.fetchNavRoute(fragment.getActivity(), MuseumDataManager.getInstance().getUserCurrentFloorPlanId(), fragment.currentLocation.getLatitude(),
                    fragment.currentLocation.getLongitude(), fragment.useOffline, fragment.selectedPoi.getId(), new DispatchCallback(fragment, 21));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Bundle arguments = getArguments();
        if (arguments != null) {
            themeGuide = (ThemeGuide) arguments.getSerializable(ARG_KEY_THEME_GUIDE);
            currentGuide = themeGuide;
            focusId = arguments.getString(ARG_KEY_POI_ID, "-1");
            point = arguments.getString(ARG_KEY_POINT);
        }
        if (themeGuide != null && themeGuide.getGuideMode() != null) {
            guideTypeTag = themeGuide.getGuideMode().toString().toLowerCase();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_model_guide_map, container, false);
        TextView title = rootView.findViewById(R.id.toolbar_title);
        String pageTitle = getArguments() == null ? null : getArguments().getString(ARG_KEY_PAGE_TITLE, null);
        if (pageTitle != null) {
            title.setText(pageTitle);
        } else if (themeGuide != null) {
            title.setText(themeGuide.getTitle());
        }
        rootView.findViewById(R.id.back_layout).setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });
        mapContainer = rootView.findViewById(R.id.mapinfo_container);
        hintContainer = rootView.findViewById(R.id.hint_container);
        infoCard = rootView.findViewById(R.id.route_floor_card);
        poiCard = rootView.findViewById(R.id.guide_map_fragment_view_poi_info);
        infoPanel = rootView.findViewById(R.id.info_panel);
        bottomPanel = rootView.findViewById(R.id.bottom_panel);
        // The panel stands fixed under the map (no CoordinatorLayout to drag it), so its sheet behaviour is held
        // unattached and stays collapsed: a map tap clears the chosen exhibit as on a collapsed sheet (ModelMapClickListener).
        bottomSheet = new BottomSheetBehavior();
        guideBanner = rootView.findViewById(R.id.guide_map_intro);
        hideButton = rootView.findViewById(R.id.poi_info_header_close_tv);
        hideButton.setOnClickListener(v -> clearSelection());
        navPanel = rootView.findViewById(R.id.nav_panel);
        navActionView = rootView.findViewById(R.id.nav_action_text);
        distanceText = rootView.findViewById(R.id.nav_distance_text);
        locateButton = rootView.findViewById(R.id.gpsbutton);
        locateButton.setOnClickListener(new GuideMapLocateClickListener(this));
        // The card's way to its exhibit, and on the route's panel AR, the route's floor and the barrier-free toggle.
        rootView.findViewById(R.id.guide_map_navigate).setOnClickListener(new GuideMapButtonListener(this, GuideMapButtonListener.BUTTON_ACTION_NAVI));
        rootView.findViewById(R.id.ar_navi_button).setOnClickListener(new GuideMapButtonListener(this, GuideMapButtonListener.BUTTON_ACTION_LOCATION));
        navActionView.setOnClickListener(new GuideMapButtonListener(this, GuideMapButtonListener.BUTTON_ACTION_REFRESH));
        rootView.findViewById(R.id.caring_navi_toggle).setOnClickListener(new GuideMapButtonListener(this, -1));
        rootView.findViewById(R.id.guide_map_help).setOnClickListener(new GuideMapButtonListener(this, GuideMapButtonListener.BUTTON_ACTION_GUIDE_MODE));
        // The camera tasks reset this button's image, under this name, when a drag stops the following.
        backButton = locateButton;
        menuButton = rootView.findViewById(R.id.guide_map_view_fl_action_bar_poilist);
        menuButton.setOnClickListener(new GuideMapButtonListener(this, GuideMapButtonListener.BUTTON_ACTION_GUIDE_MENU));
        guideNoteBar = rootView.findViewById(R.id.guide_note_bar);
        guideNoteText = rootView.findViewById(R.id.guide_note_text);
        floorIndicator = rootView.findViewById(R.id.map_content_view_iv_floors_selector);
        floorLabel = floorIndicator;
        floorSelector = rootView.findViewById(R.id.map_content_view_ll_floors);
        floorButtonContainer = floorSelector;
        floorListLayout = floorSelector;
        // As on the voice map: the building's floors, top floor first, each row 30 dp; the list
        // opens from the floor label, at the rows' total height kept in its tag.
        BuildingFloors buildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), MuseumDataManager.getInstance().currentBuildingId);
        BuildingFloor[] floors = buildingFloors == null ? new BuildingFloor[0] : buildingFloors.getData();
        for (int i = floors.length - 1; i >= 0; i--) {
            TextView row = (TextView) inflater.inflate(R.layout.item_floor_selector, floorListLayout, false);
            row.setLines(1);
            row.setTag("textView");
            row.setText(floorName(floors[i].getNumber()));
            row.setOnClickListener(new ActionClickListener(14, this, floors[i]));
            row.setBackgroundResource(i == floors.length - 1 ? R.drawable.corner_top_bg : i == 0 ? R.drawable.corner_bottom_bg : R.drawable.corner_middle_bg);
            floorListLayout.addView(row, new LinearLayout.LayoutParams(-1, DeviceTools.getInstance().dpToPxInt(getActivity(), 30f)));
        }
        floorListLayout.setVisibility(View.GONE);
        floorListLayout.setTag(DeviceTools.getInstance().dpToPxInt(getActivity(), floors.length * 30));
        floorIndicator.setOnClickListener(new GuideMapButtonListener(this, GuideMapButtonListener.BUTTON_ACTION_GUIDE_FLOOR_ARROW));
        poiNameText = rootView.findViewById(R.id.poi_info_header_view_tv_title);
        videoView = rootView.findViewById(R.id.expo_youtube_player);
        videoPlayerView = videoView::c;
        elapsedLabel = rootView.findViewById(R.id.currentTime);
        durationLabel = rootView.findViewById(R.id.totalDuration);
        audioTimeText = elapsedLabel;
        audioProgressBar = rootView.findViewById(R.id.playbackSeekBar);
        playButton = rootView.findViewById(R.id.icon_play_pause);
        chButton = rootView.findViewById(R.id.poi_info_view_iv_sound);
        enButton = rootView.findViewById(R.id.poi_info_view_iv_sound_en);
        jpButton = rootView.findViewById(R.id.poi_info_view_iv_sound_jp);
        twtButton = rootView.findViewById(R.id.poi_info_view_iv_sound_twt);
        hakButton = rootView.findViewById(R.id.poi_info_view_iv_sound_hak);
        for (View audioButton : new View[]{playButton, chButton, enButton, jpButton, twtButton, hakButton}) {
            audioButton.setOnClickListener(new GuideMapButtonListener(this, GuideMapButtonListener.BUTTON_ACTION_AUDIO));
        }
        exhibitList = rootView.findViewById(R.id.guide_map_list_view_rv);
        exhibitList.setLayoutManager(new LinearLayoutManager(getContext()));
        exhibitList.setAdapter(new ModelGuideMapAdapter(this, guideExhibits()));
        if (!"-1".equals(focusId)) {
            for (Exhibit exhibit : guideExhibits()) {
                if (focusId.equals(exhibit.getPoi_id())) {
                    poiNameText.setText(exhibit.getTitle());
                    poiCard.setVisibility(View.VISIBLE);
                }
            }
        }
        Fragment map = getChildFragmentManager().findFragmentById(R.id.map);
        if (map instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) map;
            mapFragment.getMapAsync(this);
        }
        return rootView;
    }

    /** The exhibits of the guide, in the guide's order; none when the guide has no result. */
    public Exhibit[] guideExhibits() {
        if (themeGuide == null || themeGuide.getGuideResult() == null || themeGuide.getGuideResult().getEs() == null) {
            return new Exhibit[0];
        }
        return themeGuide.getGuideResult().getEs();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMapClickListener(new ModelMapClickListener(this));
        googleMap.setOnInfoWindowClickListener(new MapInfoWindowClickListener(this));
        // As on the voice map: a tapped exhibit marker shows its card, a tapped cluster zooms in.
        markerManager = new ClusterManager<>(getActivity(), googleMap);
        markerManager.setRenderer(new MapMarkerRenderer(getActivity(), googleMap, markerManager));
        markerManager.setOnClusterItemClickListener(item -> {
            selectPoi(this, item);
            return true;
        });
        markerManager.setOnClusterClickListener(new MarkerFocusListener(this));
        googleMap.setOnMarkerClickListener(markerManager);
        // Each camera stop re-tunes the clusters and selects a pending exhibit (DelayedTask 28).
        googleMap.setOnCameraIdleListener(new MarkerVisibilityListener(this));
        // A drag stops the following: the refresh flags clear and the locate button's image resets.
        googleMap.setOnCameraMoveStartedListener(new CameraMoveStartListener(this));
        refresh(this);
        // The map opens on the floor of the exhibit it was opened at, else of the guide's first
        // exhibit, and shows that floor's markers.
        Exhibit[] exhibits = guideExhibits();
        if (exhibits.length > 0) {
            Exhibit first = exhibits[0];
            for (Exhibit exhibit : exhibits) {
                if (focusId.equals(exhibit.getPoi_id())) {
                    first = exhibit;
                }
            }
            String floor = floorNumber(first);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.getPoi_lat(), first.getPoi_lng()), defaultZoom));
            uiHandler.post(new GuideMapUpdateTask(this, MuseumDataManager.getInstance().getFloorPlanIdByNumber(floor), floor, first.getPoi_lat(), first.getPoi_lng(), 0));
        }
    }

    /** An exhibit's floor as the floor plans number it: B2 is -2, B1 -1, 3F 3. */
    public static String floorNumber(Exhibit exhibit) {
        String name = exhibit.getFloor_name();
        return "B2".equals(name) ? "-2" : "B1".equals(name) ? "-1" : name.substring(0, 1);
    }

    /** A floor number as the floor plans name it: -2 is B2, -1 B1, 3 3F. */
    public static String floorName(String number) {
        return "-1".equals(number) ? "B1" : "-2".equals(number) ? "B2" : number + "F";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventTracker.register(this);
    }

    @Override
    public void onDestroy() {
        eventTracker.unregister(this);
        // A theme or time guide taken goes into the visitor's journey when its map is left
        // (ApiVersionMapTask 1), as GuideMapFragment records it.
        if (themeGuide != null && (themeGuide.getGuideMode() == VisitType.THEME_GUIDE || themeGuide.getGuideMode() == VisitType.TIME_GUIDE)) {
            new ApiVersionMapTask(this, themeGuide.getGuideMode(), themeGuide.getThemeId() + "", false, 1).run();
        }
        super.onDestroy();
    }

    /** An exhibit chosen in the guide's lists (993, posted once the list is closed) is selected on the map, on its floor. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.code == 993) {
            Exhibit[] exhibits = guideExhibits();
            for (int i = 0; i < exhibits.length; i++) {
                if (exhibits[i].geteId() == ((Exhibit) message.payload).geteId()) {
                    selectIndex(i);
                    // As a floor row's pick: that floor's label, plan and markers; the camera stop selects the exhibit (DelayedTask 28).
                    switchFloor(MuseumDataManager.getInstance().getFloorPlanIdByNumber(floorNumber(exhibits[i])), floorNumber(exhibits[i]), false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        stopPlayers();
        // The route-floor card's 30 s hide (TaskRunnable 21) goes with the map; a language tap's stopPlayers leaves it on.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        for (ExoPlayer player : new ExoPlayer[]{chinesePlayer, englishPlayer, japanesePlayer, hakPlayer, twtPlayer}) {
            if (player != null) {
                player.release();
            }
        }
        super.onDestroyView();
    }

    /** Stops every language's audio, rewound, as a language button does before it plays another (GuideMapButtonListener). */
    public void stopPlayers() {
        for (ExoPlayer player : new ExoPlayer[]{chinesePlayer, englishPlayer, japanesePlayer, hakPlayer, twtPlayer}) {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.seekToDefaultPosition();
            }
        }
        playButton.setImageResource(R.drawable.ic_btn_audio_play);
        // The time goes back to 0:00 and the bar to its start (MultiTaskRunnable2 4), as on the group map.
        uiHandler.post(new MultiTaskRunnable2(4, this, "0:00"));
    }

    /** Shows a POI's card with the title of its first exhibit in the device's language, or the POI's own name. */
    public void showPoi(POI poi) {
        selectedPoi = poi;
        currentPoi = poi;
        hasExhibitContent = poi.getExhibits() != null && poi.getExhibits().length > 0;
        if (poiNameText != null) {
            poiNameText.setText(hasExhibitContent ? poi.getExhibits()[0].getTitle() : poi.getName());
        }
        if (hasExhibitContent && getActivity() != null) {
            // The exhibit's audio, each language's: the players are made and loaded off the UI thread (TaskRunnable 22); a
            // selection posted before the map was left (selectPoi) finds no activity.
            Exhibit exhibit = poi.getExhibits()[0];
            audioZh = exhibit.getAudio();
            audioEn = exhibit.getAudioEn();
            audioJp = exhibit.getAudioJp();
            audioTwt = exhibit.getAudio_twt();
            audioHak = exhibit.getAudio_hak();
            ((MainTabActivity) getActivity()).postToMiscThread(new GuideMapUiRunnable(this));
        }
        // The exhibit's video, as on the voice guide map: the one playing pauses; its YouTube id, played once the player is ready (VideoPlayerEventListener).
        String video = hasExhibitContent ? poi.getExhibits()[0].getVideo() : null;
        videoView.b();
        videoView.setVisibility(TextUtils.isEmpty(video) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(video)) {
            Matcher matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/)[^#\\&\\?\\n]*").matcher(video);
            videoView.a(matcher.find() ? matcher.group() : "", new org.altbeacon.beacon.b(), new VideoPlayerEventListener(this));
        }
        if (poiCard != null) {
            poiCard.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sound_btns_layout).setVisibility(View.VISIBLE);
        }
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poi.getLatitude(), poi.getLongitude()), defaultZoom), routeDelayMs, null);
        }
    }

    public void clearSelection() {
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
        }
        selectedPoi = null;
        hasExhibitContent = false;
        isExpanded = false;
        // The audio and the video pause with their card, as the Map tab's sheet does when it closes.
        pausePlayer();
        videoView.b();
        if (poiCard != null) {
            poiCard.setVisibility(View.GONE);
            rootView.findViewById(R.id.sound_btns_layout).setVisibility(View.GONE);
        }
    }

    /** Keeps the route and draws the part of it on the shown floor. */
    public void showRoute(NavigationalRoute route, List<NavigationalRoutePOI> routePois) {
        clearRoute();
        currentRoute = route;
        pendingRoute = null;
        navigationMode = 0;
        // Its panel's texts start blank, as the first route's: the last route's "near" (MapTextResetTask) is not this one's.
        routeStatusShown = false;
        navActionView.setText("");
        distanceText.setText("");
        // The visitor's floor, which the route's panel goes back to (GuideMapButtonListener 2).
        routeKey = routePois.get(0).getFloorNumber();
        HashMap<String, PolylineOptions> byFloor = new HashMap<>();
        for (NavigationalRoutePOI routePoi : routePois) {
            String floor = routePoi.getFloorNumber();
            PolylineOptions options = byFloor.get(floor);
            if (options == null) {
                options = new PolylineOptions().color(Color.rgb(255, 111, 0)).width(12f);
                byFloor.put(floor, options);
            }
            options.add(routePoi.getLatLng());
        }
        if (googleMap != null) {
            for (String floor : byFloor.keySet()) {
                ArrayList<Polyline> lines = new ArrayList<>();
                lines.add(googleMap.addPolyline(byFloor.get(floor)));
                routeLines.put(floor, lines);
            }
        }
        if (navPanel != null) {
            navPanel.setVisibility(View.VISIBLE);
        }
        drawRouteForFloor(floorSelection.first != null ? floorSelection.first : selectedFloorNum);
    }

    public void clearRoute() {
        for (ArrayList<Polyline> lines : routeLines.values()) {
            for (Polyline line : lines) {
                line.remove();
            }
        }
        routeLines.clear();
        currentRoute = null;
    }

    /** Shows the route lines of one floor and hides the others. */
    public void drawRouteForFloor(String floor) {
        for (String key : routeLines.keySet()) {
            for (Polyline line : routeLines.get(key)) {
                line.setVisible(key.equals(floor));
            }
        }
    }

    public void resetNavigation() {
        clearRoute();
        navigationMode = 2;
        routeKey = "";
        followingUser = false;
        if (navPanel != null) {
            navPanel.setVisibility(View.GONE);
        }
        // The route's floor card goes with the route, as MapStateRunnable 3 hides it.
        if (floorSwitchInProgress) {
            infoCard.setVisibility(View.GONE);
            floorSwitchInProgress = false;
        }
    }

    /** Leaves the guide: navigation and selection end and the bottom sheet hides. */
    public void hideGuide() {
        finishNavigation();
        if (bottomSheet != null) {
            bottomSheet.setHideable(true);
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /** Plays the chosen language's audio (a language button sets only currentLanguage before it calls this). */
    public void startPlayer() {
        ExoPlayer[] players = {chinesePlayer, englishPlayer, japanesePlayer, twtPlayer, hakPlayer};
        int language = Arrays.asList("CH", "EN", "JP", "TWT", "HAK").indexOf(currentLanguage);
        currentPlayer = language < 0 ? currentPlayer : players[language];
        // A language without audio for the exhibit (no address) has nothing to play: the toggle stays on Play.
        if (currentPlayer != null && (language < 0 || !TextUtils.isEmpty(new String[]{audioZh, audioEn, audioJp, audioTwt, audioHak}[language]))) {
            currentPlayer.setPlayWhenReady(true);
            playButton.setImageResource(R.drawable.pause_black);
            // The playing audio's time and bar follow it every 100 ms while it plays (MultiTaskRunnable2 2, which reads audioPlayer).
            audioPlayer = currentPlayer;
            uiHandler.post(new MultiTaskRunnable2(2, this, uiHandler));
        }
    }

    public void pausePlayer() {
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
            playButton.setImageResource(R.drawable.ic_btn_audio_play);
        }
    }

    /** Shows another floor of the guide: its number in the selector and its plan on the map. */
    public void switchFloor(String planId, String floorNumber, boolean keepRoute) {
        highlightFloor(floorNumber);
        if (googleMap != null) {
            LatLng target = googleMap.getCameraPosition().target;
            new GuideMapUpdateTask(this, planId, floorNumber, target.latitude, target.longitude, 0).run();
        }
        switchFloorPlan(null, planId, keepRoute);
    }

    public void finishNavigation() {
        resetNavigation();
        clearSelection();
    }

    /** 0 navigating, 1 choosing an exhibit, 2 the guide alone. */
    public void setDisplayMode(int mode) {
        navigationMode = mode;
        if (mode == 2) {
            clearRoute();
        }
    }

    /** Selects the guide's exhibit at an index, as a tap on its row does. */
    public void selectIndex(int index) {
        Exhibit[] exhibits = guideExhibits();
        if (index >= 0 && index < exhibits.length && poiNameText != null) {
            savedIndex = index;
            focusId = exhibits[index].getPoi_id();
            poiNameText.setText(exhibits[index].getTitle());
            poiCard.setVisibility(View.VISIBLE);
        }
    }

    /** Keeps a visited path of a guide under its visit type; redrawn by refresh. */
    public void showVisitPath(VisitType visitType, String id, boolean redraw, boolean stored) {
        ArrayList<String> ids = visitMap.get(visitType);
        if (ids == null) {
            ids = new ArrayList<>();
            visitMap.put(visitType, ids);
        }
        if (!stored && !ids.contains(id)) {
            ids.add(id);
        }
    }

    /** Loads a guide's path onto the map, as showVisitPath does. */
    public void loadGuide(VisitType visitType, String id, boolean redraw, boolean stored) {
        showVisitPath(visitType, id, redraw, stored);
    }

    /** Records that the visitor saw exhibits (ids joined by commas) on this guide. */
    public void recordVisit(VisitType visitType, String exhibitIds, boolean located, boolean stored) {
        for (String id : exhibitIds.split(",")) {
            if (!TextUtils.isEmpty(id)) {
                showVisitPath(visitType, id, located, stored);
            }
        }
    }

    public void updateGuideLanguage(POI poi, String language) {
        languageOverride = language;
        if (poi != null) {
            showPoi(poi);
        }
    }

    public void moveToLocation(Location location) {
        lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, defaultZoom), routeDelayMs, null);
        }
    }

    /** The visitor's marker at each fix; along a route, the progress is worked out off the UI thread (MultiTaskRunnable2 1). */
    public void updateUserLocation(Location location) {
        currentLocation = location;
        if (autoFollow && navigationMode == 0) {
            moveToLocation(location);
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if (userMarker != null) {
            userMarker.setPosition(position);
        } else if (googleMap != null) {
            userMarker = googleMap.addMarker(new MarkerOptions().flat(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.user_location_icon))
                    .anchor(0.5f, 0.5f).position(position).zIndex(150f));
        }
        if (navigationMode == 0 && currentRoute != null && selectedPoi != null && getActivity() != null) {
            ArrayList<LatLng> points = new ArrayList<>();
            for (NavigationalRoutePOI routePoi : currentRoute.getNavigationalRoutePOIs()) {
                points.add(routePoi.getLatLng());
            }
            ((MainTabActivity) getActivity()).postToMiscThread(new MultiTaskRunnable2(1, this, points));
        }
    }

    public void highlightFloor(String floorNumber) {
        selectedFloorNum = floorNumber;
        floorIndicator.setText(floorName(floorNumber));
    }

    public void switchFloorPlan(String buildingKey, String planId, boolean keepRoute) {
        stateTag = planId;
        currentFloorId = planId;
        if (!keepRoute) {
            drawRouteForFloor(selectedFloorNum);
        }
    }

    public void loadFloorData(String buildingId, String floorId, boolean showGuide) {
        currentFloorId = floorId;
        showFloorMarkers(buildingId, floorId, showGuide);
    }

    /** Puts the markers of the guide's exhibits on a floor, numbered in the guide's order, once the map has a size. */
    public void showFloorMarkers(String buildingKey, String floorKey, boolean autoFocus) {
        if (mapFragment.getView().getMeasuredWidth() == 0 || mapFragment.getView().getMeasuredHeight() == 0) {
            if (getActivity() != null) {
                uiHandler.postDelayed(new LayoutReadyRetryTask(this, uiHandler, buildingKey, floorKey, autoFocus, 0), 100L);
            }
            return;
        }
        String floorNumber = MuseumDataManager.getInstance().getFloorNumberByPlanId(floorKey);
        ArrayList<PoiItem> items = new ArrayList<>();
        Exhibit[] guide = guideExhibits();
        for (int i = 0; i < guide.length; i++) {
            if (floorNumber(guide[i]).equals(floorNumber)) {
                TextView bubble = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.marker_icon, null);
                bubble.setText("" + (i + 1));
                bubble.setBackgroundResource(R.drawable.map_marker4);
                POI poi = new POI();
                poi.setId(guide[i].getPoi_id());
                poi.setName(guide[i].getTitle());
                poi.setLatitude(guide[i].getPoi_lat());
                poi.setLongitude(guide[i].getPoi_lng());
                poi.setType("GUIDE_ORDER_POI");
                poi.setIsExhibit(true);
                poi.setGuideOrder(i);
                poi.setFloorNumber(floorNumber);
                poi.setFloorNum(floorNumber);
                poi.setExhibits(new Exhibit[]{guide[i]});
                poi.setGuideIcon(AvatarRenderer.getInstance().toBitmap(bubble));
                PoiItem.addTo(poi, items);
            }
        }
        MuseumDataManager.getInstance().putList(buildingKey, items);
        markerManager.clearItems();
        markerManager.addItems(items);
        markerManager.cluster();
        if (autoFocus && !"-1".equals(focusId)) {
            Exhibit[] exhibits = guideExhibits();
            for (int i = 0; i < exhibits.length; i++) {
                if (focusId.equals(exhibits[i].getPoi_id())) {
                    selectIndex(i);
                }
            }
        }
    }
}
