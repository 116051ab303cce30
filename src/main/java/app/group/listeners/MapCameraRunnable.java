/*
 * Runnable that applies a new device location to GroupSelectCollectionPlaceMapFragment. It always
 * moves the location marker, and when follow mode is on it also pans the camera to the same point.
 */
package app.group.listeners;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

public final class MapCameraRunnable implements Runnable {
    public final GroupSelectCollectionPlaceMapFragment fragment;
    public final Location location;

    public MapCameraRunnable(GroupSelectCollectionPlaceMapFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Location loc = this.location;
        // The Location is converted once to a LatLng, which both the marker update and the camera
        // target use.
        LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        GroupSelectCollectionPlaceMapFragment f = this.fragment;
        // The marker is updated before the follow check, so it tracks the location even when the
        // camera is left alone.
        GroupSelectCollectionPlaceMapFragment.updateLocationMarker(f, latLng, loc);
        if (f.followEnabled) {
            // googleMap is dereferenced without a check, so it must be set whenever followEnabled
            // is true.
            GoogleMap googleMap = f.googleMap;
            // The camera keeps its current zoom, tilt and bearing and changes only its target.
            // panelSize is passed as the animation duration in milliseconds.
            CameraUpdate zoom = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(googleMap.getCameraPosition()).target(new LatLng(latLng.latitude, latLng.longitude)).bearing(f.googleMap.getCameraPosition().bearing).build());
            googleMap.animateCamera(zoom, f.panelSize, null);
        }
    }
}
