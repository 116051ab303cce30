/*
 * Runnable that applies a heading, given at construction, to the navigation map. It rotates the
 * user marker first. Then, in navigation mode 0, it either moves the camera to follow the user or,
 * when following is off, rotates the route-end marker instead. While following, the camera keeps
 * its zoom and turns to the new bearing. It centres on the snapped route position when one exists,
 * otherwise on the raw user location, or stays on its current target when useUserTarget is false.
 */
package com.dallavel.nmns.mission;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.tool.Defaults;

public final class MarkerCameraUpdater implements Runnable {
    public final MissionNavigationFragmentTest fragment;
    public final float bearing;

    public MarkerCameraUpdater(MissionNavigationFragmentTest missionNavigationFragmentTest, float f) {
        this.fragment = missionNavigationFragmentTest;
        this.bearing = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The user marker is rotated in every mode, before the mode check.
        Marker marker = this.fragment.userMarker;
        float f = this.bearing;
        if (marker != null) {
            marker.setRotation(f);
        }
        MissionNavigationFragmentTest missionNavigationFragmentTest = this.fragment;
        if (missionNavigationFragmentTest.navigationMode == 0) {
            if (missionNavigationFragmentTest.isFollowing) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.zoom(this.fragment.googleMap.getCameraPosition().zoom);
                if (missionNavigationFragmentTest.useUserTarget) {
                    // The snapped position is used only when the flag is set and the position is
                    // non-null; otherwise userLocation must be non-null.
                    if (!missionNavigationFragmentTest.hasSnappedTarget || missionNavigationFragmentTest.snappedPosition == null) {
                        builder.target(new LatLng(missionNavigationFragmentTest.userLocation.getLatitude(), this.fragment.userLocation.getLongitude()));
                    } else {
                        builder.target(missionNavigationFragmentTest.snappedPosition);
                    }
                } else {
                    builder.target(this.fragment.googleMap.getCameraPosition().target);
                }
                float abs = Math.abs(((this.bearing + 360.0f) % 360.0f) - ((this.fragment.googleMap.getCameraPosition().bearing + 360.0f) % 360.0f));
                if (abs > -1.0f) {
                    builder.bearing(this.bearing);
                } else {
                    builder.bearing(this.fragment.googleMap.getCameraPosition().bearing);
                }
                CameraPosition build = builder.build();
                GoogleMap googleMap = this.fragment.googleMap;
                int i = Defaults.smallSpacing;
                // A 50 ms animation with no callback, so each heading update starts only a short
                // camera move.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(build), 50, null);
                return;
            }
            // Reached only in mode 0 with following off: the route-end marker, if present, turns
            // with the heading while the camera stays put.
            Marker marker2 = missionNavigationFragmentTest.routeEndMarker;
            if (marker2 != null) {
                marker2.setRotation(f);
            }
        }
    }
}
