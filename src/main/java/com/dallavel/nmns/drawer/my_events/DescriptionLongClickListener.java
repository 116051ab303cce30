package com.dallavel.nmns.drawer.my_events;

import android.view.View;

/**
 * Long-press handler for description texts and web views; the screen code only tells the callers
 * apart. The long press is consumed, so no text selection or context menu follows.
 */
public final class DescriptionLongClickListener implements View.OnLongClickListener {
    public final int screen;

    public DescriptionLongClickListener(int screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
