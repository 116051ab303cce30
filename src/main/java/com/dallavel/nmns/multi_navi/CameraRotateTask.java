/*
 * Applies a heading to the map markers and, in some states, turns the camera to match it. run
 * rotates the user marker whenever one exists. After that it acts only when the fragment's
 * navigationState is 0. If the map is centered, it animates the camera to the new bearing at the
 * current zoom and stops. If not, it rotates the guide marker instead. Fragment fields are read
 * when run executes, not when the task is built, so the task sees whatever the fragment holds at
 * that moment.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * 相機旋轉：為 Marker 設定 rotation，並依狀態更新相機的目標位置與方向。
 */
public final class CameraRotateTask implements Runnable {

    public final ModelVoiceGuideMapFragment fragment;

    public final float rotation;

    public CameraRotateTask(ModelVoiceGuideMapFragment modelVoiceGuideMapFragment, float rotation) {
        this.fragment = modelVoiceGuideMapFragment;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        ModelVoiceGuideMapFragment fragment = this.fragment;
        Marker marker = fragment.userMarker;
        float rotation = this.rotation;
        if (marker != null) {
            marker.setRotation(rotation);
        }
        if (fragment.navigationState == 0) {
            if (fragment.isCentered) {
                // Zoom is copied from the live camera so that turning the map does not change its
                // scale.
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.zoom(fragment.googleMap.getCameraPosition().zoom);
                // Following indoors uses the snap point when one is set and the raw location
                // otherwise. Following outdoors uses the raw location. When not following, the
                // camera keeps its current target and only the bearing changes.
                if (fragment.isFollowing) {
                    if (fragment.isIndoorMode) {
                        LatLng latLng = fragment.snapPoint;
                        if (latLng != null) {
                            builder.target(latLng);
                        } else {
                            builder.target(new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude()));
                        }
                    } else {
                        builder.target(new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude()));
                    }
                } else {
                    builder.target(fragment.googleMap.getCameraPosition().target);
                }
                if (Math.abs(((rotation + 360.0f) % 360.0f) - ((fragment.googleMap.getCameraPosition().bearing + 360.0f) % 360.0f)) > -1.0f) {
                    builder.bearing(rotation);
                } else {
                    builder.bearing(fragment.googleMap.getCameraPosition().bearing);
                }
                CameraPosition build = builder.build();
                GoogleMap googleMap = fragment.googleMap;
                CameraUpdate newCameraPosition = CameraUpdateFactory.newCameraPosition(build);
                // Each new heading starts another 50 ms animation, with no completion callback.
                googleMap.animateCamera(newCameraPosition, 50, null);
                return;
            }
            Marker marker2 = fragment.guideMarker;
            if (marker2 != null) {
                marker2.setRotation(rotation);
            }
        }
    }
}
