package com.dallavel.nmns.mission;

import com.google.android.gms.maps.GoogleMap;

// Clears the camera animation flag once the animation ends or is cancelled
public final class CameraAnimationCallback implements GoogleMap.CancelableCallback {
    public final LocationMarkerUpdater holder;

    public CameraAnimationCallback(LocationMarkerUpdater holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel() {
        // The flag is cleared on cancel as well, so a cancelled animation does not block later
        // camera moves.
        holder.fragment.cameraAnimating = false;
    }

    @Override
    public final void onFinish() {
        holder.fragment.cameraAnimating = false;
    }
}
