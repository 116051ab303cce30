/*
 * Handles taps on the group map's locate button. When a map and a location exist, it updates the
 * shared flags isShouldRefresh, isAudioNeedsReset and isCameraMoving and swaps the button icon to
 * match. It then either animates the camera onto the user or a saved target, or feeds the current
 * location back into onLocationChanged. When either the map or the location is missing, it asks
 * the activity for permissions and warns when no location is known.
 */
package app.group.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.R;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.tool.Defaults;

public final class MapButtonClickListener implements View.OnClickListener {

    public final GroupMap map;

    public MapButtonClickListener(GroupMap groupMap) {
        this.map = groupMap;
    }

    @Override
    public final void onClick(View view) {
        String currentBuildingId;
        String buildingUuid;
        String buildingKey;
        LatLng cameraTarget;
        float f;
        if (this.map.googleMap != null && this.map.currentLocation != null) {
            GroupMap map = this.map;

            map.cameraInitialized = true;
            // The first tap turns refreshing on, clears the reset flag and marks the camera as
            // moving. Later taps in view mode 0 toggle the reset flag instead. For example, tap 1
            // leaves isAudioNeedsReset false, tap 2 sets it true, and tap 3 sets it back to false.
            boolean wasRefreshing = map.isShouldRefresh;
            if (!wasRefreshing) {
                map.isShouldRefresh = true;
                map.isAudioNeedsReset = false;
                map.isCameraMoving = true;
            } else if (wasRefreshing && map.viewMode == 0) {
                map.isAudioNeedsReset = !map.isAudioNeedsReset;
            }
            // The reset icon is shown while isAudioNeedsReset is true; otherwise the plain locate
            // icon is shown.
            map.locateButton.setImageResource(map.isAudioNeedsReset ? R.drawable.group_locate_reset : R.mipmap.group_locate_button);
            LatLng userLatLng = new LatLng(map.currentLocation.getLatitude(), map.currentLocation.getLongitude());
            buildingKey = MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingKey;
            buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
            currentBuildingId = MuseumDataManager.getInstance().currentBuildingId;

            // The camera is animated only while isCameraMoving is set; otherwise view mode 0
            // reprocesses the current location, and other modes stop here.
            if (map.isCameraMoving) {
                // Zoom starts from mapZoom; outside mode 0 it is raised to 19 if lower, so 17
                // becomes 19 while 20 stays 20.
                f = map.mapZoom;
                if (map.viewMode != 0) {

                    int smallSpacing = Defaults.smallSpacing;
                    // Zoom in to at least level 19 outside the default view mode
                    if (f < 19) {
                        f = 19;
                    }
                }
                LatLng target = new LatLng(userLatLng.latitude, userLatLng.longitude);
                // In mode 0, a saved lastCameraTarget takes precedence over the user's position.
                if (map.viewMode == 0 && (cameraTarget = map.lastCameraTarget) != null) {
                    target = cameraTarget;
                }
                // The builder starts from the current camera, so tilt is kept while target, zoom
                // and bearing are replaced.
                CameraPosition.Builder builder = new CameraPosition.Builder(map.googleMap.getCameraPosition()).target(target).zoom(f);
                MuseumDataManager.getInstance().getClass();
                map.getActivity();
                // The bearing comes from getScaleFactor for the current building id.
                builder.bearing(MuseumDataManager.getScaleFactor(currentBuildingId));
                String str = userLatLng.toString();
                // The animation lasts cameraAnimDuration; GroupMapCameraCallback receives this
                // listener plus the building key and uuid read before the animation starts.
                map.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), map.cameraAnimDuration, new GroupMapCameraCallback(this, buildingKey, buildingUuid));
            } else if (map.viewMode == 0) {
                map.onLocationChanged(map.currentLocation);
            }
        } else {
            // Permissions are requested whenever the map or the location is missing and the
            // fragment is attached; the activity must be a MainTabActivity for the cast.
            if (this.map.getActivity() != null) {
                ((MainTabActivity) this.map.getActivity()).requestAppPermissions(true);
            }
            // The toast appears only for a missing location, not for a missing map.
            if (this.map.currentLocation == null) {
                Toast.makeText(this.map.getContext(), this.map.getString(R.string.location_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
