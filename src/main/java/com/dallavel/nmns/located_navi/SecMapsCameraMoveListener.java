/*
 * Reacts to the start of a camera move, but only for reason 1, which is GoogleMap's
 * REASON_GESTURE.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

public final class SecMapsCameraMoveListener implements GoogleMap.OnCameraMoveStartedListener {
    public final SecMapsFragment fragment;
    public SecMapsCameraMoveListener(SecMapsFragment secMapsFragment) {
        this.fragment = secMapsFragment;
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        // A user gesture turns off both followingUser and autoCentered, while API and developer
        // animations leave them set. The LocatedNaviTask is posted only while an activity is
        // attached.
        if (reason == 1) {
            this.fragment.followingUser = false;
            this.fragment.autoCentered = false;
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(new LocatedNaviTask(this, 4));
            }
        }
    }
}
