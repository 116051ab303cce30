/*
 * Robolectric tests of the drawer's notification history and its edit screen, driven through the
 * running app. Each test builds a MainTabActivity, stores notices the way the app stores them
 * (through the messaging service, GeoFenceManager, BeaconNotificationManager or a rung group
 * alarm), then opens the history from the drawer with openHistory or the edit screen with
 * openEdit. After each click the tests idle the main looper so that fragment transactions and list
 * updates land before the asserts. Tests that need the exhibit list or the offline state start a
 * MuseumServiceStub, point ServiceAddress.SETTING at it, and undo both in finally.
 */
package com.dallavel.nmns.drawer.notification_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.history.NotificationEditViewHolder;
import app.notification.history.NotificationViewHolder;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.BeaconNotificationManager;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.beacon.BeaconData;
import com.dallavel.nmns.model.beacon.BeaconPushContent;
import com.dallavel.nmns.manager.AlarmScheduler;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.dallavel.nmns.manager.GeoFenceManager;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.model.public_push.GlobalushData;
import com.dallavel.nmns.view.GeofenceNotificationInfoFragment;
import com.dallavel.nmns.service.NMNSFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The notices the app received, listed from the drawer; the edit screen deletes the checked ones. */
@RunWith(AppTestRunner.class)
public class NotificationHistoryFragmentTest {

    /**
     * The message carries its title in both the notification fields and the data fields; sys_id
     * and timestamp pass the notice's id and time as strings, and the data body is the title with
     * " today" added, so "Hall closed" gives "Hall closed today".
     */
    private static RemoteMessage notice(String id, String title, long time) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", title);
        bundle.putString("firebase_type", "sys");
        bundle.putString("sys_id", id);
        bundle.putString("timestamp", String.valueOf(time));
        bundle.putString("title", title);
        bundle.putString("body", title + " today");
        return new RemoteMessage(bundle);
    }

    /**
     * A RecyclerView creates view holders only after it has been measured and laid out, so
     * findViewHolderForAdapterPosition returns null without this call; the 1080 by 1920 box gives
     * the list room for several rows.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Received through the service, two notices appear in the history; the edit screen deletes the
     * one that is checked, and the history list shrinks with the store.
     */
    @Test
    public void receivedNoticesAreListedAndTheCheckedOneDeleted() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        NMNSFirebaseMessagingService service = Robolectric.buildService(NMNSFirebaseMessagingService.class).create().get();
        // The second timestamp is 100 larger (1_800_000_100 against 1_800_000_000), so the hall
        // notice is the newer one.
        service.onMessageReceived(notice("7", "Night opening", 1_800_000_000L));
        service.onMessageReceived(notice("8", "Hall closed", 1_800_000_100L));
        // Runs whatever the service posted to the main thread, so both notices are stored before
        // the history reads them.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationHistoryFragment history = openHistory(activity);
        // Only the two notices received above are expected in the list.
        assertEquals(2, history.adapter.items.size());

        // The clear-all button opens the edit screen in the same container, which replaces the
        // history there.
        history.clearAllButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationHistoryEditFragment edit = (NotificationHistoryEditFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        layOut(edit.recyclerView);
        // Newest first: the row checked is the hall notice.
        edit.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The action button deletes every checked row, and here only row 0 is checked.
        edit.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting leaves the edit screen; the list behind it is reloaded.
        assertEquals(1, PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(activity).size());
        // The history fragment is still the same instance and its adapter now holds the single
        // remaining notice.
        assertEquals(1, history.adapter.items.size());
    }

    /** A geofence notice (stored as the transition stores it) is listed as itself; its row opens its page over the list. */
    @Test
    public void aGeofenceNoticeIsListedAndOpens() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        GeoFenceTriggerData notice = new GeoFenceTriggerData();
        notice.setId(4);
        notice.setTitle("Welcome to the Botanical Garden");
        notice.setDesc("The greenhouse opens at ten.");
        notice.setPushTime(1_800_000_200_000L);
        notice.setGotPushTime("2027/01/15 08:03");
        // Stores the notice with the same call the geofence transition uses, so the history reads
        // it as it would read a real notice.
        GeoFenceManager.getInstance().saveTriggerData(activity, notice);

        NotificationHistoryFragment history = openHistory(activity);
        // The push history is one for the process, so notices of other tests may be listed too.
        int row = -1;
        // The assert inside the loop fails if a second geofence item turns up; if none turns up,
        // row stays -1 and the get below throws.
        for (int i = 0; i < history.adapter.items.size(); i++) {
            if (history.adapter.items.get(i) instanceof GeoFenceTriggerData) {
                assertEquals(-1, row);
                row = i;
            }
        }
        GeoFenceTriggerData listed = (GeoFenceTriggerData) history.adapter.items.get(row);
        assertEquals(4, listed.getId());
        assertEquals("Welcome to the Botanical Garden", listed.getTitle());
        layOut(history.recyclerView);
        // The list is laid out first so that the row at this position has a view holder that can
        // be clicked.
        history.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The info page opens in the news center's container, not in the main container that holds
        // the history.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.news_center_fragment_root) instanceof GeofenceNotificationInfoFragment);
    }

    /** A rung gathering notice is listed with its meeting time; its row opens the group message with one title. */
    @Test
    public void aGroupMeetingNoticeReadsAsOneTitleAndTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long meeting = 1_800_000_000_000L;
        CreateGroupCollectionJsonObject notice = new CreateGroupCollectionJsonObject();
        notice.setGroupKey("100456");
        notice.setGroupName("Class 5A");
        notice.setCreater("Ann"); // the leader, as TaskRunner names the notice
        notice.setCollectionTime(meeting);
        // A notice time one minute ahead keeps the alarm in the future, so AlarmManager still
        // holds it as the next scheduled alarm.
        notice.setCollectionNoticeTime(System.currentTimeMillis() + 60_000);
        new AlarmScheduler(app);
        AlarmScheduler.schedule(notice);
        // Reads the Intent saved in the PendingIntent of the alarm that schedule set, without
        // waiting for the alarm time.
        Intent rung = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();
        // Hands the alarm's Intent straight to the receiver, which is what the AlarmManager would
        // do when the alarm rings.
        new MyAlarmNoticeReceiver().onReceive(app, rung);

        // With the service up, no offline notice stands in the dialog's way; the app's message dialogs show one at a
        // time, and one left open by an earlier test would hold the next.
        MuseumServiceStub service = new MuseumServiceStub();
        // start() returns the stub's address, which the app reads from this system property.
        System.setProperty(ServiceAddress.SETTING, service.start());
        com.google.gson.internal.d_2.f().b = false;
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            NotificationHistoryFragment history = openHistory(activity);
            int row = -1;
            for (int i = 0; i < history.adapter.items.size(); i++) {
                Object item = history.adapter.items.get(i);
                // Only items that are group notices named "Class 5A" match; if more than one
                // matches, the last one wins.
                if (item instanceof CreateGroupCollectionJsonObject && "Class 5A".equals(((CreateGroupCollectionJsonObject) item).getGroupName())) {
                    row = i;
                }
            }
            // Scrolling and then idling binds the row, so a view holder exists for it at this
            // position.
            history.recyclerView.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            NotificationViewHolder shown =
                    (NotificationViewHolder) history.recyclerView.findViewHolderForAdapterPosition(row);
            // The expected text formats the meeting time with this pattern in the default zone and
            // locale, so the test agrees with the app wherever it runs.
            String time = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(meeting));
            assertEquals("Meeting time:" + time, shown.body.getText().toString());

            Taps.tap(shown.itemView);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Message to your group · Message center", shadowOf(dialog).getTitle().toString());
            // Closes the dialog, because an open message dialog would hold back the next test's
            // dialog.
            dialog.dismiss();
        } finally {
            // Runs even when an assert fails, so the stub and the property never carry over to the
            // next test.
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /** A beacon's exhibit notice kept from before, whose exhibit the service's list no longer holds, is listed with the notice's own title. */
    @Test
    public void anExhibitNoticeOfAnExhibitNoLongerListedShowsItsOwnTitle() throws Exception {
        MuseumServiceStub service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            // Waits up to 20000 ms for the service's exhibit list, so the notice is looked up
            // against a loaded list and is not found in it.
            Waits.waitFor(() -> !ExhibitListFeedback.exhibitMap.isEmpty(), 20000);
            BeaconPushContent content = new BeaconPushContent();
            content.setId(999); // not among the service's exhibits
            content.setType("exh");
            content.setTitle("Fossil Fern");
            content.setTitle_zh("Fossil Fern");
            content.setTitle_en("Fossil Fern");
            content.setGotPushTime("2027/01/15 08:05");
            BeaconData beacon = new BeaconData();
            beacon.setId("b9");
            beacon.setMajor("302");
            beacon.setMinor("9");
            beacon.setPushTime(1_800_000_300_000L);
            beacon.setPushContents(new BeaconPushContent[]{content});
            BeaconNotificationManager.getInstance().saveBeaconHistory(activity, beacon);

            NotificationHistoryFragment history = openHistory(activity);
            // The search has no bound; if the beacon notice is missing, get throws
            // IndexOutOfBoundsException.
            int row = 0;
            while (!(history.adapter.items.get(row) instanceof BeaconData
                    && ((BeaconData) history.adapter.items.get(row)).getPushContents()[0].getId() == 999)) {
                row++;
            }
            layOut(history.recyclerView);
            history.recyclerView.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            NotificationViewHolder shown =
                    (NotificationViewHolder) history.recyclerView.findViewHolderForAdapterPosition(row);
            // With no exhibit to take a title from, the row shows the notice's own title.
            assertEquals("Fossil Fern", shown.title.getText().toString());
        } finally {
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /** A beacon's notice of no type, whose exhibit the service's list does not hold, is listed for editing with its own title. */
    @Test
    public void anUntypedBeaconNoticeOfAnUnlistedExhibitIsListedForEditing() throws Exception {
        MuseumServiceStub service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Waits.waitFor(() -> !ExhibitListFeedback.exhibitMap.isEmpty(), 20000);
            // The helper builds a notice for exhibit 998, which the service's list does not hold.
            BeaconNotificationManager.getInstance().saveBeaconHistory(activity, untypedBeaconNotice(998, "Amber Beetle"));

            NotificationHistoryEditFragment edit = openEdit(activity);
            NotificationEditViewHolder shown = editRowOfBeacon(edit, 998);
            assertEquals("Amber Beetle", shown.titleText.getText().toString());
        } finally {
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /** Offline, before the service's exhibit list has come, a beacon's notice of no type is listed for editing as itself and its row checks it. */
    @Test
    public void anUntypedBeaconNoticeIsListedForEditingBeforeTheExhibitsHaveCome() throws Exception {
        // A new start of the app's process, which has no exhibit list yet (the run keeps one for all its tests).
        ExhibitListFeedback.exhibitMap.clear();
        // The activity is built after the clear, so it starts with an empty exhibit map.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        BeaconNotificationManager.getInstance().saveBeaconHistory(activity, untypedBeaconNotice(997, "Glass Sponge"));

        NotificationHistoryEditFragment edit = openEdit(activity);
        NotificationEditViewHolder shown = editRowOfBeacon(edit, 997);
        assertEquals("Glass Sponge", shown.titleText.getText().toString());
        // Clicking the row toggles its check box, and the fragment records the check in
        // checkedMap, keyed by the notice object itself.
        shown.itemView.performClick();
        assertTrue(shown.selectBox.isChecked());
        // getAdapterPosition gives the row's position, and that position picks the item that
        // should now map to TRUE.
        assertEquals(Boolean.TRUE, edit.checkedMap.get(edit.adapterObserver.items.get(shown.getAdapterPosition())));
    }

    /** A notice checked on the edit screen stays checked when the list is scrolled past it, and is the one deleted. */
    @Test
    public void aCheckedNoticeStaysCheckedWhenItsRowIsScrolledAway() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        NMNSFirebaseMessagingService service = Robolectric.buildService(NMNSFirebaseMessagingService.class).create().get();
        // Ids run from 100 to 159 and times from 1_800_000_000 up in steps of 100; the last
        // notice, at 1_800_005_900, is the newest.
        for (int i = 0; i < 60; i++) {
            service.onMessageReceived(notice(String.valueOf(100 + i), "Notice " + i, 1_800_000_000L + i * 100L));
        }
        shadowOf(Looper.getMainLooper()).idle();

        NotificationHistoryEditFragment edit = openEdit(activity);
        // The notice in row 0 is kept so the test can check later that it is the one deleted.
        GlobalushData first = (GlobalushData) edit.adapterObserver.items.get(0);
        edit.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Scrolling down takes the checked row off the top; its holder is bound again to a row coming in below.
        while (edit.recyclerView.canScrollVertically(1)) {
            // Steps 40 px at a time until the list cannot scroll further, so every row passes
            // through view holders that are bound again.
            edit.recyclerView.scrollBy(0, 40);
        }
        edit.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        java.util.Map<?, ?> kept = PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(activity);
        // The 60 received notices less the one checked leave 59 stored.
        assertEquals(59, kept.size());
        for (Object notice : kept.values()) {
            // No kept notice has the id of the first one, so the check followed the notice and not
            // its recycled holder.
            assertTrue(((GlobalushData) notice).getId() != first.getId());
        }
    }

    /**
     * Builds a beacon notice of type "" for the given exhibit number; with 998 it gives beacon id
     * "b998" and minor "998", and all three title fields take the title.
     */
    private static BeaconData untypedBeaconNotice(int exhibit, String title) {
        BeaconPushContent content = new BeaconPushContent();
        content.setId(exhibit); // not among the service's exhibits
        content.setType("");
        content.setTitle(title);
        content.setTitle_zh(title);
        content.setTitle_en(title);
        content.setGotPushTime("2027/01/15 08:06");
        BeaconData beacon = new BeaconData();
        beacon.setId("b" + exhibit);
        beacon.setMajor("302");
        beacon.setMinor(String.valueOf(exhibit));
        beacon.setPushTime(1_800_000_400_000L);
        beacon.setPushContents(new BeaconPushContent[]{content});
        return beacon;
    }

    /** The history's edit screen, opened from the history by its button, its list laid out. */
    private static NotificationHistoryEditFragment openEdit(MainTabActivity activity) {
        // Opens the history first, because the edit screen is reached only through its clear-all
        // button.
        openHistory(activity).clearAllButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationHistoryEditFragment edit = (NotificationHistoryEditFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        // The edit list is laid out so that tests can take view holders by position.
        layOut(edit.recyclerView);
        return edit;
    }

    /**
     * Finds the first row whose beacon notice names the exhibit, brings it on screen and returns
     * its bound edit holder; the search throws if no such row exists.
     */
    private static NotificationEditViewHolder editRowOfBeacon(NotificationHistoryEditFragment edit, int exhibit) {
        int row = 0;
        while (!(edit.adapterObserver.items.get(row) instanceof BeaconData
                && ((BeaconData) edit.adapterObserver.items.get(row)).getPushContents()[0].getId() == exhibit)) {
            row++;
        }
        // The scroll comes before the layout, so the layout puts this row among those it binds.
        edit.recyclerView.scrollToPosition(row);
        layOut(edit.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationEditViewHolder) edit.recyclerView.findViewHolderForAdapterPosition(row);
    }

    /** The drawer's notification history, opened over the tabs. */
    private static NotificationHistoryFragment openHistory(MainTabActivity activity) {
        // Runs the drawer menu item as if it were tapped, and the idle then runs the fragment
        // transaction it starts.
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_message, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationHistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }
}
