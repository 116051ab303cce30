package com.dallavel.nmns.multi_navi;

import android.view.View;

/**
 * Hides the info card and marks it hidden; both modes do the same.
 */
public final class MapHideTask implements Runnable {

    public final MultiTaskRunnable2 owner;
    public final int mode;

    public MapHideTask(MultiTaskRunnable2 owner0,int mode0) {
        this.mode=mode0;
        this.owner = owner0;
    }

    @Override
    public final void run() {
        ModelGuideMapFragment f0;
        if (this.mode==0) {
            f0 = (ModelGuideMapFragment) this.owner.target;
            // The flag is cleared along with the view so the card's state stays in step with what
            // is shown.
            f0.infoCard.setVisibility(View.GONE);
            ((ModelGuideMapFragment) this.owner.target).floorSwitchInProgress = false;
        }else{
            f0 = (ModelGuideMapFragment) this.owner.target;
            f0.infoCard.setVisibility(View.GONE);
            ((ModelGuideMapFragment) this.owner.target).floorSwitchInProgress = false;
        }
    }
}
