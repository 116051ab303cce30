/*
 * Reveals the fragment's bottom sheet when a map marker's info window is tapped. A hidden sheet is
 * moved to collapsed, and a sheet in any other state is left alone. The tapped marker itself is
 * not used.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class MapInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    public final ModelGuideMapFragment fragment;

    public MapInfoWindowClickListener(ModelGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInfoWindowClick(Marker position) {
        BottomSheetBehavior bottomSheetBehavior = this.fragment.bottomSheet;
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
