/*
 * Closes a content panel for the mission fragment and decides what follows. Mode 0 first releases
 * the fragment's player view; after the shared step it also moves the panel to the screen width,
 * while other modes only hide it. The shared step ends the mission flow when it is completed.
 * Otherwise it shows the current grid cell's content when its description is usable, or passes 62
 * to a_2.q and clears describeAvailable.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.view.ViewGroup;

public final class PlayerCloseListener implements View.OnClickListener {
    public final MissionNavigationFragmentTest fragment;
    public final ViewGroup container;

    /**
     * 0 also releases the player and moves the panel off screen; every other value skips both.
     */
    public final int mode;


    public PlayerCloseListener(MissionNavigationFragmentTest fragment, ViewGroup container, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        MissionNavigationFragmentTest f;
        switch (this.mode) {
            case 0:
                 f = this.fragment;
                 if (f.youTubePlayerView != null) {
                    f.youTubePlayerView.release();
                    // The player reference is cleared after release(), so a second click does not call
                    // it again.
                    f.youTubePlayerView = null;
                }
                 if (f.completed) {
                    f.exitRequested = true;
                    if (f.trackEnabled) {
                        com.google.android.gms.internal.mlkit_common.a_2.q(63, "", f.eventBus);
                    }
                } else if (f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe() != null && f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().length() > 0 && !f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("N/A") && !f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("<br><br>")) {
                    // The usable-description test requires the description to be non-null and
                    // non-empty, and not exactly "N/A" or "<br><br>".
                    MissionNavigationFragmentTest.showNineGridContent(f, f.nineGridData.getNine_grid()[f.gridIndex]);
                } else {
                    com.google.android.gms.internal.mlkit_common.a_2.q(62, "", f.eventBus);
                    f.describeAvailable = false;
                }

                this.container.setVisibility(View.GONE);
                // Places the panel's left edge at the screen width, just past the right edge; for
                // example, x = 1080 on a 1080-pixel-wide screen.
                this.container.setX(f.screenWidthPx);
                return;
            default:
                 f = this.fragment;
                 if (f.completed) {
                    f.exitRequested = true;
                    if (f.trackEnabled) {
                        com.google.android.gms.internal.mlkit_common.a_2.q(63, "", f.eventBus);
                    }
                } else if (f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe() != null && f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().length() > 0 && !f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("N/A") && !f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("<br><br>")) {
                    MissionNavigationFragmentTest.showNineGridContent(f, f.nineGridData.getNine_grid()[f.gridIndex]);
                } else {
                    com.google.android.gms.internal.mlkit_common.a_2.q(62, "", f.eventBus);
                    f.describeAvailable = false;
                }

                // Other modes hide the panel but leave its position unchanged.
                this.container.setVisibility(View.GONE);
        }

    }
}
