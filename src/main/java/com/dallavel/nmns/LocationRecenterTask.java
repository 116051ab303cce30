package com.dallavel.nmns;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.located_navi.LocatedNaviFragment;

/**
 * A fix too coarse to trust (MainTabLocationListener): step 0, on the UI thread, puts the located
 * navigation's map back on the visitor and waits for the next fixes; step 1, 1.5 s later, ends
 * the wait, so the next coarse fix recenters again.
 */
public final class LocationRecenterTask implements Runnable {
    public final MainTabLocationListener owner;
    public final int step;

    public LocationRecenterTask(MainTabLocationListener owner, int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void run() {
        MainTabActivity activity = this.owner.activity;
        if (this.step == 0) {
            activity.isAwaitingLocation = true;
            Fragment map = activity.getSupportFragmentManager().findFragmentByTag("tab_name_located_navigation");
            // The map goes back on the visitor; locateUser would ask the route to a shown POI as well.
            if (map instanceof LocatedNaviFragment && ((LocatedNaviFragment) map).mapReady && activity.lastLocation != null) {
                LocatedNaviFragment.moveToLocation((LocatedNaviFragment) map, activity.lastLocation.getLatitude(),
                        activity.lastLocation.getLongitude(), ((LocatedNaviFragment) map).currentFloor, true);
            }
        } else {
            activity.isAwaitingLocation = false;
        }
    }
}
