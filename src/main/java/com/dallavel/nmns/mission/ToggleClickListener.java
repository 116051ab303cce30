package com.dallavel.nmns.mission;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Saves the toggle state as the follow state (isFollowing) and, in mode 0, requests a new location so the change takes
 * effect at once.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final MissionNavigationFragmentTest fragment;

    public ToggleClickListener(MissionNavigationFragmentTest missionNavigationFragmentTest) {
        this.fragment = missionNavigationFragmentTest;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = ((ToggleButton) view).isChecked();
        MissionNavigationFragmentTest missionNavigationFragmentTest = this.fragment;
        missionNavigationFragmentTest.isFollowing = isChecked;
        if (missionNavigationFragmentTest.navigationMode == 0) {
            missionNavigationFragmentTest.requestNextLocation(MissionNavigationFragmentTest.From.OTHER);
        }
    }
}
