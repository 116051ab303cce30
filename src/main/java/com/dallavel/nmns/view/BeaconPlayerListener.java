/*
 * Watches up to three language audio players on the owner's BeaconPushInfoFragment. When all
 * present players are READY, it posts a UI update and applies any pending seek after an error.
 * When playback ends, it posts another UI update and rewinds currentPlayer. On an error, it saves
 * the position and restarts playback so the next READY can return there.
 */
package com.dallavel.nmns.view;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class BeaconPlayerListener implements Player.Listener {
    /**
     * Gives access to the fragment that holds the players, their done flags and the resume state,
     * all read on each callback.
     */
    public final BeaconPlayerSetup owner;

    public BeaconPlayerListener(BeaconPlayerSetup owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        // Any one player reaching READY rechecks all three, because this listener does not know
        // which player fired.
        if (state == Player.STATE_READY) {
            BeaconPushInfoFragment fragment = this.owner.fragment;

            // Each flag is polled only while false, so it latches: a player that was once READY
            // counts as loaded even if it later buffers.
            if (fragment.chinesePlayer != null && !fragment.chineseAudioDone) {
                fragment.chineseAudioDone = fragment.chinesePlayer.getPlaybackState() == Player.STATE_READY;
            }

            if (fragment.englishPlayer != null && !fragment.englishAudioDone) {
                fragment.englishAudioDone = fragment.englishPlayer.getPlaybackState() == Player.STATE_READY;
            }

            if (fragment.japanesePlayer != null && !fragment.japaneseAudioDone) {
                fragment.japaneseAudioDone = fragment.japanesePlayer.getPlaybackState() == Player.STATE_READY;
            }

            BeaconPushInfoFragment inner = this.owner.fragment;
            boolean loaded1 = inner.chinesePlayer == null || inner.chineseAudioDone;
            boolean loaded2 = inner.englishPlayer == null || inner.englishAudioDone;
            boolean loaded3 = inner.japanesePlayer == null || inner.japaneseAudioDone;
            String firstText = inner.chineseAudioPath;
            String secondText = inner.englishAudioPath;
            String thirdText = inner.japaneseAudioPath;

            // A null player never sets its flag, so it is counted as loaded above.
            if (loaded1 && loaded2 && loaded3) {
                if (inner.getActivity() != null) {
                    // Mode 0 is the all-loaded update; nothing is posted when the fragment has no
                    // activity.
                    inner.getActivity().runOnUiThread(new PlaybackUiUpdater(this, 0));
                }

                // After a playback error, jump back to where playback stopped once the player is ready again
                if (this.owner.fragment.resumeAfterError && this.owner.fragment.currentPlayer.getPlaybackState() == Player.STATE_READY) {
                    this.owner.fragment.currentPlayer.seekTo(this.owner.fragment.resumePosition);
                    // Cleared at once, because the seek can bring the player back to READY, and a
                    // set flag would then seek back again.
                    this.owner.fragment.resumeAfterError = false;
                }
            }

        } else if (state == Player.STATE_ENDED) {
            if (this.owner.fragment.getActivity() != null) {
                this.owner.fragment.getActivity().runOnUiThread(
                        new PlaybackUiUpdater(this, 1)
                );
            }

            // Pauses and returns to the default position, so the next play starts there and not at
            // the end.
            this.owner.fragment.currentPlayer.setPlayWhenReady(false);
            this.owner.fragment.currentPlayer.seekToDefaultPosition();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);

        this.owner.fragment.resumeAfterError = true;
        // Saved before restartPlayback so that the READY branch can seek back to it.
        this.owner.fragment.resumePosition = this.owner.fragment.currentPlayer.getCurrentPosition();
        this.owner.fragment.restartPlayback();
    }
}
