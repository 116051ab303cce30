package com.dallavel.nmns.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.HomepagePagerModule;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.dallavel.nmns.visit_bmf.AfterVisitFragment;
import com.dallavel.nmns.visit_bmf.BeforeVisitFragment;
import com.dallavel.nmns.visit_bmf.MiddleVisitFragment;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(AppTestRunner.class)
public class HomePageFragmentTest {
    private final MuseumServiceStub stub = new MuseumServiceStub();
    private MainTabActivity activity;

    @Before
    public void freshData() throws ReflectiveOperationException {
        AppDataStore.instance = null;
        // A fresh process has a fresh event bus: one whose main-thread delivery was still queued when
        // an earlier test's looper was reset would hold back every later main-thread event.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopService() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    private HomePageFragment start() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        return (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void theHomePageShowsTheServicesBannerNewsExhibitsAndActivities() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        HomePageFragment home = start();
        InfoPagerFragment news = childOf(home, InfoPagerFragment.class);
        ExhibitPagerFragment exhibits = childOf(home, ExhibitPagerFragment.class);
        ActivityPagerFragment activities = childOf(home, ActivityPagerFragment.class);

        assertTrue(await(() -> news.newsList.getAdapter() != null && exhibits.recyclerView.getAdapter() != null
                && activities.adapter != null && home.noticeView.getText().length() > 0));
        // What the stand-in holds for the current museum (c_id 1): six of its seven exhibits, not the Earthquake Park's two.
        assertEquals(home.getString(R.string.today_museum_open_time, "09:00-17:00"), home.openTimeView.getText().toString());
        assertEquals("1.Closed on Mondays", home.noticeView.getText().toString());
        assertEquals(2, news.newsList.getAdapter().getItemCount());
        assertEquals(View.GONE, news.rootView.findViewById(R.id.loading).getVisibility());
        assertEquals(6, exhibits.recyclerView.getAdapter().getItemCount());
        assertTrue(activities.adapter.getItemCount() > 0);
        assertEquals(View.GONE, home.rootView.findViewById(R.id.offline_msg_panel).getVisibility());
        // The banner's pictures came from the service's https addresses (moved to the stand-in): no page shows "no connection".
        assertTrue(await(() -> home.pagerAdapter.listener != null && home.viewPager.getAdapter() == home.pagerAdapter
                && home.pagerAdapter.bitmaps[0] != null && home.pagerAdapter.bitmaps[1] != null));
        assertEquals(View.GONE, home.viewPager.findViewById(R.id.no_wifi).getVisibility());
        // The start-up's background work (MainTabTask 1 and what it posts) ran without killing its thread.
        assertTrue(activity.miscThreads[0].isAlive() && activity.miscThreads[1].isAlive());

        // The news page's tip opens the news pager over the tabs: its news and report pages list what came.
        news.newsStatusText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsPagerFragment pager = (NewsPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        NewsListFragment newsPage = childOf(pager, NewsListFragment.class);
        assertEquals(2, newsPage.newsList.getAdapter().getItemCount());
        pager.viewPager.setCurrentItem(NewsPagerModule.REPORT.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, childOf(pager, ReportPagerFragment.class).reportList.getAdapter().getItemCount());
    }

    /** On a phone set to Arabic, whose digits are not ASCII, the home page still asks for today's banners with a date the service reads. */
    @Test
    public void anArabicPhoneAsksForTheBannersOfTodayInPlainDigits() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag("ar-EG"));
        try {
            System.setProperty(ServiceAddress.SETTING, stub.start());
            start();
            assertTrue(await(() -> stub.received.stream().anyMatch(r -> "get_banner".equals(r.get("endpoint")))));
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
            stub.received.stream().filter(r -> "get_banner".equals(r.get("endpoint"))).forEach(r -> assertEquals(today, r.get("sdate")));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** A banner of the service's feed with no picture address leaves the other banners' pictures to come. */
    @Test
    public void aBannerWithNoPictureAddressLeavesTheOthersPicturesShown() throws Exception {
        java.nio.file.Path data = MuseumServiceStub.copyOfTheData();
        java.nio.file.Path banners = data.resolve("banner.json");
        java.nio.file.Files.write(banners, new String(java.nio.file.Files.readAllBytes(banners), java.nio.charset.StandardCharsets.UTF_8)
                .replace("\"img_url\": \"https://www.museum.example/banner/b1.png\",", "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        MuseumServiceStub noPicture = new MuseumServiceStub(data);
        System.setProperty(ServiceAddress.SETTING, noPicture.start());
        try {
            HomePageFragment home = start();
            assertTrue(await(() -> home.pagerAdapter != null && home.viewPager.getAdapter() == home.pagerAdapter
                    && home.pagerAdapter.bitmaps.length == 2 && home.pagerAdapter.bitmaps[1] != null));
            assertNull(home.pagerAdapter.bitmaps[0]);
        } finally {
            noPicture.stop();
        }
    }

    /** Home, Exhibitions, an exhibit's row: the Map tab focuses the exhibit's POI (centred, closest zoom, its sheet); back Home, another row, its POI. */
    @Test
    public void anExhibitsRowShowsItsPoiOnTheMapTab() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        start();
        assertTrue(await(() -> MuseumDataManager.getInstance().getBuildingFloorsMap().get("2") != null));
        for (String[] exhibit : new String[][]{{"T. rex Skeleton", "101"}, {"Triceratops Skull", "103"}}) {
            Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(0));
            HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
            Taps.tap(home.rootView.findViewById(R.id.home_exhibit_tab));
            RecyclerView list = childOf(home, ExhibitPagerFragment.class).recyclerView;
            int[] at = new int[2];
            // The pager scrolls to the Exhibitions page as the window's frames are drawn.
            assertTrue(await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
                list.getLocationInWindow(at);
                return list.getAdapter() != null && list.getChildCount() > 1 && at[0] == 0;
            }));
            int row = 0;
            while (!exhibit[0].equals(((TextView) list.getChildAt(row).findViewById(R.id.text1)).getText().toString())) {
                row++;
            }
            Taps.tap(list.getChildAt(row));
            LocatedNaviFragment map = (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
            // The map focuses the POI once its marker is drawn, as time passes.
            assertTrue(await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return map.isMapReady && map.currentPoi != null && exhibit[1].equals(map.currentPoi.getId());
            }));
            assertEquals(map.googleMap.getMaxZoomLevel(), map.googleMap.getCameraPosition().zoom, 0f);
            assertEquals(map.currentPoi.getName(), map.poiTitle.getText().toString());
            assertEquals("1F", map.floorLabel.getText().toString());
            assertEquals(new LatLng(map.currentPoi.getLatitude(), map.currentPoi.getLongitude()), map.googleMap.getCameraPosition().target);
            assertEquals(View.VISIBLE, map.nextRouteButton.getVisibility());
            // Its marker shows the information icon while its info window is open; the sheet's Close closes the window, and
            // the marker has its own icon again (the Triceratops Skull's, an exhibit with AR, the AR marker).
            com.google.android.gms.maps.MapStandIn shown = com.google.android.gms.maps.MapStandIn.maps().get(com.google.android.gms.maps.MapStandIn.maps().size() - 1);
            String focused = map.infoMarker.getId();
            assertEquals(R.drawable.drawable_location_information_small, shown.icon(focused));
            Taps.tap(map.routeBarTitle);
            Taps.tap(map.sheetCloseButton);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(exhibit[1].equals("103") ? R.drawable.drawable_location_armarker_default
                    : R.drawable.drawable_location_other_default, shown.icon(focused));
        }
    }

    /** The Fault Park has no news: its News quick button opens the news pager, whose news and report pages say so. */
    @Test
    public void aParksNewsButtonOpensNewsAndReportPagesThatSayThereIsNone() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        HomePageFragment home = start();
        try {
            assertTrue(await(() -> "1.Closed on Mondays".equals(home.noticeView.getText().toString())));
            Taps.tap(com.dallavel.nmns.host.Waits.museumChoice(activity).findViewById(R.id.cfpp_view));
            // The park's two quick buttons take the slots again: the tap waits until the page is laid out with them. Back
            // from the choice, the page is shorter again and scrolls smoothly, as frames are drawn, to keep its focused view
            // in sight; a touch on the moving page only stops it, so the tap also waits until the page rests.
            NestedScrollView page = (NestedScrollView) ((ViewGroup) home.rootView).getChildAt(0);
            assertTrue(await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
                return "News".equals(home.binding.slot2Title.getText().toString()) && !home.rootView.isLayoutRequested() && atRest(page);
            }));
            Taps.tap(home.binding.slot2Container);
            NewsPagerFragment pager = (NewsPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            assertEquals(View.VISIBLE, childOf(pager, NewsListFragment.class).rootView.findViewById(R.id.tvNoData).getVisibility());
            Taps.tap(pager.rootView.findViewById(R.id.tab_getaways));
            assertEquals(R.id.tab_getaways, pager.tabGroup.getCheckedRadioButtonId());
            assertTrue(childOf(pager, ReportPagerFragment.class).rootView.findViewById(R.id.tvNoData).isShown());
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
        }
    }

    /** On a tall screen the first start's museum tiles show their pictures whole, names and all. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theFirstStartsMuseumTilesShowTheirPicturesWholeOnATallScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("key_first_open").commit();
        ActivityController<MainTabActivity> started = Robolectric.buildActivity(MainTabActivity.class).setup();
        activity = started.get();
        try {
            Taps.tap(activity.introButton);
            for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3, R.id.image4}) {
                ImageView tile = activity.overlayLayout.findViewById(id);
                assertTrue(await(() -> tile.getDrawable() instanceof BitmapDrawable));
                RectF drawn = new RectF(tile.getDrawable().getBounds());
                tile.getImageMatrix().mapRect(drawn);
                Rect shown = new Rect();
                drawn.round(shown);
                assertTrue(new Rect(0, 0, tile.getWidth(), tile.getHeight()).contains(shown));
            }
        } finally {
            // Left on the museum choice (no tabs yet), it would still take later tests' events from the process's
            // one EventBus: a hall picked in the hall chooser (event 83) switched it, and its misc thread threw.
            started.pause().stop().destroy();
        }
    }

    /** Whether the scroll view has stopped: its scroller, which a smooth scroll or a fling runs, is finished. */
    private static boolean atRest(NestedScrollView page) {
        try {
            Field scroller = NestedScrollView.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            return ((OverScroller) scroller.get(page)).isFinished();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Fragment> T childOf(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void theTrafficQuickButtonOpensTheTrafficPageWhoseButtonsOpenTheParkingAndBusPages() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        HomePageFragment home = start();
        // The museum's quick buttons come with the page, its traffic info and buildings with the start-up.
        assertTrue(await(() -> home.binding.slot1Container.hasOnClickListeners()
                && AppDataStore.getInstance().infoData != null && AppDataStore.getInstance().loadAllBuildings() != null));
        assertEquals("Traffic", home.binding.slot1Title.getText().toString());

        home.binding.slot1Container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrafficPagerFragment traffic = (TrafficPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        assertEquals("Park at the museum's car parks.", ((TextView) traffic.rootView.findViewById(R.id.card_content_2)).getText().toString());
        assertEquals("Buses stop at the museum.", ((TextView) traffic.rootView.findViewById(R.id.card_content_3)).getText().toString());
        // The car parks in their order, with what each holds less the cars in it.
        assertTrue(await(() -> traffic.parkingInfoView.getText().length() > 0));
        assertEquals("South car park", traffic.parkingTitleView.getText().toString());
        assertEquals("0", traffic.parkingInfoView.getText().toString());
        assertEquals("45", traffic.busInfoView.getText().toString());

        traffic.parkingButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ParkingWebViewActivity parking = Robolectric.buildActivity(ParkingWebViewActivity.class, started).setup().get();
        assertEquals("https://www.museum.example/parking.html", shadowOf(parking.webView).getLastLoadedUrl());
        assertTrue(await(() -> parking.bottomBar.getVisibility() == View.VISIBLE));
        assertEquals("North car park", parking.infoTitle2.getText().toString());
        assertEquals("16", parking.infoValue3.getText().toString());

        traffic.publicTransitButton.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        WebViewActivity bus = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("https://www.museum.example/bus.html", shadowOf(bus.webView).getLastLoadedUrl());
    }

    /** The traffic page, opened by the home page's Traffic button once the museum's traffic info and buildings have come. */
    private TrafficPagerFragment openTraffic() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        HomePageFragment home = start();
        assertTrue(await(() -> home.binding.slot1Container.hasOnClickListeners()
                && AppDataStore.getInstance().infoData != null && AppDataStore.getInstance().loadAllBuildings() != null));
        home.binding.slot1Container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TrafficPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    /** The traffic page's route map button opens the museum's own public transport page, not another venue's. */
    @Test
    public void theTrafficPagesRouteMapButtonOpensTheMuseumsPublicTransportPage() throws Exception {
        TrafficPagerFragment traffic = openTraffic();
        Taps.tap(traffic.transitWebButton);
        WebViewActivity map = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("https://www.museum.example/bus.html", shadowOf(map.webView).getLastLoadedUrl());
    }

    @Test
    public void aMapPlaceLinkOnTheBusPageOpensAMapSearchWhileNoLocationIsKnown() throws Exception {
        TrafficPagerFragment traffic = openTraffic();
        traffic.publicTransitButton.performClick();
        WebViewActivity bus = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The visitor has given no location; the page's link to the museum's place opens a map search for it.
        assertNull(MuseumDataManager.getInstance().userLocation);
        assertNull(MuseumDataManager.getInstance().previousUserLocation);
        assertTrue(shadowOf(bus.webView).getWebViewClient().shouldOverrideUrlLoading(bus.webView, "https://www.google.com/maps/place/24.157+120.666"));
        assertEquals("https://www.google.com/maps/search/?api=1&query=24.157,120.666", shadowOf(bus).getNextStartedActivity().getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allFunctionsOpensTheTrafficPageWhichFillsWhenTheMuseumInfoComes() throws Exception {
        // The service is down at the first start: the museum info is asked for again every second
        // while the visitor chooses the museum, which builds the tabs.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        stub.stop();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("key_first_open").commit();
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.introButton.performClick();
        // The museum tiles are named: the first one's picture holds its name's white letters.
        ImageView tile = activity.overlayLayout.findViewById(R.id.image1);
        assertTrue(await(() -> tile.getDrawable() instanceof BitmapDrawable));
        Bitmap picture = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        boolean named = false;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                named |= picture.getPixel(x, y) == Color.WHITE;
            }
        }
        assertTrue(named);
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        home.binding.actionFrame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AllFunctionFragment all = (AllFunctionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        ((RadioGroup) all.getBinding().d).check(R.id.radioBefore);
        RecyclerView[] before = new RecyclerView[1];
        assertTrue(await(() -> {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof FunctionListFragment && "before".equals(page.getArguments().getString("type"))) {
                    before[0] = (RecyclerView) ((FunctionListFragment) page).getBinding().childView;
                }
            }
            return before[0] != null && before[0].getChildCount() > 1;
        }));
        // The before-the-visit list's second entry is code 12.
        before[0].getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrafficPagerFragment traffic = (TrafficPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        View loading = traffic.rootView.findViewById(R.id.loadingLayout);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The service comes up: the next request, a second later, brings the info, which the open page shows.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        long end = System.currentTimeMillis() + 20000;
        while (loading.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("Park at the museum's car parks.", ((TextView) traffic.rootView.findViewById(R.id.card_content_2)).getText().toString());
    }

    @Test
    public void theVisitButtonsOpenTheVisitPagesOverTheTabs() {
        HomePageFragment home = start();
        int[] buttons = {R.id.visit_nmnsWeb_banner, R.id.visit_nmnsWeb_categories, R.id.find_group_button};
        Class<?>[] pages = {BeforeVisitFragment.class, MiddleVisitFragment.class, AfterVisitFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            home.rootView.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl).getClass());
            activity.selectTab("tab_name_information");
        }
    }

    @Test
    public void theCategoryRadioShowsThePageItOpensAndFollowsThePager() {
        HomePageFragment home = start();
        RadioGroup radio = home.rootView.findViewById(R.id.rg_category);
        assertEquals(R.id.home_news_tab, radio.getCheckedRadioButtonId());
        // The content pager gets its height on the default screen (the page scrolls to it).
        assertEquals(320, home.contentPager.getHeight());

        home.rootView.findViewById(R.id.home_activity_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomepagePagerModule.ACTIVITY.ordinal(), home.contentPager.getCurrentItem());
        home.contentPager.setCurrentItem(HomepagePagerModule.EXHIBIT.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.home_exhibit_tab, radio.getCheckedRadioButtonId());
    }

    @Test
    public void withTheServiceDownThePageKeepsLoadingAndShowsNoContent() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        stub.stop();
        HomePageFragment home = start();
        InfoPagerFragment news = childOf(home, InfoPagerFragment.class);
        ExhibitPagerFragment exhibits = childOf(home, ExhibitPagerFragment.class);

        assertTrue(await(() -> news.rootView.findViewById(R.id.loading).getVisibility() == View.VISIBLE));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(news.newsList.getAdapter());
        assertNull(exhibits.recyclerView.getAdapter());
        assertEquals("", home.openTimeView.getText().toString());
        assertEquals(View.VISIBLE, home.viewPager.findViewById(R.id.no_wifi).getVisibility());
    }
}
