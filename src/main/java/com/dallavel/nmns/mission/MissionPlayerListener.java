/*
 * Player listener for the navigation fragment's audio, reached through the owning initializer's
 * fragment. On each ready event it records which of the three players are ready. Once all three
 * are, it posts a progress update and, if a seek is pending, restores the saved audio position.
 * When playback ends it posts the ended progress update, resets the time label to 0:00, pauses and
 * rewinds. On an error it saves the current position, marks a seek as pending and prepares the
 * audio again.
 */
package com.dallavel.nmns.mission;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class MissionPlayerListener implements Player.Listener {
    public final MissionPlayerInitializer owner;

    public MissionPlayerListener(MissionPlayerInitializer initializer) {
        this.owner = initializer;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        // The readiness checks below only run when this player reports ready.
        if (state == Player.STATE_READY) {
            MissionNavigationFragmentTest fragment = this.owner.fragment;
            Player player = fragment.mainPlayer;
            // Each flag is set once and then kept: a player already marked ready is not checked
            // again, and a null player leaves its flag false, so the group never counts as ready.
            if (player != null && !fragment.mainReady) {
                fragment.mainReady = player.getPlaybackState() == Player.STATE_READY;
            }
            Player player2 = fragment.secondPlayer;
            if (player2 != null && !fragment.secondReady) {
                fragment.secondReady = player2.getPlaybackState() == Player.STATE_READY;
            }
            Player player3 = fragment.thirdPlayer;
            if (player3 != null && !fragment.thirdReady) {
                fragment.thirdReady = player3.getPlaybackState() == Player.STATE_READY;
            }
            if (fragment.mainReady && fragment.secondReady && fragment.thirdReady) {
                if (fragment.getActivity() != null) {
                    this.owner.fragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, 0));
                }
                // The seek targets exoPlayer, which must itself be ready; if it is not, needsSeek
                // stays true for a later ready event.
                if (fragment.needsSeek && fragment.exoPlayer.getPlaybackState() == Player.STATE_READY) {
                    fragment.exoPlayer.seekTo(fragment.audioPosition);
                    this.owner.fragment.needsSeek = false;
                }
            }
        } else if (state == Player.STATE_ENDED) {
            if (this.owner.fragment.getActivity() != null) {
                this.owner.fragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, 1));
                this.owner.fragment.getActivity().runOnUiThread(new MissionTextUpdater(this.owner.fragment, "0:00", 1));
            }
            this.owner.fragment.exoPlayer.setPlayWhenReady(false);
            this.owner.fragment.exoPlayer.seekToDefaultPosition();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        MissionPlayerInitializer missionPlayerInitializer = this.owner;
        // The position is read before prepareAudio, so the seek that follows the next full ready
        // event returns to it.
        missionPlayerInitializer.fragment.needsSeek = true;
        missionPlayerInitializer.fragment.audioPosition = missionPlayerInitializer.fragment.exoPlayer.getCurrentPosition();
        this.owner.fragment.prepareAudio();
    }
}
