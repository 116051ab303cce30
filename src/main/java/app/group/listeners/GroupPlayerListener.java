/*
 * Media3 player listener shared by the group map's three language players. Every callback passes
 * its arguments to a matching static method on g_2, except the repeat-mode and shuffle-mode
 * callbacks, which are empty. onPlaybackStateChanged does more: it tracks per-language readiness,
 * signals the map once all languages are ready and resets playback at the end. onPlayerError
 * records where playback stopped so that the ready handler can seek back to it. Both methods read
 * and write GroupMap fields through the initializer that created this listener.
 */
package app.group.listeners;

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

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;

import java.util.List;

public final class GroupPlayerListener implements Player.Listener {
    /**
     * The initializer that built the players; its map holds every player, ready flag and resume
     * value.
     */
    public final GroupMapPlayerInitializer initializer;

    @Override // androidx.media3.common.Player.Listener
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        g_2.a(this, audioAttributes);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onAudioSessionIdChanged(int audioSessionId) {
        g_2.b(this, audioSessionId);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onAvailableCommandsChanged(Player.Commands commands) {
        g_2.c(this, commands);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onCues(CueGroup cueGroup) {
        g_2.d(this, cueGroup);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onCues(List list) {
        g_2.e(this, list);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        g_2.f(this, deviceInfo);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        g_2.g(this, volume, muted);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onEvents(Player player, Player.Events events) {
        g_2.h(this, player, events);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onIsLoadingChanged(boolean isLoading) {
        g_2.i(this, isLoading);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onIsPlayingChanged(boolean isPlaying) {
        g_2.j(this, isPlaying);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onLoadingChanged(boolean isLoading) {
        g_2.k(this, isLoading);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        g_2.l(this, maxSeekToPreviousPositionMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        g_2.m(this, mediaItem, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        g_2.n(this, mediaMetadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onMetadata(Metadata metadata) {
        g_2.o(this, metadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        g_2.p(this, playWhenReady, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        g_2.q(this, playbackParameters);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlaybackStateChanged(int playbackState) {
        // The forwarding call runs for every state; the extra steps below concern only READY and
        // ENDED, so other states pass through unchanged.
        g_2.r(this, playbackState);
        GroupMapPlayerInitializer initializer = this.initializer;
        // One listener serves all three players, and the event does not say which player became
        // ready, so each one is checked again. A flag that is already true is never recomputed, so
        // a language with no audio, marked ready by the initializer, stays ready even though its
        // player never loads.
        if (playbackState == Player.STATE_READY) {
            GroupMap map = initializer.map;
            Player chinesePlayer = map.chinesePlayer;
            if (chinesePlayer != null && !map.chineseReady) {
                map.chineseReady = chinesePlayer.getPlaybackState() == Player.STATE_READY;
            }
            Player englishPlayer = map.englishPlayer;
            if (englishPlayer != null && !map.englishReady) {
                map.englishReady = englishPlayer.getPlaybackState() == Player.STATE_READY;
            }
            Player japanesePlayer = map.japanesePlayer;
            if (japanesePlayer != null && !map.japaneseReady) {
                map.japaneseReady = japanesePlayer.getPlaybackState() == Player.STATE_READY;
            }
            // All three language tracks are buffered.
            if (map.chineseReady && map.englishReady && map.japaneseReady) {
                // Once set, every ready flag stays true, so each later READY from any player
                // reaches this block again and posts action 11 again.
                if (map.getActivity() != null) {
                    map.getActivity().runOnUiThread(new MultiTaskRunnable(this, 11));
                }
                // Return to the position recorded when playback failed.
                if (map.resumeAfterError && map.activePlayer.getPlaybackState() == Player.STATE_READY) {
                    // The active player's own state is checked because another language's player
                    // can fire this event while the active one is still loading; the seek then
                    // waits for a later READY.
                    map.activePlayer.seekTo(map.resumePosition);
                    // Clearing the flag makes the seek happen only once per error.
                    map.resumeAfterError = false;
                }
            }
        } else if (playbackState == Player.STATE_ENDED) {
            GroupMap map = initializer.map;
            map.playButton.setImageResource(R.drawable.group_audio_play);
            map.activePlayer.setPlayWhenReady(false);
            map.activePlayer.seekToDefaultPosition();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        g_2.s(this, playbackSuppressionReason);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlayerError(PlaybackException error) {
        g_2.t(this, error);
        // The position is captured before resetPlayerUi, so the ready handler can seek back to it
        // once all tracks are ready again.
        GroupMap map = this.initializer.map;
        // The flag and the position are used only in the READY branch above, where the seek runs
        // after all ready flags are true and the active player reports ready.
        map.resumeAfterError = true;
        map.resumePosition = map.activePlayer.getCurrentPosition();
        map.resetPlayerUi();
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        g_2.u(this, playbackException);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        g_2.v(this, playWhenReady, playbackState);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        g_2.w(this, mediaMetadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPositionDiscontinuity(int reason) {
        g_2.x(this, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        g_2.y(this, oldPosition, newPosition, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onRenderedFirstFrame() {
        g_2.z(this);
    }

    /**
     * Repeat-mode and shuffle-mode changes are ignored entirely, unlike every other callback.
     */
    @Override // androidx.media3.common.Player.Listener
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override // androidx.media3.common.Player.Listener
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        g_2.B(this, seekBackIncrementMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        g_2.C(this, seekForwardIncrementMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override // androidx.media3.common.Player.Listener
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        g_2.E(this, skipSilenceEnabled);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onSurfaceSizeChanged(int width, int height) {
        g_2.F(this, width, height);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onTimelineChanged(Timeline timeline, int reason) {
        g_2.G(this, timeline, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        g_2.H(this, trackSelectionParameters);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onTracksChanged(Tracks tracks) {
        g_2.I(this, tracks);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onVideoSizeChanged(VideoSize videoSize) {
        g_2.J(this, videoSize);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onVolumeChanged(float volume) {
        g_2.K(this, volume);
    }

    /**
     * The initializer builds this listener in its run method and adds it to each player it
     * creates, so all three players report to this one instance.
     */
    public GroupPlayerListener(GroupMapPlayerInitializer gmpi) {
        this.initializer = gmpi;
    }
}
