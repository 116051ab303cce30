/*
 * Locate-me button handler for the second map fragment. With a map and a known location, the first
 * tap turns locating on and animates the camera to the user, or to focusLatLng in map mode 0, with
 * the building's bearing. Later taps in mode 0 toggle heading mode and recentre through
 * showUserLocation unless an animation flag is still set. Without a map or location, it asks the
 * activity for permissions and, if the location is missing, shows a notice.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class SecMapsLocateClickListener implements View.OnClickListener {

    public final SecMapsFragment fragment;

    public SecMapsLocateClickListener(SecMapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SecMapsFragment fragment = this.fragment;
        if (fragment.googleMap != null && fragment.currentLocation != null) {
            boolean locateEnabled = fragment.locateEnabled;
            if (!locateEnabled) {
                fragment.locateEnabled = true;
                fragment.headingMode = false;
                // cameraAnimating stays true until SecMapsLocateCameraCallback clears it when the
                // animation finishes or is cancelled.
                fragment.cameraAnimating = true;
            } else if (locateEnabled && fragment.mapMode == 0) {
                // Heading mode toggles only when locating is already on and the map is in mode 0.
                fragment.headingMode ^= true;
            }

            fragment.locateButton.setImageResource(fragment.headingMode ? R.drawable.locate_me : 2131689488);

            LatLng userLatLng = new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
            // Both building uuids are captured before the animation, so the callback can tell
            // whether the building changed.
            String selectedUuid = fragment.currentBuilding.uuid;
            String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
            String buildingId = MuseumDataManager.getInstance().currentBuildingId;
            if (fragment.cameraAnimating) {
                // Mode 0 uses the fragment's default zoom, and other modes zoom to the map's
                // maximum.
                float zoom = fragment.defaultZoom;
                if (fragment.mapMode != 0) {
                    zoom = fragment.googleMap.getMaxZoomLevel();
                }

                LatLng target = new LatLng(userLatLng.latitude, userLatLng.longitude);
                if (fragment.mapMode == 0) {
                    LatLng focusLatLng = fragment.focusLatLng;
                    if (focusLatLng != null) {
                        target = focusLatLng;
                    }
                }

                // The builder starts from the current camera position, so tilt is kept while
                // target, zoom and bearing are replaced.
                CameraPosition.Builder builder = new CameraPosition.Builder(fragment.googleMap.getCameraPosition()).target(target).zoom(zoom);
                MuseumDataManager.getInstance();
                fragment.getActivity();
                // The bearing comes from getScaleFactor for the current building id, as in
                // LocatedNaviCameraCallback.
                builder.bearing(MuseumDataManager.getScaleFactor(buildingId));
                userLatLng.toString();
                fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), fragment.animationDuration, new SecMapsLocateCameraCallback(this, selectedUuid, buildingUuid));
            } else if (fragment.mapMode == 0) {
                fragment.showUserLocation(fragment.currentLocation);
            }
        } else {
            if (fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).requestAppPermissions(true);
            }

            // The notice appears only when the location is missing; a missing map alone leads only
            // to the permission request.
            if (fragment.currentLocation == null) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_result_found_notice), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
