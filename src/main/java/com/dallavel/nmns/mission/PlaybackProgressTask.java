/*
 * Runnable that posts itself again on the given Handler every 100 ms while its work is unfinished.
 * In mode 0 it waits until the button container has a measured height, then gives the function
 * recycler view that height. In any other mode it refreshes the fragment's audio progress bar and
 * its minutes:seconds label from the player. It keeps polling only while the player is set to play
 * and has not reached state 4.
 */
package com.dallavel.nmns.mission;

import android.os.Handler;
import android.view.View;

import com.dallavel.nmns.R;

public final class PlaybackProgressTask implements Runnable {
    public final int mode;
    public final MissionNavigationFragmentTest fragment;
    public final Handler handler;

    public PlaybackProgressTask(MissionNavigationFragmentTest fragmentTest, Handler handler, int mode) {
        this.mode = mode;
        this.fragment = fragmentTest;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Handler handler = this.handler;
                MissionNavigationFragmentTest fragmentTest = this.fragment;
                View clRecyclerView = fragmentTest.rootView.findViewById(R.id.fragment_navi_navi_function_recycler_view);
                int contentHeight = fragmentTest.rootView.findViewById(R.id.fragment_navi_navi_function_expand_contract_button_container).getMeasuredHeight();
                // retry until the container has been measured
                if (contentHeight <= 0) {
                    handler.postDelayed(this, 100L);
                    return;
                } else {
                    // Changing the height in place on the existing layout params does nothing
                    // until requestLayout is called.
                    clRecyclerView.getLayoutParams().height = contentHeight;
                    clRecyclerView.requestLayout();
                    return;
                }
            default:
                // If either the bar or the player is null, the task returns without reposting, and
                // polling stops until something posts it again.
                if (this.fragment.audioProgressBar == null || this.fragment.player == null) {
                    return;
                }
                // While isSeeking is set, the bar and label are left untouched, but the repost
                // check below still runs, so updates resume after seeking.
                if (!this.fragment.isSeeking) {
                    this.fragment.audioProgressBar.setProgress(0);
                    // The maximum is set from the duration before the current position is applied;
                    // both values are long values narrowed to int.
                    this.fragment.audioProgressBar.setMax((int) this.fragment.player.getDuration());
                    this.fragment.audioProgressBar.setProgress((int) this.fragment.player.getCurrentPosition());
                    // The (int) cast applies before the division, giving whole seconds. Example:
                    // 125400 becomes 125, shown as 2:05, with minutes unpadded and seconds padded
                    // to two digits.
                    int currentPosition = (int) this.fragment.player.getCurrentPosition() / 1000;
                    String str = String.format("%02d", Integer.valueOf(currentPosition % 60));
                    this.fragment.currentTimeText.setText((currentPosition / 60) + ":" + str);
                }

                // 4 is the player's ended state
                if (this.fragment.player.getPlayWhenReady() && this.fragment.player.getPlaybackState() != 4) {
                    // Reposting only while playWhenReady is true means that a pause or the ended
                    // state lets the loop lapse.
                    this.handler.postDelayed(this, 100L);
                    return;
                } else {
                    return;
                }
        }
    }
}
