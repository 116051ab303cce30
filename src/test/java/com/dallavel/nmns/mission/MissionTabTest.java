package com.dallavel.nmns.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.gson.internal.DialogHelper;
import android.app.Dialog;
import android.location.Location;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;
import com.dallavel.nmns.mission.augmentedimage.MissionARScanActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.mission.augmentedimage.MissionARScanFragment;
import com.google.ar.core.Session;
import com.google.android.gms.maps.MapStandIn;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.dallavel.nmns.mission.model.Marketing;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;

import com.alrirex.android.sdk.IAGeofence;
import com.alrirex.android.sdk._internal.IndoorEngine;
import com.alrirex.android.sdk.resources.IAFloorPlan;
import com.dallavel.nmns.IndoorLocationStartTask;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Missions tab: the list, a mission's nine grids, the secret code and the rewards. */
@RunWith(AppTestRunner.class)
public class MissionTabTest {

    private final MuseumServiceStub stub = new MuseumServiceStub();
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        UserLoginManager.getInstance().clearLoginInfo(RuntimeEnvironment.getApplication());
        DialogHelper.getInstance().b = false;
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder shown = new StringBuilder();
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    shown.append(d.isShowing()).append(':').append(d instanceof android.app.AlertDialog
                            ? shadowOf((android.app.AlertDialog) d).getMessage() : d.getClass().getSimpleName()).append("; ");
                }
                throw new AssertionError("timed out; helper busy " + DialogHelper.getInstance().b + "; dialogs " + shown);
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MissionFragment openMissionTab(boolean signedIn) {
        if (signedIn) {
            UserLoginInfo info = new UserLoginInfo();
            info.setId("u7");
            info.setUserName("Visitor");
            info.setServerLoginToken("token-u7");
            UserLoginManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), info);
        }
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The visitor closes whatever the start showed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
        activity.selectTab("tab_name_mission");
        shadowOf(Looper.getMainLooper()).idle();
        return (MissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
    }

    private static MissionListFragment missionList(MissionFragment tab) {
        return (MissionListFragment) ((MissionPagerAdapter) tab.viewPager.getAdapter()).fragments.get(0);
    }

    private Fragment screenOverTabs() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    @Test
    public void theMissionTabListsTheMuseumsMissions() {
        MissionFragment tab = openMissionTab(false);
        MissionListFragment list = missionList(tab);
        waitFor(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 3);
        RecyclerView rv = list.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("Find the dinosaur", ((TextView) rv.getChildAt(0).findViewById(R.id.mission_name)).getText().toString());
        assertEquals(View.GONE, list.rootView.findViewById(R.id.dialog_progress).getVisibility());
    }

    @Test
    public void aMissionOpensItsNineGrids() {
        MissionFragment tab = openMissionTab(true);
        MissionListFragment list = missionList(tab);
        waitFor(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 3);
        RecyclerView rv = list.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NineGridSecretMissionFragment mission = (NineGridSecretMissionFragment) screenOverTabs();
        waitFor(() -> mission.grids.size() == 9 && mission.gridData != null);
        assertEquals("Cells", mission.grids.get(0).getNg_title());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theNineGridPagesBackShowsOnItsWhiteHeaderWhileItLoads() throws Exception {
        MissionListFragment list = missionList(openMissionTab(true));
        waitFor(() -> list.recyclerView.getChildCount() == 3);
        // The service stops answering: the page stays under its loading header, whose back placeholder shows on white.
        stub.stop();
        Taps.tap(list.recyclerView.getChildAt(1));
        View back = ((ViewGroup) ((NineGridSecretMissionFragment) screenOverTabs()).binding.loadingView.d).getChildAt(0);
        View window = activity.getWindow().getDecorView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        back.getLocationInWindow(at);
        assertTrue(back.isShown());
        assertEquals(android.graphics.Color.WHITE, drawn.getPixel(at[0] - 4, at[1] + back.getHeight() / 2));
        assertFalse(android.graphics.Color.WHITE == drawn.getPixel(at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2));
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private boolean asked(String endpoint) {
        return stub.received.stream().anyMatch(r -> endpoint.equals(r.get("endpoint")));
    }

    private Dialog enterSecretCode(MissionFragment tab, String code) {
        tab.rootView.findViewById(R.id.secret_mission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mission_code_input)).setText(code);
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    /** Whether an alert of the app's dialog helper shows the message. */
    private static boolean shows(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing()
                    && String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()).equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aWrongSecretCodeShowsTheServicesMessage() {
        MissionFragment tab = openMissionTab(true);
        enterSecretCode(tab, "nope");
        waitFor(() -> shows("no mission with code nope"));
        assertEquals(View.GONE, tab.rootView.findViewById(R.id.dialog_progress).getVisibility());
    }

    @Test
    public void aSecretCodeOpensItsNineGridMission() {
        MissionFragment tab = openMissionTab(true);
        enterSecretCode(tab, "LIFE9");
        waitFor(() -> screenOverTabs() instanceof NineGridSecretMissionFragment);
        NineGridSecretMissionFragment mission = (NineGridSecretMissionFragment) screenOverTabs();
        assertEquals("102", mission.missionId);
        waitFor(() -> mission.grids.size() == 9);
    }

    /** The visitor, somewhere in the museum, taps the mission's current grid and reads its text. */
    private NineGridSecretMissionFragment tapGrid(NineGridSecretMissionFragment mission, int cell) {
        waitFor(() -> mission.grids.size() == 9 && mission.gridView.getAdapter().getItemCount() == 9);
        Location here = new Location("test");
        here.setLatitude(25.04);
        here.setLongitude(121.51);
        MuseumDataManager.getInstance().previousUserLocation = here;
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(mission.gridView.getChildAt(cell).findViewById(2131298150));
        return mission;
    }

    /** The grid's page shows over the mission with its confirm, which starts the step. */
    private MissionNavigationFragmentTest startStep(NineGridSecretMissionFragment mission) {
        Taps.tap(mission.confirmButton);
        assertTrue(String.valueOf(screenOverTabs()), screenOverTabs() instanceof MissionNavigationFragmentTest);
        return (MissionNavigationFragmentTest) screenOverTabs();
    }

    @Test
    public void aStepOfTheNineGridShowsItsTextThenOpensItsNavigation() throws Exception {
        NineGridSecretMissionFragment mission = tapGrid(openMission(openMissionTab(true), 1), 0);
        assertEquals(View.VISIBLE, mission.webContainer.getVisibility());
        assertEquals("Cells", mission.titleView.getText().toString());
        // 100 ms after loading, the page's panel takes the page's height (a device's short page
        // gives 60 px): it still covers the grids under the page's Back, its title above its Confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup.LayoutParams page = mission.webContainer.getLayoutParams();
        page.height = 60;
        mission.webContainer.setLayoutParams(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View column = (View) mission.webContainer.getParent();
        assertEquals(mission.rootLayout.getHeight(), column.getTop() + mission.webContainer.getHeight());
        assertTrue(mission.binding.getFrameTop().getBottom() <= column.getTop());
        assertTrue(mission.titleView.getBottom() <= mission.confirmButton.getTop());

        MissionNavigationFragmentTest step = startStep(mission);
        assertEquals("103", step.endPointId);
        assertEquals(0, step.gridIndex);
        // The step's title names its grid before the visitor arrives.
        assertEquals("Cells", ((TextView) step.rootView.findViewById(R.id.title)).getText().toString());

        // Without the AR experience, the step is a map aimed at the grid's point, under the point's sheet.
        Taps.tap(step.arDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        MapStandIn map = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        assertTrue(map.view().isShown());
        // The locate button starts on its not-following look.
        assertEquals(R.drawable.locate_button_idle, shadowOf(step.lockButton.getDrawable()).getCreatedFromResId());
        assertEquals(new LatLng(24.15748, 120.66594), map.camera().target);
        assertTrue(step.poiHeaderLayout.isShown());
        assertEquals("Triceratops Skull", ((TextView) step.poiHeaderLayout.findViewById(R.id.poi_info_header_view_tv_title)).getText().toString());
        try {
            // A fix shows the visitor's own marker; one fine enough (half its accuracy within 20) asks
            // the way, and the route is drawn to the point.
            fixAt(24.15690, 120.66600, 50f);
            assertTrue(map.markers().stream().anyMatch(m -> m.getPosition().equals(new LatLng(24.15690, 120.66600))));
            assertTrue(step.pendingRouteRequest);
            fixAt(24.15700, 120.66600);
            waitFor(() -> step.navigationalRoute != null);
            Polyline route = (Polyline) MuseumDataManager.getInstance().getPolylinesMap().get("1");
            assertEquals(new LatLng(24.15748, 120.66594), route.getPoints().get(route.getPoints().size() - 1));
            assertTrue(route.isVisible());
            assertEquals(new LatLng(24.15748, 120.66594), step.targetMarker.getPosition());
            assertEquals("Triceratops Skull", step.targetMarker.getTitle());
            // The sheet's header opens the point's image and audio.
            Taps.tap(step.poiHeaderLayout);
            waitFor(() -> step.poiImageButton.getDrawable() != null && step.currentTimeText.getText().toString().equals("0:01"));
            assertTrue(step.playButton.isShown());
            // On the route, one End navigation, the one k_2 shows in place of Start navigation.
            java.util.ArrayList<View> navi = new java.util.ArrayList<>();
            step.poiSheetLayout.findViewsWithText(navi, activity.getString(R.string.map_stop_navigation), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, navi.stream().filter(View::isShown).count());
            // At the point, the arrival dialog.
            fixAt(24.15748, 120.66594);
            androidx.appcompat.app.AlertDialog arrival = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(arrival.isShowing());
            assertEquals(activity.getString(R.string.arrive_location_notice, "Cells"),
                    ((TextView) arrival.findViewById(android.R.id.message)).getText().toString());
        } finally {
            leaveMuseum();
        }
    }

    @Test
    public void theSheetsArOpensWhileARouteIsShown() throws Exception {
        MissionNavigationFragmentTest step = startStep(tapGrid(openMission(openMissionTab(true), 1), 0));
        Taps.tap(step.arDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        try {
            fixAt(24.15700, 120.66600);
            waitFor(() -> step.navigationalRoute != null);
            // The sheet's AR hides the sheet and opens the point's AR over the step.
            Taps.tap(step.poiHeaderLayout);
            Taps.tap(step.videoButton);
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SimpleArFragment") != null
                    && activity.getSupportFragmentManager().findFragmentByTag("SimpleArFragment").isVisible());
            assertEquals(BottomSheetBehavior.STATE_HIDDEN, step.poiSheetBehavior.getState());
            // The AR page's Back (once for its intro, once to leave) brings the sheet back with its header.
            SimpleArFragment ar = (SimpleArFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleArFragment");
            Taps.tap(ar.backButton);
            Taps.tap(ar.backButton);
            waitFor(() -> step.poiSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
            assertTrue(step.rootView.findViewById(R.id.mission_navi_quite_btn).isShown());
            assertTrue(step.poiSheetLayout.findViewById(R.id.poi_info_header_view_tv_title).isShown());
        } finally {
            leaveMuseum();
            SimpleArFragment.missionFragment = null;
            SimpleArFragment.exitCallback = null;
            MuseumDataManager.getInstance().arScanInfoFeedback = null;
        }
    }

    @Test
    public void theRouteUpstairsShowsTheArrowsOfTheFloorShown() throws Exception {
        // The visitor answered four grids: the fifth, Heart, is upstairs; the visitor is on 1F without the AR.
        MissionNavigationFragmentTest step = startCurrentGrid(4);
        Taps.tap(step.arDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        try {
            fixAt(24.15700, 120.66600);
            waitFor(() -> step.navigationalRoute != null);
            java.util.Map<String, java.util.List<Marker>> arrows = MuseumDataManager.getInstance().getMarkersMap();
            java.util.List<LatLng> line = ((Polyline) MuseumDataManager.getInstance().getPolylinesMap().get("1")).getPoints();
            // 1F's arrows lie along its line, flat and turned its way, shown; 2F's wait hidden.
            Marker first = arrows.get("1").get(0);
            assertEquals(0, com.google.maps.android.SphericalUtil.computeDistanceBetween(line.get(0), first.getPosition()), 0.01);
            assertTrue(first.isFlat() && first.isVisible());
            assertEquals(com.google.maps.android.SphericalUtil.computeHeading(line.get(0), line.get(1)), first.getRotation(), 0.01);
            assertTrue(arrows.get("2").size() > 0 && arrows.get("2").stream().noneMatch(Marker::isVisible));
            // Heart's exhibit has no AR id: its sheet offers no AR.
            Taps.tap(step.poiHeaderLayout);
            assertTrue(step.mapButton.isShown());
            assertFalse(step.videoButton.isShown());
            // Its End navigation ends the route: its line and arrows go.
            Taps.tap(step.poiSheetLayout.findViewById(R.id.poi_info_header_view_tv_stop_navi));
            assertTrue(step.navigationalRoute == null && MuseumDataManager.getInstance().getPolylinesMap().isEmpty());
            assertFalse(MapStandIn.maps().get(MapStandIn.maps().size() - 1).markers().contains(first));
        } finally {
            leaveMuseum();
        }
    }

    /** Without a network, the visitor picks the step map's other floor: the map shows that floor and its part of the route. */
    @Test
    public void aFloorPickedWithoutANetworkIsShown() throws Exception {
        // The visitor answered four grids: the fifth, Heart, is upstairs; the visitor is on 1F without the AR.
        MissionNavigationFragmentTest step = startCurrentGrid(4);
        Taps.tap(step.arDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        try {
            fixAt(24.15700, 120.66600);
            waitFor(() -> step.navigationalRoute != null);
            assertEquals("1F", step.floorLabel.getText().toString());
            // The network goes; the visitor opens the floor list and picks 2F.
            shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Taps.tap(step.floorLabel);
            Taps.tap(step.floorListLayout.getChildAt(1));
            assertEquals("2F", step.floorLabel.getText().toString());
            assertEquals("a1f2e3d4-0000-4000-8000-000000000202", step.loadedTilePlanId);
            assertFalse(((Polyline) MuseumDataManager.getInstance().getPolylinesMap().get("1")).isVisible());
            assertTrue(((Polyline) MuseumDataManager.getInstance().getPolylinesMap().get("2")).isVisible());
        } finally {
            leaveMuseum();
        }
    }

    /** The visitor takes the AR step's experience; it ends with its pass, as its back key and pass buttons do. */
    private void passArExperience(MissionNavigationFragmentTest step, Class<?> experience) {
        assertTrue(step.arDialog.isShowing());
        step.arDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ar = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(experience.getName(), ar.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(ar.intent, Activity.RESULT_OK, new Intent().putExtra("mission_arc_pass", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step.arcPass);
    }

    @Test
    public void anArStepsPassShowsItsMarketingAndTheNextGridOpens() {
        NineGridSecretMissionFragment mission = openMission(openMissionTab(true), 1);
        MissionNavigationFragmentTest step = startStep(tapGrid(mission, 0));
        passArExperience(step, OviraptorARActivity.class);
        assertEquals(View.VISIBLE, step.marketingCard.getVisibility());
        assertEquals("Cells", step.marketingTitleText.getText().toString());

        // The grid is passed: the app records it, and the nine grids load again with the second current.
        waitFor(() -> mission.grids.size() == 9 && mission.grids.get(1).getThumbnail() == mission.thumbnails[0]);
        assertEquals(View.GONE, step.rootView.findViewById(R.id.map_mission_loading).getVisibility());
        assertEquals(mission.thumbnails[2], mission.grids.get(0).getThumbnail());
        // Back leaves the step; the page's Back closes the first grid's page, still open over the grids.
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(mission.binding.getFrameTop());
        assertEquals(View.GONE, mission.webContainer.getVisibility());
        MissionNavigationFragmentTest next = startStep(tapGrid(mission, 1));
        assertEquals(1, next.gridIndex);
        assertEquals(mission.gridData.getNine_grid()[1].getP_id(), next.endPointId);
    }

    @Test
    public void aMarketingPictureIsScannedAndItsRecognitionShowsIt() throws Exception {
        // The visitor answered the first grid before: the second is the current one.
        MissionNavigationFragmentTest step = startCurrentGrid(1);
        passArExperience(step, UnderSeaARActivity.class);

        // The grid's marketing is a picture to find: the AR image scan opens for it.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MissionARScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("Find the double helix poster", ((Marketing) scan.intent.getSerializableExtra("now_marketing")).getNgis_caption());
        // The scan takes the picture from the data's address (through the service setting) as its
        // reference image; the camera sees it and the scan closes with RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MissionARScanActivity scanning = Robolectric.buildActivity(MissionARScanActivity.class, scan.intent).setup().get();
        MissionARScanFragment scanner = (MissionARScanFragment) scanning.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(scanner::getImageDatabaseConfigured);
        scanner.onDrawFrame(null);
        assertTrue(scanner.getTrackedImageNames().isEmpty());
        try (InputStream in = new URL(ServiceAddress.resolve("https://api.guide-service.example/img/helix.png")).openStream()) {
            Session.setCameraImage(android.graphics.BitmapFactory.decodeStream(in));
        }
        try {
            scanner.onDrawFrame(null);
            scanner.onDrawFrame(null);
        } finally {
            Session.setCameraImage(null);
        }
        assertEquals(Collections.singletonList("scan"), scanner.getTrackedImageNames());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanning.isFinishing());
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanning).getResultCode(), shadowOf(scanning).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View shown = step.rootView.findViewById(R.id.label_marketing_html);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(activity.getString(R.string.marketing_title),
                ((TextView) shown.findViewById(R.id.label_nineGridContextR_textTitle)).getText().toString());
        // Its picture comes from the data's address through the service setting.
        waitFor(() -> ((android.widget.ImageView) shown.findViewById(R.id.label_nineGridContent_imageview_img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The camera is taken while the scan is away; back, it cannot resume, and the next return's new session still recognises the picture. */
    @Test
    public void aScanWhoseCameraWasTakenRecognisesThePictureOnTheNextReturn() throws Exception {
        MissionNavigationFragmentTest step = startCurrentGrid(1);
        passArExperience(step, UnderSeaARActivity.class);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<MissionARScanActivity> scanning = Robolectric.buildActivity(MissionARScanActivity.class, scan.intent).setup();
        MissionARScanFragment scanner = (MissionARScanFragment) scanning.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(scanner::getImageDatabaseConfigured);
        // The visitor leaves; another app takes the camera, which the session stand-in answers as closed.
        scanning.pause();
        scanner.session.close();
        scanning.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera not available. Please restart the app.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        scanning.pause();
        scanning.resume();
        try (InputStream in = new URL(ServiceAddress.resolve("https://api.guide-service.example/img/helix.png")).openStream()) {
            Session.setCameraImage(android.graphics.BitmapFactory.decodeStream(in));
        }
        try {
            waitFor(() -> {
                scanner.onDrawFrame(null);
                return !scanner.getTrackedImageNames().isEmpty();
            });
        } finally {
            Session.setCameraImage(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanning.get().isFinishing());
    }

    /** The step of the grid, the current one: the visitor answered the grids before it. */
    private MissionNavigationFragmentTest startCurrentGrid(int grid) throws Exception {
        for (int answered = 0; answered < grid; answered++) {
            try (InputStream in = new URL(System.getProperty(ServiceAddress.SETTING) + "/api.service.example/api/record?m_id=102&u_id=u7").openStream()) {
                in.readAllBytes();
            }
        }
        NineGridSecretMissionFragment mission = openMission(openMissionTab(true), 1);
        waitFor(() -> mission.grids.size() == 9 && mission.grids.get(grid).getThumbnail() == mission.thumbnails[0]);
        return startStep(tapGrid(mission, grid));
    }

    /** The AR pass of a grid leads to its marketing; the visitor answered the grids before. */
    private MissionNavigationFragmentTest passArGrid(int grid) throws Exception {
        MissionNavigationFragmentTest step = startCurrentGrid(grid);
        passArExperience(step, OviraptorARActivity.class);
        return step;
    }

    /** The third grid's AR pass leads to its question. */
    private MissionNavigationFragmentTest askFossilsQuestion() throws Exception {
        MissionNavigationFragmentTest step = passArGrid(2);
        View question = step.rootView.findViewById(R.id.multi_choice_question_view);
        assertEquals(View.VISIBLE, question.getVisibility());
        assertEquals("Fossils are most often found in?", ((TextView) question.findViewById(R.id.multi_choice_question_content)).getText().toString());
        return step;
    }

    private static void answer(MissionNavigationFragmentTest step, int option) {
        View question = step.rootView.findViewById(R.id.multi_choice_question_view);
        ((RadioGroup) question.findViewById(R.id.radio_group)).getChildAt(option).performClick();
        question.findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRightAnswerShowsTheItemsTextThenTheGridGoesOn() throws Exception {
        MissionNavigationFragmentTest step = askFossilsQuestion();
        answer(step, 1);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Most fossils form in layers of mud and sand.", ((TextView) shown.findViewById(R.id.content)).getText().toString());
        shown.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
        assertEquals(View.GONE, step.rootView.findViewById(R.id.multi_choice_question_view).getVisibility());
        assertEquals(View.VISIBLE, step.marketingCard.getVisibility());
        assertEquals("Fossils", step.marketingTitleText.getText().toString());
    }

    @Test
    public void aWrongAnswerShowsTheTipAndTheQuestionStays() throws Exception {
        MissionNavigationFragmentTest step = askFossilsQuestion();
        answer(step, 0);
        WebView tip = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("<p>Ask at the fossil wall.</p>", shadowOf(tip).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, step.rootView.findViewById(R.id.multi_choice_question_view).getVisibility());
        assertEquals(View.GONE, step.marketingCard.getVisibility());
    }

    @Test
    public void aYesOrNoQuestionAnsweredRightShowsTheItemsText() throws Exception {
        View question = passArGrid(4).rootView.findViewById(R.id.yes_or_no_question_view);
        assertEquals(View.VISIBLE, question.getVisibility());
        assertEquals("Has the human heart four chambers?", ((TextView) question.findViewById(R.id.yes_or_no_content)).getText().toString());
        question.findViewById(R.id.yes).performClick();
        question.findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two atria above, two ventricles below.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    /** The visitor taps the card of the pairing option numbered so in a column. */
    private static void pick(ViewGroup column, int number) {
        for (int i = 0; i < column.getChildCount(); i++) {
            if (Integer.valueOf(number).equals(column.getChildAt(i).getTag())) {
                column.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aPairingQuestionIsCheckedOnceEveryItemIsPairedAndRightPairsShowTheItemsText() throws Exception {
        MissionNavigationFragmentTest step = passArGrid(5);
        View question = step.rootView.findViewById(R.id.drag_and_match_question_view);
        assertEquals(View.VISIBLE, question.getVisibility());
        ViewGroup left = question.findViewById(R.id.left_items_layout);
        ViewGroup right = question.findViewById(R.id.right_items_layout);
        assertEquals("Sparrow", ((TextView) left.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // A card picked, then the reset: the next pick starts a new pair.
        pick(left, 0);
        question.findViewById(R.id.bt_answer_again).performClick();
        pick(right, 1);
        pick(left, 1);
        question.findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.getString(R.string.nine_grid_answer_incomplete)));
        ShadowDialog.getLatestDialog().dismiss();

        pick(left, 0);
        pick(right, 0);
        pick(left, 2);
        pick(right, 2);
        question.findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Birds are the living relatives of the dinosaurs.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    /** The positioning SDK places the visitor at a point of floor 1 of the museum (as the location settings check starts it). */
    private void fixAt(double latitude, double longitude) throws Exception {
        fixAt(latitude, longitude, 2f);
    }

    private void fixAt(double latitude, double longitude, float accuracy) throws Exception {
        IndoorEngine engine = IndoorEngine.getInstance();
        if (activity.indoorLocationManager == null) {
            engine.setVenue("2", "museum", Collections.singletonList(new IAFloorPlan("b8cac13c-a943-4b90-a990-747c41f86de0", "1F", null, 100, 100, 1,
                    new double[]{2e-5, 0, 120.665, 0, 2e-5, 24.1563},
                    new double[]{5e4, 0, -120.665 * 5e4, 0, 5e4, -24.1563 * 5e4})), Collections.<IAGeofence>emptyList(), null);
            new IndoorLocationStartTask(activity).run();
        }
        engine.onFix(latitude, longitude, 1, accuracy, 0f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGridWithoutArIsReachedAndItsTextLeadsToItsMarketing() throws Exception {
        // The visitor answered the three grids before: the fourth, at the Dinosaur Hall, is the current one.
        MissionNavigationFragmentTest step = startCurrentGrid(3);
        try {
            // The first fix asks the way to the grid's point; arriving there shows the arrival dialog.
            fixAt(24.15700, 120.66600);
            waitFor(() -> step.navigationalRoute != null);
            fixAt(24.15725, 120.66610);
            androidx.appcompat.app.AlertDialog arrival = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(arrival.isShowing());
            assertEquals(activity.getString(R.string.arrive_location_notice, "Plants"),
                    ((TextView) arrival.findViewById(android.R.id.message)).getText().toString());

            // Its button shows the grid's description; closing that shows the grid's marketing.
            arrival.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(arrival.isShowing());
            assertEquals(View.VISIBLE, step.popupLayout.getVisibility());
            assertEquals("<p>In the greenhouse.</p>", shadowOf((WebView) step.popupLayout.findViewById(R.id.mission_description_web)).getLastLoadDataWithBaseURL().data);
            assertEquals(View.GONE, step.marketingCard.getVisibility());
            step.popupLayout.findViewById(R.id.popup_window_close_img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, step.popupLayout.getVisibility());
            assertEquals(View.VISIBLE, step.marketingCard.getVisibility());
            assertEquals("Plants", step.marketingTitleText.getText().toString());
        } finally {
            leaveMuseum();
        }
    }

    /** The positioning of fixAt ends. */
    private void leaveMuseum() {
        MuseumDataManager.getInstance().buildingUuid = "";
        MuseumDataManager.getInstance().currentFloorKey = "1";
        if (activity.indoorLocationManager != null) {
            activity.indoorLocationManager.destroy();
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private NineGridSecretMissionFragment openMission(MissionFragment tab, int row) {
        MissionListFragment list = missionList(tab);
        waitFor(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 3);
        layOut(list.recyclerView);
        list.recyclerView.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (NineGridSecretMissionFragment) screenOverTabs();
    }

    @Test
    public void aRandomMissionWithoutTextDrawsItsPrizeAtOnce() {
        NineGridSecretMissionFragment mission = openMission(openMissionTab(true), 2);
        waitFor(() -> mission.getResponse() != null);
        assertTrue(asked("get_mission_probability"));
        waitFor(() -> mission.collectButton.getText().toString().equals(activity.getString(R.string.mission_reward_collect)));
        assertEquals(View.VISIBLE, mission.collectButton.getVisibility());
        assertTrue(mission.collectButton.isEnabled());
    }

    /** The first mission's grid, passed, draws its prize: its reward page opens. */
    private RewardCollectFragment rewardOfTheFirstMission(MissionFragment tab) {
        NineGridSecretMissionFragment mission = openMission(tab, 0);
        assertEquals(View.VISIBLE, mission.webContainer.getVisibility());
        Taps.tap(mission.confirmButton);
        waitFor(() -> mission.rewards != null);
        Location here = new Location("test");
        here.setLatitude(25.04);
        here.setLongitude(121.51);
        MuseumDataManager.getInstance().previousUserLocation = here;
        layOut(mission.gridView);
        // The grid asks before drawing the prize, in the app's two-button dialog: Cancel declines, and the grid stays.
        mission.gridView.getChildAt(0).findViewById(2131298150).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_nine_grid_check_dialog_get_reward_messege),
                ((TextView) ask.findViewById(R.id.content)).getText().toString());
        Taps.tap(ask.findViewById(R.id.cancel));
        assertFalse(ask.isShowing());
        assertTrue(screenOverTabs() instanceof NineGridSecretMissionFragment);
        mission.gridView.getChildAt(0).findViewById(2131298150).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.secondButton));
        return (RewardCollectFragment) screenOverTabs();
    }

    /** The reward gives its place (its ap_id): the reward page's place control takes the visitor to it on the Map tab. */
    @Test
    public void aRewardsPlaceControlTakesTheVisitorToTheMap() {
        RewardCollectFragment reward = rewardOfTheFirstMission(openMissionTab(true));
        TextView place = reward.getRootView().findViewById(R.id.button_navigation_btn);
        assertEquals(activity.getString(R.string.pages_go_to_place), place.getText().toString());
        Taps.tap(place);
        assertEquals("tab_name_located_navigation", activity.tabHost.getCurrentTabTag());
        assertFalse(reward.isAdded());
        // The place (80) follows a second later, as the tab has settled: the Map tab shows POI 101 on 1F.
        com.dallavel.nmns.located_navi.LocatedNaviFragment map =
                (com.dallavel.nmns.located_navi.LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
        waitFor(() -> map.isMapReady && map.currentPoi != null && "101".equals(map.currentPoi.getId()));
        assertEquals("1F", map.floorLabel.getText().toString());
    }

    @Test
    public void aRandomMissionsRewardIsCollectedFromItsGrid() {
        MissionFragment tab = openMissionTab(true);
        RewardCollectFragment collect = rewardOfTheFirstMission(tab);
        assertEquals("A postcard", ((TextView) collect.getRootView().findViewById(R.id.mission_name)).getText().toString());
        // The grid page asked its rewards with the first commit's parameters (RewardParams), pf among them.
        assertTrue(stub.received.stream().anyMatch(r -> "get_mission".equals(r.get("endpoint")) && "reward".equals(r.get("type")) && "android".equals(r.get("pf"))));
        // The collect control asks first; the dialog's controls say what they do, and Cancel closes it with nothing asked.
        Taps.tap(collect.getRootView().findViewById(R.id.mission_start));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.complete), ((TextView) ask.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals(activity.getString(R.string.cancel), ((TextView) ask.findViewById(R.id.btn_cancel)).getText().toString());
        Taps.tap(ask.findViewById(R.id.btn_cancel));
        assertFalse(ask.isShowing() || asked("get_mission_reward"));
        Taps.tap(collect.getRootView().findViewById(R.id.mission_start));
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The answer's dialog closes the loading view when dismissed (DismissHandler 4).
        waitFor(() -> asked("get_mission_reward") && collect.getLoadingView().getVisibility() == View.VISIBLE);
        assertTrue(stub.received.stream().anyMatch(r -> "get_mission_reward".equals(r.get("endpoint"))
                && "101".equals(r.get("m_id")) && "u7".equals(r.get("u_id"))));

        // The reward list of the tab is asked again and shows the reward collected.
        RewardListFragment rewardList = (RewardListFragment) ((MissionPagerAdapter) tab.viewPager.getAdapter()).fragments.get(1);
        waitFor(() -> rewardList.rewards.size() == 1);
        layOut(rewardList.recyclerView);
        assertEquals("A postcard", ((TextView) rewardList.recyclerView.getChildAt(0).findViewById(R.id.newtextView)).getText().toString());

        // The visitor closes the dialogs and goes back to the tab: the rewards page lists the reward; its row's detail
        // control says what it does and, tapped, opens the reward's page.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        while (screenOverTabs() != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Taps.tap(tab.rootView.findViewById(R.id.tab_rank));
        // The list, laid out above at a size of its own, takes the window's again; the pager scrolls to the Rewards page
        // as the window's frames are drawn.
        rewardList.recyclerView.requestLayout();
        View window = activity.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(new android.graphics.Canvas(frame));
            rewardList.recyclerView.getLocationInWindow(at);
            return rewardList.recyclerView.getChildCount() == 1 && !rewardList.recyclerView.isLayoutRequested() && at[0] == 0;
        });
        TextView details = rewardList.recyclerView.getChildAt(0).findViewById(R.id.mbtnMissioninfo);
        assertEquals(activity.getString(R.string.pages_reward_details), details.getText().toString());
        Taps.tap(details);
        assertEquals("A postcard", ((TextView) ((RewardCollectFragment) screenOverTabs()).getRootView().findViewById(R.id.mission_name)).getText().toString());
    }

    /** The visitor won the lucky draw (the third mission) before: the tab's rewards page lists that prize. */
    @Test
    public void theRewardsPageListsTheRewardWonOfALaterMission() throws Exception {
        serviceRecords("get_mission_probability?mission_id=103&user_id=u7");
        MissionFragment tab = openMissionTab(true);
        RewardListFragment rewardList = (RewardListFragment) ((MissionPagerAdapter) tab.viewPager.getAdapter()).fragments.get(1);
        waitFor(() -> rewardList.recyclerView.getAdapter() != null);
        layOut(rewardList.recyclerView);
        assertEquals(1, rewardList.recyclerView.getChildCount());
        assertEquals("A keyring", ((TextView) rewardList.recyclerView.getChildAt(0).findViewById(R.id.newtextView)).getText().toString());
    }

    /** The visitor collected the first mission's reward and won the lucky draw: a row of the collected one, recycled for the other as the list scrolls, shows the other's state. */
    @Test
    public void aRecycledRowOfACollectedRewardShowsTheNextRewardsState() throws Exception {
        serviceRecords("get_mission_reward?m_id=101&u_id=u7", "get_mission_probability?mission_id=103&user_id=u7");
        MissionFragment tab = openMissionTab(true);
        RewardListFragment rewardList = (RewardListFragment) ((MissionPagerAdapter) tab.viewPager.getAdapter()).fragments.get(1);
        waitFor(() -> rewardList.recyclerView.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rewardList.recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The list binds a row to the collected reward, then binds the same row to the next reward.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rewardList.recyclerView, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(activity.getString(R.string.artaction_reward_ready), ((TextView) row.itemView.findViewById(R.id.textViewId)).getText().toString());
        adapter.bindViewHolder(row, 1);
        assertEquals("A keyring", ((TextView) row.itemView.findViewById(R.id.newtextView)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.textViewId)).getText().toString());
        assertEquals(null, ((android.widget.ImageView) row.itemView.findViewById(R.id.cons_myjourney_item_11)).getDrawable());
    }

    /** The visitor's earlier requests, which the service records as the visitor's (a collected reward, a draw won). */
    private static void serviceRecords(String... asked) throws Exception {
        for (String request : asked) {
            try (InputStream in = new URL(System.getProperty(ServiceAddress.SETTING) + "/api.service.example/api/" + request).openStream()) {
                in.readAllBytes();
            }
        }
    }

    /** The service is down as the grid is passed: its record fails, and the loading over the step goes. */
    @Test
    public void aGridPassedWhileTheServiceIsDownLeavesNoLoadingOverTheStep() {
        MissionNavigationFragmentTest step = startStep(tapGrid(openMission(openMissionTab(true), 1), 0));
        stub.stop();
        passArExperience(step, OviraptorARActivity.class);
        View loading = step.rootView.findViewById(R.id.map_mission_loading);
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    /** The service is down as the visitor's fix asks the way: the step tells that no route was found. */
    @Test
    public void aRouteThatCannotBeAskedIsToldOf() throws Exception {
        MissionNavigationFragmentTest step = startStep(tapGrid(openMission(openMissionTab(true), 1), 0));
        Taps.tap(step.arDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        stub.stop();
        try {
            fixAt(24.15700, 120.66600);
            waitFor(() -> shows(activity.getString(R.string.dialog_error_off_sacred_place)));
        } finally {
            leaveMuseum();
        }
    }

    /** The visitor signs out from the drawer over the Missions tab: the tab's rewards are asked again, for no one signed in. */
    @Test
    public void signingOutOverTheMissionsTabAsksTheRewardsAgain() {
        openMissionTab(true);
        waitFor(() -> stub.received.stream().anyMatch(r -> "reward".equals(r.get("type")) && "u7".equals(r.get("u_id"))));
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_service, 0);
        shadowOf(Looper.getMainLooper()).idle();
        int before = stub.received.size();
        ((com.dallavel.nmns.drawer.nmns_account.UserInfoFragment) screenOverTabs()).logoutButton.performClick();
        waitFor(() -> stub.received.subList(before, stub.received.size()).stream()
                .anyMatch(r -> "reward".equals(r.get("type")) && "-1".equals(r.get("u_id"))));
    }
}
