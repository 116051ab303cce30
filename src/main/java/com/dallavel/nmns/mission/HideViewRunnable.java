/*
 * When run, hides the progress view of a MissionFragment that is reached through an ApiCallback
 * holder. The mode given at construction only selects the switch branch.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import com.dallavel.nmns.R;

import app.callbacks.ApiCallback;

/**
 * Both modes do the same thing: they hide dialog_progress in the MissionFragment that
 * holder.secondary refers to.
 */
public final class HideViewRunnable implements Runnable {
    public final int mode;
    public final ApiCallback holder;

    public HideViewRunnable(ApiCallback holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((MissionFragment) this.holder.secondary).rootView.findViewById(R.id.dialog_progress).setVisibility(View.GONE);
                return;
            default:
                ((MissionFragment) this.holder.secondary).rootView.findViewById(R.id.dialog_progress).setVisibility(View.GONE);
                return;
        }
    }
}
