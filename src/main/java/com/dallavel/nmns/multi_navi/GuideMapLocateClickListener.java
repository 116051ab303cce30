/*
 * Handles taps on the locate button of ModelGuideMapFragment. With no map or no known location, it
 * asks the hosting MainTabActivity for permissions, and stops with a toast if the location is
 * still missing. Otherwise it turns on auto-follow, steps the fragment's needsRefresh,
 * pendingRefresh and loadingPois flags, and swaps the button icon. It then either animates the
 * camera to the user with a GuideCameraMoveCallback or calls moveToLocation. Every path that does
 * not return early ends by logging a "located" user-behaviour event.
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

public final class GuideMapLocateClickListener implements View.OnClickListener {

    public final ModelGuideMapFragment fragment;

    public GuideMapLocateClickListener(ModelGuideMapFragment modelGuideMapFragment) {
        this.fragment = modelGuideMapFragment;
    }

    @Override
    public final void onClick(View view) {
        LatLng latLng;
        CameraPosition.Builder builder;
        // When the map is missing but a location exists, permissions are still requested; the code
        // then skips all camera work and falls through to logging.
        if (fragment.googleMap == null || fragment.currentLocation == null) {
            if (fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).requestAppPermissions(true);
            }
            if (fragment.currentLocation == null) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.location_not_found), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            fragment.autoFollow = true;
            // The first tap sets needsRefresh and loadingPois so the animated branch below runs.
            // Later taps in navigation mode 0 only toggle pendingRefresh, which chooses the reset
            // icon. Once the camera callback has cleared loadingPois, those taps take the
            // moveToLocation branch instead.
            if (!fragment.needsRefresh) {
                fragment.needsRefresh = true;
                fragment.pendingRefresh = false;
                fragment.loadingPois = true;
            } else if (fragment.needsRefresh && fragment.navigationMode == 0) {
                fragment.pendingRefresh = !fragment.pendingRefresh;
            }
            fragment.locateButton.setImageResource(fragment.pendingRefresh ? R.drawable.group_locate_reset : R.mipmap.group_locate_button);
            LatLng latLng2 = new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
            String uuid = MuseumDataManager.getInstance().getDefaultBuildingInfo().uuid;
            String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
            String str = MuseumDataManager.getInstance().currentBuildingId;
            if (fragment.loadingPois) {
                float zoom = fragment.defaultZoom;
                // Outside navigation mode 0, the zoom is raised to at least 19. For example, a
                // default zoom of 17 becomes 19, while 20 stays 20.
                if (fragment.navigationMode != 0) {
                    int spacing = Defaults.smallSpacing;
                    if (zoom < 19) {
                        zoom = 19;
                    }
                }
                LatLng latLng3 = new LatLng(latLng2.latitude, latLng2.longitude);
                // In mode 0, the camera goes back to lastLatLng when one is stored; with no stored
                // point, or in any other mode, it targets the current location.
                if (fragment.navigationMode != 0 || (latLng = fragment.lastLatLng) == null) {
                    latLng = latLng3;
                }
                builder = new CameraPosition.Builder(fragment.googleMap.getCameraPosition()).target(latLng).zoom(zoom);
                MuseumDataManager.getInstance().getClass();
                // The bearing is taken from getScaleFactor for the current building id, so the map
                // turns to match that building.
                builder.bearing(MuseumDataManager.getScaleFactor(str));
                latLng2.toString();
                // routeDelayMs is the animation length. The callback gets the default building
                // uuid and the current building uuid, and reloads the floor on finish when they
                // differ.
                fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), fragment.routeDelayMs, new GuideCameraMoveCallback(this, uuid, buildingUuid));
            } else if (fragment.navigationMode == 0) {
                fragment.moveToLocation(fragment.currentLocation);
            }
        }
        // The event name is guideTypeTag plus "_located", followed by a guide-type suffix from
        // MarkerFactory for every guide mode except a customized guide.
        StringBuilder eventName = new StringBuilder().append(fragment.guideTypeTag).append("_located");
        eventName.append(fragment.themeGuide.getGuideMode().equals(VisitType.CUSTOMIZE_GUIDE) ? "" : MarkerFactory.appendGuideSuffix(fragment.themeGuide, new StringBuilder("_")));
        UserBehaviorLogger.reportEvent(4, 0, eventName.toString(), "參觀導覽/" + fragment.getArguments().getString("PAGETITLE", ""), "重新定位", null, "參觀中");
    }

}
