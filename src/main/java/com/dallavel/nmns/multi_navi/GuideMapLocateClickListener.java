package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.tool.Defaults;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

/**
 * Recentres the guide map on the user's position and logs a "located" event.
 */
public final class GuideMapLocateClickListener implements View.OnClickListener {

    public final ModelGuideMapFragment f;

    public GuideMapLocateClickListener(ModelGuideMapFragment modelGuideMapFragment) {
        this.f = modelGuideMapFragment;
    }

    @Override
    public final void onClick(View view) {
        LatLng latLng;
        CameraPosition.Builder builder;
        // Without a map or a fix the main activity is asked to act; a missing location also shows
        // a toast and skips logging.
        if (f.googleMap == null || f.currentLocation == null) {
            if (f.getActivity() != null) {
                ((MainTabActivity) f.getActivity()).requestAppPermissions(true);
            }
            if (f.currentLocation == null) {
                Toast.makeText(f.getContext(), f.getString(2131886531), 0).show();
                return;
            }
        } else {
            f.autoFollow = true;
            // The first click turns refresh on and starts POI loading; later clicks in mode 0 only
            // toggle pendingRefresh.
            if (!f.needsRefresh) {
                f.needsRefresh = true;
                f.pendingRefresh = false;
                f.loadingPois = true;
            } else if (f.needsRefresh && f.navigationMode == 0) {
                f.pendingRefresh = !f.pendingRefresh;
            }
            f.locateButton.setImageResource(f.pendingRefresh ? 2131230977 : 2131689488);
            LatLng latLng2 = new LatLng(f.currentLocation.getLatitude(), f.currentLocation.getLongitude());
            String uuid = MuseumDataManager.getInstance().getDefaultBuildingInfo().uuid;
            String buildingUuid = MuseumDataManager.getInstance().getBuildingUuid();
            String str = MuseumDataManager.getInstance().currentBuildingId;
            if (f.loadingPois) {
                float f2 = f.defaultZoom;
                if (f.navigationMode != 0) {
                    int spacing = Defaults.smallSpacing;
                    // Outside mode 0 the zoom is never below 19; for example, a default of 17
                    // becomes 19.
                    if (f2 < 19) {
                        f2 = 19;
                    }
                }
                LatLng latLng3 = new LatLng(latLng2.latitude, latLng2.longitude);
                // Mode 0 prefers the last known position when there is one; other modes use the
                // current fix.
                if (f.navigationMode != 0 || (latLng = f.lastLatLng) == null) {
                    latLng = latLng3;
                }
                builder = new CameraPosition.Builder(f.googleMap.getCameraPosition()).target(latLng).zoom(f2);
                MuseumDataManager.getInstance().getClass();
                builder.bearing(MuseumDataManager.getScaleFactor(str));
                latLng2.toString();
                // The callback gets the default and current building ids so a building switch can
                // be posted once the camera stops.
                f.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), f.routeDelayMs, new GuideCameraMoveCallback(this, uuid, buildingUuid));
            } else if (f.navigationMode == 0) {
                f.moveToLocation(f.currentLocation);
            }
        }
        StringBuilder o2 = new StringBuilder().append(f.guideTypeTag).append("_located");
        // Custom guides add no suffix; other guide modes append "_" and the guide-specific part.
        o2.append(f.themeGuide.getGuideMode().equals(VisitType.CUSTOMIZE_GUIDE) ? "" : MarkerFactory.appendGuideSuffix(f.themeGuide, new StringBuilder("_")));
        UserBehaviorLogger.reportEvent(4, 0, o2.toString(), "參觀導覽/" + f.getArguments().getString("PAGETITLE", ""), "重新定位", null, "參觀中");
    }

}
