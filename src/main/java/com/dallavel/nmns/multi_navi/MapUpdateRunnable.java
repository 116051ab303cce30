package com.dallavel.nmns.multi_navi;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.List;

/**
 * Updates the guide or user markers for simulated or real location, then animates the camera;
 * loadingPois stays true until GuideMapCallback clears it.
 */
public final class MapUpdateRunnable implements Runnable {

    public final MultiTaskRunnable2 owner;
    public final LatLng position;
    public final double bearing;
    public final LatLng target;

    public MapUpdateRunnable(MultiTaskRunnable2 owner, LatLng position, double bearing, LatLng target) {
        this.owner = owner;
        this.position = position;
        this.bearing = bearing;
        this.target = target;
    }

    @Override
    public void run() {
        final MultiTaskRunnable2 multiTaskRunnable2 = this.owner;
        ModelGuideMapFragment fragment = ((ModelGuideMapFragment) owner.target);
        boolean gpsSimulation = fragment.simulatedGps;
        String currentBuildingID = MuseumDataManager.getInstance().getDefaultBuildingInfo().key;
        ModelGuideMapFragment fragment1 = ((ModelGuideMapFragment) owner.target);
        String currentFloorKey = fragment1.routeKey;
        // In simulated mode the guide marker and circle are created lazily and replace the user
        // marker and accuracy circle; otherwise the reverse is shown.
        if (fragment1.simulatedGps) {
            if (fragment1.guideMarker == null) {
                GoogleMap googleMap = fragment1.googleMap;
                LatLng startNodePos = position;
                fragment1.guideMarker = MarkerFactory.addMarker(R.drawable.guide_nav, new MarkerOptions().position(startNodePos).flat(true), googleMap);
            }
            if (fragment1.headingCircle == null) {
                fragment1.headingCircle = fragment1.googleMap.addCircle(new CircleOptions().center(position).clickable(false).radius(fragment1.currentLocation.getAccuracy()).strokeColor(ContextCompat.getColor(fragment1.getActivity(), R.color.vis_dialog_button_blue)).strokeWidth(DeviceTools.getInstance().dpToPx(fragment1.getContext(), 2f)).zIndex(150f));
            }
            if (fragment1.pendingRefresh) {
                float alpha = (float) bearing;
                fragment1.guideMarker.setRotation(alpha);
            } else {
                fragment1.guideMarker.setRotation(MuseumDataManager.getInstance().defaultOffset);
            }
            if (fragment1.followingUser) {
                // When following, the marker is placed on the first point, so points must be
                // non-empty.
                fragment1.guideMarker.setPosition((LatLng) ((List) multiTaskRunnable2.object).get(0));
                fragment1.guideMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(fragment1.routeKey));
                fragment1.headingCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(fragment1.routeKey));
            } else {
                fragment1.guideMarker.setPosition(position);
                fragment1.guideMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
                fragment1.headingCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
            }

            fragment1.headingCircle.setCenter(fragment1.guideMarker.getPosition());
            fragment1.headingCircle.setRadius(fragment1.currentLocation.getAccuracy());

            if (fragment1.userMarker != null) {
                fragment1.userMarker.setVisible(false);
            }
            if (fragment1.accuracyCircle != null) {
                fragment1.accuracyCircle.setVisible(false);
            }
            // These calls make the guide marker and circle visible again, overriding the
            // floor-based visibility set just above.
            if (fragment1.guideMarker != null) {
                fragment1.guideMarker.setVisible(true);
            }
            if (fragment1.headingCircle != null) {
                fragment1.headingCircle.setVisible(true);
            }
        } else {
            if (fragment1.userMarker != null) {
                fragment1.userMarker.setVisible(true);
            }
            if (fragment1.accuracyCircle != null) {
                fragment1.accuracyCircle.setVisible(true);
            }
            if (fragment1.guideMarker != null) {
                fragment1.guideMarker.setVisible(false);
            }
            if (fragment1.headingCircle != null) {
                fragment1.headingCircle.setVisible(false);
            }
        }
        MuseumDataManager.getInstance();
        CameraPosition.Builder posBuilder = new CameraPosition.Builder();
        // The camera keeps its current zoom and target unless a refresh asks to recenter.
        posBuilder.zoom(fragment1.googleMap.getCameraPosition().zoom).tilt(0f);
        posBuilder.target(fragment1.googleMap.getCameraPosition().target);

        if (fragment1.needsRefresh) {
            if (fragment1.simulatedGps) {
                if (fragment1.lastLatLng != null) {
                    posBuilder.target(fragment1.lastLatLng);
                }
            } else {
                posBuilder.target(target);
            }
        }



        if (fragment1.pendingRefresh) {
            float newBearing = (float) MuseumDataManager.getInstance().defaultOffset;

            // Adding 360 before the modulo maps negative headings into 0 to 360, e.g. -30 becomes
            // 330.
            float imuOffset = ((newBearing + 360f) % 360f);
            float cameraOffset = (fragment1.googleMap.getCameraPosition().bearing + 360f) % 360f;

            float rotationValue = imuOffset - cameraOffset;
            rotationValue = Math.abs(rotationValue);
            posBuilder.bearing(newBearing);

            fragment1.locateButton.setImageResource(R.drawable.vd_location);
        } else {
            MuseumDataManager manager = MuseumDataManager.getInstance();
            fragment1.getActivity();
            String buildingId = MuseumDataManager.getInstance().currentBuildingId;
            manager.getClass();
            posBuilder.bearing(MuseumDataManager.getScaleFactor(buildingId));
        }


        CameraPosition newCameraPosition = posBuilder.build();
        float zoomLevel = fragment1.zoomLevel;
        fragment1.loadingPois = true;
        fragment1.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), fragment1.routeDelayMs, new GuideMapCallback(this));
    }
}
