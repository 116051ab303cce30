/*
 * Clears the SecMapsFragment's cameraMoving flag raised by CameraUpdateRunnable, whether the
 * camera animation finishes or is cancelled, so the flag cannot stay set.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

public final class SecMapsCameraAnimationCallback
        implements GoogleMap.CancelableCallback {

    public final CameraUpdateRunnable owner;

    public SecMapsCameraAnimationCallback(CameraUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.fragment.cameraMoving = false;

    }

    @Override
    public void onFinish() {
        owner.fragment.cameraMoving = false;

    }
}
