/*
 * Opens the LocatedNaviFragment's bottom sheet when a marker's info window is tapped. It raises
 * the sheet to collapsed only when it is hidden, so a sheet already shown is left as it is.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class InfoWindowClickListener
        implements GoogleMap.OnInfoWindowClickListener {
    public final LocatedNaviFragment fragment;

    public InfoWindowClickListener(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }
}
