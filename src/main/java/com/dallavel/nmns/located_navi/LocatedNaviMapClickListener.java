/*
 * Tap handler for the navigation map that dismisses transient state in a fixed order. It empties
 * the pending items, removes each pending route marker from the map, and folds an expanded floor
 * list back with an animation. Unless displayMode is 0, it then steps the bottom sheet down. The
 * lists and the floor panel are reset even in mode 0, because the mode check comes after them.
 */
package com.dallavel.nmns.located_navi;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.manager.MuseumDataManager;

import java.util.ArrayList;

public final class LocatedNaviMapClickListener implements GoogleMap.OnMapClickListener {

    public final LocatedNaviFragment fragment;

    public LocatedNaviMapClickListener(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        MuseumDataManager.getInstance();
        LocatedNaviFragment fragment = this.fragment;
        fragment.pendingItems.clear();

        // Markers must be removed from the map before the list is cleared, or they would stay
        // drawn with nothing referencing them.
        for (Marker marker : (ArrayList<Marker>) fragment.pendingRoutes) {
            if (marker != null) {
                marker.remove();
            }
        }

        fragment.pendingRoutes.clear();

        if (fragment.floorListExpanded) {
            int measuredHeight = fragment.floorListLayout.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(0, 100);
            // The animator counts 0 to 100; the update listener gets the starting height and 0 as
            // its end points and this listener as its owner.
            animator.addUpdateListener(new HeightAnimatorUpdateListener(measuredHeight, 0, this));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(fragment.getResources().getInteger(2131361797));
            animator.setTarget(fragment.floorListLayout);
            // The starting height is kept in the view's tag alongside the animation, whose
            // duration comes from an integer resource.
            fragment.floorListLayout.setTag(Integer.valueOf(measuredHeight));
            animator.start();
            // The flag is cleared when the animation starts, not when it ends, so another tap
            // during the animation does not start a second one.
            fragment.floorListExpanded = false;
        }

        // In display mode 0 the bottom sheet is never touched by a map tap.
        if (fragment.displayMode == 0) {
            return;
        }

        BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // With the toolbar shown, an expanded sheet only drops to collapsed and handling stops
            // here.
            if (fragment.showSheetToolbar) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
            // Without the toolbar, collapseSheet runs and the info window is hidden; control then
            // falls through to the state check below.
            fragment.collapseSheet();
            Marker infoMarker = fragment.infoMarker;
            if (infoMarker != null) {
                infoMarker.hideInfoWindow();
            }
        }

        // This check is reached when the sheet was not expanded or after the branch above, so
        // collapseSheet may be called a second time in one tap.
        if (fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.collapseSheet();
        }

    }
}
