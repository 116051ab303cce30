/*
 * Runnable that performs one of three actions on a SecMapsFragment, chosen by mode. Mode 0 sets
 * routeState to 2 and clears the destination marker, polylines, caches and POI lists. Mode 1
 * compares the current location with the route start and either posts a DelayedTask or clears
 * needsReroute. Any other mode may first queue a mode 0 task, then asks RouteService for a route
 * from the current location to destinationId and hands the result to a RouteResultCallback.
 */
package com.dallavel.nmns.located_navi;

import android.location.Location;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.network.RouteService;
import com.dallavel.nmns.tool.Defaults;

import app.task.DelayedTask;

import java.util.HashMap;
import java.util.Objects;

import app.util.Geometry;

public final class FragmentActionTask implements Runnable {
    /**
     * 0 clears the route, 1 checks the distance from the route start, and any other value starts a
     * route request.
     */
    public final int mode;
    public final SecMapsFragment fragment;

    public FragmentActionTask(SecMapsFragment secMapsFragment, int i) {
        this.mode = i;
        this.fragment = secMapsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SecMapsFragment secMapsFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Set before clearing so that the mode 1 and default branches, which act only
                // while routeState is 0, skip their work afterwards.
                secMapsFragment.routeState = 2;
                Marker marker = secMapsFragment.destinationMarker;
                if (marker != null) {
                    marker.setVisible(false);
                    // Nulling the field after hiding lets the null check above skip the marker on
                    // later runs.
                    secMapsFragment.destinationMarker = null;
                }
                MuseumDataManager.getInstance().removePolylines();
                MuseumDataManager.getInstance().clearCaches();
                HashMap hashMap = MuseumDataManager.getInstance().poiListsByKey;
                // poiListsByKey may be null, in which case only the polylines and caches are
                // cleared.
                if (hashMap != null) {
                    hashMap.clear();
                }
                return;
            case 1:
                // Only acts while routeState is 0; other states leave needsReroute as it is.
                if (secMapsFragment.routeState == 0) {
                    LatLng latLng = new LatLng(secMapsFragment.currentLocation.getLatitude(), secMapsFragment.currentLocation.getLongitude());
                    LatLng latLng2 = secMapsFragment.routeStartLatLng;
                    if (latLng2 != null) {
                        // With no routeStartLatLng the distance test is skipped and needsReroute
                        // is cleared directly; currentLocation is read without a null check.
                        double distance = Geometry.distance(latLng, latLng2);
                        int spacing = Defaults.smallSpacing;
                        // When the user is more than 6 from the start and the fragment is
                        // attached, a DelayedTask is posted to the UI thread and needsReroute
                        // keeps its value.
                        if (distance > 6 && secMapsFragment.getActivity() != null) {
                            secMapsFragment.getActivity().runOnUiThread(new DelayedTask(this, 20));
                            return;
                        }
                    }
                    // Reached when the start point is unset, the user is within 6 of it, or the
                    // fragment has no activity.
                    secMapsFragment.needsReroute = false;
                }
                return;
            default:
                int state = secMapsFragment.routeState;
                // While routeState is still 0, the clearing task (mode 0) is queued on the UI
                // thread before the new route is requested.
                if (state == 0 && state == 0 && secMapsFragment.getActivity() != null) {
                    secMapsFragment.getActivity().runOnUiThread(new FragmentActionTask(secMapsFragment, 0));
                }
                Location location = secMapsFragment.currentLocation;
                // Without a current location no request is made; a destination id is also required
                // below.
                if (location != null) {
                    if (secMapsFragment.destinationId != null) {
                        String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
                        // With no floor for the building uuid, the request uses the fixed floor
                        // "1" and callback flag 1. With a floor, it uses the current floor key and
                        // flag 0.
                        if (MuseumDataManager.getInstance().getFloorForPlanId(secMapsFragment.getActivity(), buildingUuid) == null) {
                            double latitude = secMapsFragment.currentLocation.getLatitude();
                            double longitude = secMapsFragment.currentLocation.getLongitude();
                            String str = secMapsFragment.destinationId;
                            // The result layout is shown before the request is sent in both
                            // branches.
                            secMapsFragment.rootView.findViewById(R.id.layResult).setVisibility(View.VISIBLE);
                            String.valueOf(latitude);
                            String.valueOf(longitude);
                            MuseumDataManager.getInstance();
                            RouteService.getInstance();
                            FragmentActivity activity = secMapsFragment.getActivity();
                            RouteResultCallback callback = new RouteResultCallback(secMapsFragment, latitude, longitude, 1);
                            // The callback is given the coordinates of this request, not any later
                            // location.
                            RouteService.fetchNavRoute(activity, str, latitude, longitude, false, "1", callback);
                        } else {
                            double latitude2 = secMapsFragment.currentLocation.getLatitude();
                            double longitude2 = secMapsFragment.currentLocation.getLongitude();
                            String str2 = secMapsFragment.destinationId;
                            secMapsFragment.rootView.findViewById(R.id.layResult).setVisibility(View.VISIBLE);
                            String.valueOf(latitude2);
                            String.valueOf(longitude2);
                            MuseumDataManager.getInstance();
                            RouteService.getInstance();
                            FragmentActivity activity = secMapsFragment.getActivity();
                            String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
                            RouteResultCallback callback = new RouteResultCallback(secMapsFragment, latitude2, longitude2, 0);
                            RouteService.fetchNavRoute(activity, str2, latitude2, longitude2, false, floorKey, callback);
                            MuseumDataManager.getInstance().getFloorForPlanId(secMapsFragment.getActivity(), buildingUuid).getNumber();
                        }
                    }
                } else {
                    Objects.toString(location);
                }
                return;
        }
    }
}
