/*
 * Clears the fragment's isCameraAnimating flag, reached through the RouteCameraUpdate and its
 * updater, both when the camera animation finishes and when it is cancelled.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

public final class CameraAnimationCallback implements GoogleMap.CancelableCallback {
    public final RouteCameraUpdate owner;

    public CameraAnimationCallback(RouteCameraUpdate routeCameraUpdate) {
        this.owner = routeCameraUpdate;
    }

    @Override
    public final void onCancel() {
        this.owner.owner.fragment.isCameraAnimating = false;
    }

    @Override
    public final void onFinish() {
        this.owner.owner.fragment.isCameraAnimating = false;
    }
}
