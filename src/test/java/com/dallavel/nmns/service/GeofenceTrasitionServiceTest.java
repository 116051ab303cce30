/*
 * Checks, under Robolectric against a local museum service stub, that geofences fetched when the
 * tabs activity starts become active fences, and what a transition into one of them leads to.
 * Before each test, the address returned by the stub's start is put in ServiceAddress.SETTING.
 * After each test, the stub is stopped, that property is cleared and the saved login is removed.
 * Each test grants location permissions, saves a visitor token, clears the cached fence data and
 * builds MainTabActivity, then waits until two fences are active. The first test follows an entry
 * through to the notification and its tap. The second edits the stub's data so that one push
 * starts in 30 days, then reads when the misc thread's next task is due.
 */
package com.dallavel.nmns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.dallavel.nmns.view.GeofenceNotificationInfoFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The service's geofences, fetched and registered from the start, notify a logged-in visitor who enters one. */
@RunWith(AppTestRunner.class)
public class GeofenceTrasitionServiceTest {
    /**
     * One stub per test instance, started in startService and stopped in stopService.
     */
    private final MuseumServiceStub stub = new MuseumServiceStub();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startService() throws Exception {
        // This runs before any activity is built, so every request the app makes in the test goes
        // to the stub.
        System.setProperty(ServiceAddress.SETTING, stub.start());
    }

    @After
    public void stopService() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
        // This keeps the visitor saved by a test from still being logged in at the start of the
        // next one.
        UserLoginManager.getInstance().clearLoginInfo(app);
    }

    @Test
    public void enteringAMemberGeofencePostsItsNoticeWhichOpensIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserLoginInfo visitor = new UserLoginInfo();
        visitor.setServerLoginToken("token-g1");
        UserLoginManager.getInstance().saveLoginInfo(app, visitor);
        // A fresh start of the app: no fences loaded yet in this process.
        MuseumDataManager.getInstance().geoFenceData = null;
        // setup() drives the activity through create, start and resume, which starts the location
        // client and the fence fetch.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The location client connects; the fences come from the service and the two member fences are kept.
        Waits.waitFor(() -> activity.activeGeoFences.size() == 2, 15000);

        // These coordinates must lie inside the garden's fence, because the assertions below
        // expect that fence's notice.
        Location garden = new Location(LocationManager.GPS_PROVIDER);
        garden.setLatitude(24.15655);
        garden.setLongitude(120.66845);
        garden.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(garden);
        // Play services reports the entering to the app's service, which the host starts.
        Intent[] transition = new Intent[1];
        // Each poll takes one started-service intent off the queue and drops any not aimed at
        // GeofenceTrasitionService. The one-element array lets the lambda store the match, since a
        // lambda cannot assign a captured local.
        Waits.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && GeofenceTrasitionService.class.getName().equals(started.getComponent().getClassName())) {
                transition[0] = started;
            }
            return transition[0] != null;
        }, 15000);
        // Robolectric only records the start request, so the recorded intent is delivered by hand
        // through create and startCommand.
        Robolectric.buildService(GeofenceTrasitionService.class, transition[0]).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Waits.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 15000);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Welcome to the Botanical Garden", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("The tropical rainforest greenhouse opens at ten.", shadowOf(shown.get(0)).getContentText().toString());

        // Its tap opens the notice's page.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // Building the activity with the contentIntent's saved intent stands in for the visitor
        // tapping the notification.
        MainTabActivity opened = Robolectric.buildActivity(MainTabActivity.class, tap).setup().get();
        Waits.waitFor(() -> opened.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl)
                instanceof GeofenceNotificationInfoFragment, 15000);
    }

    /** A member push of a fence that starts in 30 days is kept until then, not applied now. */
    @Test
    public void aTimeLimitedPushStartingInThirtyDaysWaitsForItsStart() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserLoginInfo visitor = new UserLoginInfo();
        visitor.setServerLoginToken("token-g2");
        UserLoginManager.getInstance().saveLoginInfo(app, visitor);
        // The garden's welcome is pushed from 30 days on, for 30 days.
        long day = 24L * 60 * 60 * 1000;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        Path data = MuseumServiceStub.copyOfTheData();
        Path geofences = data.resolve("geofence.json");
        // replaceFirst changes only the first fence whose start and end are empty and whose flag
        // is N. The pattern must match the JSON text exactly, spacing included, or nothing is
        // replaced.
        String json = new String(Files.readAllBytes(geofences), StandardCharsets.UTF_8).replaceFirst(
                "\"start\": \"\", \"end\": \"\", \"timelimit_push\": \"N\"",
                "\"start\": \"" + format.format(new Date(System.currentTimeMillis() + 30 * day)) + "\", \"end\": \""
                        + format.format(new Date(System.currentTimeMillis() + 60 * day)) + "\", \"timelimit_push\": \"Y\"");
        Files.write(geofences, json.getBytes(StandardCharsets.UTF_8));
        // This stub serves the edited copy, and its address overrides the one set in startService.
        MuseumServiceStub timed = new MuseumServiceStub(data);
        System.setProperty(ServiceAddress.SETTING, timed.start());
        try {
            MuseumDataManager.getInstance().geoFenceData = null;
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Waits.waitFor(() -> activity.activeGeoFences.size() == 2, 15000);
            // The misc thread holds the garden's fence until the push's start.
            Duration due = shadowOf(activity.miscThreads[0].getLooper()).getLastScheduledTaskTime();
            // The scheduled time is on the uptime clock, so subtracting the current uptime gives
            // the remaining delay. With the start 30 days away, that delay is about 2,592,000,000
            // ms, above 29 days (2,505,600,000 ms), which leaves a margin for time spent before
            // scheduling.
            assertTrue(due.toMillis() - SystemClock.uptimeMillis() > 29 * day);
        } finally {
            // Only the timed stub is stopped here; stopService still stops the default stub and
            // clears the property.
            timed.stop();
        }
    }
}
