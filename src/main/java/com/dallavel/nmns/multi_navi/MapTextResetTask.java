/*
 * Sets the distance text and the navigation action view of the owner's map fragment to one status
 * string. Mode 0 shows the waiting message; any other mode shows the stopped message.
 */
package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.R;

public final class MapTextResetTask implements Runnable {

    public final MultiTaskRunnable2 owner;
    /**
     * Only selects the string; any value other than 0 counts as stopped.
     */
    final public int mode;

    public MapTextResetTask(MultiTaskRunnable2 owner, int mode){
        this.mode=mode;
        this.owner=owner;
    }

    @Override
    public final void run() {
        int res;
        if (this.mode==0) {
            res=R.string.guide_map_nav_waiting;
            ModelGuideMapFragment fragment = (ModelGuideMapFragment) owner.target;
            // Both views get the same string resource.
            fragment.distanceText.setText(res);
            fragment.navActionView.setText(res);
        }else {
            res=R.string.guide_map_nav_stopped;
            ModelGuideMapFragment f1 = (ModelGuideMapFragment) owner.target;
            f1.distanceText.setText(res);
            f1.navActionView.setText(res);
        }
    }
}
