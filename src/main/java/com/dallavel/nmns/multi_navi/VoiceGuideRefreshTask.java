/*
 * Builds a VoiceGuidePlayerListener around this task, then checks that the fragment is still
 * attached to an activity. If it is, a TaskRunnable made from 24, this task and that listener is
 * posted to the UI thread. A detached fragment makes run return with nothing posted.
 */
package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.TaskRunnable;

public final class VoiceGuideRefreshTask implements Runnable{
    public final ModelVoiceGuideMapFragment fragment;
    public VoiceGuideRefreshTask(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        VoiceGuidePlayerListener refreshStep = new VoiceGuidePlayerListener(this);
        ModelVoiceGuideMapFragment modelVoiceGuideMapFragment = this.fragment;
        if (modelVoiceGuideMapFragment.getActivity() == null) {
            return;
        }
        modelVoiceGuideMapFragment.getActivity().runOnUiThread(new TaskRunnable(24, this, refreshStep));
    }
}
