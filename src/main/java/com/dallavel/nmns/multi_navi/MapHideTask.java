/*
 * Hides the map fragment's info card and clears its floorSwitchInProgress flag, reaching the
 * fragment through the owner's target field.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;

public final class MapHideTask implements Runnable {

    /**
     * The target is read when the task runs and cast to ModelGuideMapFragment, so it must hold one
     * by then.
     */
    public final MultiTaskRunnable2 owner;
    public final int mode;

    public MapHideTask(MultiTaskRunnable2 owner,int mode) {
        this.mode=mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ModelGuideMapFragment fragment;
        if (this.mode==0) {
            fragment = (ModelGuideMapFragment) this.owner.target;
            fragment.infoCard.setVisibility(View.GONE);
            ((ModelGuideMapFragment) this.owner.target).floorSwitchInProgress = false;
        }else{
            fragment = (ModelGuideMapFragment) this.owner.target;
            fragment.infoCard.setVisibility(View.GONE);
            ((ModelGuideMapFragment) this.owner.target).floorSwitchInProgress = false;
        }
    }
}
