/*
 * The click handler recenters the map on the user. If the map or the location is missing, it asks
 * MainTabActivity for permissions and shows a toast when the location is the missing part.
 * Otherwise it updates the follow and heading-up flags and the toggle icon. It then animates the
 * camera to the user, or to the snapped position in mode 0, using the fragment's zoom, the
 * building bearing and the fragment's delay. When the animation ends, the result goes to
 * CameraMoveCallback together with two building ids. In mode 0 without animation, it only moves
 * the user marker.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.tool.Defaults;

public final class RecenterClickListener implements View.OnClickListener {

    public final MissionNavigationFragmentTest fragment;

    public RecenterClickListener(MissionNavigationFragmentTest fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // When only the map is missing, the permission request still runs, but no toast is shown.
        if (fragment.googleMap == null || fragment.userLocation == null) {
            if (this.fragment.getActivity() != null) {
                ((MainTabActivity) this.fragment.getActivity()).requestAppPermissions(true);
            }

            if (this.fragment.userLocation == null) {
                Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.reposition_location_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.isRecentering = true;

            // The first press turns following on, with heading-up off, and asks for animation.
            // Later presses in mode 0 toggle heading-up. In other modes, a press while following
            // changes no flag.
            if (!fragment.isFollowing) {
                fragment.isFollowing = true;
                fragment.headingUp = false;
                fragment.shouldAnimateCamera = true;
            } else if (fragment.isFollowing && fragment.navigationMode == 0) {
                fragment.headingUp = !fragment.headingUp;
            }

            fragment.navigationToggleImage.setImageResource(fragment.headingUp ? R.drawable.ic_heading_up_off : R.mipmap.group_locate_button);

            LatLng latLng = new LatLng(fragment.userLocation.getLatitude(), fragment.userLocation.getLongitude());

            // 從 MuseumDataManager 獲取 buildingId 和其他資訊
            String targetLongAreaId = MuseumDataManager.getInstance().getDefaultBuildingInfo().buildingId;
            String targetBuildingId = MuseumDataManager.getInstance().getBuildingUuid();
            String currentBuildingId = MuseumDataManager.getInstance().currentBuildingId;

            // 設置鏡頭動畫
            if (fragment.shouldAnimateCamera) {
                // 獲取目標縮放級別
                float targetZoom = fragment.zoomLevel;
                // Outside mode 0 the zoom is raised to at least 19. For example, 17 becomes 19,
                // and 20 stays 20.
                if (fragment.navigationMode != 0) {
                    int spacing = Defaults.smallSpacing;
                    if (targetZoom < 19) {
                        targetZoom = 19;
                    }
                }

                // 計算目標 LatLng
                LatLng targetPosition = new LatLng(latLng.latitude, latLng.longitude);

                // Mode 0 uses the snapped position when there is one, and otherwise the raw
                // location.
                if (fragment.navigationMode == 0 && fragment.snappedPosition != null) {
                    targetPosition = fragment.snappedPosition;
                }

                // 創建鏡頭位置構建器
                CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder(fragment.googleMap.getCameraPosition()).target(targetPosition).zoom(targetZoom);

                // 設置旋轉角度 (heading)
                MuseumDataManager.getInstance();
                fragment.getActivity();
                // The builder starts from the current camera, so the tilt is kept. The bearing
                // comes from getScaleFactor for the current building.
                cameraPositionBuilder.bearing(MuseumDataManager.getScaleFactor(currentBuildingId));

                // 使用自訂的動畫回調
                String finalTargetLongAreaId = targetLongAreaId;
                String finalTargetBuildingId = targetBuildingId;

                latLng.toString();

                // 啟動動畫並自訂回調
                fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build()), fragment.cameraDelayMs, new CameraMoveCallback(this, finalTargetLongAreaId, finalTargetBuildingId));
            } else if (fragment.navigationMode == 0) {
                // This runs only in mode 0 when no animation was requested.
                fragment.updateUserMarker(fragment.userLocation);
            }
        }
    }
}
