package com.dallavel.nmns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.dallavel.nmns.drawer.survey.SurveyFragment;
import com.dallavel.nmns.expo.DetailExpoPageFragment;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.dallavel.nmns.view.PublicPushInfoFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** A received push becomes the notification (and history entry) the service builds; its tap opens its screen. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class NMNSFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void leaveTheMuseum() {
        MuseumDataManager.getInstance().previousUserLocation = null;
    }

    private static RemoteMessage message(String title, String body, String... data) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.notification.title", title);
        b.putString("gcm.notification.body", body);
        for (int i = 0; i < data.length; i += 2) {
            b.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(b);
    }

    /**
     * The push arrives with no screen open; its notification's tap starts the app on the push's screen. The misc
     * thread hands the push's screen (MainTabTask 3) back before the window's first frame, as once the start-up is done.
     */
    private Fragment receiveAndTap(RemoteMessage message) throws InterruptedException {
        Robolectric.setupService(NMNSFirebaseMessagingService.class).onMessageReceived(message);
        java.util.List<Notification> shown = shadowOf(notifications).getAllNotifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, tap)
                .create().start().postCreate(null).resume();
        MainTabActivity activity = controller.get();
        // Once the misc thread gets here, onResume's hop has queued MainTabTask 3 on the UI thread, ahead of the first frame.
        CountDownLatch handedBack = new CountDownLatch(1);
        activity.postToMiscThread(handedBack::countDown);
        assertTrue(handedBack.await(10, TimeUnit.SECONDS));
        controller.visible().topActivityResumed(true);
        Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) != null, 10000);
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    @Test
    public void questionnairePushIsShownKeptAndOpensTheSurvey() throws InterruptedException {
        Fragment opened = receiveAndTap(message("Survey", "Tell us about your visit,,link", "firebase_type", "questionnaire",
                "title", "Survey", "body", "Tell us about your visit", "timestamp", "1765000000000"));

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Tell us about your visit", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(PushHistoryManager.getQuestionnairePushManager().loadQuestionnairePushHistory(app).containsKey("1765000000000"));
        assertTrue(opened instanceof SurveyFragment);
    }

    @Test
    public void systemPushOpensTheAnnouncement() throws Exception {
        MuseumServiceStub service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
        try {
            Fragment opened = receiveAndTap(message("News", "Open late on Friday", "firebase_type", "sys", "title", "News",
                    "body", "Open late on Friday", "sys_id", "5", "timestamp", "1765000000000",
                    "image1", "https://api.guide-service.example/img/late.png"));
            assertTrue(opened instanceof PublicPushInfoFragment);
            // Its picture shows, and its loading sign goes once it has come.
            View slot = opened.getView().findViewById(R.id.public_push_image_view_1);
            Waits.waitFor(() -> ((ImageView) slot.findViewById(R.id.public_push_info_image_view_1)).getDrawable() != null, 10000);
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertEquals(View.GONE, slot.findViewById(R.id.image_loading1).getVisibility());
        } finally {
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
            // The push history is one for the process: a later test's history would list this push too.
            com.dallavel.nmns.manager.PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(app).remove("5");
        }
    }

    /** With the app in the background the tray shows the push, whose tap starts the app with the push's data as text extras. */
    @Test
    public void systemPushTappedInTheTrayIsKeptWithItsIdAndTime() throws Exception {
        Intent tap = new Intent(app, MainTabActivity.class).putExtra("firebase_type", "sys").putExtra("title", "News")
                .putExtra("body", "Open late on Friday").putExtra("sys_id", "6").putExtra("timestamp", "1765000000000");
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, tap).setup();
        try {
            Waits.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl)
                    instanceof PublicPushInfoFragment, 10000);
            java.util.Map<?, ?> history = PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(app);
            assertTrue(history.containsKey("6"));
            assertEquals(1765000000000L, ((com.dallavel.nmns.model.public_push.GlobalushData) history.get("6")).getPushTime());
        } finally {
            controller.pause().stop().destroy();
            PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(app).remove("6");
        }
    }

    /** A theme push seen in the museum opens the event; its reminder alarm removes the notification. */
    @Test
    public void themePushOpensTheEventAndItsReminderRemovesIt() throws InterruptedException {
        Location inMuseum = new Location("fused");
        inMuseum.setLatitude(24.157);
        inMuseum.setLongitude(120.666);
        MuseumDataManager.getInstance().previousUserLocation = inMuseum;
        Fragment opened = receiveAndTap(message("Theme", "23:59 Dinosaur talk", "firebase_type", "theme", "id", "12",
                "desc", "A talk", "location", "Theater", "timestamp", "1765000000000"));
        assertTrue(opened instanceof DetailExpoPageFragment);
        // Opened before the window's first frame, its page is filled all the same.
        assertEquals("23:59 Dinosaur talk", ((DetailExpoPageFragment) opened).titleView.getText().toString());
        assertEquals("Location: Theater", ((DetailExpoPageFragment) opened).extraView.getText().toString());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent fired = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if ("cancel notification".equals(saved.getStringExtra("ALARM_CALLED_BY"))) {
                fired = saved;
            }
        }
        int before = shadowOf(notifications).size();
        new MyAlarmNoticeReceiver().onReceive(app, fired);
        assertEquals(before - 1, shadowOf(notifications).size());

        // The one control that reads Back takes the visitor back off the page.
        java.util.ArrayList<View> back = new java.util.ArrayList<>();
        opened.getView().findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, back.size());
        Taps.tap(back.get(0));
        assertTrue(!opened.isAdded());
    }

    /**
     * A theme push that names the event's place, received while the app shows its tabs: the tap starts a second
     * MainTabActivity over the first, which the system stops. The event page's place control takes the visitor to the
     * front copy's Map tab, which routes to the place, while the first copy stays where it was; End brings the event
     * page back.
     */
    @Test
    public void themePushsPlaceControlTakesTheVisitorToTheMapAndEndBringsThePageBack() throws Exception {
        MuseumServiceStub service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
        Location inMuseum = new Location("fused");
        inMuseum.setLatitude(24.157);
        inMuseum.setLongitude(120.666);
        MuseumDataManager.getInstance().previousUserLocation = inMuseum;
        ActivityController<MainTabActivity> first = Robolectric.buildActivity(MainTabActivity.class).setup();
        String firstTab = first.get().tabHost.getCurrentTabTag();
        try {
            first.pause().stop().saveInstanceState(new Bundle());
            Fragment opened = receiveAndTap(message("Theme", "23:59 Fossil talk", "firebase_type", "theme", "id", "13",
                    "desc", "A talk", "location", "Dinosaur Hall", "ap_id", "103", "timestamp", "1765000000001"));
            MainTabActivity activity = (MainTabActivity) opened.getActivity();
            View place = ((DetailExpoPageFragment) opened).actionView;
            Waits.waitFor(() -> place.getVisibility() == View.VISIBLE, 10000);
            assertEquals(app.getString(R.string.pages_go_to_place), ((android.widget.TextView) place).getText().toString());
            Taps.tap(place);
            assertEquals("tab_name_located_navigation", activity.tabHost.getCurrentTabTag());
            assertTrue(!opened.isAdded());
            LocatedNaviFragment map = (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
            Waits.waitFor(() -> map.isMapReady && map.currentPoi != null && "103".equals(map.currentPoi.getId()), 10000);
            assertEquals("1F", map.floorLabel.getText().toString());
            assertEquals(firstTab, first.get().tabHost.getCurrentTabTag());
            assertTrue(first.get().tabHost.getTabFragment("tab_name_located_navigation") == null);

            // With a position, Start navigation routes there; End ends the route and brings the event page back.
            Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
            Taps.tap(map.nextRouteButton);
            Waits.waitFor(() -> map.navigationalRoute != null, 10000);
            Taps.tap(map.finishButton);
            Fragment back = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            assertTrue(back instanceof DetailExpoPageFragment);
            assertEquals("23:59 Fossil talk", ((DetailExpoPageFragment) back).titleView.getText().toString());
        } finally {
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    @Test
    public void noticePushOnlyTellsTheScreens() {
        NMNSFirebaseMessagingService service = Robolectric.setupService(NMNSFirebaseMessagingService.class);
        service.onMessageReceived(message("Notice", "Closed on Monday", "firebase_type", "notice", "c_id", "1"));
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("firebase", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /** A notice sent as data only, with no notification part, tells the screens all the same. */
    @Test
    public void dataOnlyNoticePushTellsTheScreens() {
        Bundle data = new Bundle();
        data.putString("firebase_type", "notice");
        data.putString("c_id", "1");
        Robolectric.setupService(NMNSFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("firebase", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
