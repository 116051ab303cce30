/*
 * Applies a new heading to the navigation map by rotating the location and direction markers, when
 * present, to the bearing. When the fragment is in state 0 with the camera locked and no route
 * active, it also animates the camera to that bearing over 50 ms. While following the user, the
 * camera target is the user's raw or snapped position, or the first route POI when inside the
 * current building. Otherwise the current target is kept.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.NavigationalRoutePOI;

public final class CameraBearingUpdater implements Runnable {
    public final LocatedNaviFragment fragment;
    public final float bearing;
    public CameraBearingUpdater(LocatedNaviFragment fragment, float bearing) {
        this.fragment = fragment;
        this.bearing = bearing;
    }
    @Override
    public final void run() {
        LocatedNaviFragment f = fragment;
        float b = bearing;
        if (f.locationMarker != null) {
            f.locationMarker.setRotation(b);
        }
        if (f.directionMarker != null) {
            f.directionMarker.setRotation(b);
        }
        if (f.naviState == 0 && f.cameraLocked && !f.isRouteActive()) {
            CameraPosition cameraPosition = f.googleMap.getCameraPosition();
            CameraPosition.Builder builder = new CameraPosition.Builder();
            // Zoom is copied from the current camera, so only target and bearing change.
            builder.zoom(cameraPosition.zoom);
            if (f.followingUser) {
                LatLng latLng = new LatLng(f.userLocation.getLatitude(), f.userLocation.getLongitude());
                LatLng latLng2 = (f.useSnappedLocation && f.snappedLatLng != null) ? f.snappedLatLng : latLng;
                String buildingId = MuseumDataManager.getInstance().currentBuildingId;
                // get(0) requires the navigational route to hold at least one POI whenever the
                // camera follows the user here.
                LatLng a = ((NavigationalRoutePOI) f.navigationalRoute.getNavigationalRoutePOIs().get(0)).getLatLng();
                // The inside test uses the raw GPS position even when a snapped position is
                // preferred as the target.
                builder.target(LocatedNaviFragment.isInsideBuilding(buildingId, latLng) ? a : latLng2);
            } else {
                builder.target(f.googleMap.getCameraPosition().target);
            }
            // The camera gets the bearing after adjustBearing, while the markers above get it
            // unchanged.
            builder.bearing(f.adjustBearing(b));
            f.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), 50, null);
        }
    }
}
