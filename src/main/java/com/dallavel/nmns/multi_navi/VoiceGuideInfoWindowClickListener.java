/*
 * Tapping a marker's info window brings a hidden bottom sheet up to collapsed. A sheet that is
 * already collapsed or expanded is left as it is, and the marker itself is not used.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class VoiceGuideInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    public final ModelVoiceGuideMapFragment fragment;

    public VoiceGuideInfoWindowClickListener(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        if(fragment.bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
