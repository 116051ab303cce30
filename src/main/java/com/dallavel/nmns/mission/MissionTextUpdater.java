/*
 * Runnable that writes text into the navigation fragment's views. Variant 0 builds the floor
 * label; any other variant sets the current-time text to the given string and resets the audio
 * progress bar to 0.
 */
package com.dallavel.nmns.mission;

import com.dallavel.nmns.R;

public final class MissionTextUpdater implements Runnable {
    public final int variant;
    public final MissionNavigationFragmentTest fragment;
    public final String text;

    public MissionTextUpdater(MissionNavigationFragmentTest missionNavigationFragmentTest, String str, int i) {
        this.variant = i;
        this.fragment = missionNavigationFragmentTest;
        this.text = str;
    }

    @Override
    public final void run() {
        String str = this.text;
        MissionNavigationFragmentTest missionNavigationFragmentTest = this.fragment;
        switch (this.variant) {
            case 0:
                // The label is the floor_number string formatted with ngOrder, then a full-width
                // colon, the nineGridNames value and the given text in parentheses.
                missionNavigationFragmentTest.floorLabelText.setText(String.format(missionNavigationFragmentTest.getString(R.string.floor_number), missionNavigationFragmentTest.ngOrder) + "：" + missionNavigationFragmentTest.nineGridNames + " (" + str + ")");
                return;
            default:
                missionNavigationFragmentTest.currentTimeText.setText(str);
                missionNavigationFragmentTest.audioProgress.setProgress(0);
                return;
        }
    }
}
