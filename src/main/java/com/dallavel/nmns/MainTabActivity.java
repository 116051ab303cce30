package com.dallavel.nmns;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.os.Build;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alrirex.android.sdk.IALocationListener;
import com.alrirex.android.sdk.IALocationManager;
import com.alrirex.android.sdk.IARegion;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.located_navi.NaviListener;
import com.dallavel.nmns.located_navi.NaviMarker;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.GeoFenceManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.RequestDispatcher;
import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.model.building.AllBuildings;
import com.dallavel.nmns.model.building.Building;
import com.dallavel.nmns.model.geo_fence.GeoFence;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.multi_navi.ArGuideListFragment;
import com.dallavel.nmns.multi_navi.VoiceNaviFragment;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.GroupApi;
import com.dallavel.nmns.network.GuideFetchTask;
import com.dallavel.nmns.network.GuideTask;
import com.dallavel.nmns.network.HomeDataTask;
import com.dallavel.nmns.network.RouteService;
import com.google.android.gms.maps.model.LatLng;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dallavel.nmns.model.EventMessage;
import app.callbacks.ApiCallback;
import app.dispatch.MultiTypeCallback;
import com.dallavel.nmns.view.KeyUpListener;
import com.dallavel.nmns.view.MyFragmentTabHost;
import com.dallavel.nmns.view.TabBackStackListener;
import com.dallavel.nmns.service.LocationForegroundService;
import com.dallavel.nmns.tool.AnalyticsHelper;
import com.dallavel.nmns.tool.BuildingZones;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The program's start: the five bottom tabs (home, located navigation, events, guides, missions),
 * the drawer, and the stack of screens opened over the tabs. Its helpers run on two misc threads,
 * the UI thread and the heading thread, through the post and schedule methods below.
 */
public class MainTabActivity extends BaseActivity implements NaviListener, NaviMarker, PlaceholderInterface, TabSelectListener {
    /** Tab tags, in the order the tabs show. */
    public static final String[] TAB_TAGS = {"tab_name_information", "tab_name_located_navigation",
            "tab_name_events", "tab_name_multi_navigation", "tab_name_mission"};
    /** The fragment shown by each tab, named so that each tab comes in with the part that holds its screen. */
    public static final String[] TAB_FRAGMENTS = {"com.dallavel.nmns.homepage.HomePageFragment",
            "com.dallavel.nmns.located_navi.LocatedNaviFragment", "com.dallavel.nmns.expo.CollapseCalendarActivity",
            "com.dallavel.nmns.multi_navi.MultiNaviFragment", "com.dallavel.nmns.mission.MissionFragment"};
    public static final int[] TAB_LABELS = {R.string.tab_information, R.string.tab_located_navigation,
            R.string.tab_events, R.string.tab_multi_navigation, R.string.tab_mission};
    /** The drawer entries and the screens they open, each coming in with the part that holds it. */
    public static final int[] DRAWER_ITEMS = {R.id.drawer_message, R.id.drawer_collection, R.id.drawer_group,
            R.id.drawer_hall, R.id.drawer_qr_code_scan, R.id.drawer_questionary, R.id.drawer_emergency, R.id.drawer_setting, R.id.drawer_service};
    public static final String[] DRAWER_FRAGMENTS = {"com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment",
            "com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment", "com.dallavel.nmns.group_location.GroupMainFragment",
            "com.dallavel.nmns.drawer.hall_viewing.HallSurroundFragment", "com.dallavel.nmns.drawer.qrcode_scan.QRCodeScanFragment",
            "com.dallavel.nmns.drawer.survey.SurveyFragment", "com.dallavel.nmns.drawer.emergency.EmergencyFragment",
            "com.dallavel.nmns.drawer.setting.UserSettingFragment", "com.dallavel.nmns.drawer.nmns_account.UserInfoFragment"};
    public static final int[] TAB_ICONS = {R.mipmap.ic_tab_home, R.mipmap.ic_tab_map, R.mipmap.ic_tab_calendar, R.mipmap.ic_tab_tour, R.mipmap.ic_tab_mission};

    /** Set while a navigation that needs the location updates runs (AR navigation), so they are not stopped. */
    public static boolean keepLocationAlive;
    public static boolean arNavigationStarted;

    public final String tag = "MainTabActivity";
    public MyFragmentTabHost tabHost;
    /** The bottom bar of tabs; the same view as tabHost. */
    public MyFragmentTabHost tabBar;
    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public Fragment currentFragment;
    /** Simple names of the fragments being opened, so a double tap does not open one twice. */
    public final Set<String> pendingFragmentNames = new HashSet<>();

    public HandlerThread[] miscThreads;
    public Handler[] miscHandlers;
    public Handler uiHandler;
    public HandlerThread locationThread;
    public Handler locationHandler;
    public Handler friendHandler;
    public Handler indoorHandler;

    public String currentTabTag;
    public boolean isBottomSheetExpanded;
    public boolean wasBottomSheetHidden;
    public int previousSheetState = 4;
    public boolean pendingTabSwitch;
    public String pendingQueryParam;

    public View introLayout;
    public Button introButton;
    public RelativeLayout overlayLayout;
    public boolean isIntroShown;
    public boolean isPoiPending;
    public boolean isBackDisabled;
    public boolean isDialogShowing;
    public boolean isStateSaved;

    public boolean isShortEndpoint;
    public boolean shortEndpoint;
    public String endPointId = "";
    /** The schedule place's POI that the next resume walks to on the CAMEO map (MainTabTask 3); -1 for none. */
    public int targetPoiId = -1;
    public String buildId = "-1";

    public boolean isNavigationActive;
    public boolean isAwaitingLocation;
    public boolean isLocationActive;
    public boolean isRouteActive;
    public boolean isFriendSearching;
    public boolean isGroupActive;
    public boolean isGroupCreated;
    public boolean isBleScanning;
    public long scanIntervalMs = 30000;
    public Location lastLocation;
    public float heading;
    public float currentBearing;
    public int headingOffset;
    public final float[] rotationMatrix = new float[9];
    /** The magnetic declination at the last fix. */
    public float sensorValueX;
    public final StringBuilder logBuilder = new StringBuilder();
    public SensorManager sensorManager;
    public SensorEventListener sensorListener = new OrientationSensorListener(this, 0);
    public int pendingTab;
    /** The name of the trace file that the location log is written to (MainTabTask 1 picks it). */
    public String pendingNotificationType;
    public final ArrayList activeGeoFences = new ArrayList();
    public final ArrayList pendingGeofences = new ArrayList();
    /** The member geofences that the visitor stands in now (checkGeofences). */
    public final Set<Object> enteredGeoFences = new HashSet<>();

    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public IALocationManager indoorLocationManager;
    public IARegion.Listener regionListener;
    public IALocationListener locationListener;
    public boolean isInRegion;
    /** Whether the located navigation's bottom sheet may be hidden when the tab shows again. */
    public boolean isSheetEnabled;
    /** The visitor's groups, emptied whenever the group list is answered anew. */
    public final ArrayList groupCache = new ArrayList();
    /** The group screens that want each answer of the group location, by their tag. */
    public final HashMap<String, Object> tabCache = new HashMap<>();
    public BroadcastReceiver bluetoothStateReceiver;
    /** The bus that the location and floor events go out on, set at start. */
    public EventBus eventBus;
    public boolean isInBackground;
    /** Whether the failure of the building list was shown already; it is shown once. */
    public boolean isLoadFailShown;
    public BroadcastReceiver refreshReceiver;

    public int screenWidth;
    public int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.miscThreads = new HandlerThread[2];
        this.miscHandlers = new Handler[2];
        for (int i = 0; i < this.miscThreads.length; i++) {
            this.miscThreads[i] = new HandlerThread("mMiscHandlerThread" + i);
            this.miscThreads[i].start();
            this.miscHandlers[i] = new Handler(this.miscThreads[i].getLooper());
        }
        // What the positioning SDK reports to (IndoorLocationStartTask): region exits and the fixes, on the UI thread that the maps need.
        this.indoorHandler = this.uiHandler;
        this.regionListener = new IndoorRegionListener(this);
        this.locationListener = new MainTabLocationListener(this);
        // Play services' location client: once it connects (LocationConnectionCallbacks) the fused
        // fixes reach locationCallback and the geofences are fetched and set up.
        this.locationCallback = new MainTabLocationCallback(this);
        this.googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(new LocationConnectionCallbacks(this))
                .addOnConnectionFailedListener(new LocationConnectionFailedListener(this)).build();
        this.googleApiClient.connect();
        // The manager the app's notices (beacon pushes, group and event notices) are posted through.
        MuseumDataManager.getInstance().notificationManager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.fragmentManager = getSupportFragmentManager();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // On the first start the visitor chooses a museum first (IntroClickListener 1, then the
        // halls' ViewClickHandler 0), which builds the tabs; later starts build them here.
        if (preferences.getBoolean("key_first_open", true)) {
            showIntro(preferences, 1);
        } else {
            setContentView(R.layout.app_main);
            setupNavigation();
            // From the second start on, the intro shows over the tabs until its "do not show again" is
            // checked (IntroClickListener 0); the deep links that open the sign-in close it (MainTabTask 4, 5).
            if (preferences.getBoolean("key_show_intro_main", true)) {
                showIntro(preferences, 0);
            }
        }
        // The start-up (database, saved building, heading thread, session, push topics) runs on a misc thread.
        postToMiscThread(new MainTabTask(this, 1));
    }

    /** Each time the screen shows: permissions, the intent's deep links and pushes (MainTabTask 3). */
    @Override
    public void onResume() {
        super.onResume();
        this.isInBackground = false;
        // Queued behind the start-up on the same misc thread, which reads the first-open flag that 3 clears.
        postToMiscThread(() -> runTask(new MainTabTask(this, 3)));
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isInBackground = true;
    }

    /**
     * Leaving the app inside the museum: unless a screen of the app keeps the positioning going itself
     * (keepLocationAlive) or the location service runs already, the visitor is asked whether it goes on
     * in the background (NotificationDialogActivity's continue starts LocationForegroundService).
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!keepLocationAlive && LocationForegroundService.Companion.getServiceState() == 0 && BuildingZones.isInAnyZone()) {
            startActivity(new Intent(this, NotificationDialogActivity.class).setAction("startforeground")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** A push or deep link that reaches the running screen is handled as at start. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /** Finds the drawer, the toolbar and the tabs of app_main and sets them up; runs once. */
    public void setupNavigation() {
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setNavigationOnClickListener(v -> {
            if (this.fragmentManager.getBackStackEntryCount() > 0) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                new MainTabTask(this, 8).run();
            }
        });
        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

        this.tabHost = findViewById(R.id.tabhost);
        this.tabBar = this.tabHost;
        this.tabHost.setup(this, this.fragmentManager, R.id.real_tab_content);
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            View indicator = inflater.inflate(R.layout.item_main_bottom_tab, this.tabHost.getTabWidget(), false);
            ((ImageView) indicator.findViewById(R.id.main_bottomTab_imgView)).setImageResource(TAB_ICONS[i]);
            ((TextView) indicator.findViewById(R.id.textView_label)).setText(TAB_LABELS[i]);
            TabHost.TabSpec spec = this.tabHost.newTabSpec(TAB_TAGS[i]).setIndicator(indicator);
            this.tabHost.addTab(spec, tabFragmentClass(TAB_FRAGMENTS[i]), null);
        }
        this.currentTabTag = this.tabHost.getCurrentTabTag();
        this.fragmentManager.addOnBackStackChangedListener(new TabBackStackListener(this.tabHost, this.fragmentManager));
        this.fragmentManager.addOnBackStackChangedListener(new BackStackListener(this));
        // The app bar reads the title of the tab switched to; TabChangeListener marks the tab and runs its entry work.
        TabChangeListener tabChangeListener = new TabChangeListener(this);
        this.tabHost.setOnTabChangedListener(tabId -> {
            tabChangeListener.onTabChanged(tabId);
            refreshViews();
        });
        // The tab shown at start is marked as a switch marks it; the listener logs it, so the analytics are set up first.
        AnalyticsHelper.init(getApplicationContext());
        tabChangeListener.onTabChanged(this.currentTabTag);
        refreshViews();
    }

    /**
     * Shows the intro's four guide pages over the screen, as the settings replay it: the button
     * reads "Start" on the last page (ActivityCloseListener) and closes the intro with the mode's
     * IntroClickListener, which keeps the "do not show again" choice.
     */
    public void showIntro(SharedPreferences preferences, int mode) {
        this.introLayout = getLayoutInflater().inflate(R.layout.guide_intro, null, false);
        this.introButton = this.introLayout.findViewById(R.id.skip);
        CheckBox checkBox = this.introLayout.findViewById(R.id.intro_do_not_show_again);
        checkBox.setChecked(!preferences.getBoolean("key_show_intro_main", true));
        Bitmap[] bitmaps = new Bitmap[4];
        ViewPager pager = this.introLayout.findViewById(R.id.intro_viewpager);
        pager.addOnPageChangeListener(new ActivityCloseListener(this));
        pager.setAdapter(new GuidePagerAdapter(this, bitmaps, mode));
        ((TabLayout) this.introLayout.findViewById(R.id.intro_tips)).setupWithViewPager(pager, false);
        this.introButton.setOnClickListener(new IntroClickListener(this, preferences, checkBox, bitmaps, mode));
        addContentView(this.introLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.isIntroShown = true;
    }

    /** The class of a tab's fragment; a tab whose screen is not in the program yet shows an empty page. */
    public static Class<?> tabFragmentClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return Fragment.class;
        }
    }

    /** Opens the screen of a drawer entry over the tabs; the home entry opens the museum's hall chooser, the AR game entry the AR list. */
    public boolean onDrawerItemSelected(@NonNull MenuItem item) {
        this.drawerLayout.closeDrawer(Gravity.START);
        int id = item.getItemId();
        if (id == R.id.drawer_home) {
            addFragment(new com.dallavel.nmns.drawer.home.HomeFragment());
            return true;
        }
        // The AR game entry opens the AR list, an activity of its own.
        if (id == R.id.drawer_ar_game) {
            startActivity(new Intent(this, com.dallavel.nmns.sceneformar.ARListActivity.class));
            return true;
        }
        // The group screen reads where it was opened from in its arguments, which newInstance gives.
        if (id == R.id.drawer_group) {
            addFragment(com.dallavel.nmns.group_location.GroupMainFragment.newInstance());
            return true;
        }
        for (int i = 0; i < DRAWER_ITEMS.length; i++) {
            if (DRAWER_ITEMS[i] == id) {
                openFragment(DRAWER_FRAGMENTS[i]);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the page of a function code of the home page's quick buttons (QuickButton's
     * openPageIndex), its function grids and the visit pages' topics: the traffic page, which holds
     * the parking (11, 12), the audio tour (13), the guides (14, 23: the exhibitions' theme
     * guides), the hall views (15, the quick button "Pano"), the booking address (17: tickets and
     * group visits), the map for the places in the museum (21, 25, 27, 30, 31: drinking water,
     * education zone, lifts, stairs, restrooms), the group (26), the news (28, "Notice"), the other
     * services (29), the study sign-in (33, which the visit page lets in once logged in), the
     * survey (34), the account (39), all functions (40) and the AR guide list (41). Other codes
     * do nothing.
     */
    public void handleAction(int code) {
        switch (code) {
            case 11:
            case 12:
                // Posted, as the audio tour below: the visit pages close themselves with a back
                // press after code 12.
                runTask(() -> openFragment("com.dallavel.nmns.homepage.TrafficPagerFragment"));
                break;
            case 40:
                openFragment("com.dallavel.nmns.homepage.AllFunctionFragment");
                break;
            case 13:
                // The audio tour (voice guide list). Posted, so a list that closes itself with a
                // back press after the action (the visit pages) is popped before this one opens.
                runTask(() -> addFragment(new VoiceNaviFragment()));
                break;
            case 14:
            case 23:
                selectTab("tab_name_multi_navigation");
                break;
            case 15:
                openFragment("com.dallavel.nmns.drawer.hall_viewing.HallSurroundFragment");
                break;
            case 17:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nmnsgo_order_now))));
                break;
            case 21:
            case 25:
            case 27:
            case 30:
            case 31:
                selectTab("tab_name_located_navigation");
                break;
            case 26:
                addFragment(com.dallavel.nmns.group_location.GroupMainFragment.newInstance());
                break;
            case 28:
                addFragment(new com.dallavel.nmns.homepage.NewsPagerFragment());
                break;
            case 29:
                // The home page's "other" quick button: the other services, a list of links
                // (selections, whose clicks are logged as "other services").
                addFragment(new com.dallavel.nmns.drawer.selections.SelectionsAppFragment());
                break;
            case 33:
                startActivity(new Intent(this, com.dallavel.nmns.drawer.nmns_account.sign.SASignHomeActivity.class));
                break;
            case 34:
                openFragment("com.dallavel.nmns.drawer.survey.SurveyFragment");
                break;
            case 39:
                openFragment("com.dallavel.nmns.drawer.nmns_account.UserInfoFragment");
                break;
            case 41:
                // The home page's "arlist" quick button: the AR guide list.
                addFragment(new ArGuideListFragment());
                break;
            default:
                break;
        }
    }

    /** Opens the named screen over the tabs, once its class is in the program. */
    public void openFragment(String className) {
        Class<?> fragmentClass = tabFragmentClass(className);
        if (fragmentClass != Fragment.class) {
            addFragment(Fragment.instantiate(this, fragmentClass.getName()));
        }
    }

    /** Bluetooth went off: the current screen shows its button that searches for beacons again. */
    public static void showCurrentFragmentButton(MainTabActivity activity) {
        try {
            activity.currentFragment.getView().findViewById(R.id.searchButton).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyFragmentTabHost getTabHost() {
        return this.tabHost;
    }

    /** Opens the fragment over the tabs, on the back stack, unless the same screen is already opening. */
    public void addFragment(Fragment fragment) {
        addFragment(fragment, null);
    }

    /** As addFragment, hiding the screen under it (if any) in the same back stack entry. */
    private void addFragment(Fragment fragment, Fragment below) {
        String name = fragment.getClass().getSimpleName();
        if (!this.pendingFragmentNames.add(name)) {
            return;
        }
        this.currentFragment = fragment;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (below != null) {
            transaction.hide(below);
        }
        transaction.add(R.id.main_tab_activity_view_fl, fragment, name)
                .addToBackStack(name)
                .commitAllowingStateLoss();
        // The name is released once the transaction ran, so the screen can be opened again later.
        this.uiHandler.post(() -> this.pendingFragmentNames.remove(name));
    }

    /** Opens the fragment over the tabs even after the state was saved, as a push or an alarm may. */
    public void addFragmentNoState(Fragment fragment) {
        this.currentFragment = fragment;
        this.fragmentManager.beginTransaction()
                .add(R.id.main_tab_activity_view_fl, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** Opens the fragment over the screen on top, which it hides as a fragment stack does (a hidden scanner stops its camera); Back shows it again. */
    public void pushFragment(Fragment fragment) {
        addFragment(fragment, this.fragmentManager.findFragmentById(R.id.main_tab_activity_view_fl));
    }

    /** Shows the fragment in place of the screen over the tabs, on the back stack under the tag. */
    public void replaceFragment(Fragment fragment, String tag) {
        this.currentFragment = fragment;
        this.fragmentManager.beginTransaction()
                .replace(R.id.main_tab_activity_view_fl, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** As replaceFragment, but skipped while the activity is going away. */
    public void replaceFragmentSafely(Fragment fragment, String tag) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        replaceFragment(fragment, tag);
    }

    /** Closes every screen over the tabs and shows the tab with this tag. */
    @Override
    public void selectTab(String tabTag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A schedule's place asks from the misc thread (DrawerEventRunnable); the tab host changes on the main thread.
            runOnUiThread(() -> selectTab(tabTag));
            return;
        }
        if (this.fragmentManager.getBackStackEntryCount() > 0) {
            // Not immediate: a screen that asks for a tab goes on handling its click (visit pages).
            this.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        this.tabHost.setCurrentTabByTag(tabTag);
        this.currentTabTag = this.tabHost.getCurrentTabTag();
    }

    public void returnToMap() {
        selectTab("tab_name_located_navigation");
    }

    public void popView() {
        if (this.fragmentManager.getBackStackEntryCount() > 0) {
            this.fragmentManager.popBackStack();
        }
    }

    /** Shows the tabs and unlocks the drawer at the tabs' level; a screen over the tabs hides them. */
    public void refreshUi() {
        Fragment top = this.fragmentManager.findFragmentById(R.id.main_tab_activity_view_fl);
        this.currentFragment = top;
        if (this.drawerLayout != null) {
            this.drawerLayout.setDrawerLockMode(top == null ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        if (this.toolbar != null) {
            this.toolbar.setVisibility(top == null ? View.VISIBLE : View.GONE);
        }
    }

    /** refreshUi, with the tabs shown again and the current tab's title. */
    public void refreshViews() {
        refreshUi();
        if (this.tabHost != null) {
            if (this.fragmentManager.findFragmentById(R.id.main_tab_activity_view_fl) == null) {
                this.tabHost.showTabs();
            }
            int index = this.tabHost.getCurrentTab();
            if (this.toolbar != null && index >= 0 && index < TAB_LABELS.length) {
                this.toolbar.setTitle(TAB_LABELS[index]);
            }
        }
    }

    /** After the building changed: every tab loads its content again. */
    public void refreshBuilding() {
        this.tabHost.refreshTabs();
        this.tabHost.refresh();
        refreshViews();
    }

    public void hideKeyboard(IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void postToMiscThread(Runnable task) {
        this.miscHandlers[0].post(task);
    }

    public void postToMiscThreadDelayed(Runnable task, long delayMillis) {
        this.miscHandlers[0].postDelayed(task, delayMillis);
    }

    /** Posts on misc thread number index after the delay. */
    public void postToMiscThreadAt(Runnable task, long delayMillis, int index) {
        this.miscHandlers[index].postDelayed(task, delayMillis);
    }

    public void postTask(Runnable task) {
        postToMiscThread(task);
    }

    public void postTask(Runnable task, long delayMillis) {
        postToMiscThreadDelayed(task, delayMillis);
    }

    public void postWithDelay(Runnable task, long delayMillis) {
        this.uiHandler.postDelayed(task, delayMillis);
    }

    public void postWithDelay(Runnable task, long delayMillis, int index) {
        postToMiscThreadAt(task, delayMillis, index);
    }

    /** Runs the task on the UI thread. */
    public void runTask(Runnable task) {
        this.uiHandler.post(task);
    }

    public void runTaskDelayed(Runnable task, long delayMillis) {
        this.uiHandler.postDelayed(task, delayMillis);
    }

    /** Runs the task on the second misc thread after the delay. */
    public void scheduleTask(Runnable task, long delayMillis) {
        this.miscHandlers[1].postDelayed(task, delayMillis);
    }

    public void scheduleTask(Runnable task, long delayMillis, int mode) {
        scheduleTaskWithMode(task, delayMillis, mode);
    }

    /** Mode 0 runs the task on the UI thread, any other mode on the second misc thread. */
    public void scheduleTaskWithMode(Runnable task, long delayMillis, int mode) {
        if (mode == 0) {
            this.uiHandler.postDelayed(task, delayMillis);
        } else {
            this.miscHandlers[1].postDelayed(task, delayMillis);
        }
    }

    public void commitFragmentTransactionAsync(Runnable task) {
        this.uiHandler.post(task);
    }

    /** Stops the repeating work of the misc threads. */
    public void stopMessageHandlers() {
        for (Handler handler : this.miscHandlers) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.friendHandler != null) {
            this.friendHandler.removeCallbacksAndMessages(null);
            this.friendHandler = null;
        }
    }

    public static final int REQUEST_LOCATION_PERMISSION = 1;
    public static final int REQUEST_BLUETOOTH_PERMISSION = 2;
    public static final int REQUEST_ENABLE_BLUETOOTH = 3;

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the location permission; with it granted, checks the location settings, and once
     * they are on (MainTabDataCallback) the positioning and Bluetooth start. force asks again even
     * after the visitor declined.
     */
    public void requestAppPermissions(boolean force) {
        if (!hasLocationPermission()) {
            if (force || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocationPermission();
            }
            return;
        }
        initLocationRequest();
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(this.locationRequest).build();
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest).addOnSuccessListener(this, new MainTabDataCallback(this));
    }

    /** Asks for the location permission when it is not granted yet. */
    public void requestLocationPermission() {
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    /** Asks for the Bluetooth scan permission that beacons need (Android 12 and later). */
    public void requestBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_PERMISSION);
        }
    }

    /** Asks the visitor to turn Bluetooth on, for the beacons. */
    public static void requestBluetooth(android.app.Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
    }

    /** Location updates every 5 seconds, at high accuracy. */
    public void initLocationRequest() {
        if (this.locationRequest == null) {
            this.locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).setMinUpdateIntervalMillis(2000).build();
        }
    }

    /**
     * Watches the geofence from now on: the visitor's entering it reaches the geofence service
     * (GeofenceTrasitionService, request code 0). Needs the location permission.
     */
    public void uuidRemovalTask(Geofence geofence) {
        if (!hasLocationPermission()) {
            return;
        }
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();
        Intent intent = new Intent().setClassName(this, "com.dallavel.nmns.service.GeofenceTrasitionService");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        LocationServices.getGeofencingClient(this).addGeofences(request, pendingIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION && hasLocationPermission()) {
            // The client connected without the permission (LocationConnectionCallbacks started nothing): connecting again starts the GPS fixes.
            this.googleApiClient.reconnect();
            requestAppPermissions(false);
        }
    }

    public float getHeading() {
        return this.heading;
    }

    public void setHeading(float heading) {
        // The heading is also the bearing that MainTabLocationCallback gives each GPS fix.
        this.heading = this.currentBearing = heading;
    }

    public int getHeadingOffset() {
        return this.headingOffset;
    }

    public float[] getRotationMatrix() {
        return this.rotationMatrix;
    }

    public Location getLastLocation() {
        return this.lastLocation;
    }

    public Location getCurrentLocation() {
        return this.lastLocation;
    }

    public void setGroupActive(boolean active) {
        this.isGroupActive = active;
        findFriends(active);
    }

    public void setGroupCreated(boolean created) {
        this.isGroupCreated = created;
        findFriends(created);
    }

    /**
     * Starts or stops sending this device's location to its group: while searching, the friend
     * handler repeats MainTabTask2 step 2 every scanIntervalMs.
     */
    public void findFriends(boolean searching) {
        this.isFriendSearching = searching;
        if (searching) {
            if (this.friendHandler == null) {
                this.friendHandler = new Handler(this.miscThreads[1].getLooper());
                this.friendHandler.post(new MainTabTask2(this, 2));
            }
        } else if (this.friendHandler != null) {
            this.friendHandler.removeCallbacksAndMessages(null);
            this.friendHandler = null;
        }
    }

    /** Starts or stops the radio's scan for the museum's beacons; BleScanCallback 0 hands each one seen on. */
    public void setBleScanning(boolean scanning) {
        this.isBleScanning = scanning;
        BluetoothLeScanner scanner = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner();
        // No scanner while the radio is off.
        if (scanner == null) {
            return;
        }
        if (scanning) {
            if (this.bleScanCallback != null) {
                scanner.stopScan(this.bleScanCallback);
            }
            this.bleScanCallback = new BleScanCallback(this, 0);
            scanner.startScan(this.bleScanCallback);
        } else if (this.bleScanCallback != null) {
            scanner.stopScan(this.bleScanCallback);
        }
    }

    public BleScanCallback bleScanCallback;

    /** The screen over the tabs takes the key first, as QRCodeMainActivity hands it to its fragment. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fragment top = this.fragmentManager.findFragmentById(R.id.main_tab_activity_view_fl);
        // With no screen over the tabs, the tab shown takes it (the Map tab's open floor list); the first start's museum choice
        // comes before the tabs.
        top = top != null || this.tabHost == null ? top : this.tabHost.getTabFragment(this.currentTabTag);
        if (top instanceof KeyUpListener && ((KeyUpListener) top).onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** The Google sign-in that the login page starts from this activity (request 20) answers here: the page takes it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment login = this.fragmentManager.findFragmentByTag("LoginAccountFragment");
        if (login != null) {
            login.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.isBackDisabled) {
            return;
        }
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.eventBus != null && this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
        }
        if (this.bleScanCallback != null) {
            setBleScanning(false);
        }
        if (this.miscThreads != null) {
            for (HandlerThread thread : this.miscThreads) {
                thread.quitSafely();
            }
        }
        if (this.locationThread != null) {
            this.locationThread.quitSafely();
        }
        if (this.bluetoothStateReceiver != null) {
            unregisterReceiver(this.bluetoothStateReceiver);
        }
    }

    /** Asks for the museum info (HomeDataTask 1); HomepageInfoCallback keeps it and asks again on failure. */
    public void fetchAppData() {
        new Thread(new HomeDataTask(ApiRequests.getInstance(), this, new HomepageInfoCallback(this), 1)).start();
    }

    /** Asks for the theme guides of the current museum; ThemeGuideCallback keeps them and asks again on failure. */
    public void requestThemeGuide() {
        String key = MuseumDataManager.getInstance().currentKey;
        new Thread(new GuideFetchTask(GroupApi.getInstance(), key, this, new ThemeGuideCallback(this, key), 0)).start();
    }

    /** The guides a visitor picks from: theme guides (requestThemeGuide) and voice guides (get_audio_guide, kept by VoiceGuideFeedbackListener). */
    public void fetchNavigationData() {
        requestThemeGuide();
        RequestDispatcher.dispatchRequest(this, "get_audio_guide", MuseumDataManager.getInstance().currentKey);
    }

    /** Asks for the time guides (GuideTask 0); TimeGuideCallback keeps them and asks again on failure. */
    public void fetchPlacesData() {
        new Thread(new GuideTask(GroupApi.getInstance(), this, new TimeGuideCallback(this, MuseumDataManager.getInstance().currentKey), 0)).start();
    }

    /** Asks for the custom guide categories with no keyword; CustomGuideSearchCallback keeps them. */
    public void fetchUserData() {
        String key = MuseumDataManager.getInstance().currentKey;
        new Thread(new GuideFetchTask(GroupApi.getInstance(), key, "", this, new CustomGuideSearchCallback(this, key))).start();
    }

    /** The deep links of the intent: sign (MainTabTask 4), puzzle log (5) and AR scene (6). */
    public void handleDeepLink() {
        new MainTabTask(this, 4).run();
        new MainTabTask(this, 5).run();
        new MainTabTask(this, 6).run();
    }

    /** Makes the museum with this c_id the current one, in memory and in the preferences, and reloads its floors and tabs. */
    public void switchBuilding(String cId) {
        String buildingId = MuseumDataManager.getInstance().getBuildingIdForCId(cId);
        MuseumDataManager.getInstance().setBuildingId(buildingId);
        MuseumDataManager.getInstance().currentKey = cId;
        MultiTypeCallback.getInstance().putStringPreference(this, "key_current_building_id", buildingId);
        MultiTypeCallback.getInstance().putStringPreference(this, "key_current_c_id", cId);
        postToMiscThread(new MainTabTask2(this, 6));
    }

    /**
     * Sends this device's place to the group service; the answer (the visitor's groups) goes to
     * MainTabLocationListener. withLocation false asks for the groups without a place.
     */
    public void sendUserLocation(boolean withLocation) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", MuseumDataManager.getInstance().getDeviceId());
        params.put("c_id", MuseumDataManager.getInstance().currentKey);
        if (withLocation && this.lastLocation != null) {
            params.put("lat", String.valueOf(this.lastLocation.getLatitude()));
            params.put("lng", String.valueOf(this.lastLocation.getLongitude()));
            params.put("floor", MuseumDataManager.getInstance().currentFloorKey);
        }
        ApiRequestManager.getTagInstance().sendNewsRequest(this, "https://api.guide-service.example/api/send_user_location",
                params, SendUserLocationResponse.class, 25000, new MainTabLocationListener(this));
    }

    /**
     * The events the start-up subscribes this screen to (MainTabTask 1): a geofence entered (90,
     * from the geofence service) refreshes the notification history when it shows, as a beacon
     * notification does (MainTabTask2 4); a hall picked in the hall chooser (83, with its c_id)
     * switches the app to that building (DelayedTask 5), whichever tab was opened; a screen's request
     * for the visitor's position (31) is answered as a fix is (MainTabLocationListener): 27 while
     * navigating, 26 when not, with the last fix; before any fix there is none to give. A page's
     * place (74 a schedule's, 75 a news page's, 76 an event's or exhibition's, 78 an exhibit's, 80 a
     * mission reward's, 81 the home exhibit list's, each with the POI id as text) shows on the Map
     * tab (LocatedNaviFragment.showPlace) of the copy in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.code == 90) {
            new MainTabTask2(this, 4).run();
        } else if (event.code == 83) {
            new com.dallavel.nmns.located_navi.DelayedTask(5, this, event.text).run();
        } else if (event.code == 31 && this.lastLocation != null) {
            this.eventBus.post(new EventMessage(this.isNavigationActive ? 27 : 26, this.lastLocation));
        } else if (event.code == 74 || event.code == 75 || event.code == 76 || event.code == 78 || event.code == 80 || event.code == 81) {
            // Only the copy in front takes it: an older copy (a notification's tap starts another) is stopped, its state saved.
            if (!getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                return;
            }
            // A page's place goes to the Map tab, whose fragment the first selectTab makes: it takes the place at once.
            selectTab("tab_name_located_navigation");
            this.fragmentManager.executePendingTransactions();
            ((LocatedNaviFragment) this.tabHost.getTabFragment("tab_name_located_navigation")).showPlace(event);
        } else if (event.code == 64 || event.code == 65 || event.code == 332 || (event.code >= 32 && event.code <= 35)) {
            // A facility that the emergency page found on a floor (a_2 2): the Map tab routes to the nearest one.
            selectTab("tab_name_located_navigation");
            this.fragmentManager.executePendingTransactions();
            ((LocatedNaviFragment) this.tabHost.getTabFragment("tab_name_located_navigation")).showEmergency(event.code);
        }
    }

    /** Shows the located navigation with the route to the chosen POI. */
    public void navigateToPoi(POI poi, int category, String planId, String floor) {
        // The list or search screen that asks closes itself (popBackStack) after this call.
        this.tabHost.setCurrentTabByTag("tab_name_located_navigation");
        this.currentTabTag = this.tabHost.getCurrentTabTag();
        this.fragmentManager.executePendingTransactions();
        Fragment map = this.fragmentManager.findFragmentByTag("tab_name_located_navigation");
        if (map instanceof LocatedNaviFragment && map.getView() != null) {
            // The map shows the POI's floor, which the list or search names.
            ((LocatedNaviFragment) map).switchFloor(planId, floor, true);
            ((LocatedNaviFragment) map).showDestination(poi, true);
        }
    }

    /** Asks for the location permission and settings again (requestAppPermissions). */
    public void l(boolean force) {
        requestAppPermissions(force);
    }

    /** A fix has been placed: the data manager keeps whether the maps follow it (isNavigationActive, decided by the fix's caller). */
    public void recordCurrentLocation() {
        MuseumDataManager.getInstance().navigationActive = this.isNavigationActive;
    }

    /**
     * The visitor's member geofences (activeGeoFences) that hold the position are watched from
     * now on (uuidRemovalTask, which reports the entering), each once while the visitor stays in it.
     */
    public static void checkGeofences(MainTabActivity activity, LatLng position) {
        float[] distance = new float[1];
        for (Object item : new ArrayList<Object>(activity.activeGeoFences)) {
            GeoFence fence = (GeoFence) item;
            Location.distanceBetween(position.latitude, position.longitude, fence.getLat(), fence.getLng(), distance);
            boolean inside = distance[0] <= fence.getRange();
            if (inside && activity.enteredGeoFences.add(fence)) {
                activity.uuidRemovalTask(GeoFenceManager.buildGeofence(fence, 0));
            } else if (!inside) {
                activity.enteredGeoFences.remove(fence);
            }
        }
    }

    /**
     * Asks the service which of the app's data changed (api_list), so the cached data is fetched
     * again where it did; with no listener the answer only updates the version flags.
     */
    public static void fetchAppConfig(MainTabActivity activity) {
        RequestDispatcher.fetchApiVersion(activity.getApplicationContext(), null, false);
    }

    /** Asks for the floors of every building; ApiCallback 12 keeps them and asks again on failure (TabInitRunnable). */
    public static void loadBuildings(MainTabActivity activity, AllBuildings allBuildings) {
        if (allBuildings == null || allBuildings.getBuildings() == null) {
            return;
        }
        for (Building building : allBuildings.getBuildings()) {
            RouteService.getInstance().fetchLocationAsync(activity, building.getId(), new ApiCallback(activity, 12, building, false));
        }
    }

    /** The building list came: their floors load next and the tabs show the current building. */
    public static void onBuildingsLoaded(MainTabActivity activity, AllBuildings allBuildings) {
        loadBuildings(activity, allBuildings);
        activity.runOnUiThread(activity::refreshViews);
    }

    /** The static members as Kotlin callers name them (MainTabActivity.Companion.fetchAppConfig). */
    public static final class Companion {
        public static void fetchAppConfig(MainTabActivity activity) {
            MainTabActivity.fetchAppConfig(activity);
        }

        public static void checkGeofences(MainTabActivity activity, LatLng position) {
            MainTabActivity.checkGeofences(activity, position);
        }
    }

}
