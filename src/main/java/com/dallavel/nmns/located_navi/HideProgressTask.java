/*
 * Hides the bottom card of the owning LocationRouteUpdater's LocatedNaviFragment and clears
 * bottomCardVisible. Both kind values do the same, and since it changes a view it has to run on
 * the UI thread.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

public final class HideProgressTask implements Runnable {
    public final LocationRouteUpdater owner;
    public final int kind;
    
    public HideProgressTask(LocationRouteUpdater owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch(kind) {
            case 0:
                LocatedNaviFragment lf = owner.fragment;
                lf.bottomCard.setVisibility(View.GONE);
                // The flag is cleared together with the view so code reading bottomCardVisible
                // sees the card as hidden.
                lf.bottomCardVisible = false;
                break;
            default:
                LocatedNaviFragment l = owner.fragment;
                l.bottomCard.setVisibility(View.GONE);
                l.bottomCardVisible = false;
        }
        
    }
}
