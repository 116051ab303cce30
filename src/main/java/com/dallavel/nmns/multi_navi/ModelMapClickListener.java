/*
 * Tap handler for the model guide map. It shrinks the floor selector if it is open, then, unless
 * navigation mode is 0, steps the bottom sheet down or clears the selection.
 */
package com.dallavel.nmns.multi_navi;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.HeightAnimatorUpdateListener;

public final class ModelMapClickListener implements GoogleMap.OnMapClickListener {

    public final ModelGuideMapFragment fragment;

    public ModelMapClickListener(ModelGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapClick(LatLng lng) {
        // The animator only runs a 0 to 100 progress value. The start height goes to the update
        // listener and is also stored as the selector's tag.
        if(fragment.isExpanded) {
            int initialHeight = fragment.floorSelector.getMeasuredHeight();
            ValueAnimator anim = ValueAnimator.ofInt(0, 100);
            anim.addUpdateListener(new HeightAnimatorUpdateListener(initialHeight, 3, this));
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(fragment.getResources().getInteger(R.integer.group_reveal_duration));
            anim.setTarget(fragment.floorSelector);
            fragment.floorSelector.setTag(initialHeight);
            anim.start();
            // The flag is cleared as soon as the animation starts, so a second tap during the
            // animation does not start another one.
            fragment.isExpanded = false;
        }
        // In mode 0 only the floor selector reacts, and the sheet and the selection are left
        // alone.
        if(fragment.navigationMode == 0) {
            return;
        }
        // An expanded sheet with exhibit content only collapses and stops here. Without content,
        // the selection is cleared and the marker's info window is hidden.
        if(fragment.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            if(fragment.hasExhibitContent) {
                fragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
            fragment.clearSelection();
            if(fragment.selectedMarker != null) {
                fragment.selectedMarker.hideInfoWindow();
            }
        }
        // A sheet that is collapsed at this point has its selection cleared.
        if(fragment.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.clearSelection();
        }
    }
}
