/*
 * Applies a new compass bearing to the map. The user marker turns to it whenever the marker
 * exists. In navigation mode 0, if rotateMap is set the camera is animated to follow the bearing;
 * otherwise the guide marker turns instead. The camera keeps its current zoom and picks its center
 * from the fragment's refresh and simulation flags. Other navigation modes only rotate the user
 * marker.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.tool.Defaults;

public final class MarkerRotateTask implements Runnable {

    public final ModelGuideMapFragment fragment;
    /**
     * Bearing in degrees as given by the caller, not normalized.
     */
    public final float mBearing;
    public MarkerRotateTask(ModelGuideMapFragment fragment, float f) {
        this.fragment = fragment;
        this.mBearing =f;
    }

    @Override
    public final void run() {
        ModelGuideMapFragment mapFragment = this.fragment;

        Marker marker0 = mapFragment.userMarker;

        if (marker0 != null) {
            marker0.setRotation(this.mBearing);
        }

        if (mapFragment.navigationMode ==0) {
            if (mapFragment.rotateMap) {

                CameraPosition.Builder builder= new CameraPosition.Builder();

                builder.zoom(mapFragment.googleMap.getCameraPosition().zoom);

                    // When a refresh is due, the camera recenters on the user: on the last
                    // simulated point if one exists while simulating, otherwise on
                    // currentLocation. Without a refresh it stays on the current camera target.
                    if (mapFragment.needsRefresh == true) {
                        if (mapFragment.simulatedGps == true) {
                            LatLng latLng0 = mapFragment.lastLatLng;
                            if (latLng0 != null) {
                                builder.target(latLng0);
                            } else {
                                LatLng latLng1 = new LatLng(mapFragment.currentLocation.getLatitude(), mapFragment.currentLocation.getLongitude());
                                builder.target(latLng1);
                            }
                        } else {
                            LatLng latLng2 = new LatLng(mapFragment.currentLocation.getLatitude(), mapFragment.currentLocation.getLongitude());
                            builder.target(latLng2);
                        }
                    } else {
                        CameraPosition cp= mapFragment.googleMap.getCameraPosition();
                        LatLng latLng0 = cp.target;
                        builder.target(latLng0);
                    }

                // Both bearings are brought into the range 0 to 360; for example -30 gives (360 -
                // 30) % 360 = 330, and 390 gives 750 % 360 = 30.
                float f2 = (360.0f + this.mBearing) % 360.0f;
                GoogleMap gm= mapFragment.googleMap;
                float f3 = (gm.getCameraPosition().bearing + 360.0f) % 360.0f;
                if (Math.abs(f2 - f3) > -1) {
                    builder.bearing(this.mBearing);
                } else {
                    builder.bearing(gm.getCameraPosition().bearing);
                }
                CameraPosition build = builder.build();
                GoogleMap map11 = gm;

                CameraUpdate nC =
                        CameraUpdateFactory.newCameraPosition(build);

                int depDur = Defaults.smallSpacing;

                // A 50 ms animation with no callback; each new bearing starts a new short
                // animation.
                map11.animateCamera(nC, 50, null);
            }else {

                Marker marker1 = mapFragment.guideMarker;

                if (marker1 != null) {
                    marker1.setRotation(this.mBearing);
                }
            }
        }
    }
}
