package com.dallavel.nmns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A received push becomes the notification (and history entry) the service builds. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class NMNSFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void hostParts() {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MuseumDataManager.getInstance().notificationManager = notifications;
        MuseumDataManager.appContext = app;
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

    @Test
    public void questionnairePushIsShownAndKept() {
        NMNSFirebaseMessagingService service = Robolectric.setupService(NMNSFirebaseMessagingService.class);
        service.onMessageReceived(message("Survey", "Tell us about your visit,,link", "firebase_type", "questionnaire",
                "title", "Survey", "body", "Tell us about your visit", "timestamp", "1765000000000"));

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Tell us about your visit", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(PushHistoryManager.getQuestionnairePushManager().loadQuestionnairePushHistory(app).containsKey("1765000000000"));
    }

    @Test
    public void noticePushOnlyTellsTheScreens() {
        NMNSFirebaseMessagingService service = Robolectric.setupService(NMNSFirebaseMessagingService.class);
        service.onMessageReceived(message("Notice", "Closed on Monday", "firebase_type", "notice", "c_id", "1"));
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("firebase", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
