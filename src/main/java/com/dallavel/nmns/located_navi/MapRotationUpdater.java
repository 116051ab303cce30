/*
 * Runnable that applies a new compass bearing. It rotates the location marker whenever one exists.
 * In mapMode 0 it then either turns the whole camera to the bearing when heading mode is on, or
 * rotates only the heading marker; other modes leave both the camera and the heading marker alone.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class MapRotationUpdater implements Runnable {
    public final SecMapsFragment fragment;
    public final float bearing;


    @Override
    public final void run() {
        if (fragment.locationMarker != null) {
            fragment.locationMarker.setRotation(bearing);
        }

        if (fragment.mapMode == 0) {
            if (fragment.headingEnabled) {
                CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
                // Only zoom, target and bearing are set, so any tilt on the current camera goes
                // back to 0 in the new position.
                cameraBuilder.zoom(fragment.googleMap.getCameraPosition().zoom);
                if (fragment.followEnabled) {
                    // With follow mode on, the camera centres on targetOverride if
                    // useTargetOverride is set and the override is not null, and on
                    // currentLocation otherwise, so currentLocation must then be non-null. With
                    // follow mode off the camera keeps its current centre.
                    if (fragment.useTargetOverride && fragment.targetOverride != null) {
                        cameraBuilder.target(fragment.targetOverride);
                    } else {
                        cameraBuilder.target(
                                new LatLng(
                                        fragment.currentLocation.getLatitude(),
                                        fragment.currentLocation.getLongitude()
                                )
                        );
                    }
                } else {
                    cameraBuilder.target(fragment.googleMap.getCameraPosition().target);
                }

                // Both bearings are brought into the 0 to 360 range before they are compared; for
                // example, -90 becomes 270.
                float target = (this.bearing + 360.0F) % 360.0F;
                float current = (fragment.googleMap.getCameraPosition().bearing + 360.0F) % 360.0F;
                if (Math.abs(target - current) > -1.0F) {
                    cameraBuilder.bearing(bearing);
                } else {
                    cameraBuilder.bearing(fragment.googleMap.getCameraPosition().bearing);
                }

                CameraPosition cameraPos = cameraBuilder.build();
                fragment.googleMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPos),
                        fragment.animationDuration,
                        null
                );
            } else if (fragment.headingMarker != null) {
                fragment.headingMarker.setRotation(bearing);
            }
        }
    }

    public MapRotationUpdater(SecMapsFragment fragment, float bearing) {
        this.fragment = fragment;
        this.bearing = bearing;
    }
}
