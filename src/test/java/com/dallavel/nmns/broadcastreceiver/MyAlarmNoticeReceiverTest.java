/*
 * Tests MyAlarmNoticeReceiver through the intents the app builds. The group-notice tests schedule
 * through AlarmScheduler, take the saved intent from the shadow AlarmManager and pass it to
 * onReceive themselves, then check the posted notification and the notification history tab.
 * Cancelling must leave no alarm and no stored preference entry. A cancel intent must remove only
 * the notification with its tag and id. The maintenance intent must start MaintenanceCacheService,
 * whose run against a stub fills the activity table.
 */
package com.dallavel.nmns.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment;
import com.dallavel.nmns.manager.AlarmScheduler;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.service.MaintenanceCacheService;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The alarms AlarmScheduler sets reach MyAlarmNoticeReceiver, which shows or removes the notice. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class MyAlarmNoticeReceiverTest {

    /**
     * The Robolectric application that every test uses as its context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A gathering notice for group 100123 due one minute from now, so the alarm time is in the
     * future.
     */
    private CreateGroupCollectionJsonObject notice() {
        CreateGroupCollectionJsonObject notice = new CreateGroupCollectionJsonObject();
        notice.setGroupKey("100123");
        notice.setGroupName("Class 3B");
        // The place is stored as JSON with Chinese and English names; with the app in English the
        // notice text uses name_en.
        notice.setCollectionPlace("{\"name\":\"恐龍廳\",\"name_en\":\"Dinosaur Hall\"}"); // the POI as JSON, as TaskRunner keeps it
        notice.setCollectionNoticeTime(System.currentTimeMillis() + 60_000);
        return notice;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Rung, the gathering notice names the place in the app's language and is listed in the notices' history. */
    @Test
    public void scheduledGroupNoticeFiresAsNotification() {
        // AlarmScheduler is constructed with the application and then dropped; the tests here
        // always construct it before calling its static methods.
        new AlarmScheduler(app);
        AlarmScheduler.schedule(notice());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The PendingIntent's saved intent is what the system would deliver, so it must name the
        // receiver class explicitly.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyAlarmNoticeReceiver.class.getName(), fired.getComponent().getClassName());
        // The receiver is called directly with that intent, as if the alarm had gone off.
        new MyAlarmNoticeReceiver().onReceive(app, fired);

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Class 3B", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Meet your group at Dinosaur Hall", shown.extras.getString(Notification.EXTRA_TEXT));

        // Opening the message entry shows the notification history, whose adapter must hold the
        // notice just received.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_message, 0);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationHistoryFragment history = (NotificationHistoryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        assertTrue(history.adapter.items.stream().anyMatch(item -> item instanceof CreateGroupCollectionJsonObject
                && "Class 3B".equals(((CreateGroupCollectionJsonObject) item).getGroupName())));
    }

    @Test
    public void cancelledGroupNoticeLeavesNoAlarm() {
        new AlarmScheduler(app);
        CreateGroupCollectionJsonObject notice = notice();
        AlarmScheduler.schedule(notice);
        // Scheduled and then cancelled with the same object, the notice must leave the alarm queue
        // empty.
        AlarmScheduler.cancelCollectionNotice(notice);
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // Nor the entry by which TaskRunner would take the group's notice as set.
        assertEquals("", prefs.PrefsHelper.getPreferences(app).getString("FIND_FRIEND_NOTICE", ""));
    }

    @Test
    public void cancelAlarmRemovesThePushedNotification() {
        MyAlarmNoticeReceiver receiver = new MyAlarmNoticeReceiver();
        Intent reminder = new Intent().putExtra("ALARM_CALLED_BY", "CUSTOMIZE_EVENT_NOTICE")
                .putExtra("CUSTOMIZE_EVENT_CONTENT", "Bring the tickets");
        // The reminder posts one notification carrying the event text.
        receiver.onReceive(app, reminder);
        assertEquals(1, shadowOf(notifications()).size());
        // A copy is posted under tag "Night tour" and id 42, so two are now shown.
        notifications().notify("Night tour", 42, shadowOf(notifications()).getAllNotifications().get(0));

        // The cancel intent carries the id as a long and the title as the tag; it must remove the
        // copy and leave the reminder, so the count returns to 1 and the remaining one still
        // mentions the tickets.
        receiver.onReceive(app, new Intent().putExtra("ALARM_CALLED_BY", "cancel notification")
                .putExtra("id", 42L).putExtra("title", "Night tour"));
        assertEquals(1, shadowOf(notifications()).size());
        assertTrue(shadowOf(notifications()).getAllNotifications().get(0).extras
                .getString(Notification.EXTRA_TEXT).contains("tickets"));
    }

    /** The nightly alarm's service asks the week's programme and keeps each item's details in the activity table. */
    @Test
    public void maintenanceAlarmStartsTheCacheService() throws Exception {
        MuseumServiceStub service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
        try {
            Robolectric.buildActivity(MainTabActivity.class).setup();
            new MyAlarmNoticeReceiver().onReceive(app,
                    new Intent().putExtra("ALARM_CALLED_BY", "maintenance cache data"));
            // The receiver only starts the service; the shadow records the start intent, which
            // must name MaintenanceCacheService with the START_MAINTENANCE action.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(MaintenanceCacheService.class.getName(), started.getComponent().getClassName());
            assertEquals("com.dallavel.nmns.service.action.START_MAINTENANCE", started.getAction());

            // The service is built from that same intent and given one start command (flags 0,
            // start id 1).
            Robolectric.buildService(MaintenanceCacheService.class, started).create().startCommand(0, 1);
            // Room refuses the main thread: the table is read on a worker.
            ExecutorService worker = Executors.newSingleThreadExecutor();
            // The ids are sorted so the comparison below doesn't depend on insertion order.
            Callable<List<String>> ids = () -> AppDatabase.Companion.getDb().activityDataModel().loadAll().stream()
                    .map(ActivityData::getId).sorted().collect(Collectors.toList());
            // Polls until the table has rows; a failed query is rethrown unchecked because the
            // wait condition can't throw checked exceptions.
            Waits.waitFor(() -> {
                try {
                    return !worker.submit(ids).get().isEmpty();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }, 20_000);
            // These ids come from the stub's programme data.
            assertEquals(List.of("s1", "t1", "t2"), worker.submit(ids).get());
        } finally {
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }
}
