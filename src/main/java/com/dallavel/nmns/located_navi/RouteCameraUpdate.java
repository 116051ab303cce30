/*
 * Redraws the user's position on the map and then moves the camera, using an origin and
 * destination given by a LocationRouteUpdater. Inside the building, it shows a flat direction
 * marker and an accuracy circle, creating them on first use, and hides the plain user marker and
 * circle. Outside, it does the reverse. Unless a route is active, it then builds a camera position
 * that keeps the current zoom and flattens the tilt. The target is either the current camera
 * target or a followed point, and the bearing comes from the heading offset or the building. It
 * sets isCameraAnimating before animating, and CameraAnimationCallback clears the flag.
 */
package com.dallavel.nmns.located_navi;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.tool.DeviceTools;

public final class RouteCameraUpdate implements Runnable {
    /**
     * Supplies the fragment and, in route mode, the list whose first point places the direction
     * marker.
     */
    public final LocationRouteUpdater owner;
    /**
     * The user's position, used for creating and placing the direction marker outside route mode.
     */
    public final LatLng origin;
    /**
     * Used as the follow target when the user is outside the building, and tested for lying inside
     * the current building.
     */
    public final LatLng destination;

    public RouteCameraUpdate(LocationRouteUpdater updater, LatLng origin, LatLng destination) {
        this.owner = updater;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public final void run() {
        LocationRouteUpdater updater = this.owner;
        boolean isUserInBuilding = updater.fragment.isUserInBuilding;
        String buildingId = MuseumDataManager.getInstance().getDefaultBuildingInfo().id;
        LocatedNaviFragment fragment = updater.fragment;
        
        // The branch depends on isUserInBuilding as read now.
        if (fragment.isUserInBuilding) {
            // Inside building path
            // Create direction marker if missing
            if (fragment.directionMarker == null) {
                // A flat marker lies against the map, so its rotation turns with the map's
                // bearing.
                fragment.directionMarker = MarkerFactory.createMarker(
                    2131689517,
                    new MarkerOptions().position(this.origin).flat(true),
                    fragment.googleMap
                );
            }

            // Create accuracy circle if missing
            if (fragment.accuracyCircle == null) {
                // The radius equals the location's accuracy, the stroke is 2 dp converted to
                // pixels, and z-index 150 places the circle above map objects with a lower
                // z-index.
                fragment.accuracyCircle = fragment.googleMap.addCircle(
                    new CircleOptions()
                        .center(this.origin)
                        .clickable(false)
                        .radius(fragment.userLocation.getAccuracy())
                        .strokeColor(ContextCompat.getColor(fragment.getActivity(), 2131099859))
                        .strokeWidth(DeviceTools.getInstance().dpToPx(fragment.getContext(), 2.0f))
                        .zIndex(150.0f)
                );
            }

            fragment.directionMarker.setRotation(MuseumDataManager.getInstance().defaultOffset);

            // In route mode, the marker snaps to the route's first point and its visibility
            // compares the default building id with the fragment's buildingId. Otherwise it sits
            // at the origin and the comparison uses the current floor key.
            if (fragment.isRouteMode) {
                fragment.directionMarker.setPosition((LatLng) updater.points.get(0));
                fragment.directionMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().id.equals(fragment.buildingId));
                fragment.accuracyCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().id.equals(fragment.buildingId));
            } else {
                fragment.directionMarker.setPosition(this.origin);
                fragment.directionMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().id.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
                fragment.accuracyCircle.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().id.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
            }

            // The circle follows the marker's final position, so in route mode it centres on the
            // route point rather than the origin.
            fragment.accuracyCircle.setCenter(fragment.directionMarker.getPosition());
            fragment.accuracyCircle.setRadius(fragment.userLocation.getAccuracy());

            // Whatever visibility the branch above chose, the building view ends with the
            // direction marker and accuracy circle shown and the plain user marker and circle
            // hidden.
            if (fragment.userMarker != null) {
                fragment.userMarker.setVisible(false);
            }
            if (fragment.userCircle != null) {
                fragment.userCircle.setVisible(false);
            }
            if (fragment.directionMarker != null) {
                fragment.directionMarker.setVisible(true);
            }
            if (fragment.accuracyCircle != null) {
                fragment.accuracyCircle.setVisible(true);
            }
        } else {
            // Outside building path
            if (fragment.userMarker != null) {
                fragment.userMarker.setVisible(true);
            }
            if (fragment.userCircle != null) {
                fragment.userCircle.setVisible(true);
            }
            // Outside the building, updateUserMarker draws the position, and the accuracy circle
            // stays hidden.
            fragment.updateUserMarker();
            if (fragment.accuracyCircle != null) {
                fragment.accuracyCircle.setVisible(false);
            }
        }

        MuseumDataManager.getInstance();
        // While a route is active, only the markers change and the camera is left alone.
        if (fragment.isRouteActive()) {
            return;
        }

        // Keeps the current zoom and forces tilt 0. The target defaults to the present camera
        // target, so the camera doesn't pan unless it follows.
        CameraPosition.Builder builder = new CameraPosition.Builder()
            .zoom(fragment.googleMap.getCameraPosition().zoom)
            .tilt(0.0f);
        
        builder.target(fragment.googleMap.getCameraPosition().target);

        // Inside the building, the follow target is targetLatLng when set. Outside, it is the
        // destination. If the destination lies inside the current building, the first route POI
        // wins instead: for example, when the user is outside and the destination is in the hall,
        // the camera aims at the next route point.
        if (fragment.shouldFollowRoute) {
            LatLng target = fragment.googleMap.getCameraPosition().target;
            if (fragment.isUserInBuilding) {
                if (fragment.targetLatLng != null) target = fragment.targetLatLng;
            } else {
                target = this.destination;
            }

            String currentBuildingId = MuseumDataManager.getInstance().currentBuildingId;
            LatLng nextPoint = ((NavigationalRoutePOI) fragment.route.getNavigationalRoutePOIs().get(0)).getLatLng();
            
            boolean isInside = LocatedNaviFragment.isInsideBuilding(currentBuildingId, this.destination);
            builder.target(isInside ? nextPoint : target);
        }

        // The lock (LocateButtonListener) turns the map with the visitor's heading.
        if (fragment.cameraLocked) {
            // Locked, the bearing comes from the heading offset and the lock button shows its
            // locked image. Unlocked, the bearing comes from the building's scale factor.
            builder.bearing(fragment.adjustBearing(MuseumDataManager.getInstance().defaultOffset));
            fragment.lockButton.setImageResource(2131230977);
        } else {
            MuseumDataManager.getInstance();
            fragment.getActivity();
            String buildingUuid = MuseumDataManager.getInstance().currentBuildingId;
            builder.bearing(fragment.adjustBearing(MuseumDataManager.getScaleFactor(buildingUuid)));
        }

        CameraPosition cameraPosition = builder.build();
        float targetZoom = fragment.googleMap.getCameraPosition().zoom;
        
        // Set before animateCamera, and cleared by the callback on finish or cancel. The animation
        // runs for animationDelay milliseconds.
        fragment.isCameraAnimating = true;
        fragment.googleMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition),
            fragment.animationDelay,
            new CameraAnimationCallback(this)
        );
    }
}
