/*
 * Changes a view's visibility when run, so it can be posted to the UI thread. Modes 0 and 1 hide
 * the view's R.id.loading child, mode 2 hides the view itself, and any other value makes the view
 * visible.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.view.View;

import com.dallavel.nmns.R;

public final class VisibilityRunnable implements Runnable {
    public final int mode;
    public final View view;

    public VisibilityRunnable(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 8 is View.GONE, so the hidden view takes no layout space; 0 below is
                // View.VISIBLE.
                this.view.findViewById(R.id.loading).setVisibility(8);
                return;
            case 1:
                this.view.findViewById(R.id.loading).setVisibility(8);
                return;
            case 2:
                this.view.setVisibility(8);
                return;
            default:
                this.view.setVisibility(0);
                return;
        }
    }
}
