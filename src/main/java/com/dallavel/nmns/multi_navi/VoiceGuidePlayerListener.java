/*
 * Listens to a media3 Player for the voice guide. Each callback passes this listener and its
 * arguments to a static method on g_2, one per callback. Two callbacks also act on the owning
 * task's fragment: a playback state change is posted to the activity's UI thread as a p_2 built
 * from the state and code 4, and a player error saves the position and calls startRouteCheck. Both
 * reach the fragment through owner, so the task must keep its fragment while this listener is
 * registered.
 */
package com.dallavel.nmns.multi_navi;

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
import androidx.media3.common.g_2;
import androidx.media3.common.text.CueGroup;

import com.google.android.material.datepicker.p_2;

import java.util.List;

public final class VoiceGuidePlayerListener implements Player.Listener {
    /**
     * Route to the fragment whose player and playback fields the callbacks read and write.
     */
    public final VoiceGuideRefreshTask owner;

    public VoiceGuidePlayerListener(VoiceGuideRefreshTask voiceGuideRefreshTask) {
        this.owner = voiceGuideRefreshTask;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // Callbacks like this one only pass their arguments on to g_2; nothing in this class reads
        // or changes the fragment here.
        g_2.a(this, audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int i) {
        g_2.b(this, i);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        g_2.c(this, commands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        g_2.d(this, cueGroup);
    }

    @Override
    public void onCues(List list) {
        g_2.e(this, list);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        g_2.f(this, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean z) {
        g_2.g(this, i, z);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // media3 delivers onEvents after the individual callbacks of the same batch; here it is
        // only forwarded.
        g_2.h(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
        g_2.i(this, z);
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        g_2.j(this, z);
    }

    @Override
    public void onLoadingChanged(boolean z) {
        g_2.k(this, z);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long j) {
        g_2.l(this, j);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        g_2.m(this, mediaItem, i);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        g_2.n(this, mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        g_2.o(this, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean z, int i) {
        g_2.p(this, z, i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParametersVar) {
        g_2.q(this, playbackParametersVar);
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        // The state goes to g_2.r first, then the UI work is queued.
        g_2.r(this, i);

        // getActivity returns null once the fragment is detached, so a late state change after
        // leaving the screen queues nothing.
        if (this.owner.fragment.getActivity() != null) {
            this.owner.fragment.getActivity().runOnUiThread(new p_2(i, 4, this));
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        g_2.s(this, i);
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        g_2.t(this, playbackException);
        // On an error the fragment marks playback as ongoing, keeps the position and restarts its
        // route check, in that order.
        this.owner.fragment.isVideoPlaying = true;
        // Player.getCurrentPosition is in milliseconds, so an error 12.5 seconds into the audio
        // stores 12500.
        this.owner.fragment.lastPlayTime = this.owner.fragment.audioPlayer.getCurrentPosition();
        this.owner.fragment.startRouteCheck();
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        g_2.u(this, playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean z, int i) {
        g_2.v(this, z, i);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        g_2.w(this, mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        g_2.x(this, i);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        g_2.y(this, positionInfo, positionInfo2, i);
    }

    @Override
    public void onRenderedFirstFrame() {
        g_2.z(this);
    }

    @Override
    public void onRepeatModeChanged(int i) {
        g_2.A(this, i);
    }

    @Override
    public void onSeekBackIncrementChanged(long j) {
        g_2.B(this, j);
    }

    @Override
    public void onSeekForwardIncrementChanged(long j) {
        g_2.C(this, j);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
        g_2.D(this, z);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean z) {
        g_2.E(this, z);
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
        g_2.F(this, i, i2);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        g_2.G(this, timeline, i);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        g_2.H(this, trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        g_2.I(this, tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        g_2.J(this, videoSize);
    }

    @Override
    public void onVolumeChanged(float f) {
        g_2.K(this, f);
    }
}
