/*
 * Moves the SecMapsFragment's user marker and camera for one location update, built from a
 * position, a heading and a camera target. While navigating, it creates the user marker on first
 * use, rotates it by heading or by the museum default offset, and shows it only for the matching
 * floor key; otherwise it hides that marker and shows the origin marker and label. It then
 * animates the camera and holds cameraMoving up until SecMapsCameraAnimationCallback clears it on
 * finish or cancel.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.multi_navi.MarkerFactory;

public final class CameraUpdateRunnable
        implements Runnable {
    public final double bearing;
    public final LatLng position;
    public final LatLng target;
    public final SecMapsFragment fragment;

    public CameraUpdateRunnable(SecMapsFragment fragment, LatLng position, double bearing, LatLng target) {
        this.fragment = fragment;
        this.position = position;
        this.bearing = bearing;
        this.target = target;
    }

    @Override
    public void run() {
        String buildingKey = fragment.locationInfo.buildingKey;

        if (fragment.navigating) {
            // The marker is created once and reused on later runs; flat means it lies on the map
            // and turns with it.
            if (fragment.userMarker == null)
                fragment.userMarker = MarkerFactory.addMarker(2131689517, new MarkerOptions().position(position).flat(true), fragment.map);

            if (fragment.bearingMode) {

                fragment.userMarker.setRotation((float) bearing);
            } else {
                fragment.userMarker.setRotation(MuseumDataManager.getInstance().defaultOffset);
            }
            fragment.userMarker.setPosition(position);
            // Shown only when the located building key equals MuseumDataManager's current floor
            // key, so the marker hides for any other floor.
            fragment.userMarker.setVisible(fragment.locationInfo.buildingKey.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));

        } else {

            if (fragment.originMarker != null)
                fragment.originMarker.setVisible(true);

            if (fragment.originMarker != null)
                fragment.originLabel.setVisible(true);
            if (fragment.userMarker != null)
                fragment.userMarker.setVisible(false);
        }


        MuseumDataManager.getInstance();

        CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();

        // Zoom never goes below 19: a stored zoomLevel of 17 gives 19, while 20.5 stays 20.5.
        float zoom = fragment.zoomLevel < 19 ? 19 : fragment.zoomLevel;

        // Build camera position!

        cameraPositionBuilder.zoom(zoom).tilt(0.0F);
        // The target defaults to where the camera already points, so with followUser off only
        // zoom, tilt and bearing change.
        cameraPositionBuilder.target(fragment.map.getCameraPosition().target);

        // With followUser on, navigation aims at userTarget when it is set and otherwise keeps the
        // current target, while non-navigation aims at the target passed in.
        if (fragment.followUser) {
            if (fragment.navigating) {
                if (fragment.userTarget != null)
                    cameraPositionBuilder.target(fragment.userTarget);
            } else {
                cameraPositionBuilder.target(target);
            }
        }


        if (fragment.bearingMode) {
            float defaultOffset = MuseumDataManager.getInstance().defaultOffset;
            // normalize bearing
            float calc = (defaultOffset + 360f) % 360F;
            // Adjust based on current camera bearing
            float targetBearing = fragment.map.getCameraPosition().bearing;
            // normalize target bearing
            targetBearing = (targetBearing + 360F) % 360F;

            Math.abs(calc - targetBearing);


            // In bearing mode the camera bearing is the museum default offset whatever the
            // heading, and the bearing icon is switched.
            cameraPositionBuilder.bearing(defaultOffset);
            fragment.bearingIcon.setImageResource(2131230977);
        } else {

            MuseumDataManager.getInstance();
            fragment.getActivity();


            // Figure out the scale factor
            String currentBuildingId = MuseumDataManager.getInstance().currentBuildingId;


            float scaleFactor = MuseumDataManager.getScaleFactor(currentBuildingId);


            // Outside bearing mode the camera bearing is the per-building value from
            // getScaleFactor for the current building id.
            cameraPositionBuilder.bearing(scaleFactor);
        }
        CameraPosition cameraPosition = cameraPositionBuilder.build();
        // Raised before the animation starts so that the flag covers the whole animation.
        fragment.cameraMoving = true;

        fragment.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), fragment.animationDuration, new SecMapsCameraAnimationCallback(this));
    }
}
