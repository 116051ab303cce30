/*
 * Updates the fragment's map for a new user position, then animates the camera. In navigation mode
 * it creates the heading marker and accuracy circle on first use, rotates and places the marker,
 * and sizes the circle from the user location's accuracy. Outside navigation mode it shows the
 * plain user marker and hides the route ones. The camera keeps the current zoom with zero tilt,
 * follows a snapped or target position when following is on, and takes its bearing from the
 * heading-up state or the building's map bearing. It changes views and the map, so it must run on
 * the UI thread.
 */
package com.dallavel.nmns.mission;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.List;

public final class LocationMarkerUpdater implements Runnable {
    public final MissionNavigationFragmentTest fragment;
    public final LatLng position;
    public final double bearing;
    /**
     * Route points. Only the first is used, and it must exist whenever routeActive is set.
     */
    public final List points;
    /**
     * The camera target used when following outside navigation mode.
     */
    public final LatLng target;

    public LocationMarkerUpdater(MissionNavigationFragmentTest fragment, LatLng position, double bearing, List points, LatLng target) {
        this.fragment = fragment;
        this.position = position;
        this.bearing = bearing;
        this.points = points;
        this.target = target;
    }

    @Override
    public final void run() {
        MissionNavigationFragmentTest f = this.fragment;
        String tag = f.tag;
        String newBuildingId = MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId;
        if (f.isNavigationMode) {
            // The marker and circle are created once and reused; later runs only move, rotate and
            // resize them.
            if (f.routeEndMarker == null) {
                f.routeEndMarker = MarkerFactory.addMarker(R.mipmap.group_heading_marker, new MarkerOptions().position(this.position).flat(true), f.googleMap);
            }
            if (f.routeAccuracyCircle == null) {
                // The radius is the location accuracy in metres. The outline is 2 dp converted to
                // pixels, and a z-index of 150 draws the circle above shapes with a lower z-index.
                f.routeAccuracyCircle = f.googleMap.addCircle(new CircleOptions().center(this.position).clickable(false).radius(f.userLocation.getAccuracy()).strokeColor(ContextCompat.getColor(f.getActivity(), R.color.transparent_blue)).strokeWidth(DeviceTools.getInstance().dpToPx(f.getContext(), 2.0f)).zIndex(150.0f));
            }
            // In heading-up mode the marker turns to the given bearing; otherwise it uses the
            // manager's fixed defaultOffset.
            if (f.headingUp) {
                f.routeEndMarker.setRotation((float) this.bearing);
            } else {
                f.routeEndMarker.setRotation(MuseumDataManager.getInstance().defaultOffset);
            }
            // While a route is active, the marker moves to the first route point and is shown when
            // the default building matches targetBuildingId. Otherwise it sits at the raw position
            // and is shown when the default building matches the current floor key.
            if (f.routeActive) {
                f.routeEndMarker.setPosition((LatLng) this.points.get(0));
                f.routeEndMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId.equals(f.targetBuildingId));
                f.routeAccuracyCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId.equals(f.targetBuildingId));
            } else {
                f.routeEndMarker.setPosition(this.position);
                f.routeEndMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
                f.routeAccuracyCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
            }
            f.routeAccuracyCircle.setCenter(f.routeEndMarker.getPosition());
            f.routeAccuracyCircle.setRadius(f.userLocation.getAccuracy());

            if (f.userMarker != null) {
                f.userMarker.setVisible(false);
            }
            if (f.userAccuracyCircle != null) {
                f.userAccuracyCircle.setVisible(false);
            }
            if (f.routeEndMarker != null) {
                f.routeEndMarker.setVisible(true);
            }
            if (f.routeAccuracyCircle != null) {
                f.routeAccuracyCircle.setVisible(true);
            }
        } else {
            // Outside navigation mode the plain user marker and circle are shown, and any route
            // marker and circle are hidden. Each one is null-checked because it may not have been
            // created yet.
            if (f.userMarker != null) {
                f.userMarker.setVisible(true);
            }
            if (f.userAccuracyCircle != null) {
                f.userAccuracyCircle.setVisible(true);
            }
            if (f.routeEndMarker != null) {
                f.routeEndMarker.setVisible(false);
            }
            if (f.routeAccuracyCircle != null) {
                f.routeAccuracyCircle.setVisible(false);
            }
        }
        MuseumDataManager.getInstance();
        // The camera starts from the current zoom and target with tilt reset to 0, so when
        // following is off only the bearing can change.
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.zoom(f.googleMap.getCameraPosition().zoom).tilt(0.0f);
        builder.target(f.googleMap.getCameraPosition().target);
        // When following in navigation mode, the camera centres on snappedPosition only if one
        // exists, and otherwise keeps the current target. When following outside navigation mode,
        // it centres on the target passed in.
        if (f.isFollowing) {
            if (f.isNavigationMode) {
                if (f.snappedPosition != null) {
                    builder.target(f.snappedPosition);
                }
            } else {
                builder.target(this.target);
            }
        }
        // In heading-up mode the camera bearing is defaultOffset and the toggle icon switches to
        // its on image. Otherwise the bearing comes from getMapBearing for currentBuildingKey.
        if (f.headingUp) {
            float bearing1 = MuseumDataManager.getInstance().defaultOffset;
            Math.abs((bearing1 + 360.0f) % 360.0f - ((f.googleMap.getCameraPosition().bearing + 360.0f) % 360.0f));
            builder.bearing(bearing1);
            f.navigationToggleImage.setImageResource(R.drawable.bearing_on);

        } else {
            MuseumDataManager manager = MuseumDataManager.getInstance();
            f.getActivity();
            String mapKey = MuseumDataManager.getInstance().currentBuildingKey;
            builder.bearing(manager.getMapBearing(mapKey));
        }
        CameraPosition position = builder.build();
        // cameraMoving is set before the animation starts. The callback, built around this
        // updater, is invoked when the animation of cameraDelayMs milliseconds finishes or is
        // cancelled.
        f.cameraMoving = true;
        f.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), f.cameraDelayMs, new CameraAnimationCallback(this));

    }
}
