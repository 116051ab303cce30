package com.dallavel.nmns.multi_navi;

import android.view.View;

/**
 * Hides the guide map's floor-change hint and lets the route follower raise it again; action 0
 * (the target floor is the one shown) and 1 (the visitor moved away) do the same.
 */
public final class FloorHintTask implements Runnable {
    public final MultiTaskRunnable2 holder;
    public final int action;

    public FloorHintTask(MultiTaskRunnable2 holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void run() {
        ModelGuideMapFragment fragment = (ModelGuideMapFragment) holder.target;
        fragment.guideNoteBar.setVisibility(View.GONE);
        fragment.floorSwitchInProgress = false;
    }
}
