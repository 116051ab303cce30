/*
 * Drives MainTabActivity under Robolectric with the indoor engine's singleton and checks what
 * reaches the app. One test installs a single-floor venue and grants location. It then feeds
 * engine fixes, a rotation-vector sensor event and a simulated GPS fix, and checks the shared
 * MuseumDataManager state, the activity's last location and the EventBus codes collected by this
 * class. The other test runs a BeaconPushNotifier on its own thread and inspects the notification
 * it posts. The first test overwrites singleton state and restores it in its finally block, so
 * later tests see the service's data again.
 */
package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alrirex.android.sdk.IAGeofence;
import com.alrirex.android.sdk._internal.IndoorEngine;
import com.alrirex.android.sdk.resources.IAFloorPlan;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.beacon.BeaconData;
import com.dallavel.nmns.model.beacon.BeaconPushContent;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The positioning SDK's events reach the main screen's own listeners (registered at its start), and
 * a beacon push becomes the notice the app builds.
 */
@RunWith(AppTestRunner.class)
public class IndoorPositioningTest {

    /**
     * Used both as the engine's floor plan id and as the floor's plan id in MuseumDataManager; the
     * same value is later expected back as the building UUID.
     */
    private static final String PLAN_2F = "a1f2e3d4-0000-4000-8000-000000000202";

    /**
     * Codes of every EventMessage received while this object is registered, in arrival order; the
     * tests check membership and the last entry.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * Called by EventBus for each EventMessage posted while this test object is registered.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.code);
    }

    @Test
    public void positionsAndRegionsReachTheMainScreensListeners() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Idling runs the tasks posted during setup, including the location permission request
        // checked next.
        shadowOf(Looper.getMainLooper()).idle();
        // The start asks for location, in the dialog.
        assertEquals(MainTabActivity.REQUEST_LOCATION_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        // One floor numbered "2" on plan PLAN_2F, given an empty POI array, wrapped as the
        // building's only floor.
        BuildingFloor floor = new BuildingFloor();
        floor.setFloorPlanId(PLAN_2F);
        floor.setNumber("2");
        floor.setPois(new com.dallavel.nmns.model.building.POI[0]);
        BuildingFloors floors = new BuildingFloors();
        floors.setData(new BuildingFloor[]{floor});
        // The building's floors are kept for the whole run: the service's own go back after this test.
        BuildingFloors served = MuseumDataManager.getInstance().getFloors("2");
        MuseumDataManager.getInstance().putBuildingFloors("2", floors);
        // The two arrays are exact inverses: the second subtracts longitude 120.665 and latitude
        // 24.1563 and scales by 5e4, and the first scales by 2e-5 and adds them back, so the 100
        // by 100 plan spans 0.002 degrees from that corner.
        IndoorEngine.getInstance().setVenue("2", "museum", Collections.singletonList(new IAFloorPlan(PLAN_2F, "2F", null, 100, 100, 2,
                new double[]{2e-5, 0, 120.665, 0, 2e-5, 24.1563},
                new double[]{5e4, 0, -120.665 * 5e4, 0, 5e4, -24.1563 * 5e4})), Collections.<IAGeofence>emptyList(), null);
        // Registered only after setup, so the codes collected come from the permission grant and
        // the fixes below; it is unregistered in finally.
        EventBus.getDefault().register(this);
        try {
            // The visitor allows it: the indoor positioning and the device's GPS fixes start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            // Result 0 is PackageManager.PERMISSION_GRANTED for both permissions, matching the
            // grant on the shadow application just above.
            activity.onRequestPermissionsResult(MainTabActivity.REQUEST_LOCATION_PERMISSION, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0, 0});
            shadowOf(Looper.getMainLooper()).idle();
            // Through the inverse map, (120.666 − 120.665) × 5e4 = 50 and (24.157 − 24.1563) × 5e4
            // = 35, a point inside the plan, with floor argument 2.
            IndoorEngine.getInstance().onFix(24.15700, 120.66600, 2, 2f, 0f);
            shadowOf(Looper.getMainLooper()).idle();
            // The visitor is on the museum's 2F: the shared floor changes and the maps are told.
            assertEquals(PLAN_2F, MuseumDataManager.getInstance().getBuildingUuid());
            assertEquals("2", MuseumDataManager.getInstance().currentFloorKey);
            assertEquals(24.15700, activity.lastLocation.getLatitude(), 1e-9);
            // Both codes must have been posted after registration; their order is not checked.
            assertTrue(events.contains(28));
            assertTrue(events.contains(27));
            // Off the plans the maps stop following, and the next GPS fix outdoors is taken.
            IndoorEngine.getInstance().onFix(24.17000, 120.68000, 0, 2f, 0f);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isNavigationActive);
            // Only the latest entry is checked, so 26 must be the last code posted once the
            // off-plan fix is handled.
            assertEquals(26, (int) events.get(events.size() - 1));
            // The device faces east (a quarter turn clockwise about the vertical): the GPS fix takes that heading.
            android.hardware.SensorManager sensors = activity.getSystemService(android.hardware.SensorManager.class);
            // Polls up to 5 s for activity.sensorListener to be registered, because an event sent
            // earlier would reach no listener.
            Waits.waitFor(() -> shadowOf(sensors).hasListener(activity.sensorListener), 5000);
            // Quaternion (x, y, z, w) = (0, 0, −sin 45°, cos 45°) is a 90° rotation about the z
            // axis; the test expects it as a bearing of 90 degrees within 1.
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ROTATION_VECTOR))
                    .setValues(new float[]{0f, 0f, (float) -Math.sqrt(0.5), (float) Math.sqrt(0.5)}).build());
            Location outdoors = new Location(LocationManager.GPS_PROVIDER);
            outdoors.setLatitude(24.15000);
            outdoors.setLongitude(120.67000);
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(outdoors);
            // The exact double comparison holds because the same literal is set on the simulated
            // fix; the wait covers delivery through the activity's location listener.
            Waits.waitFor(() -> activity.lastLocation.getLatitude() == 24.15000, 5000);
            assertEquals(90f, activity.lastLocation.getBearing(), 1f);
        } finally {
            // Restores the singleton state changed above: the service's floors or no entry for
            // "2", an empty building UUID and floor key "1".
            if (served != null) {
                MuseumDataManager.getInstance().putBuildingFloors("2", served);
            } else {
                MuseumDataManager.getInstance().getBuildingFloorsMap().remove("2");
            }
            MuseumDataManager.getInstance().buildingUuid = "";
            MuseumDataManager.getInstance().currentFloorKey = "1";
            EventBus.getDefault().unregister(this);
            // Stops the indoor location manager started by the permission grant, so its updates do
            // not run on into later tests.
            activity.indoorLocationManager.destroy();
        }
    }

    @Test
    public void aBeaconPushIsPostedAsANoticeThatOpensTheApp() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BeaconPushContent content = new BeaconPushContent();
        content.setType("coupon");
        content.setId(7);
        content.setTitle_zh("咖啡折價券");
        content.setContent_zh("憑此通知享九折");
        BeaconData beacon = new BeaconData();
        beacon.setId("b-1");

        // The notifier runs on its own thread and is joined for up to 10 s; the idle then runs
        // anything it posted to the main looper before the notification manager is read.
        Thread push = new Thread(new BeaconPushNotifier(activity, content, beacon, "12", 0));
        push.start();
        push.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, its title and text taken from the content's _zh
        // fields, and its tap intent carrying push_type value_notification_coupon for type
        // "coupon".
        assertEquals(1, posted.size());
        assertEquals("咖啡折價券", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("憑此通知享九折", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals("value_notification_coupon",
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("push_type"));
    }
}
