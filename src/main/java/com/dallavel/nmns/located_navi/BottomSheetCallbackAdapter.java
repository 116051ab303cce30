/*
 * Drives the bottom sheet of three map screens from one BottomSheetCallback, with mode deciding
 * which fragment type the stored Fragment is cast to on every callback. onStateChanged reacts only
 * to the sheet settling fully open or closed. It swaps the fragment's POI info view with the sheet
 * layout, passes an event name to the fragment's eventBus in modes 0 and 1, and asks a container
 * to lay out again. onSlide keeps each fragment's sheetExpanded flag in step with the slide
 * offset. Once a flagged sheet is dragged below its collapsed position, it collapses the sheet or,
 * in guide mode, restores a peek height. The fragment's fields are read and written directly, so
 * they are state shared between the fragment and this callback.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.multi_navi.GuideMapFragment;

public final class BottomSheetCallbackAdapter extends BottomSheetBehavior.BottomSheetCallback {
    public final Fragment fragment;
    /**
     * Sheet content that every mode hides on collapse, but that only modes 0 and 1 show on expand.
     */
    public final LinearLayout layout;
    /**
     * 0 casts fragment to BrightStoneMapFragment, 1 to CAMEOMapFragment and any other value to
     * GuideMapFragment. A mismatch with the real fragment type throws ClassCastException on the
     * first callback, not in the constructor.
     */
    public final int mode;

    public BottomSheetCallbackAdapter(Fragment fragment, LinearLayout layout, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        // Only STATE_EXPANDED and STATE_COLLAPSED are handled; every other
        // state is ignored, so dragging and settling leave the views unchanged.
        switch (this.mode) {
            // Expanded hides poiInfoView and shows layout, and collapsed does the reverse, so
            // after either settled state exactly one of the two is visible.
            case 0:
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    View sheetLayout = this.layout;
                    BrightStoneMapFragment fragment = (BrightStoneMapFragment) this.fragment;
                    fragment.poiInfoView.setVisibility(View.GONE);
                    sheetLayout.setVisibility(View.VISIBLE);
                    // The numeric code 39 travels with the event name to the fragment's eventBus;
                    // the collapsed branch sends the same code with a different name.
                    com.google.android.gms.internal.mlkit_common.a_2.q(39, "event_content_poi_info_expanded", fragment.eventBus);
                    // Requested after the visibility change so navigationPanel is measured again
                    // with the new child sizes.
                    fragment.navigationPanel.requestLayout();
                    return;
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    View sheetLayout2 = this.layout;
                    BrightStoneMapFragment fragment2 = (BrightStoneMapFragment) this.fragment;
                    fragment2.poiInfoView.setVisibility(View.VISIBLE);
                    sheetLayout2.setVisibility(View.GONE);
                    com.google.android.gms.internal.mlkit_common.a_2.q(39, "event_content_poi_info_collapsed", fragment2.eventBus);
                    fragment2.navigationPanel.requestLayout();
                    return;
                } else {
                    return;
                }
            case 1:
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    View sheetLayout3 = this.layout;
                    CAMEOMapFragment fragment3 = (CAMEOMapFragment) this.fragment;
                    fragment3.poiInfoView.setVisibility(View.GONE);
                    sheetLayout3.setVisibility(View.VISIBLE);
                    com.google.android.gms.internal.mlkit_common.a_2.q(39, "event_content_poi_info_expanded", fragment3.eventBus);
                    fragment3.infoCard.requestLayout();
                    return;
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    View sheetLayout4 = this.layout;
                    CAMEOMapFragment fragment4 = (CAMEOMapFragment) this.fragment;
                    fragment4.poiInfoView.setVisibility(View.VISIBLE);
                    sheetLayout4.setVisibility(View.GONE);
                    com.google.android.gms.internal.mlkit_common.a_2.q(39, "event_content_poi_info_collapsed", fragment4.eventBus);
                    fragment4.infoCard.requestLayout();
                    return;
                } else {
                    return;
                }
            // Guide mode sends nothing to an eventBus, and on expand it only hides sheetTitle. The
            // layout's visibility is left as it was, so a layout hidden by a collapse stays hidden
            // when the sheet expands again.
            default:
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    GuideMapFragment fragment5 = (GuideMapFragment) this.fragment;
                    fragment5.sheetTitle.setVisibility(View.GONE);
                    fragment5.bottomSheet.requestLayout();
                    return;
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    View sheetLayout5 = this.layout;
                    GuideMapFragment fragment6 = (GuideMapFragment) this.fragment;
                    fragment6.sheetTitle.setVisibility(View.VISIBLE);
                    sheetLayout5.setVisibility(View.GONE);
                    fragment6.bottomSheet.requestLayout();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onSlide(View view, float f) {
        Fragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                BrightStoneMapFragment brightStoneMapFragment = (BrightStoneMapFragment) fragment;
                // In this offset 0 is the collapsed position, 1 is fully expanded, and negative
                // values lie between collapsed and hidden. With sheetExpanded false, the flag is
                // set only when the offset lands exactly on 0.0f and the peek height is 0, for
                // example a zero-peek sheet settling at its collapsed position. Any other offset
                // leaves the flag false.
                if (!brightStoneMapFragment.sheetExpanded) {
                    if (f == 0.0f) {
                        BottomSheetBehavior bottomSheetBehavior = brightStoneMapFragment.bottomSheetBehavior;
                        if (bottomSheetBehavior.getPeekHeight() == 0) {
                            brightStoneMapFragment.sheetExpanded = true;
                            return;
                        }
                        return;
                    }
                    return;
                } else if (f < 0.0f) {
                    brightStoneMapFragment.sheetExpanded = false;
                    brightStoneMapFragment.collapseBottomSheet();
                    return;
                } else {
                    return;
                }
            case 1:
                CAMEOMapFragment cAMEOMapFragment = (CAMEOMapFragment) fragment;
                if (!cAMEOMapFragment.sheetExpanded) {
                    if (f == 0.0f) {
                        // CAMEOMapFragment keeps its behavior in a field named bottomSheet rather
                        // than bottomSheetBehavior.
                        BottomSheetBehavior bottomSheetBehavior2 = cAMEOMapFragment.bottomSheet;
                        if (bottomSheetBehavior2.getPeekHeight() == 0) {
                            cAMEOMapFragment.sheetExpanded = true;
                            return;
                        }
                        return;
                    }
                    return;
                } else if (f < 0.0f) {
                    cAMEOMapFragment.sheetExpanded = false;
                    cAMEOMapFragment.collapseBottomSheet();
                    return;
                } else {
                    return;
                }
            default:
                GuideMapFragment guideMapFragment = (GuideMapFragment) fragment;
                if (!guideMapFragment.sheetExpanded) {
                    if (f == 0.0f) {
                        BottomSheetBehavior bottomSheetBehavior3 = guideMapFragment.bottomSheetBehavior;
                        if (bottomSheetBehavior3.getPeekHeight() == 0) {
                            guideMapFragment.sheetExpanded = true;
                            return;
                        }
                        return;
                    }
                    return;
                } else if (f < 0.0f) {
                    guideMapFragment.sheetExpanded = false;
                    // Guide mode calls no collapse method; it sets a peek height of 100 pixels in
                    // place of the 0 that allowed the flag to be set.
                    guideMapFragment.bottomSheetBehavior.setPeekHeight(100);
                    return;
                } else {
                    return;
                }
        }
    }
}
