package com.dallavel.nmns.located_navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrirex.android.sdk._internal.IndoorEngine;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.FirebaseAnalyticsShadow;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.android.gms.maps.MapStandIn;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The located navigation tab as a visitor uses it: the hall's floors, the map's categories, the POI
 * list and search, a route to a found POI with arrival, and the AR navigation. The map is the test
 * host's stand-in (MapStandIn), which keeps the markers that the app puts on it.
 */
@RunWith(AppTestRunner.class)
public class LocatedNaviFragmentTest {

    // Floor 1 of building 2 in stubs/museum-service/floors.json: 100 x 100 px of 2e-5 degrees from its south-west corner.
    private static final String PLAN_1F = "b8cac13c-a943-4b90-a990-747c41f86de0";

    private final MuseumServiceStub stub = new MuseumServiceStub();
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        MainTabActivity.keepLocationAlive = false; // left set by an AR navigation that a test did not close
        com.google.gson.internal.d_2.f().b = false; // the one-notice-at-a-time flag, left set by earlier tests' activities
        // A fresh process has a fresh event bus: one whose main-thread delivery was still queued when
        // an earlier test's looper was reset would hold back every later main-thread event.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        System.setProperty(ServiceAddress.SETTING, stub.start());
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The start-up loads the exhibits and the hall's floors from the service.
        waitFor(() -> MuseumDataManager.getInstance().getBuildingFloorsMap().get("2") != null);
    }

    /** Closes the notice the start-up's failed requests leave open: the app shows one at a time. */
    private static void closeNotice() {
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            notice.dismiss();
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(ServiceAddress.SETTING);
        stub.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) { // 10 s: the service and the misc thread answer in real time on a busy machine
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(condition.call());
    }

    private LocatedNaviFragment openMap() {
        activity.selectTab("tab_name_located_navigation");
        idle();
        return (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
    }

    /**
     * The visitor at a point of floor 1: the first time, the visitor allows location, so the
     * settings check starts the positioning, which loads the venues from the service; then the
     * SDK's engine takes the fix as a device's radio gives it.
     */
    private void fixAt(double latitude, double longitude) throws Exception {
        if (activity.indoorLocationManager == null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            activity.onRequestPermissionsResult(MainTabActivity.REQUEST_LOCATION_PERMISSION, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0, 0});
            idle();
            assertNotNull(activity.indoorLocationManager);
        }
        IndoorEngine.getInstance().onFix(latitude, longitude, 1, 2f, 0f);
        idle();
    }

    @Test
    public void theMapTabListsTheHallsFloorsAndAFloorPickClosesTheList() throws Exception {
        LocatedNaviFragment map = openMap();
        // The map opens on the museum's floor: each of its POIs stands on the map's view.
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        waitFor(() -> shownPois().size() == 3);
        for (com.google.android.gms.maps.model.Marker marker : shown.markers()) {
            android.graphics.Point at = shown.toScreen(marker.getPosition());
            assertTrue(at + " off the map", at.x >= 0 && at.x < shown.view().getWidth() && at.y >= 0 && at.y < shown.view().getHeight());
        }
        assertEquals(2, map.floorListLayout.getChildCount());
        assertEquals("1F", ((TextView) map.floorListLayout.getChildAt(0)).getText().toString());
        assertEquals("2F", ((TextView) map.floorListLayout.getChildAt(1)).getText().toString());
        assertEquals("1F", map.floorLabel.getText().toString());
        // Browsing the map (mode 2), with no POI to route to, offers no Start navigation, no Close and no End navigation.
        assertEquals(View.GONE, map.nextRouteButton.getVisibility());
        assertEquals(View.GONE, map.sheetCloseButton.getVisibility());
        assertEquals(View.GONE, map.finishButton.getVisibility());

        map.floorLabel.performClick();
        assertEquals(View.VISIBLE, map.floorListLayout.getVisibility());
        // Picking 2F switches the map's floor and closes the list.
        map.floorListLayout.getChildAt(1).performClick();
        assertEquals(View.GONE, map.floorListLayout.getVisibility());
        assertEquals("2F", map.floorLabel.getText().toString());
        assertEquals("a1f2e3d4-0000-4000-8000-000000000202", map.currentFloorPlanId);
        // Opened again, the device's back closes it by shrinking it, and the Map tab stays.
        Taps.tap(map.floorLabel);
        assertTrue(map.floorListLayout.getVisibility() == View.VISIBLE && map.floorListLayout.getHeight() > 0);
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, map.floorListLayout.getHeight());
        assertTrue(!activity.isFinishing() && "tab_name_located_navigation".equals(activity.tabHost.getCurrentTabTag()));
    }

    /** The titles of the POI markers that the Map tab's map shows. */
    private static java.util.List<String> shownPois() {
        return shownPois(MapStandIn.maps().get(MapStandIn.maps().size() - 1));
    }

    /** The titles of the POI markers that a map shows. */
    private static java.util.List<String> shownPois(MapStandIn map) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (com.google.android.gms.maps.model.Marker marker : map.markers()) {
            if (marker.isVisible() && marker.getTitle() != null) {
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void theMapTabShownAgainDrawsItsFloorAndEachPoiOnceOnItsNewMap() throws Exception {
        LocatedNaviFragment map = openMap();
        com.google.android.gms.maps.model.TileOverlay tiles = map.tileOverlay;
        int maps = MapStandIn.maps().size();
        // Home and back to Map by the tab bar: the tab's view, and with it the map, is made again.
        activity.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        activity.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        waitFor(() -> shownPois().size() == 3);
        assertEquals(maps + 1, MapStandIn.maps().size());
        java.util.List<String> titles = shownPois();
        java.util.Collections.sort(titles);
        assertEquals(java.util.Arrays.asList("三角龍頭骨", "恐龍廳", "服務台"), titles);
        assertNotSame(tiles, map.tileOverlay);
    }

    @Test
    public void theBirdParksMapShownAgainDrawsItsPlanOnItsNewMap() throws Exception {
        LocatedNaviFragment map = openMap();
        try {
            // The Bird Park's plan is one picture laid on the map (its ground overlay), not tiles.
            pickHall(R.id.fhk_view);
            waitFor(() -> map.groundOverlay != null && shownPois().equals(java.util.Collections.singletonList("鳥園")));
            com.google.android.gms.maps.model.GroundOverlay plan = map.groundOverlay;
            int maps = MapStandIn.maps().size();
            // Home and back to Map by the tab bar: the new map gets the park's plan too.
            Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(0));
            Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(1));
            waitFor(() -> MapStandIn.maps().size() == maps + 1 && shownPois().equals(java.util.Collections.singletonList("鳥園")));
            assertNotNull(map.groundOverlay);
            assertNotSame(plan, map.groundOverlay);
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
            MuseumDataManager.getInstance().buildingUuid = "";
        }
    }

    @Test
    public void aCategoryTabShowsJustThatCategorysPoisOnTheMap() throws Exception {
        LocatedNaviFragment map = openMap();
        map.rootView.findViewById(R.id.tab_show_service).performClick();
        waitFor(() -> shownPois().equals(java.util.Collections.singletonList("服務台")));
        map.rootView.findViewById(R.id.tab_show_expo).performClick();
        // Markers come in no set order.
        waitFor(() -> shownPois().stream().sorted().collect(java.util.stream.Collectors.toList()).equals(java.util.Arrays.asList("三角龍頭骨", "恐龍廳")));
    }

    /** Picks a hall in the hall chooser that the drawer's home entry opens over the tabs. */
    private void pickHall(int hallView) throws InterruptedException {
        Taps.tap(com.dallavel.nmns.host.Waits.museumChoice(activity).findViewById(hallView));
    }

    @Test
    public void aHallPickedInTheHallChooserShowsItsHomePageAndMapFloors() throws Exception {
        com.dallavel.nmns.homepage.HomePageFragment home =
                (com.dallavel.nmns.homepage.HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        waitFor(() -> "1.Closed on Mondays".equals(home.noticeView.getText().toString()));
        assertEquals(View.VISIBLE, home.binding.slot5Container.getVisibility());
        try {
            // From the home page, the Map tab never opened: the Earthquake Park's notice and its four quick buttons.
            pickHall(R.id.nine21_view);
            waitFor(() -> "ccda35e2-edad-4361-bfd1-9c0415b3a8bd".equals(MuseumDataManager.getInstance().buildingUuid));
            assertEquals("8", MuseumDataManager.getInstance().currentBuildingId);
            assertEquals("2", MuseumDataManager.getInstance().currentKey);
            waitFor(() -> "1.Closed on Tuesdays".equals(home.noticeView.getText().toString()));
            waitFor(() -> home.binding.slot5Container.getVisibility() == View.INVISIBLE);
            // The park's banner came: no offline bar over the page.
            assertEquals(View.GONE, home.rootView.findViewById(R.id.offline_msg_panel).getVisibility());
            // The Map tab shows the park's one floor.
            LocatedNaviFragment map = openMap();
            assertEquals(1, map.floorListLayout.getChildCount());
            assertEquals("1F", ((TextView) map.floorListLayout.getChildAt(0)).getText().toString());
            // From the Map tab, the Bird Park: the map draws its plan (the code's "fhk_1f") and its POI.
            pickHall(R.id.fhk_view);
            waitFor(() -> "fhk_1f".equals(map.currentFloorId));
            waitFor(() -> shownPois().equals(java.util.Collections.singletonList("鳥園")));
            // Its loading picture goes once the network check (10 s) finds its map working.
            View loading = map.rootView.findViewById(R.id.gifImage);
            assertTrue(loading.isShown());
            for (int i = 0; i < 40 && loading.isShown(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                Thread.sleep(50);
            }
            assertTrue(!loading.isShown());
            // The tab log names the museum picked: to the Home tab and back, each switch is logged with the Bird Park's "fhk".
            int logged = FirebaseAnalyticsShadow.itemNames().size();
            Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(0));
            Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(1));
            assertEquals(java.util.Arrays.asList("tab_home-fhk", "tab_map-fhk"),
                    FirebaseAnalyticsShadow.itemNames().subList(logged, logged + 2));

            // From the Map tab, back to the museum: the map draws its 1F again, the home page its notice and eight buttons.
            pickHall(R.id.tnmns_view);
            waitFor(() -> PLAN_1F.equals(map.currentFloorPlanId));
            assertEquals(PLAN_1F, MuseumDataManager.getInstance().getBuildingUuid());
            assertEquals("1", MuseumDataManager.getInstance().currentKey);
            assertEquals(2, map.floorListLayout.getChildCount());
            activity.selectTab("tab_name_information");
            waitFor(() -> "1.Closed on Mondays".equals(home.noticeView.getText().toString()));
            waitFor(() -> home.binding.slot5Container.getVisibility() == View.VISIBLE);
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
            MuseumDataManager.getInstance().buildingUuid = "";
        }
    }

    @Test
    public void thePoiListShowsTheFloorsPoisByCategory() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        com.dallavel.nmns.host.Taps.tap(map.rootView.findViewById(R.id.poi_list_button));
        PoiListFragment list = (PoiListFragment) activity.getSupportFragmentManager().findFragmentByTag("PoiListFragment");
        assertNotNull(list);
        assertEquals("1F", list.floorLabel.getText().toString());
        ViewPager pages = list.categoryPager;
        RecyclerView expo = ((View) ((PoiListPagerAdapter) pages.getAdapter()).pageViews.get(0)).findViewById(R.id.poiList);
        RecyclerView service = ((View) ((PoiListPagerAdapter) pages.getAdapter()).pageViews.get(1)).findViewById(R.id.poiList);
        assertEquals(2, expo.getAdapter().getItemCount());
        assertEquals(1, service.getAdapter().getItemCount());
        // The rows give the distance from the visitor's indoor fix, which the floor column, closed until its label is tapped, leaves in view.
        assertEquals("29 m", ((TextView) expo.getChildAt(0).findViewById(R.id.poiDistance)).getText().toString());
        View column = list.getView().findViewById(R.id.floor_number_border);
        assertEquals(0, column.getHeight());
        // Its label opens the column under it, at the list's left, clear of the distances.
        com.dallavel.nmns.host.Taps.tap(list.floorLabel);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int[] at = new int[2];
        column.getLocationInWindow(at);
        int[] label = new int[2];
        list.floorLabel.getLocationInWindow(label);
        int[] distance = new int[2];
        expo.getChildAt(0).findViewById(R.id.poiDistance).getLocationInWindow(distance);
        assertTrue(column.getHeight() > 0 && at[0] < label[0] + list.floorLabel.getWidth() && at[0] + column.getWidth() < distance[0]);
    }

    @Test
    public void aVisitorStandingOnAPoiFindsEachPoiOnceInTheList() throws Exception {
        LocatedNaviFragment map = openMap();
        // The fix stands on the Triceratops Skull's POI, 0 m from it: it comes first, then the Dinosaur Hall, each once.
        fixAt(24.15748, 120.66594);
        com.dallavel.nmns.host.Taps.tap(map.rootView.findViewById(R.id.poi_list_button));
        PoiListFragment list = (PoiListFragment) activity.getSupportFragmentManager().findFragmentByTag("PoiListFragment");
        RecyclerView expo = ((View) ((PoiListPagerAdapter) list.categoryPager.getAdapter()).pageViews.get(0)).findViewById(R.id.poiList);
        StringBuilder ids = new StringBuilder();
        for (Object poi : ((PoiRecyclerAdapter) expo.getAdapter()).pois) {
            ids.append(((POI) poi).getId()).append(' ');
        }
        assertEquals("103 101 ", ids.toString());
    }

    /** The search screen that the Map tab's search button opens. */
    private PoiSearchFragment openSearch(LocatedNaviFragment map) {
        map.rootView.findViewById(R.id.poi_search_button).performClick();
        idle();
        return (PoiSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    @Test
    public void aSearchFindsThePoiAndItsRouteLeadsToArrival() throws Exception {
        LocatedNaviFragment map = openMap();
        final PoiSearchFragment search = openSearch(map);
        assertEquals(View.GONE, search.titleView.getVisibility());
        // Before any position the search key searches without one; nothing is found.
        search.searchEdit.setText("zzz");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.adapter != null);
        assertEquals(0, search.adapter.getItemCount());
        assertEquals(View.VISIBLE, search.titleView.getVisibility());
        assertEquals(activity.getString(R.string.no_result_found_notice), search.titleView.getText().toString());
        search.getRootView().findViewById(R.id.delete_button).performClick();
        assertEquals("", search.searchEdit.getText().toString());

        fixAt(24.15700, 120.66600);
        assertNotNull(search.location);
        search.adapter = null;
        // A keyword in Chinese characters reaches the service encoded, as a device sends it.
        search.searchEdit.setText("恐龍");
        search.getRootView().findViewById(R.id.search_button).performClick();
        waitFor(() -> search.adapter != null);
        assertEquals(1, search.adapter.getItemCount());
        assertEquals(View.GONE, search.titleView.getVisibility());

        RecyclerView.ViewHolder row = search.adapter.createViewHolder(search.resultList, search.adapter.getItemViewType(0));
        search.adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        waitFor(() -> map.navigationalRoute != null);
        assertEquals("101", map.routePoi.getId());
        assertEquals(View.VISIBLE, map.routeBar.getVisibility());
        assertEquals("Dinosaur Hall", ((POI) map.destination).getNameEn());
        // On the way, the turn hint gives the walk left to the POI.
        assertEquals(View.VISIBLE, map.turnHintView.getVisibility());
        assertEquals(activity.getString(R.string.indoor_navi_reaching_poi_with_distance, String.format(java.util.Locale.TAIWAN, "%.1f",
                        com.google.maps.android.SphericalUtil.computeDistanceBetween(new LatLng(24.157, 120.666), new LatLng(24.15725, 120.66610)))),
                ((TextView) map.turnHintView).getText().toString());
        Object line = MuseumDataManager.getInstance().getPolylinesMap().values().iterator().next();
        // Mid-route, Calendar and back to Map by the tab bar: the new map view shows the route and the visitor.
        activity.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        activity.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, map.routeBar.getVisibility());
        assertEquals("恐龍廳", map.routeBarTitle.getText().toString());
        com.google.android.gms.maps.model.Polyline redrawn = (com.google.android.gms.maps.model.Polyline)
                MuseumDataManager.getInstance().getPolylinesMap().values().iterator().next();
        assertNotSame(line, redrawn);
        assertTrue(redrawn.isVisible());
        // The visitor's own marker stands on the new map at the fix.
        assertTrue(MapStandIn.maps().get(MapStandIn.maps().size() - 1).markers().stream()
                .anyMatch(m -> m.getPosition().equals(new LatLng(24.15700, 120.66600))));

        // 10 m along the route the visitor's direction marker stands at the visitor, the own marker hidden.
        fixAt(24.15709, 120.666036);
        assertEquals(24.15709, map.directionMarker.getPosition().latitude, 1e-9);
        assertEquals(120.666036, map.directionMarker.getPosition().longitude, 1e-9);
        assertTrue(map.directionMarker.isVisible() && !map.userMarker.isVisible());

        // At the POI the fix's route update announces the arrival.
        closeNotice();
        fixAt(24.15725, 120.66610);
        assertNull(map.navigationalRoute);
        assertEquals(View.GONE, map.routeBar.getVisibility());
        // The route's end takes the direction marker and its circle off; the own marker shows again.
        assertTrue(!map.directionMarker.isVisible() && !map.accuracyCircle.isVisible() && map.userMarker.isVisible());
        assertEquals(activity.getString(R.string.indoor_navi_arrive),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPoiFoundBeforeAnyPositionIsShownOnItsFloorWithoutARoute() throws Exception {
        LocatedNaviFragment map = openMap();
        final PoiSearchFragment search = openSearch(map);
        // The magnifier, with no position yet, searches without one.
        search.searchEdit.setText("太空");
        search.getRootView().findViewById(R.id.search_button).performClick();
        waitFor(() -> search.adapter != null);
        try {
            com.dallavel.nmns.host.Lists.row(search.resultList, 0).performClick();
            idle();
            assertEquals("2F", map.floorLabel.getText().toString());
            assertEquals("a1f2e3d4-0000-4000-8000-000000000202", map.currentFloorPlanId);
            assertEquals("太空劇場", map.poiTitle.getText().toString());
            assertNull(map.navigationalRoute);
            // Start navigation with no position yet says so.
            map.nextRouteButton.performClick();
            assertEquals(activity.getString(R.string.user_location_not_updated), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The first fix, on 1F under the 2F shown: the route starts on the visitor's floor and changes floor to the POI.
            fixAt(24.15700, 120.66600);
            waitFor(() -> map.navigationalRoute != null);
            StringBuilder steps = new StringBuilder();
            for (com.dallavel.nmns.model.NavigationalRoutePOI step : map.navigationalRoute.getNavigationalRoutePOIs()) {
                steps.append(step.getFloorNumber()).append(' ').append(step.getpUID()).append(", ");
            }
            assertEquals("1 start, 1 floor_change, 2 floor_change, 2 201, ", steps.toString());
            // The 2F map keeps 2F's POI, the destination, not the visitor's 1F POIs.
            assertEquals(java.util.Arrays.asList("太空劇場"), shownPois());
            // Through the route the visitor's marker and circle, on 1F, are not on the 2F map.
            assertTrue(!map.userMarker.isVisible() && !map.userCircle.isVisible());
            // End with 2F shown: the visitor's marker and circle, on 1F, are not on it, nor at the next 1F fix.
            com.dallavel.nmns.host.Taps.tap(map.finishButton);
            fixAt(24.15705, 120.66600);
            assertEquals("2F", map.floorLabel.getText().toString());
            assertTrue(!map.userMarker.isVisible() && !map.userCircle.isVisible());
            // The visitor walks up to 2F: they show on it; and down again.
            IndoorEngine.getInstance().onFix(24.15705, 120.66600, 2, 2f, 0f);
            idle();
            assertTrue(map.userMarker.isVisible() && map.userCircle.isVisible());
            fixAt(24.15705, 120.66600);
            // Home and back to Map: the map opens on the museum's floor again.
            activity.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
            activity.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
            idle();
            assertEquals("1F", map.floorLabel.getText().toString());
        } finally {
            MuseumDataManager.getInstance().defaultBuildingInfo = null; // the floor shown, which the 2F pick set
        }
    }

    @Test
    public void startNavigationBeforeAnyPositionRoutesAtTheFirstFix() throws Exception {
        LocatedNaviFragment map = openMap();
        pickFirstExhibitPoi(map);
        assertNull(map.navigationalRoute);
        com.dallavel.nmns.host.Taps.tap(map.nextRouteButton);
        assertEquals(activity.getString(R.string.user_location_not_updated), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fixAt(24.15700, 120.66600);
        waitFor(() -> map.navigationalRoute != null);
        assertEquals("101", map.routePoi.getId());
    }

    @Test
    public void aHallSwitchTakesTheLastHallsPoiOffTheMapTabsSheet() throws Exception {
        LocatedNaviFragment map = openMap();
        pickFirstExhibitPoi(map);
        assertEquals(View.VISIBLE, map.nextRouteButton.getVisibility());
        com.dallavel.nmns.host.Taps.tap(map.routeBarTitle); // the header opens the POI's sheet
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, map.bottomSheetBehavior.getState());
        try {
            pickHall(R.id.nine21_view);
            waitFor(() -> "ccda35e2-edad-4361-bfd1-9c0415b3a8bd".equals(MuseumDataManager.getInstance().buildingUuid));
            // The sheet, with no POI left in it, comes down.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
            assertNull(map.currentPoi);
            assertEquals("", map.poiTitle.getText().toString());
            assertEquals(View.GONE, map.nextRouteButton.getVisibility());
            // Nor does the POI's audio panel stay in it: a 120 px drag up on the emptied sheet leaves it down.
            assertEquals(View.GONE, map.playerContainer.getVisibility());
            dragUp(300, 4, 30);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
            MuseumDataManager.getInstance().buildingUuid = "";
        }
    }

    /** Taps the Dinosaur Hall's row in the POI list that the Map tab opens: the map routes to it. */
    private void pickFirstExhibitPoi(LocatedNaviFragment map) {
        pickExhibitPoi(map, "T. rex Skeleton");
    }

    /** Taps the exhibit POI's row with this title in the POI list that the Map tab's list button opens. */
    private void pickExhibitPoi(LocatedNaviFragment map, String title) {
        com.dallavel.nmns.host.Taps.tap(map.rootView.findViewById(R.id.poi_list_button));
        PoiListFragment list = (PoiListFragment) activity.getSupportFragmentManager().findFragmentByTag("PoiListFragment");
        RecyclerView expo = ((View) ((PoiListPagerAdapter) list.categoryPager.getAdapter()).pageViews.get(0)).findViewById(R.id.poiList);
        // The row is tapped through the window, as the sheet's behavior sees the list's touches; with a position the list is by distance.
        int row = 0;
        while (!title.equals(((TextView) expo.getChildAt(row).findViewById(R.id.poiTitle)).getText().toString())) {
            row++;
        }
        com.dallavel.nmns.host.Taps.tap(expo.getChildAt(row));
    }

    @Test
    public void theExitButtonEndsTheRouteAndStartNavigationRoutesToThePoiAgain() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        // The lock tapped twice while browsing, then a fix: the map takes it.
        map.lockButton.performClick();
        map.lockButton.performClick();
        fixAt(24.15700, 120.66600);
        pickFirstExhibitPoi(map);
        waitFor(() -> map.navigationalRoute != null);
        assertEquals(View.VISIBLE, map.routeBar.getVisibility());

        com.dallavel.nmns.host.Taps.tap(map.finishButton);
        assertNull(map.navigationalRoute);
        assertEquals(View.GONE, map.routeBar.getVisibility());
        assertTrue(!map.directionMarker.isVisible() && map.userMarker.isVisible());
        assertEquals(View.GONE, map.finishButton.getVisibility());

        com.dallavel.nmns.host.Taps.tap(map.nextRouteButton);
        waitFor(() -> map.navigationalRoute != null);
        assertEquals("101", map.routePoi.getId());
        assertEquals(View.VISIBLE, map.routeBar.getVisibility());
        // On the route no second Start navigation; the indoor fix shows the visitor's direction marker.
        assertEquals(View.GONE, map.nextRouteButton.getVisibility());
        assertTrue(map.directionMarker != null && map.directionMarker.isVisible());
        // The lock tapped on the route locks the camera on the walking visitor.
        com.dallavel.nmns.host.Taps.tap(map.lockButton);
        assertEquals(R.drawable.ic_lock_green_24dp, shadowOf(map.lockButton.getDrawable()).getCreatedFromResId());
        NavigationalRoute first = map.navigationalRoute;
        // 20 m east of the route's start, for 5 s.
        fixAt(24.15700, 120.66620);
        assertEquals(new LatLng(24.15700, 120.66620), map.googleMap.getCameraPosition().target);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        waitFor(() -> map.navigationalRoute != null && map.navigationalRoute != first);
        assertEquals(new LatLng(24.15700, 120.66620), map.navigationalRoute.getNavigationalRoutePOIs().get(0).getLatLng());
        // Straying again from the new route reroutes again.
        NavigationalRoute second = map.navigationalRoute;
        fixAt(24.15700, 120.66640);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        waitFor(() -> map.navigationalRoute != null && map.navigationalRoute != second);
        assertEquals(new LatLng(24.15700, 120.66640), map.navigationalRoute.getNavigationalRoutePOIs().get(0).getLatLng());
    }

    @Test
    public void theDeviceHeadingTurnsTheVisitorsMarkers() throws Exception {
        LocatedNaviFragment map = openMap();
        // The device turned to face east: the rotation vector of a quarter turn clockwise about the vertical.
        android.hardware.SensorManager sensors = activity.getSystemService(android.hardware.SensorManager.class);
        waitFor(() -> shadowOf(sensors).hasListener(activity.sensorListener));
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ROTATION_VECTOR))
                .setValues(new float[]{0f, 0f, (float) -Math.sqrt(0.5), (float) Math.sqrt(0.5)}).build());
        fixAt(24.15700, 120.66600);
        assertEquals(90f, map.userMarker.getRotation(), 1f);
        // On a route the direction marker that stands for the visitor points the same way.
        pickFirstExhibitPoi(map);
        waitFor(() -> map.navigationalRoute != null);
        assertEquals(90f, map.directionMarker.getRotation(), 1f);
        // The lock (a first tap follows the visitor, a second locks) turns the map with the heading as the visitor walks.
        com.dallavel.nmns.host.Taps.tap(map.lockButton);
        com.dallavel.nmns.host.Taps.tap(map.lockButton);
        assertEquals(R.drawable.ic_lock_green_24dp, shadowOf(map.lockButton.getDrawable()).getCreatedFromResId());
        // The direction marker and its circle stand alone for the visitor: the own marker and its circle stay hidden.
        assertTrue(map.directionMarker.isVisible() && !map.userMarker.isVisible() && !map.userCircle.isVisible());
        fixAt(24.15709, 120.666036);
        assertEquals(90f, map.googleMap.getCameraPosition().bearing, 1f);
    }

    @Test
    public void aPoiSheetOpenedByItsHeaderCollapsesWithItsCloseButton() throws Exception {
        LocatedNaviFragment map = openMap();
        waitFor(() -> shownPois().size() == 3);
        // Browsing, with no POI shown, a tap on the header leaves the sheet down.
        com.dallavel.nmns.host.Taps.tap(map.routeBarTitle);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
        // A tap on the Information Desk's marker names it in the sheet.
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        LatLng desk = null;
        for (com.google.android.gms.maps.model.Marker marker : shown.markers()) {
            desk = "服務台".equals(marker.getTitle()) ? marker.getPosition() : desk;
        }
        android.graphics.Point at = shown.toScreen(desk);
        long now = android.os.SystemClock.uptimeMillis();
        shown.view().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at.x, at.y - 2, 0));
        shown.view().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_UP, at.x, at.y - 2, 0));
        idle();
        assertEquals("102", ((POI) map.currentPoi).getId());
        assertEquals("服務台", map.poiTitle.getText().toString());
        com.dallavel.nmns.host.Taps.tap(map.routeBarTitle); // the header, where its title shows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, map.bottomSheetBehavior.getState());
        // The map dragged up, above the sheet, until the desk's marker lies under the sheet's top edge (the band above
        // its handle): a tap on that edge is the sheet's, so the marker is not picked again and the sheet stays up.
        int[] sheetAt = new int[2];
        map.sheetLayout.getLocationInWindow(sheetAt);
        int[] mapAt = new int[2];
        shown.view().getLocationInWindow(mapAt);
        at = shown.toScreen(desk);
        int x = mapAt[0] + at.x;
        int up = mapAt[1] + at.y - sheetAt[1] - 20; // the marker's foot 20 px under the sheet's top, its pin over the edge
        View window = activity.getWindow().getDecorView();
        now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, sheetAt[1] - 5, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_MOVE, x, sheetAt[1] - 5 - up, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 120, android.view.MotionEvent.ACTION_UP, x, sheetAt[1] - 5 - up, 0));
        idle();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now + 500, now + 500, android.view.MotionEvent.ACTION_DOWN, x, sheetAt[1] + 3, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now + 500, now + 560, android.view.MotionEvent.ACTION_UP, x, sheetAt[1] + 3, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, map.bottomSheetBehavior.getState());
        // The expanded sheet of a POI shows its Close (k_2 3); the collapse pauses the POI's video player.
        com.dallavel.nmns.host.Taps.tap(map.sheetCloseButton);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
    }

    @Test
    public void aPoiSheetsContentScrolledUpIsDraggedBackFromThePoisOwnPanel() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        pickExhibitPoi(map, "Triceratops Skull");
        Taps.tap(map.routeBarTitle);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A drag up and the same drag down, each started on the POI's own panel (picture, name, floor): the sheet's
        // content scrolls and scrolls back, and the sheet stays expanded.
        View content = map.rootView.findViewById(R.id.sheet_scrollview);
        View panel = map.rootView.findViewById(R.id.poi_panel);
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        for (int step : new int[] {-20, 20}) {
            panel.getLocationInWindow(at);
            int[] shown = new int[2];
            content.getLocationInWindow(shown);
            // The panel's foot, still shown once the content is scrolled up, or the content's foot where the panel (with the
            // exhibit's AR) reaches below it.
            int y = Math.min(at[1] + panel.getHeight(), shown[1] + content.getHeight()) - 10;
            long now = android.os.SystemClock.uptimeMillis();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 160, y, 0));
            for (int i = 1; i <= 3; i++) {
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 100, android.view.MotionEvent.ACTION_MOVE, 160, y + i * step, 0));
            }
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 400, android.view.MotionEvent.ACTION_UP, 160, y + 3 * step, 0));
            idle();
            assertTrue(step < 0 ? content.getScrollY() > 0 : content.getScrollY() == 0);
        }
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, map.bottomSheetBehavior.getState());
    }

    /** A drag up through the window at x 160 from y, in moves of step px 100 ms apart, released at the last. */
    private void dragUp(int y, int moves, int step) {
        View window = activity.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 160, y, 0));
        for (int i = 1; i <= moves; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 100, android.view.MotionEvent.ACTION_MOVE, 160, y - i * step, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + (moves + 1) * 100, android.view.MotionEvent.ACTION_UP, 160, y - moves * step, 0));
    }

    @Test
    public void theMapTabsSheetWithNothingChosenStaysDownUnderATapOrADragOnIt() throws Exception {
        LocatedNaviFragment map = openMap();
        waitFor(() -> shownPois().size() == 3);
        // With nothing chosen the whole sheet peeks: a tap on its lower part, the POI's panel, leaves it down.
        View panel = map.rootView.findViewById(R.id.poi_panel);
        Taps.tap(panel);
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
        // So does a 30 px drag up from there.
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        dragUp(at[1] + panel.getHeight() / 2, 3, 10);
        idle();
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
    }

    /**
     * Shows a route from the fix 0.0002 degrees north, then on the same latitude to the given
     * longitude (west of the fix turns left, east right), and runs the walk's first update.
     */
    private NavigationalRoute walkToATurn(LocatedNaviFragment map, String lastLongitude) throws Exception {
        fixAt(24.15700, 120.66600);
        map.currentPoi = MuseumDataManager.getInstance().getFloorByPlanId(activity, "2", PLAN_1F).getPois()[0];
        NavigationalRoute route = new Gson().fromJson("{\"result\":\"true\",\"data\":["
                + "{\"floor_number\":\"1\",\"lat\":\"24.15700\",\"lon\":\"120.66600\"},"
                + "{\"floor_number\":\"1\",\"lat\":\"24.15720\",\"lon\":\"120.66600\"},"
                + "{\"floor_number\":\"1\",\"lat\":\"24.15720\",\"lon\":\"" + lastLongitude + "\"}]}", NavigationalRoute.class);
        map.showRoute(route, route.getNavigationalRoutePOIs());
        new LocationRouteUpdater(map, LocatedNaviFragment.routePoints(route.getNavigationalRoutePOIs())).run();
        idle();
        return route;
    }

    /** The turn hint for the walk of walkToATurn's first leg, then the given turn. */
    private String turnHint(int turn) {
        String walk = String.format(java.util.Locale.TAIWAN, "%.1f",
                com.google.maps.android.SphericalUtil.computeDistanceBetween(new LatLng(24.157, 120.666), new LatLng(24.1572, 120.666)));
        return activity.getString(R.string.indoor_navi_go) + " " + walk + " " + activity.getString(R.string.indoor_navi_turn_meters)
                + ", " + activity.getString(turn);
    }

    @Test
    public void aLeftTurnAheadIsAnnouncedWithTheWalkToIt() throws Exception {
        LocatedNaviFragment map = openMap();
        walkToATurn(map, "120.66580");
        assertEquals(turnHint(R.string.indoor_navi_turn_left), ((TextView) map.turnHintView).getText().toString());
    }

    @Test
    public void aRightTurnAheadIsAnnouncedWithTheWalkToItAndTheRightArrow() throws Exception {
        LocatedNaviFragment map = openMap();
        NavigationalRoute route = walkToATurn(map, "120.66620");
        assertEquals(R.mipmap.icon_right, route.getNavigationalRoutePOIs().get(0).getTurnImg());
        assertEquals(View.VISIBLE, map.turnHintView.getVisibility());
        assertNotNull(((TextView) map.turnHintView).getCompoundDrawables()[0]);
        assertEquals(turnHint(R.string.indoor_navi_turn_right), ((TextView) map.turnHintView).getText().toString());
    }

    /** Answers the system's permission dialogs in turn as the device does, each permission as the app now holds it; gives the last one asked. */
    private String answerPermissionDialogs() {
        String last = null;
        while (shadowOf(activity).peekNextStartedActivityForResult() != null && "android.content.pm.action.REQUEST_PERMISSIONS"
                .equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getAction())) {
            last = answer(shadowOf(activity).getNextStartedActivityForResult());
            idle();
        }
        return last;
    }

    private String answer(org.robolectric.shadows.ShadowActivity.IntentForResult asked) {
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = activity.checkSelfPermission(names[i]);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, activity, "dispatchActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.app.Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "permission dialog"));
        return names[0];
    }

    /**
     * Map tab, List, Triceratops Skull, its header: with no position the list's pick shows the exhibit's place without a route
     * (whose sheet holds no audio); its header expands the sheet, whose players then load the exhibit's audio.
     */
    private LocatedNaviFragment openTriceratopsSheet() {
        LocatedNaviFragment map = openMap();
        pickExhibitPoi(map, "Triceratops Skull");
        Taps.tap(map.routeBarTitle);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return map;
    }

    @Test
    public void aPlacesAudioPlaysFromItsSheetsPlayButtonAndASecondTapPausesIt() throws Exception {
        LocatedNaviFragment map = openTriceratopsSheet();
        // Once the Chinese player has the exhibit's audio, the sheet's play button plays it and a second tap pauses it; the
        // host plays the stand-in's second of audio out at once, so the player's own thread waits meanwhile.
        waitFor(() -> map.exoPlayerCh != null && map.exoPlayerCh.getPlaybackState() == androidx.media3.common.Player.STATE_READY);
        // Ready, with nothing playing, the chosen language's button reads Play.
        waitFor(() -> map.audioTotalTime.getText().toString().equals("0:01"));
        assertEquals(R.drawable.ic_play_button, shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        shadowOf(map.exoPlayerCh.getPlaybackLooper()).pause();
        Taps.tap(map.audioToggleButton);
        assertTrue(map.exoPlayerCh.getPlayWhenReady());
        // Played from the panel's toggle, the chosen language reads Pause too, and Play again once paused from it.
        assertEquals(R.drawable.ic_pause, shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        Taps.tap(map.audioToggleButton);
        org.junit.Assert.assertFalse(map.exoPlayerCh.getPlayWhenReady());
        assertEquals(R.drawable.ic_play_button, shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        // The panel shows the audio's length; a touch at the seek bar's middle moves the paused player there. Played on (out at
        // once), the player goes back to its start, and the bar follows its time.
        waitFor(() -> map.audioTotalTime.getText().toString().equals("0:01"));
        Taps.tap(map.audioSeekBar);
        assertEquals(map.exoPlayerCh.getDuration() / 2, map.exoPlayerCh.getCurrentPosition(), 50);
        shadowOf(map.exoPlayerCh.getPlaybackLooper()).unPause();
        Taps.tap(map.audioToggleButton);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return map.audioSeekBar.getProgress() == 0;
        });
        // The English button plays the English player, not the Chinese one.
        shadowOf(map.exoPlayerEn.getPlaybackLooper()).pause();
        Taps.tap(map.playButtonEn);
        assertTrue(map.exoPlayerEn.getPlayWhenReady());
        org.junit.Assert.assertFalse(map.exoPlayerCh.getPlayWhenReady());
        shadowOf(map.exoPlayerEn.getPlaybackLooper()).unPause();
        shadowOf(map.exoPlayerCh.getPlaybackLooper()).unPause();
    }

    @Test
    public void aPlacesAudioPausedWhileItLoadsAfterAMoveOnTheBarStaysPaused() throws Exception {
        LocatedNaviFragment map = openTriceratopsSheet();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return map.audioTotalTime.getText().toString().equals("0:01");
        });
        // Played, then a touch at the bar's middle: the player loads from there, and Pause is tapped meanwhile.
        shadowOf(map.exoPlayerCh.getPlaybackLooper()).pause();
        Taps.tap(map.audioToggleButton);
        Taps.tap(map.audioSeekBar);
        assertEquals(androidx.media3.common.Player.STATE_BUFFERING, map.exoPlayerCh.getPlaybackState());
        Taps.tap(map.audioToggleButton);
        // The toggle and the language's button read Play, and the player does not play once it has loaded.
        assertEquals(R.drawable.ic_play_button, shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        org.junit.Assert.assertFalse(map.exoPlayerCh.getPlayWhenReady());
        shadowOf(map.exoPlayerCh.getPlaybackLooper()).unPause();
    }

    @Test
    public void aSecondPlacesAudioPanelStartsAtItsOwnBeginning() throws Exception {
        LocatedNaviFragment map = openTriceratopsSheet();
        // The players' own threads go on as the host's clock moves.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return map.audioTotalTime.getText().toString().equals("0:01");
        });
        // Its English audio played, paused and moved to the bar's middle.
        shadowOf(map.exoPlayerEn.getPlaybackLooper()).pause();
        Taps.tap(map.playButtonEn);
        Taps.tap(map.audioToggleButton);
        Taps.tap(map.audioSeekBar);
        shadowOf(map.exoPlayerEn.getPlaybackLooper()).unPause();
        // Closed, then the T. rex Skeleton from the list: its panel starts with its bar at 0 and its Chinese button on Play, not
        // the last place's blue.
        Taps.tap(map.sheetCloseButton);
        pickFirstExhibitPoi(map);
        Taps.tap(map.routeBarTitle);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return map.chReady && map.enReady;
        });
        assertEquals(0, map.audioSeekBar.getProgress());
        assertEquals(R.drawable.ic_play_button, shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        // Japanese, which has no audio, leaves the panel the English audio's length, though the tap's stop makes the
        // English player ready again.
        Taps.tap(map.playButtonJp);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return map.exoPlayerEn.getPlaybackState() == androidx.media3.common.Player.STATE_READY;
        });
        assertEquals("0:01", map.audioTotalTime.getText().toString());
        assertEquals(map.exoPlayerEn.getDuration(), map.audioSeekBar.getMax());
    }

    @Test
    public void theArNavigationButtonAsksForTheCameraAndOpensOnceItIsAllowed() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        pickFirstExhibitPoi(map);
        answerPermissionDialogs(); // the start's, answered before
        com.dallavel.nmns.host.Taps.tap(map.routeButton);
        // The system's dialog asks for the camera, and the visitor allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.CAMERA, answerPermissionDialogs());
        idle();
        assertEquals(ARNavActivity3.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theArButtonOpensTheArNavigationWhoseGuideOpensItsVideoAndImageAndWhoseMapGetsReady() throws Exception {
        LocatedNaviFragment map = openMap();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fixAt(24.15700, 120.66600);
        pickFirstExhibitPoi(map);
        idle();
        map.rootView.findViewById(R.id.ar_navi_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARNavActivity3.class.getName(), started.getComponent().getClassName());

        ARNavActivity3 ar = Robolectric.buildActivity(ARNavActivity3.class, started).setup().get();
        idle();
        assertEquals("101", ar.getEndPoiId());
        assertNotNull(ar.getArchitectView());
        // The guide panel shows the first guide of the Dinosaur Hall's first exhibit, as the service gives it.
        assertEquals(2, ar.getGuiders().length);
        // The panel shows the first guide once the AR screen's route is asked (ActivityActionTask 4).
        ar.showGuider(ar.getGuiders()[0]);
        ar.getVideoLayout().performClick();
        Intent video = shadowOf(ar).getNextStartedActivity();
        com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity player =
                Robolectric.buildActivity(com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity.class, video).setup().get();
        assertEquals(View.VISIBLE, ((View) player.binding.e).getVisibility());
        assertEquals(View.GONE, ((View) player.binding.d).getVisibility());

        ar.getImageLayout().performClick();
        Intent image = shadowOf(ar).getNextStartedActivity();
        assertEquals(com.dallavel.nmns.located_navi.customview.ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://api.guide-service.example/img/g1.png", image.getStringExtra("photo_url"));

        // Once the AR world loads, the small map in its overlay gets ready.
        waitFor(() -> ar.getGoogleMap() != null);
        View mini = MapStandIn.maps().get(MapStandIn.maps().size() - 1).view();
        while (mini != null && mini != ar.getMapOverlay()) {
            mini = (View) mini.getParent();
        }
        assertNotNull(mini);

        try {
            // The AR screen's own fix shows the visitor's floor on the floor label, white on its dark plate.
            fixAt(24.15700, 120.66600);
            TextView label = ar.getFloorButton();
            waitFor(() -> "1F".equals(label.getText().toString()));
            assertTrue(android.graphics.Color.luminance(label.getCurrentTextColor()) - android.graphics.Color.luminance(
                    ((android.graphics.drawable.GradientDrawable) label.getBackground()).getColor().getDefaultColor()) > 0.5);
            // The label opens the hall's floors, top floor first; 2F picked shows 2F and closes them.
            com.dallavel.nmns.host.Taps.tap(label);
            assertEquals(View.VISIBLE, ar.getFloorListLayout().getVisibility());
            assertEquals("2F", ((TextView) ar.getFloorListLayout().getChildAt(0)).getText().toString());
            assertEquals("1F", ((TextView) ar.getFloorListLayout().getChildAt(1)).getText().toString());
            com.dallavel.nmns.host.Taps.tap(ar.getFloorListLayout().getChildAt(0));
            assertEquals(View.GONE, ar.getFloorListLayout().getVisibility());
            assertEquals("2F", label.getText().toString());
            // The visitor walks up to 2F, away from the destination's 1F: the floor check (nothing in the app calls it) tells where it is.
            IndoorEngine.getInstance().onFix(24.15701, 120.66600, 2, 2f, 0f);
            waitFor(() -> ar.currentLocation.getLatitude() == 24.15701);
            ar.checkFloorMatch();
            idle();
            assertEquals(ar.getString(R.string.ARAN7, "1F"), ar.getFloorTitleView().getText().toString());
        } finally {
            MuseumDataManager.getInstance().defaultBuildingInfo = null; // the floor picked, 2F
            MuseumDataManager.getInstance().buildingUuid = ""; // the visitor's, 2F
            MuseumDataManager.getInstance().currentFloorKey = "1";
        }
    }

    @Test
    public void theArNavigationsMapShowsTheVisitorsFloorNotTheMapTabs() throws Exception {
        LocatedNaviFragment map = openMap();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fixAt(24.15700, 120.66600);
        // 2F picked in the Map tab's floor column, the Star Dome (201, 2F) from the list and 1F picked again; the
        // visitor walks up to 2F, then AR navigation.
        Taps.tap(map.floorLabel);
        Taps.tap(map.floorListLayout.getChildAt(1));
        pickExhibitPoi(map, "Star Dome");
        idle();
        Taps.tap(map.floorLabel);
        Taps.tap(map.floorListLayout.getChildAt(0));
        IndoorEngine.getInstance().onFix(24.15701, 120.66600, 2, 2f, 0f);
        idle();
        MapStandIn tabMap = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        Taps.tap(map.rootView.findViewById(R.id.ar_navi_button));
        ARNavActivity3 ar = Robolectric.buildActivity(ARNavActivity3.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> ar.getGoogleMap() != null);
        try {
            // It opens on the visitor's 2F plan, not the 1F the Map tab shows.
            assertEquals(MuseumDataManager.getInstance().getFloorPlanIdByFloor("2"), ar.getPlanId());
            // A fix on 1F: the AR map shows the visitor's 1F; the visitor walks up to 2F: it shows 2F. The screen
            // takes the fix's place last, after it posted the map's floor.
            fixAt(24.15702, 120.66600);
            waitFor(() -> ar.currentLocation.getLatitude() == 24.15702);
            assertEquals("1F", ar.getFloorText().getText().toString());
            LatLng onTheRoute = ar.getLastTarget();
            IndoorEngine.getInstance().onFix(24.15703, 120.66600, 2, 2f, 0f);
            waitFor(() -> ar.currentLocation.getLatitude() == 24.15703);
            assertEquals("2F", ar.getFloorText().getText().toString());
            // The visitor's own marker stands on the 2F route and shows there.
            waitFor(() -> !ar.getLastTarget().equals(onTheRoute) && ar.getUserMarker().getPosition().equals(ar.getLastTarget()));
            assertTrue(ar.getUserMarker().isVisible());
            // System back: the Map tab shows the floor the AR screen left in the shared selection, 2F, with 2F's POI.
            ar.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            ar.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            assertTrue(ar.isFinishing());
            assertEquals("2", MuseumDataManager.getInstance().getDefaultBuildingInfo().floorLevel);
            assertEquals("2F", map.floorLabel.getText().toString());
            assertEquals(MuseumDataManager.getInstance().getFloorPlanIdByFloor("2"), map.currentFloorPlanId);
            waitFor(() -> shownPois(tabMap).equals(java.util.Arrays.asList("太空劇場")));
        } finally {
            MuseumDataManager.getInstance().defaultBuildingInfo = null; // the floor shown and the visitor's, 2F
            MuseumDataManager.getInstance().buildingUuid = "";
            MuseumDataManager.getInstance().currentFloorKey = "1";
        }
    }

    @Test
    public void aFixOffThePlansOrInAnotherHallIsNotInTheBuilding() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        assertTrue(map.isUserInBuilding);
        try {
            // From the Map tab, the Earthquake Park: its new map places the visitor outside it.
            pickHall(R.id.nine21_view);
            waitFor(() -> "ccda35e2-edad-4361-bfd1-9c0415b3a8bd".equals(MuseumDataManager.getInstance().buildingUuid));
            waitFor(() -> map.googleMap != null && !map.isUserInBuilding);
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
            MuseumDataManager.getInstance().buildingUuid = "";
        }
    }

    @Test
    public void aHallPickedAwayFromTheMapTabIsDrawnOnceWhenTheTabShowsAgain() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        pickFirstExhibitPoi(map);
        waitFor(() -> map.navigationalRoute != null);
        com.dallavel.nmns.host.Taps.tap(map.routeBarTitle); // the header opens the POI's sheet
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, map.bottomSheetBehavior.getState());
        try {
            // Home tab, the drawer's hall chooser, the Earthquake Park, then the Map tab again.
            com.dallavel.nmns.host.Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(0));
            pickHall(R.id.nine21_view);
            // The park's data came and the tab's map was taken down (MapResetTask).
            waitFor(() -> "8".equals(MuseumDataManager.getInstance().currentBuildingId) && map.googleMap == null);
            com.dallavel.nmns.host.Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(1));
            waitFor(() -> shownPois().size() >= 2);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            java.util.List<String> titles = shownPois();
            java.util.Collections.sort(titles);
            assertEquals(java.util.Arrays.asList("地震體驗台", "車籠埔斷層"), titles);
            // The last hall's POI left the sheet, which the tab's saved view state does not open again; its header leaves it down.
            assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
            com.dallavel.nmns.host.Taps.tap(map.routeBarTitle);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
            MuseumDataManager.getInstance().buildingUuid = "";
        }
    }

    @Test
    public void anExhibitGroupsPoiListsItsExhibitsWhoseRowOpensTheExhibitsPage() throws Exception {
        LocatedNaviFragment map = openMap();
        // The Triceratops Skull's row in the POI list: the POI of exhibit group 3, whose exhibits its expanded sheet lists.
        pickExhibitPoi(map, "Triceratops Skull");
        com.dallavel.nmns.host.Taps.tap(map.routeBarTitle);
        RecyclerView exhibits = map.rootView.findViewById(R.id.rv_exh);
        waitFor(() -> exhibits.getAdapter() != null && exhibits.getChildCount() == 3);
        assertEquals("恐龍化石", ((TextView) map.rootView.findViewById(R.id.tv_exh_group_title)).getText().toString());
        com.dallavel.nmns.host.Taps.tap(exhibits.getChildAt(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started.getComponent() == null) { // the start-up's permission request names no screen
            started = shadowOf(activity).getNextStartedActivity();
        }
        com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailActivity page =
                Robolectric.buildActivity(com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailActivity.class, started).setup().get();
        TextView heading = page.findViewById(R.id.exhibitDetailHeadTitle);
        waitFor(() -> "暴龍骨骼".equals(heading.getText().toString()));
        // The page's title, the POI's name, has its title bar's width: the screen's Back stands above it.
        TextView title = page.findViewById(R.id.hint_action_bar_tv_title);
        View back = page.findViewById(R.id.bt_back);
        assertEquals("三角龍頭骨", title.getText().toString());
        int[] titleAt = new int[2];
        int[] backAt = new int[2];
        title.getLocationInWindow(titleAt);
        back.getLocationInWindow(backAt);
        assertTrue(titleAt[1] >= backAt[1] + back.getHeight() && title.getWidth() > 200);
        com.dallavel.nmns.host.Taps.tap(back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRouteFromTheVisitorsFloorLeavesTheFloorShownItsOwnPois() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        try {
            // The Star Dome's route from the visitor's 1F.
            routeToTheStarDomeFrom2FsList(map);
            assertEquals("2F", map.floorLabel.getText().toString());
            assertEquals(java.util.Arrays.asList("太空劇場"), shownPois());
        } finally {
            MuseumDataManager.getInstance().defaultBuildingInfo = null; // the floor shown, which the 2F pick set
        }
    }

    @Test
    public void theLocateButtonBringsBackTheVisitorsFloor() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        try {
            // 2F picked in the floor column with no POI shown, the visitor on 1F: locate shows 1F again.
            Taps.tap(map.floorLabel);
            Taps.tap(map.floorListLayout.getChildAt(1));
            assertEquals("2F", map.floorLabel.getText().toString());
            Taps.tap(map.locateButton);
            idle();
            assertEquals("1F", map.floorLabel.getText().toString());
        } finally {
            MuseumDataManager.getInstance().defaultBuildingInfo = null; // the floor shown, which the 2F pick set
        }
    }

    @Test
    public void theRoutesNextFloorCardShowsThatFloorWithTheRouteKept() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        try {
            // The Star Dome's route, then back to the visitor's 1F: a fix at the route's stairs shows the card that names
            // the route's next floor.
            routeToTheStarDomeFrom2FsList(map);
            Taps.tap(map.floorLabel);
            Taps.tap(map.floorListLayout.getChildAt(0));
            fixAt(24.15729, 120.66630);
            waitFor(() -> map.bottomCard.getVisibility() == View.VISIBLE);
            // A tap on it shows 2F with the route going on.
            Taps.tap(map.bottomCard);
            assertEquals("2F", map.floorLabel.getText().toString());
            assertNotNull(map.navigationalRoute);
            assertEquals(View.VISIBLE, map.routeBar.getVisibility());
        } finally {
            MuseumDataManager.getInstance().defaultBuildingInfo = null; // the floor shown, which the card's tap set
        }
    }

    /** 2F picked in the floor column, then the Star Dome (201, 2F) from the list: its route starts on the visitor's 1F. */
    private void routeToTheStarDomeFrom2FsList(LocatedNaviFragment map) throws Exception {
        Taps.tap(map.floorLabel);
        Taps.tap(map.floorListLayout.getChildAt(1));
        pickExhibitPoi(map, "Star Dome");
        waitFor(() -> map.navigationalRoute != null);
    }

    /** With a fix on 1F and the camera allowed, the POI picked from the list, then AR navigation: the AR screen. */
    private ARNavActivity3 arNavigationFrom1F(LocatedNaviFragment map, String poi) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fixAt(24.15700, 120.66600);
        pickExhibitPoi(map, poi);
        waitFor(() -> map.navigationalRoute != null);
        Taps.tap(map.rootView.findViewById(R.id.ar_navi_button));
        ARNavActivity3 ar = Robolectric.buildActivity(ARNavActivity3.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        return ar;
    }

    @Test
    public void theArNavigationsEndNavigationClosesItAndEndsTheMapTabsRoute() throws Exception {
        LocatedNaviFragment map = openMap();
        // The Triceratops Skull (103) has no guide to show at the end: End navigation leaves at once.
        ARNavActivity3 ar = arNavigationFrom1F(map, "Triceratops Skull");
        Taps.tap(ar.getStopButton());
        assertTrue(ar.isFinishing());
        assertNull(map.navigationalRoute);
        assertEquals(View.GONE, map.routeBar.getVisibility());
    }

    @Test
    public void theArNavigationsGuidesAreSteppedThroughAndThenEndNavigationEndsIt() throws Exception {
        LocatedNaviFragment map = openMap();
        // The T. rex Skeleton (101) has two guides: End navigation shows the first, and the screen stays open.
        ARNavActivity3 ar = arNavigationFrom1F(map, "T. rex Skeleton");
        // The first guide's audio (a second long, as the host's player is told) plays at End; once it has ended, replay
        // plays it again.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(ar,
                android.net.Uri.parse("https://api.guide-service.example/audio/g1.mp3")), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Taps.tap(ar.getStopButton());
        assertEquals("暴龍如何行走", ar.getGuiderSubtitle().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(!ar.getMediaPlayer().isPlaying());
        Taps.tap(ar.getReplayButton());
        assertTrue(ar.getMediaPlayer().isPlaying());
        assertEquals("暴龍如何行走", ar.getGuiderSubtitle().getText().toString());
        // The next button steps to the second guide; End there shows the first again, which replay replays and next
        // steps on from. The previous button steps back and next on again, then past the last; End navigation then ends
        // the navigation.
        Taps.tap(ar.getNextButton());
        assertEquals("暴龍的牙齒", ar.getGuiderSubtitle().getText().toString());
        Taps.tap(ar.getStopButton());
        assertEquals("暴龍如何行走", ar.getGuiderSubtitle().getText().toString());
        Taps.tap(ar.getReplayButton());
        assertEquals("暴龍如何行走", ar.getGuiderSubtitle().getText().toString());
        Taps.tap(ar.getNextButton());
        assertEquals("暴龍的牙齒", ar.getGuiderSubtitle().getText().toString());
        Taps.tap(ar.getPrevButton());
        assertEquals("暴龍如何行走", ar.getGuiderSubtitle().getText().toString());
        Taps.tap(ar.getNextButton());
        Taps.tap(ar.getNextButton());
        Taps.tap(ar.getStopButton());
        assertTrue(ar.isFinishing());
        assertNull(map.navigationalRoute);
    }

    @Test
    public void theStepFreeToggleRoutesToThePoiAgainByLift() throws Exception {
        LocatedNaviFragment map = openMap();
        fixAt(24.15700, 120.66600);
        pickFirstExhibitPoi(map);
        waitFor(() -> map.navigationalRoute != null);
        NavigationalRoute first = map.navigationalRoute;
        Taps.tap(map.rootView.findViewById(R.id.caring_toggle));
        waitFor(() -> map.navigationalRoute != first);
        // The first route took any way; the toggle's asks for the lifts.
        assertEquals(java.util.Arrays.asList(null, "elevator"), stub.received.stream().filter(r -> "get_navi_route_xy".equals(r.get("endpoint")))
                .map(r -> r.get("priority")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void aPlacesSheetShowsItsExhibitsPicture() throws Exception {
        LocatedNaviFragment map = openTriceratopsSheet();
        waitFor(() -> map.exhibitImage.getDrawable() != null);
    }

    @Test
    public void anExhibitsArOpensFromItsPlacesSheetOnceTheCameraIsAllowed() throws Exception {
        LocatedNaviFragment map = openTriceratopsSheet();
        answerPermissionDialogs(); // the start's, answered before
        Taps.tap(map.rootView.findViewById(R.id.exhibit_ar_button));
        // The AR patterns come from the service first; then the system's dialog asks for the camera, and the visitor allows it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.CAMERA, answerPermissionDialogs());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SimpleArFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("SimpleArFragment").isVisible());
        // The card's Close and the menu's List stay out of sight until FragmentAnimatorListener binds them: List once the
        // pattern panel is hidden, when it opens the panel again.
        SimpleArFragment ar = (SimpleArFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleArFragment");
        Taps.tap(ar.rootView.findViewById(R.id.dimmed_background)); // the intro closes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the info card takes its place
        assertEquals(0f, ar.closeButton.getAlpha(), 0f);
        assertEquals(0f, ar.menuButton.getAlpha(), 0f);
        Taps.tap(ar.shareButton);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1f, ar.menuButton.getAlpha(), 0f);
        Taps.tap(ar.menuButton);
        assertTrue(ar.bottomPanelShown);
    }
}
