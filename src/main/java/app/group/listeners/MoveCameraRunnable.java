/*
 * Forwards a new location to the GroupMap and, when the map allows refreshing and is not in view
 * mode 0, animates the camera to that location over the map's animation duration.
 */
package app.group.listeners;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupMap;

public final class MoveCameraRunnable implements Runnable {

    public final GroupMap map;
    public final Location location;

    public MoveCameraRunnable(GroupMap map, Location location) {
        this.map = map;
        this.location = location;
    }

    @Override
    public final void run() {
        LatLng newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The map receives the location before the camera check, so it is updated even when the
        // camera stays still.
        map.onLocationChanged(location);
        if (map.isShouldRefresh) {
            if (map.viewMode != 0) {
                GoogleMap mGoogleMap = map.googleMap;
                // The builder starts from the current camera position, so zoom and tilt are kept
                // and only the target moves; bearing is also set from its current value, and no
                // completion callback is passed.
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(mGoogleMap.getCameraPosition()).target(new LatLng(newLatLng.latitude, newLatLng.longitude)).bearing(map.googleMap.getCameraPosition().bearing).build()), map.cameraAnimDuration, null);
            }
        }
    }
}
