/*
 * Clears ARNavActivity3's isAnimating flag when a camera animation ends, whether it finished or
 * was cancelled, so an interrupted animation does not leave the flag set.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

public final class NavCameraCallback implements GoogleMap.CancelableCallback {
    public final ARNavActivity3 activity;

    public NavCameraCallback(ARNavActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.isAnimating = false;
    }

    @Override
    public void onFinish() {
        activity.isAnimating = false;
    }
}
