package com.dallavel.nmns.drawer.my_events;

import static com.dallavel.nmns.host.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrirex.android.sdk._internal.IndoorEngine;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.located_navi.ARNavActivity3;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.event.EventNotificationSetting;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * My schedule, opened from the drawer's account page: its places, a place's notice set for ten
 * minutes before it starts (and taken back), and a place's way there: the maps app from afar, the
 * hall map (CAMEOMapFragment) once the visitor comes back to the app.
 */
@RunWith(AppTestRunner.class)
public class MyScheduleFragmentTest {
    private final MuseumServiceStub stub = new MuseumServiceStub();

    @Before
    public void startService() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
    }

    @After
    public void stopService() {
        // A login left stored here is read back by this test's threads still running and shows the next test class logged in.
        UserLoginManager.getInstance().clearLoginInfo(org.robolectric.RuntimeEnvironment.getApplication());
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out " + stub.received, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Fragment top(MainTabActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs a member in, opens my schedule as the account screen does, and a schedule's places. */
    private MySchedulePlacesFragment openPlaces(MainTabActivity activity) throws InterruptedException {
        UserLoginInfo user = new UserLoginInfo(0);
        user.setId("u1");
        user.setSysId("s1");
        user.setServerLoginToken("token-1");
        UserLoginManager.getInstance().saveLoginInfo(activity, user);
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_service, 0);
        shadowOf(Looper.getMainLooper()).idle();
        top(activity).requireView().findViewById(2131298318).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MyScheduleFragment schedules = (MyScheduleFragment) top(activity);
        RecyclerView list = schedules.requireView().findViewById(2131296862);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        clickable(row(list, 1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MySchedulePlacesFragment places = (MySchedulePlacesFragment) top(activity);
        RecyclerView placeList = places.requireView().findViewById(2131296862);
        waitFor(() -> placeList.getAdapter() != null && placeList.getAdapter().getItemCount() == 2);
        return places;
    }

    @Test
    public void aPlacesNoticeFiresBeforeItStarts() throws Exception {
        ActivityController<MainTabActivity> started = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = started.get();
        RecyclerView placeList = openPlaces(activity).requireView().findViewById(2131296862);
        View hallNotice = row(placeList, 0).findViewById(2131297590);
        View untimedNotice = row(placeList, 1).findViewById(2131297590);
        // A place with no start time offers no notice.
        assertEquals(View.INVISIBLE, untimedNotice.getVisibility());

        hallNotice.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The first choice is ten minutes before 14:00.
        long due = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2030-06-01 13:50").getTime();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            if ("MY_SCHEDULE".equals(shadowOf(scheduled.operation).getSavedIntent().getStringExtra("ALARM_CALLED_BY"))) {
                alarm = scheduled;
            }
        }
        assertEquals(due, alarm.triggerAtTime);
        String title = activity.getString(R.string.notice_schedule_title);
        assertEquals(0, titled(activity, title));
        // Its time comes: the system hands the alarm's intent to its receiver (the host delivers
        // no explicit broadcast to a receiver declared without a filter).
        new com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
        assertEquals(1, titled(activity, title));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = null;
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            if (title.equals(shown.extras.getString(Notification.EXTRA_TITLE))) {
                assertEquals("Dinosaur Hall 14:00", shown.extras.getString(Notification.EXTRA_TEXT));
                notice = shown;
            }
        }

        // A notice once set can be taken back: its alarm goes.
        row(placeList, 0).findViewById(2131297590).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            assertNotEquals("MY_SCHEDULE", shadowOf(scheduled.operation).getSavedIntent().getStringExtra("ALARM_CALLED_BY"));
        }

        // Elsewhere in the app, a tap on the notice brings the tabs back on that schedule's places.
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_service, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment account = top(activity);
        // The system hands the tap's intent to the screen on top, as to a single-top one: paused, then resumed.
        started.pause().newIntent(shadowOf(notice.contentIntent).getSavedIntent()).resume();
        waitFor(() -> top(activity) != account);
        assertEquals("Dinosaur day", ((MySchedulePlacesFragment) top(activity)).schedule.title);
    }

    @Test
    public void aPlaceLeadsTheWayThereOnTheMapsAppThenOnTheHallMapOnReturn() throws Exception {
        // Away from the museum (no indoor position, outside its zones) the maps app takes the visitor there.
        AppDataStore.instance = null;
        ActivityController<MainTabActivity> started = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = started.get();
        RecyclerView placeList = openPlaces(activity).requireView().findViewById(2131296862);
        row(placeList, 0).findViewById(2131297546).performClick();
        Intent[] maps = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && "com.google.android.apps.maps".equals(next.getComponent().getPackageName())) {
                maps[0] = next;
            }
            return maps[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, maps[0].getAction());
        assertTrue(maps[0].getDataString(), maps[0].getDataString().startsWith("https://www.google.com/maps/dir/?api=1"));
        assertTrue(maps[0].getDataString(), maps[0].getDataString().endsWith("&destination=25.0409,121.5120"));

        // Back in the app, the hall map over the tabs leads to the place's POI (the Dinosaur Hall, 101).
        started.pause().stop().restart().resume();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CAMEOMapFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("CAMEOMapFragment").isResumed());
        CAMEOMapFragment map = (CAMEOMapFragment) activity.getSupportFragmentManager().findFragmentByTag("CAMEOMapFragment");
        assertEquals(101, map.targetPoiId);
        assertEquals("Hall map", ((TextView) map.rootView.findViewById(R.id.header)).getText().toString());
        map.navButton.performClick();
        assertEquals(ARNavActivity3.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // In the hall, the visitor's position readies the map: the hall's floors and the way to the POI on 1F.
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        waitFor(() -> map.route != null);
        assertEquals("1F", map.floorLabel.getText().toString());
        assertEquals("2F", ((TextView) map.floorListLayout.getChildAt(2)).getText().toString());
        Polyline way = (Polyline) MuseumDataManager.getInstance().getPolylinesMap().get("1");
        assertEquals(Arrays.asList(new LatLng(24.157, 120.666), new LatLng(24.15725, 120.6661)), way.getPoints());
        assertTrue(way.isVisible());

        // Another floor hides the way on 1F; the back button brings the map back to 1F.
        map.floorListLayout.getChildAt(2).performClick();
        assertEquals("2F", map.floorLabel.getText().toString());
        assertEquals(View.GONE, map.floorListLayout.getVisibility());
        assertFalse(way.isVisible());
        map.rootView.findViewById(R.id.back_map).performClick();
        assertEquals("1F", map.floorLabel.getText().toString());
        assertTrue(way.isVisible());

        // The follow toggle turned off saves what it recorded.
        map.followToggle.performClick();
        map.followToggle.performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AnalysisData0.csv").exists());

        // The back key while on the way ends the way and leaves the app.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(2, map.navigationState);
        assertTrue(MuseumDataManager.getInstance().getPolylinesMap().isEmpty());
        assertTrue(activity.isFinishing());
        // Its threads (positioning among them) end with the screen, not to run on into the next test class.
        started.pause().stop().destroy();
    }

    @Test
    public void aPlaceInTheHallLeadsTheWayOnTheMapTabWhoseEndBringsBackThePlaces() throws Exception {
        // In the hall (the device's fix, then the indoor one) the place's icon leads the way on the Map tab.
        AppDataStore.instance = null;
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Location allowed; the first indoor fix is off the plans, so the device's next fix is taken.
        Positions.allowLocationAndFix(activity, 24.17000, 120.68000, 0);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.15700);
        here.setLongitude(120.66600);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        waitFor(() -> MuseumDataManager.getInstance().previousUserLocation != null);
        IndoorEngine.getInstance().onFix(24.15700, 120.66600, 1, 2f, 0f);
        RecyclerView placeList = openPlaces(activity).requireView().findViewById(2131296862);
        Taps.tap(placeList.getChildAt(0).findViewById(2131297546));
        waitFor(() -> "tab_name_located_navigation".equals(activity.tabHost.getCurrentTabTag()) && top(activity) == null);
        LocatedNaviFragment map = (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
        waitFor(() -> map.isMapReady && map.currentPoi != null);
        assertEquals("101", map.currentPoi.getId());
        assertTrue(map.isScheduleNavi);
        // The next fix reaches the map; Start navigation routes there, End brings back the schedule's places.
        IndoorEngine.getInstance().onFix(24.15700, 120.66600, 1, 2f, 0f);
        Taps.tap(map.nextRouteButton);
        waitFor(() -> map.navigationalRoute != null);
        Taps.tap(map.finishButton);
        waitFor(() -> top(activity) instanceof MySchedulePlacesFragment);
        assertEquals("Dinosaur day", ((MySchedulePlacesFragment) top(activity)).schedule.title);
        assertFalse(map.isScheduleNavi);
    }

    @Test
    public void aNoticeLongerThanTheTimeLeftOpensOnTheLongestChoiceLeft() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MySchedulePlacesFragment places = openPlaces(activity);
        // The hall visit now starts in 25 minutes; its notice was set for an hour before.
        java.util.Date start = new java.util.Date(System.currentTimeMillis() + 25 * 60_000L);
        places.schedule.createtime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(start);
        places.schedule.list.get(0).start_time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(start);
        places.schedule.list.get(0).noticetime = 60;
        RecyclerView placeList = places.requireView().findViewById(2131296862);
        row(placeList, 0).findViewById(2131297590).performClick();
        // Ten and twenty minutes are left to choose; the dialog opens on twenty.
        android.widget.NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.np_time);
        assertEquals(1, picker.getMaxValue());
        assertEquals(1, picker.getValue());
    }

    @Test
    public void aNoticeChangedToAnotherTimeRingsOnlyAtTheNewTime() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView placeList = openPlaces(activity).requireView().findViewById(2131296862);
        row(placeList, 0).findViewById(2131297590).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The visitor changes the notice from ten minutes before to thirty.
        row(placeList, 0).findViewById(2131297590).performClick();
        ((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_time)).setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long due = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2030-06-01 13:30").getTime();
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if ("MY_SCHEDULE".equals(shadowOf(scheduled.operation).getSavedIntent().getStringExtra("ALARM_CALLED_BY"))) {
                assertEquals(due, scheduled.triggerAtTime);
                count++;
            }
        }
        assertEquals(1, count);
    }

    /** A reservation's later time, picked to the minute, shows as picked: each tap of the picker is one minute later. */
    @Test
    public void aLaterTimePickedForAReservationShowsToTheMinute() {
        EventNotificationSetting setting = new EventNotificationSetting();
        setting.setTitle("Night tour");
        setting.setReserveDateTime("2030-06-01 13:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyEventActivity.class).putExtra("arg_key_event", setting);
        EditMyEventActivity edit = Robolectric.buildActivity(EditMyEventActivity.class, intent).setup().get();
        SingleDateAndTimePicker picker = edit.findViewById(R.id.edit_my_event_later_date);
        long shown = picker.getDate().getTime();
        Taps.tap(picker);
        Taps.tap(picker);
        assertEquals(new SimpleDateFormat("yyyy / MM / dd EE HH:mm").format(new Date(shown + 2 * 60_000)),
                String.valueOf(((TextView) edit.findViewById(R.id.edit_my_events_scheduled_time)).getText()));
    }

    private static int titled(Context context, String title) {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int count = 0;
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            if (title.equals(shown.extras.getString(Notification.EXTRA_TITLE))) {
                count++;
            }
        }
        return count;
    }
}
