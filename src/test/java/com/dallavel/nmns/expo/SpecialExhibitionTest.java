package com.dallavel.nmns.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import calendar.CalendarGrid;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.homepage.InfoPagerFragment;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Clocks;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.service.MaintenanceCacheService;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.android.gms.maps.MapStandIn;
import com.google.gson.internal.d_2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Special exhibitions: the home page banner's screen, the events calendar and its detail pages. */
@RunWith(AppTestRunner.class)
public class SpecialExhibitionTest {
    private static MuseumServiceStub service;
    private static TimeZone zone;

    @BeforeClass
    public static void startService() throws Exception {
        // Today's list starts at the first item later than now, and the stub's shows are at 23:58 and 23:59: the clock's
        // zone is set so that it is noon, whenever the tests run, and the day does not change while they run.
        zone = Clocks.setHour(12);
        service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
        System.clearProperty(ServiceAddress.SETTING);
        TimeZone.setDefault(zone);
    }

    @Before
    public void openDialogLatch() {
        // The app's message dialogs show one at a time; one left open by an earlier test would hold the next.
        d_2.f().b = false;
        // The shared data store outlives a test: the museum key an earlier test switched to, and its cached
        // banners, pictures and programme details, would be what the banner screen and the detail pages read.
        // A new one is put in place at once: its lazy getter is unsynchronized, and earlier tests' threads still run.
        AppDataStore.instance = new MuseumDataManager();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.waitFor(done, 20_000);
    }

    @Test
    public void theHomeBannerOpensItsExhibitionScreen() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        // The banner loader makes the adapter off the UI thread and sets it on the pager after; the pages must be its own.
        waitFor(() -> home.pagerAdapter != null && home.pagerAdapter.listener != null
                && home.viewPager.getAdapter() == home.pagerAdapter && home.viewPager.getChildCount() > 0);

        ViewPager pager = home.viewPager;
        pager.getChildAt(0).findViewById(R.id.banner_image_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeciaExhibitionBannerActivity.class.getName(), intent.getComponent().getClassName());

        SpeciaExhibitionBannerActivity banner = Robolectric.buildActivity(SpeciaExhibitionBannerActivity.class, intent).setup().get();
        assertEquals("恐龍特展", banner.titleView.getText().toString());
        assertTrue(banner.dateView.getText().toString().endsWith("2026-12-01 ~ 2027-03-01"));
        assertEquals(View.VISIBLE, banner.locationView.getVisibility());
    }

    private static CollapseCalendarActivity openCalendar(MainTabActivity activity) throws Exception {
        activity.selectTab("tab_name_events");
        shadowOf(Looper.getMainLooper()).idle();
        CollapseCalendarActivity calendar = (CollapseCalendarActivity) activity.tabHost.getTabFragment("tab_name_events");
        waitFor(() -> calendar.recyclerView.getAdapter() != null && calendar.recyclerView.getAdapter().getItemCount() == 3);
        return calendar;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static TextView title(RecyclerView list, int position) {
        return ((ExpoViewHolder) laidOut(list).findViewHolderForAdapterPosition(position)).titleText;
    }

    @Test
    public void theEventsCalendarListsTheDaysProgramme() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CollapseCalendarActivity calendar = openCalendar(activity);
        assertEquals("太空劇場", title(calendar.recyclerView, 0).getText().toString());
        assertEquals("化石導覽", title(calendar.recyclerView, 1).getText().toString());
        assertEquals("恐龍特展", title(calendar.recyclerView, 2).getText().toString());
        // Home by its tab, then Calendar again: the current month, titled, and today's programme.
        Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(0));
        Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(2));
        assertEquals(new SimpleDateFormat("MMM yyyy").format(new Date()), calendar.monthText.getText().toString());
        waitFor(() -> listedFor(calendar, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals("恐龍特展", title(calendar.recyclerView, 2).getText().toString());
    }

    /** The hall chooser's Fault Park tile opens the park: its notice on the home page, its own programme (none) in the calendar. */
    @Test
    public void theHallChosenShowsItsNoticeAndItsProgramme() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        waitFor(() -> "1.Closed on Mondays".equals(home.noticeView.getText().toString()));
        try {
            View tile = com.dallavel.nmns.host.Waits.museumChoice(activity).findViewById(R.id.cfpp_view);
            assertEquals("Fault Park", tile.getContentDescription().toString());
            tile.performClick();
            waitFor(() -> "1.Closed on Wednesdays".equals(home.noticeView.getText().toString()));
            activity.selectTab("tab_name_events");
            shadowOf(Looper.getMainLooper()).idle();
            CollapseCalendarActivity calendar = (CollapseCalendarActivity) activity.tabHost.getTabFragment("tab_name_events");
            waitFor(() -> received("get_timetable", "c_id", "4") && calendar.recyclerView.getAdapter() != null
                    && calendar.listContainer.getVisibility() == View.GONE);
            for (ExpoListItem item : ((ExpoListAdapter) calendar.recyclerView.getAdapter()).items) {
                assertTrue(item.getTitle() == null || item.getTitle().isEmpty());
            }
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
        }
    }

    /** Whether the list shows the programme of the day, its loading cover gone. */
    private static boolean listedFor(CollapseCalendarActivity calendar, String date) {
        RecyclerView.Adapter adapter = calendar.recyclerView.getAdapter();
        return adapter instanceof ExpoListAdapter && ((ExpoListAdapter) adapter).items != null
                && date.equals(((ExpoListAdapter) adapter).items.get(0).getDate())
                && calendar.listContainer.getVisibility() == View.GONE;
    }

    /** The page of the month grid on screen. */
    private static com.ldf.calendar.view.Calendar shownPage(CollapseCalendarActivity calendar) {
        return (com.ldf.calendar.view.Calendar) calendar.monthAdapter.calendars.get(calendar.monthPager.getCurrentItem() % 3);
    }

    /** One touch event on the window at (x, y). */
    private static void touch(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the grid's cell of the given row and column (Monday first). */
    private static void tapCell(View page, int row, int col) {
        float x = page.getWidth() * (col + 0.5f) / 7;
        float y = page.getHeight() * (row + 0.5f) / 6;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tapped day of the month grid has its programme asked for and listed; a filter leaves the kind it names. */
    @Test
    public void aTappedDayListsItsProgrammeAndAFilterNarrowsIt() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CollapseCalendarActivity calendar = openCalendar(activity);
        com.ldf.calendar.view.Calendar page = shownPage(calendar);
        // The third row's Thursday: a day of the month shown, whatever the month.
        tapCell(page, 2, 3);
        com.ldf.calendar.view.Day day = ((com.ldf.calendar.view.Day[]) ((CalendarGrid) page.d).rows[2].target)[3];
        String date = String.format("%d-%02d-%02d", day.date.year, day.date.month, day.date.day);
        assertEquals(day.date, calendar.selectedDate);
        assertEquals(com.ldf.calendar.component.State.SELECT, day.state);
        waitFor(() -> received("get_timetable", "sdate", date));

        ((View) calendar.rootView.findViewById(R.id.rb_theatre)).performClick();
        waitFor(() -> calendar.recyclerView.getAdapter().getItemCount() == 1
                && "太空劇場".equals(title(calendar.recyclerView, 0).getText().toString()));
        ((View) calendar.rootView.findViewById(R.id.tab_all)).performClick();
        waitFor(() -> calendar.recyclerView.getAdapter().getItemCount() == 3);
    }

    /** Paging to the month before titles it and lists its first day. */
    @Test
    public void aMonthSwitchTitlesAndListsTheMonthShown() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CollapseCalendarActivity calendar = openCalendar(activity);
        calendar.monthPager.setCurrentItem(calendar.monthPager.getCurrentItem() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Calendar before = java.util.Calendar.getInstance();
        before.add(java.util.Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("MMM yyyy").format(before.getTime()), calendar.monthText.getText().toString());
        String first = new SimpleDateFormat("yyyy-MM-01").format(before.getTime());
        waitFor(() -> received("get_timetable", "sdate", first));
        waitFor(() -> listedFor(calendar, first));
    }

    @Test
    public void eachKindOfProgrammeOpensItsDetailPage() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CollapseCalendarActivity calendar = openCalendar(activity);
        Class<?>[] pages = {DetailCmsTheaterFragment.class, DetailA1A2Fragment.class, DetailExpoPageFragment.class};
        // The theatre and expo pages show the content they fetch by the item's id; the A1/A2 page shows its item.
        String[] contents = {"星空與宇宙的故事", "化石導覽", "全新恐龍化石展出"};
        for (int i = 0; i < pages.length; i++) {
            ((ExpoViewHolder) laidOut(calendar.recyclerView).findViewHolderForAdapterPosition(i)).binding.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left);
            assertNotNull(shown);
            assertEquals(pages[i], shown.getClass());
            String content = contents[i];
            waitFor(() -> texts(shown.getView(), new StringBuilder()).toString().contains(content));
            if (shown instanceof DetailA1A2Fragment) {
                // The tour's call button reads the number the service gives for it.
                assertEquals("04-23226940", ((TextView) ((DetailA1A2Fragment) shown).getBinding().primaryButton).getText().toString());
            }
            if (shown instanceof DetailExpoPageFragment) {
                // The spinner shown while the page asked for its content goes with the answer.
                assertEquals(View.GONE, shown.getView().findViewById(R.id.loading_indicator).getVisibility());
            }
            activity.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Opened again, the expo page shows the details it kept, and its spinner goes as well.
        ((ExpoViewHolder) laidOut(calendar.recyclerView).findViewHolderForAdapterPosition(2)).binding.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left).getView();
        assertTrue(texts(again, new StringBuilder()).toString().contains(contents[2]));
        assertEquals(View.GONE, again.findViewById(R.id.loading_indicator).getVisibility());
    }

    /** After the nightly refresh has kept the programme's details, the exhibition's page shows them from the table, its spinner gone. */
    @Test
    public void afterTheNightlyRefreshTheExpoPageShowsItsDetailsFromTheTable() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        new MyAlarmNoticeReceiver().onReceive(activity, new Intent().putExtra("ALARM_CALLED_BY", "maintenance cache data"));
        ServiceController<MaintenanceCacheService> refresh = Robolectric.buildService(MaintenanceCacheService.class,
                shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Room refuses the main thread: the table is read on a worker.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            waitFor(() -> {
                try {
                    return worker.submit(() -> AppDatabase.Companion.getDb().activityDataModel().loadData("s1")).get() != null;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            CollapseCalendarActivity calendar = openCalendar(activity);
            Taps.tap(calendar.recyclerView.findViewHolderForAdapterPosition(2).itemView);
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left);
            waitFor(() -> texts(page.getView(), new StringBuilder()).toString().contains("全新恐龍化石展出"));
            assertEquals(View.GONE, page.getView().findViewById(R.id.loading_indicator).getVisibility());
        } finally {
            worker.shutdown();
            refresh.destroy();
            // The table would answer the later tests' pages: the next activity makes a new one.
            AppDatabase.Companion.destroyInstance();
        }
    }

    /** With the service out of reach, the expo page's failed load shows the connection-failed dialog, whose OK closes the page. */
    @Test
    public void anExpoPageWhoseLoadFailsTellsSoAndCloses() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CollapseCalendarActivity calendar = openCalendar(activity);
        String address = System.getProperty(ServiceAddress.SETTING);
        MuseumServiceStub gone = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, gone.start());
        gone.stop();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            Taps.tap(calendar.recyclerView.findViewHolderForAdapterPosition(2).itemView);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left) instanceof DetailExpoPageFragment);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
            android.app.Dialog failed = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.connection_failed), ((TextView) failed.findViewById(R.id.content)).getText().toString());
            Taps.tap(failed.findViewById(R.id.confirm));
            assertFalse(failed.isShowing());
            assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left) instanceof DetailExpoPageFragment);
        } finally {
            System.setProperty(ServiceAddress.SETTING, address);
        }
    }

    /** A visitor logged in with the given token, as a login leaves it. */
    private static void logIn(String token) {
        UserLoginInfo visitor = new UserLoginInfo();
        visitor.setServerLoginToken(token);
        UserLoginManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), visitor);
    }

    /** Once the expo page has shown its details, its toolbar's reminder button opens the reminder sheet of its item for a logged-in visitor. */
    @Test
    public void theExpoPagesReminderButtonOpensTheReminderSheetOfItsItem() throws Exception {
        logIn("token-e1");
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            CollapseCalendarActivity calendar = openCalendar(activity);
            ((ExpoViewHolder) laidOut(calendar.recyclerView).findViewHolderForAdapterPosition(2)).binding.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DetailExpoPageFragment page = (DetailExpoPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left);
            waitFor(() -> page.isReady);
            // Its item gives no web address: the website button is not shown.
            assertEquals(View.GONE, page.secondaryButton.getVisibility());

            page.rootView.findViewById(R.id.back_page_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ExpoAlarmFragment alarm = (ExpoAlarmFragment) activity.getSupportFragmentManager().findFragmentByTag("ExpoAlarmFragment");
            assertEquals("恐龍特展", alarm.titleView.getText().toString());
        } finally {
            UserLoginManager.getInstance().clearLoginInfo(RuntimeEnvironment.getApplication());
        }
    }

    /** A special exhibition's reminder, set from a later day's list, goes to the service for the day before that day. */
    @Test
    public void aSpecialExhibitionsReminderIsSentForTheDayBeforeTheDayChosen() throws Exception {
        logIn("token-e2");
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            CollapseCalendarActivity calendar = openCalendar(activity);
            calendar.monthPager.setCurrentItem(calendar.monthPager.getCurrentItem() + 1);
            java.util.Calendar next = java.util.Calendar.getInstance();
            next.set(java.util.Calendar.DAY_OF_MONTH, 1);
            next.add(java.util.Calendar.MONTH, 1);
            String first = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
            waitFor(() -> listedFor(calendar, first));
            int row = calendar.recyclerView.getAdapter().getItemCount() - 1;
            assertEquals("恐龍特展", title(calendar.recyclerView, row).getText().toString());
            ((ExpoViewHolder) laidOut(calendar.recyclerView).findViewHolderForAdapterPosition(row)).binding.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DetailExpoPageFragment page = (DetailExpoPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left);
            waitFor(() -> page.isReady);
            page.rootView.findViewById(R.id.back_page_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ExpoAlarmFragment alarm = (ExpoAlarmFragment) activity.getSupportFragmentManager().findFragmentByTag("ExpoAlarmFragment");

            alarm.contentView.findViewById(R.id.btnHide).performClick();
            next.add(java.util.Calendar.DAY_OF_MONTH, -1);
            String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
            waitFor(() -> receivedStarting("set_user_push_event", "reserve_datetime", dayBefore));
            waitFor(() -> "恐龍特展: a reminder is already set".equals(alarm.reminderLabel.getText().toString()));
        } finally {
            UserLoginManager.getInstance().clearLoginInfo(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void aNewsItemOfTheHomePageOpensItsDetail() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        InfoPagerFragment[] news = new InfoPagerFragment[1];
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof InfoPagerFragment && ((InfoPagerFragment) f).newsList.getAdapter() != null
                        && ((InfoPagerFragment) f).newsList.getAdapter().getItemCount() > 1) {
                    news[0] = (InfoPagerFragment) f;
                }
            }
            return news[0] != null;
        });
        RecyclerView list = laidOut(news[0].newsList);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsDetailFragment detail = (NewsDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        assertEquals("新展：礦物世界", detail.titleView.getText().toString());
        // The news gives a place: its place row takes the visitor to the Map tab.
        assertEquals(View.VISIBLE, detail.apView.getVisibility());
        assertEquals("Location", ((TextView) detail.apView).getText().toString());
        Taps.tap(detail.apView);
        assertEquals("tab_name_located_navigation", activity.tabHost.getCurrentTabTag());
        assertFalse(detail.isAdded());
        mapShows(activity, "201", "2F");
    }

    /** The Map tab shows the POI with this id, titled, on its floor. */
    private static void mapShows(MainTabActivity activity, String poi, String floor) throws InterruptedException {
        com.dallavel.nmns.located_navi.LocatedNaviFragment map =
                (com.dallavel.nmns.located_navi.LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
        waitFor(() -> map.isMapReady && map.currentPoi != null && poi.equals(map.currentPoi.getId()));
        assertEquals(map.currentPoi.getName(), map.poiTitle.getText().toString());
        assertEquals(floor, map.floorLabel.getText().toString());
    }

    /** The fossil tour gives its place: the A1/A2 page's place line, tapped, takes the visitor to the Map tab. */
    @Test
    public void aTourWithAPlaceTakesTheVisitorToTheMap() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CollapseCalendarActivity calendar = openCalendar(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(calendar.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        DetailA1A2Fragment page = (DetailA1A2Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.Frag_Left);
        TextView place = (TextView) page.getBinding().infoText;
        assertEquals(View.VISIBLE, place.getVisibility());
        assertEquals(activity.getString(R.string.pages_go_to_place), place.getText().toString());
        // The tour has no ticket: its page shows no ticket row.
        assertEquals(View.GONE, page.getBinding().footerText.getVisibility());
        Taps.tap(place);
        assertEquals("tab_name_located_navigation", activity.tabHost.getCurrentTabTag());
        assertFalse(page.isAdded());
        mapShows(activity, "101", "1F");
        // In the hall, Start navigation routes to the place; End brings back the tour's page, titled.
        com.dallavel.nmns.located_navi.LocatedNaviFragment map =
                (com.dallavel.nmns.located_navi.LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        Taps.tap(map.nextRouteButton);
        waitFor(() -> map.navigationalRoute != null);
        // On the way, a look at the 服務台's marker keeps the page's way back: a drag on the map brings the marker to an
        // open spot of the window (145, 100) between the locate button and List, and a touch there selects it.
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        waitFor(() -> shown.markers().stream().anyMatch(m -> "服務台".equals(m.getTitle())));
        com.google.android.gms.maps.model.Marker desk = shown.markers().stream().filter(m -> "服務台".equals(m.getTitle())).findFirst().get();
        int[] origin = new int[2];
        shown.view().getLocationInWindow(origin);
        android.graphics.Point at = shown.toScreen(desk.getPosition());
        View window = shown.view().getRootView();
        touch(window, MotionEvent.ACTION_DOWN, 145, 100);
        touch(window, MotionEvent.ACTION_MOVE, 290 - origin[0] - at.x, 200 - origin[1] - at.y + 2);
        touch(window, MotionEvent.ACTION_UP, 290 - origin[0] - at.x, 200 - origin[1] - at.y + 2);
        touch(window, MotionEvent.ACTION_DOWN, 145, 100);
        touch(window, MotionEvent.ACTION_UP, 145, 100);
        mapShows(activity, "102", "1F");
        Taps.tap(map.finishButton);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof DetailExpoPageFragment);
        DetailExpoPageFragment back = (DetailExpoPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        waitFor(() -> back.isReady);
        assertEquals("化石導覽", back.titleView.getText().toString());
    }

    /** The reminder goes to the museum service as a push event, an hour before a theater show starts. */
    @Test
    public void aReminderForAShowIsSentAnHourBeforeItAndALateOneIsRefused() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86_400_000L));
        ExpoListItem show = new ExpoListItem("t1", "23:58", "劇場", "劇場", "太空劇場", "23:58", tomorrow, "2F", "40", "100",
                null, "all", "All", "", "", "", "", "");
        ExpoAlarmFragment alarm = new ExpoAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pass Expolistitem here", show);
        alarm.setArguments(bundle);
        activity.addFragment(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        alarm.contentView.findViewById(R.id.btnHide).performClick();
        waitFor(() -> received("set_user_push_event", "reserve_datetime", tomorrow + " 22:58"));
        waitFor(() -> alarm.reminderLabel.getText().toString().startsWith("太空劇場"));

        alarm.startDate = new Date(System.currentTimeMillis() - 120_000);
        alarm.contentView.findViewById(R.id.btnHide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.set_alarm_date_late), ShadowToast.getTextOfLatestToast());
    }

    /** A show the service has no content for opens its page all the same: its loading cover goes. */
    @Test
    public void aShowWithoutContentOpensItsPage() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        DetailCmsTheaterFragment page = new DetailCmsTheaterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", "t9");
        bundle.putString("title", "星空劇場");
        bundle.putString("tel", "04-23226940");
        page.setArguments(bundle);
        activity.addFragment(page);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> received("content", "id", "t9"));
        waitFor(() -> page.getView().findViewById(R.id.expo_detail_loading).getVisibility() == View.GONE);
    }

    /** The texts of the views shown. */
    private static StringBuilder texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return text;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text;
    }

    private static boolean receivedStarting(String endpoint, String key, String start) {
        synchronized (service.received) {
            for (Map<String, String> request : service.received) {
                if (endpoint.equals(request.get("endpoint")) && String.valueOf(request.get(key)).startsWith(start)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean received(String endpoint, String key, String value) {
        synchronized (service.received) {
            for (Map<String, String> request : service.received) {
                if (endpoint.equals(request.get("endpoint")) && value.equals(request.get(key))) {
                    return true;
                }
            }
        }
        return false;
    }
}
