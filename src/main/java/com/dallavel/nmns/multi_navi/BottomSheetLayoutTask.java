/*
 * Lays out the guide map's bottom sheet from the views' measured heights, so it is meant to run
 * after a layout pass has measured them. With content it shows the info line, peeks at the content
 * plus the next-exhibit text, and collapses. Without content it hides that line, peeks at the
 * whole sheet and expands. Both cases then move the center button and the map up by setting their
 * bottom margins.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.R;

public  final class BottomSheetLayoutTask implements Runnable {

    public final ModelVoiceGuideMapFragment fragment;
   public BottomSheetLayoutTask(ModelVoiceGuideMapFragment fragment) {
       this.fragment=fragment;
   }

   @Override
   public final void run() {
       if (fragment.hasContent) {

           View v = fragment.bottomSheetView.findViewById(R.id.model_guide_map_bottom_sheet_info_line);
           v.setVisibility(View.VISIBLE);
           BottomSheetBehavior bottomSheetBehaviour = fragment.bottomSheet;
           int i2 = fragment.bottomSheetContent.getMeasuredHeight();
           // Example: content measured at 200 px and next-exhibit text at 48 px give a peek height
           // of 248 px.
           bottomSheetBehaviour.setPeekHeight(i2 + fragment.nextExhibitText.getMeasuredHeight());
           fragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
       } else {
           View v = fragment.bottomSheetView.findViewById(R.id.model_guide_map_bottom_sheet_info_line);
           v.setVisibility(View.GONE);
           BottomSheetBehavior bottomSheetBehaviour = fragment.bottomSheet;
           // Without content the peek covers the whole sheet view's measured height rather than
           // the content part.
           bottomSheetBehaviour.setPeekHeight(fragment.bottomSheetView.getMeasuredHeight());
           fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
       }
       // The center button's bottom margin is the same content-plus-text sum as the collapsed peek
       // height, and it is set whether or not there is content.
       ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) fragment.centerButton.getLayoutParams();
       int i2 = fragment.bottomSheetContent.getMeasuredHeight();
       marginLayoutParams.bottomMargin = i2 + fragment.nextExhibitText.getMeasuredHeight();

       ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragment.mapFragment.getView().getLayoutParams();
       // The map's bottom margin uses the content height alone, without the next-exhibit text.
       layoutParams.bottomMargin = fragment.bottomSheetContent.getMeasuredHeight();
   }

}
