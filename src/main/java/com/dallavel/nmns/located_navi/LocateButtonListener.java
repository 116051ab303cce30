/*
 * Handles the locate button of LocatedNaviFragment. With a map and a known user location, it
 * starts following or toggles the camera lock and updates the lock icon. Then it either animates
 * the camera to the user with a CameraMoveCallback that later clears cameraMoving, or, in state 0
 * with no animation pending, only moves the location marker. Without a map or location, it asks
 * MainTabActivity for permissions and shows a toast when the location is missing.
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

public final class LocateButtonListener implements View.OnClickListener {
    public final LocatedNaviFragment fragment;
    public LocateButtonListener(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LocatedNaviFragment lf = fragment;
        if (lf.googleMap != null && lf.userLocation != null) {
            lf.locateRequested = true;
            // The first press starts following, unlocks the camera and marks it as moving; later
            // presses toggle the lock only in state 0 and change neither flag in other states.
            if (!lf.followingUser) {
                lf.followingUser = true;
                lf.cameraLocked = false;
                lf.cameraMoving = true;
            } else if (lf.followingUser && lf.naviState == 0) {
                lf.cameraLocked = !lf.cameraLocked;
            }
            lf.lockButton.setImageResource(lf.cameraLocked ? R.drawable.ic_lock_green_24dp : 2131689488);
            LatLng latLng = new LatLng(lf.userLocation.getLatitude(), lf.userLocation.getLongitude());
            // These two values are captured before the animation and compared by
            // CameraMoveCallback when it finishes.
            String lastFloorKey = MuseumDataManager.getInstance().getLastFloor().key;
            String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
            String currentBuildingId = MuseumDataManager.getInstance().currentBuildingId;
            // cameraMoving is set by the first press above and cleared by CameraMoveCallback, so
            // repeated presses during an animation start another one.
            if (lf.cameraMoving) {
                float f = lf.zoomLevel;
                // outside the follow mode the camera zooms in to at least level 19
                if (lf.naviState != 0) {
                    // For example, zoomLevel 17 becomes 19 while 20 stays 20; in state 0 the zoom
                    // level is used as is.
                    f = f < 19 ? 19 : f;
                }
                LatLng latLng2 = new LatLng(latLng.latitude, latLng.longitude);
                if (lf.naviState == 0 && lf.snappedLatLng != null) {
                    latLng2 = lf.snappedLatLng;
                }
                // The builder starts from the current camera, so tilt is kept while target, zoom
                // and bearing are replaced.
                CameraPosition.Builder target = new CameraPosition.Builder(lf.googleMap.getCameraPosition()).target(latLng2);
                target.zoom(f);
                MuseumDataManager instance = MuseumDataManager.getInstance();
                lf.getActivity();
                instance.getClass();
                // The bearing is the value MuseumDataManager.getScaleFactor returns for the
                // current building id.
                target.bearing(MuseumDataManager.getScaleFactor(currentBuildingId));
                latLng.toString();
                // Duration comes from cameraDuration; the callback clears cameraMoving whether the
                // animation finishes or is cancelled.
                lf.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(target.build()), lf.cameraDuration, new CameraMoveCallback(this, lastFloorKey, buildingUuid));
            } else if (lf.naviState == 0) {
                lf.updateLocationMarker(lf.userLocation);
            }
        } else {
            // The permission request runs whenever the map or location is missing; the toast
            // appears only when the location is.
            if (lf.getActivity() != null) {
                ((MainTabActivity) lf.getActivity()).requestAppPermissions(true);
            }
            if (lf.userLocation == null) {
                Toast.makeText(lf.getContext(), lf.getString(R.string.user_location_not_updated), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
