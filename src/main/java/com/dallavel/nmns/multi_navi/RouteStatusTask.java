package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.R;

/**
 * Labels the guide map's navigation panel as the route follower crosses the distance near the
 * end: action 0 the recalculate label, any other the arrived label.
 */
public final class RouteStatusTask implements Runnable {
    public final MultiTaskRunnable2 holder;
    public final int action;

    public RouteStatusTask(MultiTaskRunnable2 holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void run() {
        ModelGuideMapFragment fragment = (ModelGuideMapFragment) holder.target;
        fragment.navActionView.setText(action == 0 ? R.string.recalculate : R.string.arrived);
    }
}
