/*
 * Runnable bound to a nine-grid fragment. Mode 0 calls loadNineGridMission, and any other mode
 * makes the view in binding.loadingView.b visible.
 */
package com.dallavel.nmns.mission;

import android.view.View;

public final class NineGridRunnable implements Runnable {
    public final int mode;
    public final NineGridSecretMissionFragment fragment;

    public NineGridRunnable(NineGridSecretMissionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.loadNineGridMission();
                return;
            default:
                ((android.view.View) this.fragment.binding.loadingView.b).setVisibility(View.VISIBLE);
                return;
        }
    }
}
