/*
 * Player.Listener whose callbacks each first forward this listener and their arguments to a
 * matching g_2 method; three of them then act on the fragment's fields. On READY it refreshes
 * per-language ready flags. When the set is complete, it posts PlaybackUiUpdater mode 0 and
 * applies a seek left pending by an error. On ENDED it posts the icon reset and rewinds
 * currentPlayer with playback paused. onPlayerError records currentPlayer's position for that
 * later seek before calling showAudioPanel.
 */
package com.dallavel.nmns.located_navi;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

/**
 * Listens to all five language players. Playback UI starts only once every non-null player of a
 * language with an address (one without is marked *Missing) has reached READY (state 3), and only
 * while the chosen language has one.
 */
public final class PlayerStateListener implements Player.Listener {
    /**
     * Holder whose fragment field is the LocatedNaviFragment. Every read and write below goes
     * through it, so the listener always sees the fragment's current field values.
     */
    public final NaviFragmentRunnable fragment;

    public PlayerStateListener(NaviFragmentRunnable naviFragmentRunnable) {
        this.fragment = naviFragmentRunnable;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        // Forwarded with no further work; a change in isPlaying does not touch the play glyphs
        // here.
        androidx.media3.common.g_2.j(this, z);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        androidx.media3.common.g_2.r(this, i);
        // 3 is Player.STATE_READY. The callback does not say which player changed, so each player
        // that exists and is not yet flagged is polled for its own state.
        if (i == 3) {
            LocatedNaviFragment locatedNaviFragment = this.fragment.fragment;
            boolean z = false;
            // A null player is skipped and its flag stays false, so the gate below can then pass
            // for that language only through its Missing flag.
            if (!(locatedNaviFragment.exoPlayerCh == null || locatedNaviFragment.chReady)) {
                locatedNaviFragment.chReady = locatedNaviFragment.exoPlayerCh.getPlaybackState() == Player.STATE_READY;
            }
            LocatedNaviFragment locatedNaviFragment2 = this.fragment.fragment;
            if (!(locatedNaviFragment2.exoPlayerEn == null || locatedNaviFragment2.enReady)) {
                locatedNaviFragment2.enReady = locatedNaviFragment2.exoPlayerEn.getPlaybackState() == Player.STATE_READY;
            }
            LocatedNaviFragment locatedNaviFragment3 = this.fragment.fragment;
            if (!(locatedNaviFragment3.exoPlayerJp == null || locatedNaviFragment3.jpReady)) {
                locatedNaviFragment3.jpReady = locatedNaviFragment3.exoPlayerJp.getPlaybackState() == Player.STATE_READY;
            }
            LocatedNaviFragment locatedNaviFragment4 = this.fragment.fragment;
            if (!(locatedNaviFragment4.exoPlayerTwt == null || locatedNaviFragment4.twtReady)) {
                locatedNaviFragment4.twtReady = locatedNaviFragment4.exoPlayerTwt.getPlaybackState() == Player.STATE_READY;
            }
            LocatedNaviFragment locatedNaviFragment5 = this.fragment.fragment;
            if (!(locatedNaviFragment5.exoPlayerHak == null || locatedNaviFragment5.hakReady)) {
                // Hak uses a local z starting at false; the result equals the direct comparison
                // used for the other four.
                if (locatedNaviFragment5.exoPlayerHak.getPlaybackState() == Player.STATE_READY) {
                    z = true;
                }
                locatedNaviFragment5.hakReady = z;
            }
            LocatedNaviFragment locatedNaviFragment6 = this.fragment.fragment;
            // The flags stay set, so a loaded player turning ready again (stopAudio's seek) passes here again; while the chosen
            // language has no audio its player is empty, and PlaybackUiUpdater 0 would show its 0:00 and length, so it does not run.
            if (!locatedNaviFragment6.chosenLanguageMissing() && (locatedNaviFragment6.chReady || locatedNaviFragment6.chMissing) && (locatedNaviFragment6.enReady || locatedNaviFragment6.enMissing) && (locatedNaviFragment6.jpReady || locatedNaviFragment6.jpMissing) && (locatedNaviFragment6.twtReady || locatedNaviFragment6.twtMissing) && (locatedNaviFragment6.hakReady || locatedNaviFragment6.hakMissing)) {
                // Example: with EN chosen, CH, EN and TWT flagged ready, JP marked missing and HAK
                // still loading, nothing runs. When HAK turns READY its flag is set and this block
                // is reached. A fragment with no activity skips the UI update but still reaches
                // the seek check.
                if (locatedNaviFragment6.getActivity() != null) {
                    this.fragment.fragment.getActivity().runOnUiThread(new PlaybackUiUpdater(this, 0));
                }
                LocatedNaviFragment locatedNaviFragment7 = this.fragment.fragment;
                // runOnUiThread runs the task at once on the UI thread and posts it otherwise, so
                // whether PlaybackUiUpdater has already switched currentPlayer before this check
                // depends on the calling thread. The pending seek is applied only when
                // currentPlayer itself is READY; otherwise seekPending stays true for a later
                // READY.
                if (locatedNaviFragment7.seekPending && locatedNaviFragment7.currentPlayer.getPlaybackState() == Player.STATE_READY) {
                    LocatedNaviFragment locatedNaviFragment8 = this.fragment.fragment;
                    locatedNaviFragment8.currentPlayer.seekTo(locatedNaviFragment8.pendingSeekPosition);
                    // Clearing the flag makes the restore happen once per error.
                    this.fragment.fragment.seekPending = false;
                    return;
                }
                return;
            }
            return;
        } else if (i == 4) {
            if (this.fragment.fragment.getActivity() != null) {
                this.fragment.fragment.getActivity().runOnUiThread(new PlaybackUiUpdater(this, 1));
            }
            this.fragment.fragment.currentPlayer.setPlayWhenReady(false);
            // Pausing before the rewind leaves the player paused at the start once it is READY
            // again, and that READY passes through the branch above again.
            this.fragment.fragment.currentPlayer.seekToDefaultPosition();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        androidx.media3.common.g_2.t(this, playbackException);
        LocatedNaviFragment locatedNaviFragment = this.fragment.fragment;
        // The position comes from currentPlayer, which must be non-null here. The READY branch
        // seeks back to it once all ready flags line up.
        locatedNaviFragment.seekPending = true;
        locatedNaviFragment.pendingSeekPosition = locatedNaviFragment.currentPlayer.getCurrentPosition();
        this.fragment.fragment.showAudioPanel();
    }

    /**
     * The remaining overrides add nothing: each passes this listener and its arguments to its
     * paired g_2 method, including both onCues overloads and both onPositionDiscontinuity
     * overloads.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        androidx.media3.common.g_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        androidx.media3.common.g_2.b(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        androidx.media3.common.g_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        androidx.media3.common.g_2.d(this, cueGroup);
    }

    @Override
    public final void onCues(List list) {
        androidx.media3.common.g_2.e(this, list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        androidx.media3.common.g_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        androidx.media3.common.g_2.g(this, i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        androidx.media3.common.g_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        androidx.media3.common.g_2.i(this, z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        androidx.media3.common.g_2.k(this, z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        androidx.media3.common.g_2.l(this, j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        androidx.media3.common.g_2.m(this, mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.g_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        androidx.media3.common.g_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        androidx.media3.common.g_2.p(this, z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        androidx.media3.common.g_2.q(this, playbackParameters);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        androidx.media3.common.g_2.s(this, i);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        androidx.media3.common.g_2.u(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        androidx.media3.common.g_2.v(this, z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.g_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        androidx.media3.common.g_2.x(this, i);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        androidx.media3.common.g_2.y(this, positionInfo, positionInfo2, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        androidx.media3.common.g_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        androidx.media3.common.g_2.A(this, i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        androidx.media3.common.g_2.B(this, j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        androidx.media3.common.g_2.C(this, j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        androidx.media3.common.g_2.D(this, z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        androidx.media3.common.g_2.E(this, z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        androidx.media3.common.g_2.F(this, i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        androidx.media3.common.g_2.G(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        androidx.media3.common.g_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        androidx.media3.common.g_2.I(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        androidx.media3.common.g_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        androidx.media3.common.g_2.K(this, f);
    }
}
