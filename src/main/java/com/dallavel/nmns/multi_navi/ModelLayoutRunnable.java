/*
 * Sizes the model guide map's bottom sheet from measured heights, so it must run after the panels
 * are measured. With exhibit content it shows the order area and peeks at the info panel's height.
 * Otherwise it hides that area and peeks at the whole bottom panel's height. The locate button's
 * bottom margin follows the info panel's height.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavel.nmns.R;

public final class ModelLayoutRunnable implements Runnable {

    public final ModelGuideMapFragment fragment;

    public ModelLayoutRunnable(ModelGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if(fragment.hasExhibitContent) {
            fragment.bottomPanel.findViewById(R.id.expo_order_area).setVisibility(View.VISIBLE);
            fragment.bottomSheet.setPeekHeight(fragment.infoPanel.getMeasuredHeight());
        } else {
            fragment.bottomPanel.findViewById(R.id.expo_order_area).setVisibility(View.GONE);
            fragment.bottomSheet.setPeekHeight(fragment.bottomPanel.getMeasuredHeight());
        }
        ((ConstraintLayout.LayoutParams) fragment.locateButton.getLayoutParams()).bottomMargin = fragment.infoPanel.getMeasuredHeight();
    }
}
