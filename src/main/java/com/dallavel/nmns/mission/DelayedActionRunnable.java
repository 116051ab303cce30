/*
 * Runs one of two deferred actions on the navigation fragment, picked by the action code given at
 * construction. Code 0 switches the fragment to navigation mode 0. Any other code posts a snackbar
 * on the fragment's root view with the skip-next-point text and a cancel button wired to listener
 * action 11.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.tool.SnackbarShowRunnable;

public final class DelayedActionRunnable implements Runnable {
    public final int action;

    public final MissionNavigationFragmentTest fragment;

    public DelayedActionRunnable(MissionNavigationFragmentTest fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only 0 is tested, so every other value, not just 1, takes the snackbar branch.
        switch (this.action) {
            case 0:
                this.fragment.setNavigationMode(0);
                return;
            default:
                MissionNavigationFragmentTest fragment = this.fragment;
                d_2 dialogHelper = d_2.f();
                View view = fragment.rootView;
                String string = fragment.getString(R.string.skip_next_point_description);
                String string2 = fragment.getString(R.string.cancel);
                MissionNavigationActionListener cancelListener = new MissionNavigationActionListener(fragment, 11);

                // Duration -2 keeps the snackbar showing until it is dismissed or its cancel
                // button is tapped; the cancel button runs action 11 of
                // MissionNavigationActionListener.
                view.post(new SnackbarShowRunnable(dialogHelper, view, string, -2, string2, cancelListener));
                return;
        }
    }
}
