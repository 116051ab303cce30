/*
 * Handles the locate button on the voice guide map. Without a map or a known location it asks
 * MainTabActivity for permissions, and with no location it shows a toast and stops. Otherwise it
 * advances the follow and centre flags, sets the icon, and either animates the camera or calls
 * updateLocation. It then logs the tap.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.tool.Defaults;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class VoiceGuideLocateListener implements View.OnClickListener {

    public final ModelVoiceGuideMapFragment fragment;

    public VoiceGuideLocateListener(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String label;
        // When the map is missing but a location is known, the camera work is skipped and control
        // falls through to the logging below.
        if (fragment.googleMap == null || fragment.currentLocation == null) {
            if (fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).requestAppPermissions(true);
            }

            if (fragment.currentLocation == null) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.location_not_found), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // The first tap turns on following and the route flag and clears centring. Later taps
            // toggle centring only while navigationState is 0.
            if (!fragment.isFollowing) {
                fragment.isFollowing = true;
                fragment.isCentered = false;
                fragment.isRouteDrawn = true;
            } else {
                if (fragment.isFollowing && fragment.navigationState == 0) {
                    fragment.isCentered = !fragment.isCentered;
                }
            }

            int resId;
            if (fragment.isCentered) {
                resId = R.drawable.group_locate_reset;
            } else {
                resId = R.mipmap.group_locate_button;
            }

            fragment.centerButton.setImageResource(resId);
            LatLng locationLatLng = new LatLng(fragment.currentLocation.getLatitude(),
                    fragment.currentLocation.getLongitude());
            String buildingInfo = MuseumDataManager.getInstance().getDefaultBuildingInfo().id;
            String uuid = MuseumDataManager.getInstance().getBuildingUuid();
            String buildingInfoService = MuseumDataManager.getInstance().currentBuildingId;

            if (fragment.isRouteDrawn) {
                // During navigation the zoom is at least 19: a defaultZoom of 17 becomes 19, while
                // 20 stays 20. Outside navigation, defaultZoom is used as it is.
                float zoom = fragment.defaultZoom;

                // 내비게이션 중에는 최소 줌 19 적용
                if (fragment.navigationState != 0) {
                    int spacing = Defaults.smallSpacing;
                    zoom = 19.0F;
                    if (fragment.defaultZoom >= 19.0F) {
                        zoom = fragment.defaultZoom;
                    }
                }

                LatLng newLocation = new LatLng(locationLatLng.latitude, locationLatLng.longitude);

                // Outside navigation, the snap point replaces the raw location as the camera
                // target whenever it is set.
                if (fragment.navigationState == 0 && fragment.snapPoint != null) {
                    newLocation = fragment.snapPoint;
                }

                // Building from the current camera keeps its tilt while target, zoom and bearing
                // are replaced. The bearing is what getScaleFactor returns for the current
                // building id.
                CameraPosition cameraPosition = (new CameraPosition.Builder(fragment.googleMap.getCameraPosition()))
                        .target(newLocation)
                        .zoom(zoom)
                        .bearing(MuseumDataManager.getInstance().getScaleFactor(buildingInfoService))
                        .build();
                locationLatLng.toString();
                // The building id and uuid read above go to VoiceCameraMoveCallback along with
                // this listener.
                fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), fragment.sheetPeekHeight, new VoiceCameraMoveCallback(this, buildingInfo, uuid));
            } else if (fragment.navigationState == 0) {
                // Without the route flag, only the idle state passes the location to
                // updateLocation. During navigation the tap moves nothing.
                fragment.updateLocation(fragment.currentLocation);
            }
        }

        StringBuilder actionLabelBuilder = new StringBuilder("audioguide_located");
        // Custom guides log the bare "audioguide_located" label. Other modes append "_" plus the
        // suffix MarkerFactory.appendGuideSuffix builds from the theme guide.
        if (fragment.themeGuide.getGuideMode().equals(VisitType.CUSTOMIZE_GUIDE)) {
            label = "";
        } else {
            label = MarkerFactory.appendGuideSuffix(fragment.themeGuide, new StringBuilder("_"));
        }

        String actionLabel = actionLabelBuilder.append(label).toString();
        // The page title comes from the PAGETITLE argument and defaults to an empty string.
        // getArguments() must not be null here.
        UserBehaviorLogger.reportEvent(4, 0, actionLabel, "參觀導覽" + "/" + fragment.getArguments().getString("PAGETITLE", ""), "重新定位", null, "參觀中");
    }
}
