/*
 * Builds a PlayerEventListener tied to this runnable and runs both inside a TaskRunnable with code
 * 22 on the fragment's UI thread; nothing runs while the fragment has no activity.
 */
package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.TaskRunnable;

public final class GuideMapUiRunnable implements Runnable {
    public final ModelGuideMapFragment fragment;

    public GuideMapUiRunnable(ModelGuideMapFragment modelGuideMapFragment) {
        this.fragment = modelGuideMapFragment;
    }

    @Override
    public void run() {
        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new TaskRunnable(22, this, playerEventListener));
        }
    }
}
