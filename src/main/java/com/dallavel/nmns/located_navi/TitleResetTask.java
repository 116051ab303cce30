/*
 * Sets the route bar title, the next-route button and, when present, the POI panel's two text
 * views to one string. Kind 0 uses poi_info_panel_description and any other kind uses open_navi.
 * Both branches reach the fragment through the owning LocationRouteUpdater. They change views, so
 * they must run on the UI thread.
 */
package com.dallavel.nmns.located_navi;

import android.widget.TextView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.utils.LayoutBinding;

public final class TitleResetTask implements Runnable {
    public final LocationRouteUpdater owner;
    public final int kind;
    
    public TitleResetTask(LocationRouteUpdater owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        LayoutBinding u;
        switch(kind) {
            case 0:
                LocatedNaviFragment l = owner.fragment;
                l.routeBarTitle.setText(R.string.poi_info_panel_description);
                l.nextRouteButton.setText(R.string.poi_info_panel_description);
                // poiPanelHelper is optional; without it, only the bar title and the button
                // change.
                if (l.poiPanelHelper != null) {
                    // Both root and view of the binding are cast to TextView, so the panel layout
                    // must use text views for them.
                    u =  l.poiPanelHelper;
                    ((TextView) u.root).setText(R.string.poi_info_panel_description);
                    ((TextView) u.view).setText(R.string.poi_info_panel_description);
                }
                break;
            default :
                LocatedNaviFragment lf = owner.fragment;
                lf.routeBarTitle.setText(R.string.open_navi);
                lf.nextRouteButton.setText(R.string.open_navi);
                if (lf.poiPanelHelper != null) {
                    u =  lf.poiPanelHelper;
                    ((TextView) u.root).setText(R.string.open_navi);
                    ((TextView) u.view).setText(R.string.open_navi);
                }
        }
    }
}
