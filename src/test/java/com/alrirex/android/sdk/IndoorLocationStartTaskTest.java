/*
 * Builds the main activity without running its lifecycle and sets its handler and listener fields
 * by hand. It then runs the start task twice and feeds one fix through the IndoorEngine singleton,
 * logging every callback to a single list. The lone plan covers the fix's point on floor 2, so the
 * expected order is venue, plan, then the position.
 */
package com.alrirex.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alrirex.android.sdk._internal.IndoorEngine;
import com.alrirex.android.sdk.resources.IAFloorPlan;
import com.dallavel.nmns.IndoorLocationStartTask;
import com.dallavel.nmns.MainTabActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

/**
 * The app's indoor start task wires the main screen to the positioning SDK: the screen's region
 * listener hears the floor plan it enters, and its location listener gets the positions on the
 * indoor handler's looper. Running the task again replaces the manager.
 */
@RunWith(AppTestRunner.class)
public class IndoorLocationStartTaskTest {

    @Test
    public void regionAndPositionsReachTheMainScreen() throws Exception {
        // Its transforms map 25.0004, 121.0004 to pixel (40, 40), inside the 100 x 100 plan on
        // floor 2.
        IndoorEngine.getInstance().setVenue("nmns", "Main building", Collections.singletonList(
                new IAFloorPlan("plan-2f", "2F", null, 100, 100, 2,
                        new double[]{1e-5, 0, 121.0, 0, 1e-5, 25.0},
                        new double[]{1e5, 0, -121.0 * 1e5, 0, 1e5, -25.0 * 1e5})),
                Collections.<IAGeofence>emptyList(), null);
        // get() without setup leaves the activity uncreated, so only the fields set below drive
        // the task.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).get();
        final List<String> events = new ArrayList<>();
        // A main-looper handler lets idling the main looper deliver the positions.
        activity.indoorHandler = new Handler(Looper.getMainLooper());
        activity.regionListener = new IARegion.Listener() {
            @Override
            public void onEnterRegion(IARegion region) {
                events.add("enter " + region.getId());
            }

            @Override
            public void onExitRegion(IARegion region) {
                events.add("exit " + region.getId());
            }
        };
        activity.locationListener = new IALocationListener() {
            @Override
            public void onLocationChanged(IALocation location) {
                events.add("at " + location.getRegion().getId() + " floor " + location.getFloorLevel());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        new IndoorLocationStartTask(activity).run();
        // Kept to show that the second run installs a new manager instead of reusing this one.
        IALocationManager first = activity.indoorLocationManager;
        new IndoorLocationStartTask(activity).run();
        assertNotSame(first, activity.indoorLocationManager);

        // Floor 2 matches the plan's floor, so the fix is placed on plan-2f.
        IndoorEngine.getInstance().onFix(25.0004, 121.0004, 2, 2f, 90f);
        shadowOf(Looper.getMainLooper()).idle();

        // The first manager was destroyed, so each event arrives once.
        assertEquals(java.util.Arrays.asList("enter nmns", "enter plan-2f", "at plan-2f floor 2"), events);
        // The engine is shared, so this manager is destroyed to keep its listeners from hearing
        // later tests' fixes.
        activity.indoorLocationManager.destroy();
    }
}
