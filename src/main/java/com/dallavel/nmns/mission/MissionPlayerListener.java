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
            MissionNavigationFragmentTest missionNavigationFragmentTest = this.owner.fragment;
            Player player = missionNavigationFragmentTest.mainPlayer;
            // A flag once true is never reset here, so each player only has to reach ready once; a
            // null player keeps its flag false.
            if (player != null && !missionNavigationFragmentTest.mainReady) {
                missionNavigationFragmentTest.mainReady = player.getPlaybackState() == Player.STATE_READY;
            }
            MissionNavigationFragmentTest missionNavigationFragmentTest2 = this.owner.fragment;
            Player player2 = missionNavigationFragmentTest2.secondPlayer;
            if (player2 != null && !missionNavigationFragmentTest2.secondReady) {
                missionNavigationFragmentTest2.secondReady = player2.getPlaybackState() == Player.STATE_READY;
            }
            MissionNavigationFragmentTest missionNavigationFragmentTest3 = this.owner.fragment;
            Player player3 = missionNavigationFragmentTest3.thirdPlayer;
            if (player3 != null && !missionNavigationFragmentTest3.thirdReady) {
                missionNavigationFragmentTest3.thirdReady = player3.getPlaybackState() == Player.STATE_READY;
            }
            MissionNavigationFragmentTest missionNavigationFragmentTest4 = this.owner.fragment;
            boolean z = missionNavigationFragmentTest4.mainReady;
            boolean z2 = missionNavigationFragmentTest4.secondReady;
            boolean z3 = missionNavigationFragmentTest4.thirdReady;
            // UI work and the pending seek wait until all three players have been ready at least
            // once.
            if (z && z2 && z3) {
                if (missionNavigationFragmentTest4.getActivity() != null) {
                    this.owner.fragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, 0));
                }
                MissionNavigationFragmentTest missionNavigationFragmentTest5 = this.owner.fragment;
                // The seek is applied only when exoPlayer itself is ready, and needsSeek is
                // cleared so it happens once per recovery.
                if (missionNavigationFragmentTest5.needsSeek && missionNavigationFragmentTest5.exoPlayer.getPlaybackState() == Player.STATE_READY) {
                    MissionNavigationFragmentTest missionNavigationFragmentTest6 = this.owner.fragment;
                    missionNavigationFragmentTest6.exoPlayer.seekTo(missionNavigationFragmentTest6.audioPosition);
                    this.owner.fragment.needsSeek = false;
                }
            }
        } else if (state == Player.STATE_ENDED) {
            if (this.owner.fragment.getActivity() != null) {
                this.owner.fragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, 1));
                this.owner.fragment.getActivity().runOnUiThread(new MissionTextUpdater(this.owner.fragment, "0:00", 1));
            }
            // On end, playback stops and rewinds so the next play starts from the default position
            // rather than the end.
            this.owner.fragment.exoPlayer.setPlayWhenReady(false);
            this.owner.fragment.exoPlayer.seekToDefaultPosition();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        MissionPlayerInitializer missionPlayerInitializer = this.owner;
        // The position is saved before prepareAudio so the ready handler can resume from it after
        // an error.
        missionPlayerInitializer.fragment.needsSeek = true;
        missionPlayerInitializer.fragment.audioPosition = missionPlayerInitializer.fragment.exoPlayer.getCurrentPosition();
        this.owner.fragment.prepareAudio();
    }
}
