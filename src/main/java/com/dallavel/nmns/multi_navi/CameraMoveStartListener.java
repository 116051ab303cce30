/*
 * Handles the start of a guide-map camera move. Only for reason 1, the Maps API code for a user
 * gesture, it clears both refresh flags on the fragment and, if an activity is attached, posts
 * TaskRunnable code 11 to the UI thread.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.mission.TaskRunnable;

public final class CameraMoveStartListener implements GoogleMap.OnCameraMoveStartedListener {
    public final ModelGuideMapFragment fragment;

    public CameraMoveStartListener(ModelGuideMapFragment modelGuideMapFragment) {
        this.fragment = modelGuideMapFragment;
    }

    public final void onCameraMoveStarted(int i) {
        if (i == 1) {
            this.fragment.pendingRefresh = false;
            this.fragment.needsRefresh = false;
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(new TaskRunnable(this, 11));
            }
        }
    }
}
