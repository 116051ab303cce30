/*
 * The runnable sets the POI bottom sheet's peek height and the toggle button's margin from
 * measured view heights. When poiSheetVisible is true, the metadata is shown and the peek height
 * equals the header's height. Otherwise the metadata is hidden and the whole sheet's measured
 * height is used. The toggle button's bottom margin always follows the header height.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavel.nmns.R;

public final class LayoutUpdateRunnable implements Runnable {

    public final MissionNavigationFragmentTest fragment;

    public LayoutUpdateRunnable(MissionNavigationFragmentTest fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.poiSheetVisible) {
            this.fragment.poiSheetLayout.findViewById(R.id.highlighted_poi_metadata).setVisibility(View.VISIBLE);
            // Measured heights stay 0 until the views have gone through layout, so this must run
            // after a layout pass.
            this.fragment.sheetBehavior.setPeekHeight(this.fragment.poiHeaderLayout.getMeasuredHeight());
        } else {
            this.fragment.poiSheetLayout.findViewById(R.id.highlighted_poi_metadata).setVisibility(View.GONE);
            this.fragment.sheetBehavior.setPeekHeight(this.fragment.poiSheetLayout.getMeasuredHeight());
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.fragment.navigationToggleImage.getLayoutParams();
        // The margin is changed on the existing params object, without setLayoutParams or
        // requestLayout.
        layoutParams.bottomMargin = this.fragment.poiHeaderLayout.getMeasuredHeight();
    }
}
