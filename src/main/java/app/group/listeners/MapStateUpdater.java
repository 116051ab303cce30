/*
 * Runnable that redraws the user's position on the group map and then re-aims the camera. The host
 * MultiTaskRunnable2 supplies the GroupMap as its target and, for route tracking, a list of points
 * as its object. In device-location mode it creates the heading marker and circle once, then
 * rotates, places and shows them while hiding the plain user marker and circle. Otherwise it does
 * the reverse. Finally it builds a camera position from the current zoom, flat tilt, a chosen
 * target and a chosen bearing, then animates to it.
 */
package app.group.listeners;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.List;

public final class MapStateUpdater implements Runnable {
    public final MultiTaskRunnable2 host;
    public final LatLng markerPosition;
    public final double bearing;
    public final LatLng target;

    public MapStateUpdater(MultiTaskRunnable2 multiTaskRunnable2, LatLng latLng, double d, LatLng latLng2) {
        this.host = multiTaskRunnable2;
        this.markerPosition = latLng;
        this.bearing = d;
        this.target = latLng2;
    }

    @Override
    public final void run() {
        MultiTaskRunnable2 task = this.host;
        GroupMap map = (GroupMap) task.target;
        boolean useDeviceLocation = map.useDeviceLocation;
        String buildingId = MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId;
        String lastBuildingKey = ((GroupMap) task.target).lastBuildingKey;
        GroupMap map2 = (GroupMap) task.target;
        LatLng latLng = this.markerPosition;

        // This branch needs currentLocation to be non-null, because its accuracy sizes the circle.
        if (map2.useDeviceLocation) {
            // The marker and circle are created only on the first run and reused afterwards; the
            // circle has a 2 dp stroke, takes no clicks and sits at z-index 150.
            if (map2.headingMarker == null) {
                map2.headingMarker = MarkerFactory.createMarker(R.mipmap.group_heading_marker, new MarkerOptions().position(latLng).flat(true), map2.googleMap);
            }
            if (map2.routeCircle == null) {
                map2.routeCircle = map2.googleMap.addCircle(new CircleOptions().center(latLng).clickable(false).radius(map2.currentLocation.getAccuracy()).strokeColor(ContextCompat.getColor(map2.getActivity(), R.color.group_route_circle)).strokeWidth(DeviceTools.getInstance().dpToPx(map2.getContext(), 2.0f)).zIndex(150.0f));
            }
            // With isAudioNeedsReset set, the marker turns to the bearing given to the
            // constructor; otherwise it is fixed at the manager's defaultOffset.
            if (map2.isAudioNeedsReset) {
                map2.headingMarker.setRotation((float) this.bearing);
            } else {
                map2.headingMarker.setRotation(MuseumDataManager.getInstance().defaultOffset);
            }
            // With route tracking, the marker moves to the first point of the host's list, which
            // must be non-empty, and is shown only if the default building id equals
            // lastBuildingKey. Otherwise it sits at markerPosition and is shown only if that id
            // equals the current floor key.
            if (map2.routeTracking) {
                map2.headingMarker.setPosition(((List<LatLng>) task.object).get(0));
                map2.headingMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId.equals(map2.lastBuildingKey));
            } else {
                map2.headingMarker.setPosition(latLng);
                map2.headingMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
            }
            // The circle follows the marker's final position, which is not always markerPosition,
            // and its radius in metres tracks the latest accuracy.
            map2.routeCircle.setCenter(map2.headingMarker.getPosition());
            map2.routeCircle.setRadius(map2.currentLocation.getAccuracy());
            // The plain user marker and accuracy circle are hidden so only the heading pair marks
            // the position.
            Marker marker = map2.userMarker;
            if (marker != null && marker.isVisible()) {
                map2.userMarker.setVisible(false);
            }
            Circle circle = map2.userAccuracyCircle;
            if (circle != null && circle.isVisible()) {
                map2.userAccuracyCircle.setVisible(false);
            }
            // True is set only on an already visible marker, so the result of the building check
            // above stands.
            Marker marker2 = map2.headingMarker;
            if (marker2 != null && marker2.isVisible()) {
                map2.headingMarker.setVisible(true);
            }
            // The circle is shown even when the building check hid the marker.
            Circle circle2 = map2.routeCircle;
            if (circle2 != null) {
                circle2.setVisible(true);
            }
        } else {
            // Each object is null-checked here because, outside device-location mode, the heading
            // pair may never have been created.
            Marker marker3 = map2.userMarker;
            if (marker3 != null && !marker3.isVisible()) {
                map2.userMarker.setVisible(true);
            }
            Circle circle3 = map2.userAccuracyCircle;
            if (circle3 != null && !circle3.isVisible()) {
                map2.userAccuracyCircle.setVisible(true);
            }
            Marker marker4 = map2.headingMarker;
            if (marker4 != null && marker4.isVisible()) {
                map2.headingMarker.setVisible(false);
            }
            Circle circle4 = map2.routeCircle;
            if (circle4 != null) {
                circle4.setVisible(false);
            }
        }

        MuseumDataManager manager = MuseumDataManager.getInstance();

        // The new position starts from the current zoom and target, with tilt forced to 0.
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.zoom(map2.googleMap.getCameraPosition().zoom);
        builder.tilt(0.0f);
        builder.target(map2.googleMap.getCameraPosition().target);
        // When refreshing, device mode uses lastCameraTarget if one is set, and other modes use
        // the constructor's target; without refresh the camera keeps its current target.
        if (map2.isShouldRefresh) {
            if (map2.useDeviceLocation) {
                LatLng latLng2 = map2.lastCameraTarget;
                if (latLng2 != null) {
                    builder.target(latLng2);
                }
            } else {
                builder.target(this.target);
            }
        }
        // Reset mode turns the map to defaultOffset and shows the reset icon; otherwise the
        // bearing comes from getScaleFactor for the current building, as in
        // MapButtonClickListener.
        if (map2.isAudioNeedsReset) {
            float defaultOffset = MuseumDataManager.getInstance().defaultOffset;

            Math.abs((defaultOffset + 360.0f) % 360.0f - (map2.googleMap.getCameraPosition().bearing + 360.0f) % 360.0f);
            builder.bearing(defaultOffset);
            map2.locateButton.setImageResource(R.drawable.group_locate_reset);
        } else {
            MuseumDataManager.getInstance().getClass();
            map2.getActivity();
            String currentBuildingId = MuseumDataManager.getInstance().currentBuildingId;
            builder.bearing(MuseumDataManager.getScaleFactor(currentBuildingId));
        }
        CameraPosition position = builder.build();
        float defaultZoom = map2.defaultZoom;
        // isCameraMoving is raised before the animation starts.
        map2.isCameraMoving = true;
        // The animation lasts cameraAnimDuration; CameraAnimationCallback is handed this runnable.
        map2.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), map2.cameraAnimDuration, new CameraAnimationCallback(this));
    }
}
