/*
 * Applies one heading value to the group map when run. It turns the user marker whenever there is
 * one. In view mode 0 it either animates the camera to the new bearing or, when isAudioNeedsReset
 * is false, only turns the heading marker; other view modes change nothing more.
 */
package app.group.listeners;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupMap;

public final class MapRotateRunnable implements Runnable {

    public final GroupMap map;
    /**
     * Heading in degrees, used as it is for marker rotation and camera bearing.
     */
    public final float rotation;

    public MapRotateRunnable(GroupMap map, float rotation) {
        this.map = map;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        if (map.userMarker != null) {
            map.userMarker.setRotation(rotation);
        }

        if (map.viewMode == 0) {

            // Send back to the user's location display
            if (map.isAudioNeedsReset) {

                // Combine the camera and animate the camera
                CameraPosition.Builder cameraBuilder = new CameraPosition.Builder()
                        .zoom(map.googleMap.getCameraPosition().zoom);

                // Zoom is copied from the current camera. With isShouldRefresh set, the target is
                // the last camera target when following the device location and one is stored, and
                // currentLocation otherwise, which must then be non-null. Without it, the current
                // target is kept, so only the bearing changes.
                if (map.isShouldRefresh) {
                    if (map.useDeviceLocation && map.lastCameraTarget != null) {
                        cameraBuilder.target(map.lastCameraTarget);
                    } else {
                        cameraBuilder.target(new LatLng(map.currentLocation.getLatitude(),
                                map.currentLocation.getLongitude()));
                    }
                } else {
                    cameraBuilder.target(map.googleMap.getCameraPosition().target);
                }

                if (Math.abs((rotation + 360) % 360
                        - (map.googleMap.getCameraPosition().bearing + 360) % 360) > -1.0f) {
                    cameraBuilder.bearing(rotation);
                } else {
                    cameraBuilder.bearing(map.googleMap.getCameraPosition().bearing);
                }

                // A 50 ms animation with no completion callback.
                map.googleMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraBuilder.build()),
                        50,
                        null
                );

            } else {
                if (map.headingMarker != null) {
                    map.headingMarker.setRotation(rotation);
                }
            }
        }
    }
}
