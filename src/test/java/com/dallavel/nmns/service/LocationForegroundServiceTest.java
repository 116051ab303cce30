package com.dallavel.nmns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dallavel.nmns.NotificationDialogActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The dialog's continue starts the location service, which goes to the foreground and then asks for positions. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class LocationForegroundServiceTest {
    @Test
    public void continueInTheDialogStartsForegroundPositioning() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(NotificationDialogActivity.class,
                new Intent(app, NotificationDialogActivity.class).setAction("startforeground")).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("startforeground", start.getAction());
        ServiceController<LocationForegroundService> controller = Robolectric.buildService(LocationForegroundService.class, start)
                .create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        assertEquals(101, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals(1, LocationForegroundService.Companion.getPositioningState());

        // Five seconds later the service sends itself the request to start positioning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent positioning = shadowOf(app).getNextStartedService();
        assertEquals("start_positioning_action", positioning.getAction());
        controller.withIntent(positioning).startCommand(0, 2);
        assertEquals(2, LocationForegroundService.Companion.getPositioningState());
    }
}
