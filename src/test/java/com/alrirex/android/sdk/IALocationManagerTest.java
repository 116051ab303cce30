/*
 * Exercises the location manager against the shared IndoorEngine singleton. setUp empties the
 * manager's static registration and geofence tables and gives the engine a venue of two floor
 * plans. Each test then feeds fixes through engine.onFix and reads what the listeners or
 * broadcasts received; the listener tests idle the main looper before asserting, and every test
 * destroys its manager at the end.
 */
package com.alrirex.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alrirex.android.sdk._internal.IndoorEngine;
import com.alrirex.android.sdk.resources.IAFloorPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Positions reach the app's listeners with the floor plan they fall in, region changes reach the
 * region listeners, and geofence crossings reach the geofence PendingIntent.
 */
@RunWith(AppTestRunner.class)
public class IALocationManagerTest {

    // A 100 x 100 px plan whose pixels are 1e-5 degrees: latitude 25.0..25.001, longitude 121.0..121.001.
    private static IAFloorPlan plan(String id, int floor) {
        // The two arrays map pixels to degrees and back: 25.0005, 121.0005 goes through the second
        // to pixel (50, 50), inside the 100 x 100 plan, while 25.01, 121.01 goes to (1000, 1000),
        // outside it.
        return new IAFloorPlan(id, "F" + floor, null, 100, 100, floor,
                new double[]{1e-5, 0, 121.0, 0, 1e-5, 25.0},
                new double[]{1e5, 0, -121.0 * 1e5, 0, 1e5, -25.0 * 1e5});
    }

    /**
     * events keeps region enters and exits in the order they arrive; locations keeps every
     * position delivered.
     */
    private final List<String> events = new ArrayList<>();
    private final List<IALocation> locations = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both tables are static, so entries from an earlier test would otherwise carry over.
        IALocationManager.pendingRegistrations.clear();
        IALocationManager.geofenceIntents.clear();
        // The engine is a singleton, so its lock and venue are reset for each test to start
        // unlocked with the same two plans.
        IndoorEngine.getInstance().setLockIndoors(false);
        IndoorEngine.getInstance().setVenue("venue-1", "Main building",
                Arrays.asList(plan("plan-1", 1), plan("plan-2", 2)), Collections.<IAGeofence>emptyList(), null);
    }

    private IALocationManager managerWithListeners() {
        IALocationManager manager = IALocationManager.create(app);
        manager.registerRegionListener(new IARegion.Listener() {
            @Override
            public void onEnterRegion(IARegion region) {
                events.add("enter " + region.getId());
            }

            @Override
            public void onExitRegion(IARegion region) {
                events.add("exit " + region.getId());
            }
        });
        manager.requestLocationUpdates(IALocationRequest.create(), new IALocationListener() {
            @Override
            public void onLocationChanged(IALocation location) {
                locations.add(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });
        return manager;
    }

    @Test
    public void positionsCarryTheirFloorPlanAndRegionChangesAreReported() {
        IALocationManager manager = managerWithListeners();
        IndoorEngine engine = IndoorEngine.getInstance();

        // The first fix lands inside plan-1 on floor 1, entering the venue and the plan; the same
        // point on floor 2 swaps to plan-2; the third maps to pixel (1000, 1000), off every plan,
        // so both plan and venue are exited.
        engine.onFix(25.0005, 121.0005, 1, 3f, 0f);
        engine.onFix(25.0005, 121.0005, 2, 3f, 0f);
        engine.onFix(25.01, 121.01, 2, 3f, 0f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("enter venue-1", "enter plan-1", "exit plan-1", "enter plan-2",
                "exit plan-2", "exit venue-1"), events);
        // One position arrives per fix, including the off-plan one, whose region is null.
        assertEquals(3, locations.size());
        assertEquals("plan-1", locations.get(0).getRegion().getId());
        assertEquals(IARegion.TYPE_FLOOR_PLAN, locations.get(1).getRegion().getType());
        assertEquals("plan-2", locations.get(1).getRegion().getId());
        assertNull(locations.get(2).getRegion());
        manager.destroy();
    }

    @Test
    public void lockedIndoorsAFixOffThePlanKeepsTheFloorPlan() {
        IALocationManager manager = managerWithListeners();
        // Locked indoors, the off-plan second fix neither exits plan-1 nor the venue.
        manager.lockIndoors(true);
        IndoorEngine.getInstance().onFix(25.0005, 121.0005, 1, 3f, 0f);
        IndoorEngine.getInstance().onFix(25.01, 121.01, 1, 3f, 0f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("enter venue-1", "enter plan-1"), events);
        // The second position still carries plan-1 as its region.
        assertEquals("plan-1", locations.get(1).getRegion().getId());
        manager.destroy();
    }

    @Test
    public void crossingAGeofenceOnItsFloorSendsEnterThenExit() {
        IALocationManager manager = IALocationManager.create(app);
        // The square spans 25.0001 to 25.0003 and 121.0001 to 121.0003, which is pixels 10 to 30
        // on plan-1.
        List<double[]> square = Arrays.asList(new double[]{25.0001, 121.0001}, new double[]{25.0001, 121.0003},
                new double[]{25.0003, 121.0003}, new double[]{25.0003, 121.0001});
        IAGeofence shop = new IAGeofence(square, "shop", "Museum shop", null, 1, false);
        PendingIntent target = PendingIntent.getBroadcast(app, 0, new Intent("geofence"), PendingIntent.FLAG_MUTABLE);
        manager.addGeofences(new IAGeofenceRequest(Collections.singletonList(shop)), target);
        // The manager is destroyed before any fix, yet the crossings below are still broadcast to
        // the PendingIntent.
        manager.destroy();

        IndoorEngine engine = IndoorEngine.getInstance();
        engine.onFix(25.0002, 121.0002, 2, 3f, 0f);   // inside the polygon, other floor
        engine.onFix(25.0002, 121.0002, 1, 3f, 0f);   // inside
        engine.onFix(25.0002, 121.0002, 1, 3f, 0f);   // still inside: nothing new
        engine.onFix(25.0005, 121.0005, 1, 3f, 0f);   // outside

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only two broadcasts: the fix on another floor and the repeated inside fix send nothing.
        assertEquals(2, sent.size());
        IAGeofenceEvent enter = IAGeofenceEvent.from(sent.get(0));
        assertEquals(IAGeofenceEvent.GEOFENCE_TRANSITION_ENTER, enter.getGeofenceTransition());
        assertEquals("shop", enter.getTriggeringGeofences().get(0).getId());
        assertEquals(IAGeofenceEvent.GEOFENCE_TRANSITION_EXIT, IAGeofenceEvent.from(sent.get(1)).getGeofenceTransition());
    }
}
