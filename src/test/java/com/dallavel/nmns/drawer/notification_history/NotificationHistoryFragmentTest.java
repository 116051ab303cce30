package com.dallavel.nmns.drawer.notification_history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.service.NMNSFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The notices the app received, listed from the drawer; the edit screen deletes the checked ones. */
@RunWith(AppTestRunner.class)
public class NotificationHistoryFragmentTest {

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

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void receivedNoticesAreListedAndTheCheckedOneDeleted() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        NMNSFirebaseMessagingService service = Robolectric.buildService(NMNSFirebaseMessagingService.class).create().get();
        service.onMessageReceived(notice("7", "Night opening", 1_800_000_000L));
        service.onMessageReceived(notice("8", "Hall closed", 1_800_000_100L));
        shadowOf(Looper.getMainLooper()).idle();

        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_message, 0);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationHistoryFragment history = (NotificationHistoryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        assertEquals(2, history.adapter.items.size());

        history.clearAllButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationHistoryEditFragment edit = (NotificationHistoryEditFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        layOut(edit.recyclerView);
        // Newest first: the row checked is the hall notice.
        edit.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        edit.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting leaves the edit screen; the list behind it is reloaded.
        assertEquals(1, PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(activity).size());
        assertEquals(1, history.adapter.items.size());
    }
}
