package com.dallavel.nmns.multi_navi;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.List;

/**
 * Updates the location markers on the fragment's Google map, then animates its camera. Indoors it
 * creates the guide marker and its circle on first use, rotates and moves them, and hides the user
 * marker and accuracy circle; outdoors it shows those two and hides the guide pair. It then builds
 * a camera position with the current zoom, tilt 0, a target chosen by follow mode and a bearing
 * from the museum data. It sets isRouteDrawn and passes a RouteDrawnResetCallback to
 * animateCamera. All state it reads and writes lives on the fragment, so it has to run on the
 * thread that owns the map.
 */
public final class MarkerCameraUpdater implements Runnable {
    public final ModelVoiceGuideMapFragment fragment;
    public final LatLng markerPosition;
    public final double rotation;
    public final List positions;
    public final LatLng targetPosition;

    public MarkerCameraUpdater(ModelVoiceGuideMapFragment fragment, LatLng markerPosition, double rotation,
            List positions, LatLng targetPosition) {
        this.fragment = fragment;
        this.markerPosition = markerPosition;
        this.rotation = rotation;
        this.positions = positions;
        this.targetPosition = targetPosition;
    }

    @Override
    public final void run() {
        String tag = this.fragment.logTag;
        String displayFloorId = MuseumDataManager.getInstance().getDisplayFloor().floorId;
        if (this.fragment.isIndoorMode) {
            // The marker and circle are created once and kept on the fragment, so later runs only
            // update them.
            if (this.fragment.guideMarker == null) {
                this.fragment.guideMarker = MarkerFactory.addMarker(R.mipmap.group_heading_marker,
                        new MarkerOptions().position(this.markerPosition).flat(true),
                        this.fragment.googleMap);
            }
            if (this.fragment.guideCircle == null) {
                // The radius is the current location's accuracy, and the stroke is 2 dp converted
                // to pixels, drawn at zIndex 150.
                this.fragment.guideCircle = this.fragment.googleMap.addCircle(new CircleOptions()
                        .center(this.markerPosition)
                        .clickable(false)
                        .radius(this.fragment.currentLocation.getAccuracy())
                        .strokeColor(
                                ContextCompat.getColor(this.fragment.getActivity(), R.color.group_route_circle))
                        .strokeWidth(
                                DeviceTools.getInstance().dpToPx(this.fragment.getContext(), 2.0f))
                        .zIndex(150.0f));
            }
            // When centered, the marker takes the rotation passed in; otherwise it uses the
            // museum's defaultOffset.
            if (this.fragment.isCentered) {
                this.fragment.guideMarker.setRotation((float) this.rotation);
            } else {
                this.fragment.guideMarker.setRotation(MuseumDataManager.getInstance().defaultOffset);
            }
            if (this.fragment.isFollowingUser) {
                // While following the user, the marker moves to the first entry of positions, so
                // that list must be non-empty. It is shown only when the displayed floor equals
                // the fragment's currentFloor.
                this.fragment.guideMarker.setPosition((LatLng) this.positions.get(0));
                this.fragment.guideMarker.setVisible(MuseumDataManager.getInstance().getDisplayFloor().floorId.equals(this.fragment.currentFloor));
                this.fragment.guideCircle.setVisible(MuseumDataManager.getInstance().getDisplayFloor().floorId.equals(this.fragment.currentFloor));
            } else {
                // Otherwise the marker stays at markerPosition and is shown only when the
                // displayed floor is the location's floor.
                this.fragment.guideMarker.setPosition(this.markerPosition);
                this.fragment.guideMarker.setVisible(MuseumDataManager.getInstance().getDisplayFloor().floorId.equals(MuseumDataManager.getInstance().getLocationFloorId()));
                this.fragment.guideCircle.setVisible(MuseumDataManager.getInstance().getDisplayFloor().floorId.equals(MuseumDataManager.getInstance().getLocationFloorId()));
            }
            // The circle follows whichever position the marker took in the branch above.
            this.fragment.guideCircle.setCenter(this.fragment.guideMarker.getPosition());
            this.fragment.guideCircle.setRadius(this.fragment.currentLocation.getAccuracy());
            if (this.fragment.userMarker != null) {
                this.fragment.userMarker.setVisible(false);
            }
            if (this.fragment.accuracyCircle != null) {
                this.fragment.accuracyCircle.setVisible(false);
            }
            if (this.fragment.guideMarker != null) {
                this.fragment.guideMarker.setVisible(true);
            }
            if (this.fragment.guideCircle != null) {
                this.fragment.guideCircle.setVisible(true);
            }
        } else {
            if (this.fragment.userMarker != null) {
                this.fragment.userMarker.setVisible(true);
            }
            if (this.fragment.accuracyCircle != null) {
                this.fragment.accuracyCircle.setVisible(true);
            }
            if (this.fragment.guideMarker != null) {
                this.fragment.guideMarker.setVisible(false);
            }
            if (this.fragment.guideCircle != null) {
                this.fragment.guideCircle.setVisible(false);
            }
        }
        // The builder starts from the current zoom and target with tilt 0, so without a follow
        // rule only the bearing changes.
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.zoom(this.fragment.googleMap.getCameraPosition().zoom).tilt(0.0f);
        builder.target(this.fragment.googleMap.getCameraPosition().target);
        // Following indoors moves the target to snapPoint when one exists; following outdoors
        // moves it to targetPosition.
        if (this.fragment.isFollowing) {
            if (this.fragment.isIndoorMode) {
                if (this.fragment.snapPoint != null) {
                    builder.target(this.fragment.snapPoint);
                }
            } else {
                builder.target(this.targetPosition);
            }
        }
        // Centered mode points the camera along defaultOffset and switches the button to the reset
        // icon.
        if (this.fragment.isCentered) {
            float bearing = MuseumDataManager.getInstance().defaultOffset;
            Math.abs((((bearing + 360.0f) % 360.0f) - ((this.fragment.googleMap.getCameraPosition().bearing + 360.0f) % 360.0f)));
            builder.bearing(bearing);
            this.fragment.centerButton.setImageResource(R.drawable.group_locate_reset);
        } else {
            this.fragment.getActivity();
            String buildingId = MuseumDataManager.getInstance().currentBuildingId;
            // When not centered, the bearing comes from getScaleFactor for the current building
            // id.
            builder.bearing(MuseumDataManager.getScaleFactor(buildingId));
        }
        CameraPosition cameraPosition = builder.build();
        // isRouteDrawn is set before the animation starts, and the second animateCamera argument,
        // sheetPeekHeight, is the duration in milliseconds.
        this.fragment.isRouteDrawn = true;
        this.fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), this.fragment.sheetPeekHeight, new RouteDrawnResetCallback(this));
    }
}
