/*
 * When a camera move starts from a user gesture, turns off following and centring in the voice
 * guide map fragment. It then posts a TaskRunnable with code 14 to the UI thread if the fragment
 * is still attached. Moves from any other cause are ignored.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.mission.TaskRunnable;

public final class VoiceMapCameraListener implements GoogleMap.OnCameraMoveStartedListener {
    public final ModelVoiceGuideMapFragment fragment;

    public VoiceMapCameraListener(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        // reason 1: the move was started by a user gesture
        if (reason == 1) {
            fragment.isFollowing = false;
            fragment.isCentered = false;
            if (fragment.getActivity() != null) {
                TaskRunnable task = new TaskRunnable(this, 14);
                fragment.getActivity().runOnUiThread(task);
            }
        }

    }
}
