/*
 * Clears the owning fragment's isRouteDrawn flag when a map camera animation ends, whether it
 * finishes or is cancelled.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;

/**
 * 相機動畫結束或取消時重設 isRouteDrawn 旗標。
 */
public final class RouteDrawnResetCallback implements GoogleMap.CancelableCallback {

    public final MarkerCameraUpdater owner;

    public RouteDrawnResetCallback(MarkerCameraUpdater markerCameraUpdater) {
        this.owner = markerCameraUpdater;
    }

    @Override
    public final void onCancel() {
        owner.fragment.isRouteDrawn = false;
    }

    @Override
    public final void onFinish() {
        owner.fragment.isRouteDrawn = false;
    }
}
