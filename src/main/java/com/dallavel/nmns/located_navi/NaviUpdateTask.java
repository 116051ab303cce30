/*
 * Carries out the located-navigation fragment's background checks and view updates, all through
 * the fragment's shared fields. Two kinds poll: kind 0 waits for the current building's floors and
 * kind 3 waits for the network. Each resubmits this same instance to the activity's misc thread
 * until its condition holds, then passes a DelayedTask to the UI thread. Kind 1 finishes a route
 * load, kind 5 checks whether the user has strayed from the target, and the rest show or hide
 * views.
 */
package com.dallavel.nmns.located_navi;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.POI;

import prefs.PrefsHelper;
import app.task.DelayedTask;

import java.util.Objects;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Runnable whose action is picked by kind; several kinds reschedule themselves or hand off to the
 * UI thread through DelayedTask.
 */
public final class NaviUpdateTask implements Runnable {
    /**
     * Picks the branch. Resubmitting this instance keeps the same kind, so a retry repeats only
     * its own check.
     */
    public final int kind;
    public final LocatedNaviFragment fragment;

    public NaviUpdateTask(LocatedNaviFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LocatedNaviFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                MuseumDataManager dataManager = MuseumDataManager.getInstance();
                String buildingId = dataManager.currentBuildingId;

                // A null result means the floors aren't ready yet. The retry fires 5000 ms later,
                // and stops once the fragment has no activity.
                if (dataManager.loadBuildingFloors(fragment.getActivity(), buildingId) == null) {
                    if (fragment.getActivity() != null) {
                        ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(this, 5000);
                        return;
                    }
                    return;
                }
                
                // DelayedTask for executing on main thread
                View rootView = fragment.rootView;
                // View.post runs the follow-up kind 16 on the UI thread after the floors exist.
                rootView.post(new DelayedTask(this, 16));
                return;

            case 1:
                // The route load is over, so the loading flag drops and navigation starts.
                fragment.isLoadingRoute = false;
                fragment.isNavigating = true;
                
                // With no route POI chosen, the POI currently shown becomes the route POI.
                if (fragment.routePoi == null) {
                    fragment.routePoi = fragment.currentPoi;
                    fragment.endWayBackUnlessPagePlace(fragment.routePoi);
                }
                
                Objects.toString(fragment.userMarker);
                
                boolean isUserInBuilding = fragment.isUserInBuilding;
                View loadingBar = fragment.rootView.findViewById(2131297689);
                
                // Goes on only when the view with this id is hidden both in the root layout and in
                // the bottom sheet.
                if (loadingBar.getVisibility() != View.VISIBLE) {
                    View sheetBar = fragment.sheetLayout.findViewById(2131297689);
                    if (sheetBar.getVisibility() != View.VISIBLE) {
                        // An expanded sheet gets that view shown before the POI request starts.
                        if (fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            fragment.sheetLayout.findViewById(2131297689).setVisibility(View.VISIBLE);
                        }
                        
                        if (fragment.mode == 0) {
                            POI startPoi = fragment.routePoi;
                        }
                        
                        // Requests the floor's POIs around the user's current position, passing
                        // the forceReload flag.
                        LocatedNaviFragment.requestFloorPois(fragment, fragment.userLocation.getLatitude(), fragment.userLocation.getLongitude(), fragment.forceReload, false);
                        // Result not used
                        MuseumDataManager.getInstance().getCurrentFloorKey();
                        return;
                    }
                    return;
                }
                return;

            case 2:
                // Any exception while finding or changing these views is printed instead of ending
                // the task.
                try {
                    fragment.rootView.findViewById(2131297337).setVisibility(View.VISIBLE);
                    FrameLayout secMaps = fragment.rootView.findViewById(2131296325);
                    // The container is made invisible and stops taking clicks.
                    secMaps.setVisibility(View.INVISIBLE);
                    secMaps.setClickable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case 3:
                ApiRequestManager.getTagInstance();
                FragmentActivity activity = fragment.getActivity();
                
                // Network available marks the map as usable and continues on the UI thread;
                // otherwise the check retries every 10 seconds, but only while the fragment is
                // still attached to an activity.
                if (ApiRequestManager.isNetworkAvailable(activity)) {
                    PrefsHelper.getInstance();
                    FragmentActivity act = fragment.getActivity();
                    // Records that the map can work, before the UI step runs.
                    PrefsHelper.putBooleanPreference(act, "LIBRARY_MAP_FHK_GOOGLE_MAP_CANBE_WORK", true);
                    
                    // getActivity() can return null once the fragment is detached, so the UI
                    // hand-off is skipped then.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new DelayedTask(this, 17));
                    }
                } else if (fragment.getActivity() != null) {
                    ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(this, 10000);
                }
                return;

            case 4:
                // Shows the ground overlay.
                fragment.groundOverlay.setVisible(true);
                return;

            case 5:
                // Only mode 0 checks drift.
                if (fragment.mode == 0) {
                    LatLng currentLoc = new LatLng(fragment.userLocation.getLatitude(), fragment.userLocation.getLongitude());
                    LatLng targetLoc = fragment.targetLatLng;
                    
                    if (targetLoc != null && targetLoc != null) {
                        double distance = app.util.Geometry.distance(currentLoc, targetLoc);
                        // With a target set, a distance over 6 hands off to UI step 19 and leaves
                        // isLocationUpdating as it is. For example, 8 hands off, while 4 or a null
                        // target clears the flag.
                        if (distance > 6) {
                            fragment.getActivity().runOnUiThread(new DelayedTask(this, 19));
                            return;
                        }
                    }
                    fragment.isLocationUpdating = false;
                    return;
                }
                return;

            case 6:
                // Resets the audio player's views and shows both times as 0:00.
                fragment.playerContainer.findViewById(2131297952).setVisibility(View.VISIBLE);
                fragment.playerContainer.findViewById(2131297690).setVisibility(View.GONE);
                fragment.audioCurrentTime.setText("0:00");
                fragment.audioTotalTime.setText("0:00");
                return;

            // Kinds outside 0 to 6 hide this view in the sheet.
            default:
                View bottomBar = fragment.sheetLayout.findViewById(2131297690);
                bottomBar.setVisibility(View.GONE);
                return;
        }
    }
}
