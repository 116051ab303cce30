/*
 * Listens to Media3 player events for the group map fragment's audio. Every callback forwards its
 * arguments, with this listener, to a method of g_2. Two callbacks add logic of their own: the
 * READY state collects a ready mark for each of the three language players and, once all are set,
 * posts a UI task and resumes a position saved by an earlier error; the ENDED state resets the
 * play button and rewinds currentPlayer. onPlayerError and onPlaybackStateChanged share state
 * through the fragment's pendingRefresh and lastTimestamp fields.
 */
package app.group.listeners;

import grouplisteners.PlayerRefreshTask;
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

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;

import java.util.List;

public final class PlayerEventListener implements Player.Listener {
    /**
     * Holder of the GroupSelectCollectionPlaceMapFragment whose players, ready marks and play
     * button the callbacks read and change.
     */
    public final PlayerRefreshTask owner;

    public PlayerEventListener(PlayerRefreshTask playerHolder) {
        this.owner = playerHolder;
    }

    /**
     * Like every callback without its own logic, this only passes its arguments to g_2.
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
    public final void onIsPlayingChanged(boolean z) {
        androidx.media3.common.g_2.j(this, z);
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
    public final void onPlaybackStateChanged(int i) {
        androidx.media3.common.g_2.r(this, i);
        // State 3 is Player.STATE_READY. No player is passed with the event, so each of the three
        // players is polled for its own state instead of trusting which one sent it.
        if (i == 3) {
            GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment = this.owner.fragment;
            Player chPlayer = groupSelectCollectionPlaceMapFragment.chPlayer;
            // A mark that is already true is never re-evaluated here, so it stays set even if that
            // player later leaves READY. positionReset serves as chPlayer's ready mark.
            if (chPlayer != null && !groupSelectCollectionPlaceMapFragment.positionReset) {
                groupSelectCollectionPlaceMapFragment.positionReset = chPlayer.getPlaybackState() == Player.STATE_READY;
            }
            GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment22 = this.owner.fragment;
            Player enPlayer = groupSelectCollectionPlaceMapFragment22.enPlayer;
            // sheetCollapsing serves as enPlayer's ready mark, set the same way.
            if (enPlayer != null && !groupSelectCollectionPlaceMapFragment22.sheetCollapsing) {
                groupSelectCollectionPlaceMapFragment22.sheetCollapsing = enPlayer.getPlaybackState() == Player.STATE_READY;
            }
            GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment222 = this.owner.fragment;
            Player jpPlayer = groupSelectCollectionPlaceMapFragment222.jpPlayer;
            // playerSynced serves as jpPlayer's ready mark.
            if (jpPlayer != null && !groupSelectCollectionPlaceMapFragment222.playerSynced) {
                groupSelectCollectionPlaceMapFragment222.playerSynced = jpPlayer.getPlaybackState() == Player.STATE_READY;
            }
            GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment322 = this.owner.fragment;
            String tag = groupSelectCollectionPlaceMapFragment322.logTag;
            // all three language players are ready
            if (groupSelectCollectionPlaceMapFragment322.positionReset && groupSelectCollectionPlaceMapFragment322.sheetCollapsing && groupSelectCollectionPlaceMapFragment322.playerSynced) {
                // MultiTaskRunnable branch 12 is posted only while the fragment is attached; the
                // resume step below does not depend on that check.
                if (groupSelectCollectionPlaceMapFragment322.getActivity() != null) {
                    this.owner.fragment.getActivity().runOnUiThread(new MultiTaskRunnable(this, 12));
                }
                GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment4 = this.owner.fragment;
                // Resume after an error: onPlayerError set pendingRefresh and saved lastTimestamp.
                // Once all marks are set and currentPlayer is READY, it seeks back to that
                // position, for example 42000 ms, and the flag is cleared so the seek happens
                // once.
                if (groupSelectCollectionPlaceMapFragment4.pendingRefresh && groupSelectCollectionPlaceMapFragment4.currentPlayer.getPlaybackState() == Player.STATE_READY) {
                    GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment5 = this.owner.fragment;
                    groupSelectCollectionPlaceMapFragment5.currentPlayer.seekTo(groupSelectCollectionPlaceMapFragment5.lastTimestamp);
                    this.owner.fragment.pendingRefresh = false;
                }
            }
            return;
        }
        if (i == 4) {
            // State 4 is Player.STATE_ENDED. The button returns to the play icon, playWhenReady is
            // turned off so playback does not restart on its own, and the position moves to the
            // current item's default position.
            PlayerRefreshTask playerHolder = this.owner;
            playerHolder.fragment.playPauseButton.setImageResource(R.drawable.group_audio_play);
            this.owner.fragment.currentPlayer.setPlayWhenReady(false);
            this.owner.fragment.currentPlayer.seekToDefaultPosition();
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        androidx.media3.common.g_2.s(this, i);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        androidx.media3.common.g_2.t(this, playbackException);
        // The position is read and stored before resetPlaybackState runs, together with
        // pendingRefresh = true, so the READY handling above can seek back to it later.
        this.owner.fragment.pendingRefresh = true;
        GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment = this.owner.fragment;
        groupSelectCollectionPlaceMapFragment.lastTimestamp = groupSelectCollectionPlaceMapFragment.currentPlayer.getCurrentPosition();
        this.owner.fragment.resetPlaybackState();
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

    /**
     * This List overload of onCues forwards to g_2.e, separately from the CueGroup overload.
     */
    @Override
    public final void onCues(List list) {
        androidx.media3.common.g_2.e(this, list);
    }
}
