/*
 * When run, sets the view in binding.loadingView.b of a NineGridSecretMissionFragment to GONE. The
 * fragment is reached through the DispatchCallback's packed value, and the mode only picks the
 * switch branch.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import app.barcode.DispatchCallback;

/**
 * Both modes hide the progress view of the NineGridSecretMissionFragment that holder.getPackedValue() refers
 * to.
 */
public final class NineGridHideRunnable implements Runnable {
    public final int mode;
    public final DispatchCallback holder;

    public NineGridHideRunnable(DispatchCallback holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((android.view.View) ((NineGridSecretMissionFragment) this.holder.getPackedValue()).binding.loadingView.b).setVisibility(View.GONE);
                return;
            default:
                ((android.view.View) ((NineGridSecretMissionFragment) this.holder.getPackedValue()).binding.loadingView.b).setVisibility(View.GONE);
                return;
        }
    }
}
