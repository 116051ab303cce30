package com.dallavel.nmns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.NotificationDialogActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.manager.MuseumDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Leaving the app in the museum asks whether positioning goes on; continue starts the location
 * service in the foreground, which then asks for positions; its Hide asks for the notification
 * access and its Stop ends it.
 */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class LocationForegroundServiceTest {
    @After
    public void leaveTheMuseum() {
        MuseumDataManager.getInstance().previousUserLocation = null;
    }

    @Test
    public void leavingTheAppInTheMuseumKeepsPositioningInTheForegroundUntilStop() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location inMuseum = new Location("fused");
        inMuseum.setLatitude(24.157);
        inMuseum.setLongitude(120.666);
        MuseumDataManager.getInstance().previousUserLocation = inMuseum;
        Robolectric.buildActivity(MainTabActivity.class).setup().pause().stop();

        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals("startforeground", asked.getAction());
        Robolectric.buildActivity(NotificationDialogActivity.class, asked).setup();
        // The notice's own dialog: the tabs' start, on its threads' answers, may have shown one of its own meanwhile.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.bt_continue) != null).findFirst().get()
                .findViewById(R.id.bt_continue).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("startforeground", start.getAction());
        ServiceController<LocationForegroundService> controller = Robolectric.buildService(LocationForegroundService.class, start)
                .create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(101, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals(1, LocationForegroundService.Companion.getPositioningState());

        // Five seconds later the service sends itself the request to start positioning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent positioning = shadowOf(app).getNextStartedService();
        assertEquals("start_positioning_action", positioning.getAction());
        controller.withIntent(positioning).startCommand(0, 2);
        assertEquals(2, LocationForegroundService.Companion.getPositioningState());
        // The device's next GPS fix comes to the service through the fused updates' PendingIntent.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.1572);
        fix.setLongitude(120.6663);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals("com.dallavel.nmns.service.action.PROCESS_UPDATES", update.getAction());
        controller.withIntent(update).startCommand(0, 3);
        assertEquals(120.6663, MuseumDataManager.getInstance().previousUserLocation.getLongitude(), 1e-9);

        // Hide, while the service runs, opens the question about the notification access; continue
        // left the dialog screen's one-shot redirect set, so its first start goes to the tabs.
        Intent hide = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
        controller.withIntent(hide).startCommand(0, 4);
        Robolectric.buildActivity(NotificationDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.withIntent(hide).startCommand(0, 5);
        Robolectric.buildActivity(NotificationDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().startsWith("Please allow"));

        controller.withIntent(shadowOf(shown.actions[0].actionIntent).getSavedIntent()).startCommand(0, 6);
        assertEquals(0, LocationForegroundService.Companion.getPositioningState());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** Stop tapped within the five seconds before positioning starts (the start continue sends) keeps the service stopped. */
    @Test
    public void stopBeforePositioningStartsKeepsItFromStarting() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationForegroundService> controller = Robolectric.buildService(LocationForegroundService.class,
                new Intent(app, LocationForegroundService.class).setAction("startforeground")).create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();

        controller.withIntent(shadowOf(shown.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            assertNotEquals("start_positioning_action", started.getAction());
        }
        assertEquals(0, LocationForegroundService.Companion.getPositioningState());
    }
}
