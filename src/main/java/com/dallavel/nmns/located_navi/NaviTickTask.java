/*
 * Periodic checks for the AR navigation activity, with the mode choosing which check runs. Mode 0
 * acts only while the navigation state is 0. It measures the distance from the current location to
 * the target with Geometry.distance and posts an ActivityActionTask to the UI thread when that
 * distance exceeds 7; otherwise it clears the pending location check. Any other mode brings the
 * applied heading offset back to the data manager's default. It then reschedules itself every 50
 * ms for as long as the activity provides an offset handler.
 */
package com.dallavel.nmns.located_navi;

import android.location.Location;
import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.tool.Defaults;

import app.util.Geometry;

public final class NaviTickTask implements Runnable {

    public final int mode;
    public final ARNavActivity3 activity;

    public NaviTickTask(ARNavActivity3 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /** The floor label follows a positioning region: its floor plan id and floor number. */
    public static void showLocationInfo(ARNavActivity3 activity, String floorPlanId, String floorNum) {
        activity.updateFloorView(floorPlanId, floorNum);
    }

    @Override
    public final void run() {
        ARNavActivity3 activity = this.activity;
        switch (mode) {
            case 0:
                // Only navigation state 0 is checked. In other states the tick does nothing.
                if (activity.getNavigationState() == 0) {
                    Location loc = activity.currentLocation;
                    if (loc != null) {
                        LatLng loc1 = new LatLng(loc.getLatitude(), loc.getLongitude());
                        LatLng loc2 = activity.targetLatLng;
                        if (loc2 != null) {
                            double distance = Geometry.distance(loc1, loc2);
                            int smallSpacing = Defaults.smallSpacing;
                            // Example: a distance of 9 posts the task and leaves the flag set. A
                            // distance of 5, or no target yet, clears locationCheckPending.
                            if (distance > 7) {
                                activity.runOnUiThread(new ActivityActionTask(activity, 11));
                                return;
                            }
                        }
                        activity.locationCheckPending = false;
                    }
                }
                return;
            default:
                // A gap above 1.0 re-applies the default offset to both the activity and the map
                // camera. For example, applied 92 against default 90 triggers it, while a gap of
                // 0.5 does not.
                float difAngle = Math.abs(activity.appliedOffset - MuseumDataManager.getInstance().defaultOffset);
                if (difAngle > 1.0) {
                    float defOffset = MuseumDataManager.getInstance().defaultOffset;
                    activity.postTask(new ActivityActionTask(activity, defOffset), 0);
                    activity.runOnUiThread(new MapCameraUpdateTask(activity, defOffset, 0));
                    float headingDiff = (activity.heading + 360) % 360 - defOffset;
                    if (!(headingDiff > 0.0f)) {
                        Math.abs(headingDiff);
                    }
                }
                Handler handler = activity.getOffsetHandler();
                if (handler != null) {
                    int smallSpacing = Defaults.smallSpacing;
                    // Re-posting itself turns this task into a 50 ms loop. The loop stops once
                    // getOffsetHandler returns null.
                    handler.postDelayed(this, 50L);
                }
                return;
        }
    }
}
