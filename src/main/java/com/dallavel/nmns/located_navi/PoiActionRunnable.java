/*
 * Runnable that shows a POI on the navigation fragment, with the step chosen by type. Types 1 to 3
 * act directly: 1 shows the POI and expands the sheet, 2 first moves the camera to the floor, and
 * 3 shows the POI and locates the user. Type 0 and any value outside 0 to 3 do not act themselves;
 * they repost a new runnable of type 1 or 2 to the UI thread, so they can be started from any
 * thread.
 */
package com.dallavel.nmns.located_navi;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.dallavel.nmns.model.building.POI;

public final class PoiActionRunnable implements Runnable {

    public final LocatedNaviFragment fragment;

    public final POI poi;

    public final int type;

    public PoiActionRunnable(LocatedNaviFragment fragment, POI poi, int type) {
        this.type = type;
        this.fragment = fragment;
        this.poi = poi;
    }

    @Override
    public final void run() {
        POI poi = this.poi;
        LocatedNaviFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                Activity activity = fragment.getActivity();
                // When getActivity returns null, no runnable is posted and the action is dropped.
                if (activity != null) {
                    activity.runOnUiThread(new PoiActionRunnable(fragment, poi, 1));
                }
                return;
            case 1:
                fragment.showPoi(poi);
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case 2:
                fragment.moveCameraToFloor();
                fragment.showPoi(poi);
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case 3:
                fragment.showPoi(poi);
                fragment.locateUser();
                return;
            // Every value other than 0 to 3 lands here and posts type 2, the variant that also
            // moves the camera to the floor.
            default:
                activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new PoiActionRunnable(fragment, poi, 2));
                }
                return;
        }
    }
}
