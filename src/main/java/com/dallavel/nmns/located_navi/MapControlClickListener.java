/*
 * Click handler for SecMapsFragment's map controls, with kind picking the action: 0 and 1 both
 * close the panel, and any other kind removes popupView from the map container and clears
 * popupShown.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.view.ViewGroup;

public final class MapControlClickListener implements View.OnClickListener {
    public final int kind;
    public final SecMapsFragment fragment;

    public MapControlClickListener(SecMapsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                fragment.closePanel();
                break;
            }
            case 1: {
                fragment.closePanel();
                break;
            }
            default: {
                ((ViewGroup) fragment.mapContainer).removeView(fragment.popupView);
                fragment.popupShown = false;
                break;
            }
        }
    }

}
