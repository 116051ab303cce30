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
 * Refreshes the guide map's markers and camera for one position update. Everything is read from
 * and written to the ModelGuideMapFragment held by the owning MultiTaskRunnable2. In simulated-GPS
 * mode it creates the guide marker and heading circle on first use, then rotates and moves them
 * and hides the real user marker and accuracy circle. Otherwise it shows the user marker and hides
 * the guide ones. Finally it builds a camera position from the current one and animates to it.
 * loadingPois is set first, and GuideMapCallback clears it when the animation ends.
 */
public final class MapUpdateRunnable implements Runnable {

    /**
     * owner.target must be a ModelGuideMapFragment. When followingUser is set, owner.object must
     * be a List whose first element is a LatLng.
     */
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
        ModelGuideMapFragment fragment = ((ModelGuideMapFragment) owner.target);
        boolean gpsSimulation = fragment.simulatedGps;
        String currentBuildingID = MuseumDataManager.getInstance().getDefaultBuildingInfo().key;
        String currentFloorKey = fragment.routeKey;
        if (fragment.simulatedGps) {
            if (fragment.guideMarker == null) {
                GoogleMap googleMap = fragment.googleMap;
                LatLng startNodePos = position;
                // Both guide objects are created lazily at the first update's position and reused
                // after that. fragment.currentLocation must be non-null here, because its accuracy
                // gives the circle radius.
                fragment.guideMarker = MarkerFactory.addMarker(R.drawable.guide_nav, new MarkerOptions().position(startNodePos).flat(true), googleMap);
            }
            if (fragment.headingCircle == null) {
                fragment.headingCircle = fragment.googleMap.addCircle(new CircleOptions().center(position).clickable(false).radius(fragment.currentLocation.getAccuracy()).strokeColor(ContextCompat.getColor(fragment.getActivity(), R.color.vis_dialog_button_blue)).strokeWidth(DeviceTools.getInstance().dpToPx(fragment.getContext(), 2f)).zIndex(150f));
            }
            // With pendingRefresh set, the marker turns to the supplied bearing; otherwise it uses
            // the data manager's defaultOffset.
            if (fragment.pendingRefresh) {
                float alpha = (float) bearing;
                fragment.guideMarker.setRotation(alpha);
            } else {
                fragment.guideMarker.setRotation(MuseumDataManager.getInstance().defaultOffset);
            }
            // followingUser takes the marker position from the first LatLng in owner.object
            // instead of this runnable's position.
            if (fragment.followingUser) {
                fragment.guideMarker.setPosition((LatLng) ((List) owner.object).get(0));
                fragment.guideMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(fragment.routeKey));
                fragment.headingCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(fragment.routeKey));
            } else {
                fragment.guideMarker.setPosition(position);
                fragment.guideMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
                fragment.headingCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().key.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
            }

            // The circle is re-centred on the marker's final position and resized to the current
            // accuracy on every update, not only when it is created.
            fragment.headingCircle.setCenter(fragment.guideMarker.getPosition());
            fragment.headingCircle.setRadius(fragment.currentLocation.getAccuracy());

            // In simulated mode the real-location marker and accuracy circle are hidden and the
            // guide marker and heading circle are shown. The else branch does the reverse, and
            // null checks skip any object that has not been created yet.
            if (fragment.userMarker != null) {
                fragment.userMarker.setVisible(false);
            }
            if (fragment.accuracyCircle != null) {
                fragment.accuracyCircle.setVisible(false);
            }
            if (fragment.guideMarker != null) {
                fragment.guideMarker.setVisible(true);
            }
            if (fragment.headingCircle != null) {
                fragment.headingCircle.setVisible(true);
            }
        } else {
            if (fragment.userMarker != null) {
                fragment.userMarker.setVisible(true);
            }
            if (fragment.accuracyCircle != null) {
                fragment.accuracyCircle.setVisible(true);
            }
            if (fragment.guideMarker != null) {
                fragment.guideMarker.setVisible(false);
            }
            if (fragment.headingCircle != null) {
                fragment.headingCircle.setVisible(false);
            }
        }
        MuseumDataManager.getInstance();
        CameraPosition.Builder posBuilder = new CameraPosition.Builder();
        // Zoom and target start from the current camera and tilt is forced to 0, so without
        // needsRefresh the map stays where it is and only the bearing can change.
        posBuilder.zoom(fragment.googleMap.getCameraPosition().zoom).tilt(0f);
        posBuilder.target(fragment.googleMap.getCameraPosition().target);

        // needsRefresh recentres the camera: on lastLatLng in simulated mode (skipped while it is
        // null), or on this runnable's target otherwise.
        if (fragment.needsRefresh) {
            if (fragment.simulatedGps) {
                if (fragment.lastLatLng != null) {
                    posBuilder.target(fragment.lastLatLng);
                }
            } else {
                posBuilder.target(target);
            }
        }



        // pendingRefresh points the camera at the manager's defaultOffset and switches the locate
        // button to the vd_location icon. Otherwise the bearing comes from getScaleFactor for the
        // current building id.
        if (fragment.pendingRefresh) {
            float newBearing = (float) MuseumDataManager.getInstance().defaultOffset;

            float imuOffset = ((newBearing + 360f) % 360f);
            float cameraOffset = (fragment.googleMap.getCameraPosition().bearing + 360f) % 360f;

            float rotationValue = imuOffset - cameraOffset;
            rotationValue = Math.abs(rotationValue);
            posBuilder.bearing(newBearing);

            fragment.locateButton.setImageResource(R.drawable.vd_location);
        } else {
            MuseumDataManager manager = MuseumDataManager.getInstance();
            fragment.getActivity();
            String buildingId = MuseumDataManager.getInstance().currentBuildingId;
            manager.getClass();
            posBuilder.bearing(MuseumDataManager.getScaleFactor(buildingId));
        }


        CameraPosition newCameraPosition = posBuilder.build();
        float zoomLevel = fragment.zoomLevel;
        // loadingPois is set before animateCamera, so it is already true when GuideMapCallback
        // resets it on finish or cancel.
        fragment.loadingPois = true;
        // The animation runs for fragment.routeDelayMs milliseconds.
        fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), fragment.routeDelayMs, new GuideMapCallback(this));
    }
}
