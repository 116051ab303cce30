/*
 * Runs once the Google map has finished loading. It places the camera at the stored target and
 * bearing at zoom 19, keeping the current tilt from the existing position. It then shows the fixed
 * floor plan with floor number "1", and it draws the navigation route if the fragment already
 * holds one. The owner callback supplies the fragment whose map, floor display and route are used.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.tool.Defaults;

public final class MapLoadedCameraCallback implements GoogleMap.OnMapLoadedCallback {

    public final MapLoadedCallback owner;
    public final float bearing;
    public final LatLng target;

    public MapLoadedCameraCallback(MapLoadedCallback owner, float bearing, LatLng target) {
        this.owner = owner;
        this.bearing = bearing;
        this.target = target;
    }

    @Override
    public final void onMapLoaded() {
        MapLoadedCallback owner = this.owner;
        GoogleMap map = owner.fragment.googleMap;
        int smallSpacing = Defaults.smallSpacing;
        // moveCamera applies the new position instantly, without animation.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(map.getCameraPosition()).bearing(bearing).target(target).zoom(19).build()));
        SecMapsFragment naviRoutePoint = owner.fragment;
        naviRoutePoint.showFloor("fhk_1f", "1");
        NavigationalRoute _naviRoute = naviRoutePoint.naviRoute;
        if (_naviRoute != null) {
            SecMapsFragment.drawRoute(naviRoutePoint, _naviRoute);
        }
    }
}
