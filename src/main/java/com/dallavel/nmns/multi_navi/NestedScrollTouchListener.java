package com.dallavel.nmns.multi_navi;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a scrolling view inside a bottom sheet keep its touches (kind 1, the voice guide detail's
 * description): while it is touched its parent is asked not to take the gesture, so the text
 * scrolls instead of the sheet. The touch itself is not consumed.
 */
public final class NestedScrollTouchListener implements View.OnTouchListener {
    public final int kind;

    public NestedScrollTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean released = event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(!released);
        }
        return false;
    }
}
