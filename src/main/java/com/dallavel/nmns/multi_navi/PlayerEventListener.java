/*
 * Reacts to playback state changes for the language players of a ModelGuideMapFragment. On READY
 * it polls each of the five players and latches a per-player flag once that player is ready. After
 * all five flags are set, it runs a MultiTaskRunnable on the UI thread. On ENDED it resets the
 * play button and rewinds and pauses the fragment's current player.
 */
package com.dallavel.nmns.multi_navi;

import androidx.media3.common.Player;

import com.dallavel.nmns.R;

public final class PlayerEventListener implements Player.Listener {
    public final GuideMapUiRunnable holder;

    public PlayerEventListener(GuideMapUiRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        ModelGuideMapFragment fragment = holder.fragment;
        boolean isReady = playbackState == Player.STATE_READY;
        boolean isEnded = playbackState == Player.STATE_ENDED;
        if (isReady) {
            // Each player's own state is read, not the callback's argument. A null player leaves
            // its flag false, which keeps the combined check below from passing, and a flag once
            // set is never cleared here.
            if (fragment.chinesePlayer != null && !fragment.timeReset) {
                fragment.timeReset =
                        fragment.chinesePlayer.getPlaybackState() == Player.STATE_READY;
            }
            if (fragment.englishPlayer != null && !fragment.seekReset) {
                fragment.seekReset =
                        fragment.englishPlayer.getPlaybackState() == Player.STATE_READY;
            }
            if (fragment.japanesePlayer != null && !fragment.playerReset) {
                fragment.playerReset =
                        fragment.japanesePlayer.getPlaybackState() == Player.STATE_READY;
            }
            if (fragment.twtPlayer != null && !fragment.videoReset) {
                fragment.videoReset =
                        fragment.twtPlayer.getPlaybackState() == Player.STATE_READY;
            }
            if (fragment.hakPlayer != null && !fragment.controlsReset) {
                fragment.controlsReset =
                        fragment.hakPlayer.getPlaybackState() == Player.STATE_READY;
            }
            // All language players are ready
            if (fragment.timeReset && fragment.seekReset && fragment.playerReset
                    && fragment.videoReset && fragment.controlsReset) {
                // Because the flags stay set, every later READY callback reaches this point and
                // runs the task again.
                if (fragment.getActivity() != null) {
                    fragment.getActivity()
                        .runOnUiThread(new MultiTaskRunnable(this, 1));
                }
            }
        } else if (isEnded) {
            fragment.playButton.setImageResource(R.drawable.ic_play_button);
            fragment.currentPlayer.setPlayWhenReady(false);
            fragment.currentPlayer.seekToDefaultPosition();
        }
    }
}
