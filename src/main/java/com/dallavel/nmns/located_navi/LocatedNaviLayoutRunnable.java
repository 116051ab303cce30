/*
 * Runnable that sizes the fragment's bottom sheet from measured heights. With the sheet toolbar
 * shown, the peek height is the header's height, otherwise the whole sheet's, and the lock button
 * is lifted above the header in both cases. It reads getMeasuredHeight, so it gives useful values
 * only after those views have been measured.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavel.nmns.R;

public final class LocatedNaviLayoutRunnable implements Runnable {

    public final LocatedNaviFragment fragment;

    public LocatedNaviLayoutRunnable(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.showSheetToolbar) {
            this.fragment.sheetLayout.findViewById(R.id.sheetToolbar).setVisibility(View.VISIBLE);
            this.fragment.bottomSheetBehavior.setPeekHeight(this.fragment.headerLayout.getMeasuredHeight());
        } else {
            this.fragment.sheetLayout.findViewById(R.id.sheetToolbar).setVisibility(View.GONE);
            this.fragment.bottomSheetBehavior.setPeekHeight(this.fragment.sheetLayout.getMeasuredHeight());
        }

        ((ConstraintLayout.LayoutParams) this.fragment.lockButton.getLayoutParams()).bottomMargin = this.fragment.headerLayout.getMeasuredHeight();
    }
}
