package com.dallavel.nmns.multi_navi;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlayer;

import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

/**
 * Audio time updates of the collection place map, run on the UI thread: kind 22 shows a given
 * time, kind 21 shows the player's position and repeats every 100 ms while the audio plays;
 * kind 6 does the same on the voice guide map.
 */
public final class ContinueClickListener implements Runnable {
    public final int kind;
    /** The map fragment whose views are updated. */
    public final Object target;
    /** The time text for kind 22, the handler that repeats kind 21. */
    public final Object extra;

    public ContinueClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        if (this.kind == 6) {
            // The voice guide map's audio time (VoiceGuideMapTask), repeated every 100 ms while
            // its audio plays.
            ModelVoiceGuideMapFragment voiceMap = ((VoiceGuideMapTask) this.target).fragment;
            ExoPlayer voicePlayer = voiceMap.audioPlayer;
            if (voicePlayer == null || voiceMap.audioSeekBar == null) {
                return;
            }
            voiceMap.audioSeekBar.setMax((int) voicePlayer.getDuration());
            voiceMap.audioSeekBar.setProgress((int) voicePlayer.getCurrentPosition());
            int voiceSeconds = (int) (voicePlayer.getCurrentPosition() / 1000);
            voiceMap.currentTimeText.setText(voiceSeconds / 60 + ":" + String.format("%02d", voiceSeconds % 60));
            if (voicePlayer.getPlayWhenReady() && voicePlayer.getPlaybackState() != ExoPlayer.STATE_ENDED) {
                ((Handler) this.extra).postDelayed(this, 100);
            }
            return;
        }
        GroupSelectCollectionPlaceMapFragment fragment = (GroupSelectCollectionPlaceMapFragment) this.target;
        if (this.kind == 22) {
            fragment.positionText.setText((String) this.extra);
            return;
        }
        ExoPlayer player = fragment.currentPlayer;
        if (player == null) {
            return;
        }
        fragment.progressBar.setMax((int) player.getDuration());
        fragment.progressBar.setProgress((int) player.getCurrentPosition());
        // A position of 125000 ms shows as "2:05".
        int seconds = (int) (player.getCurrentPosition() / 1000);
        fragment.positionText.setText(seconds / 60 + ":" + String.format("%02d", seconds % 60));
        if (player.getPlayWhenReady() && player.getPlaybackState() != ExoPlayer.STATE_ENDED) {
            ((Handler) this.extra).postDelayed(this, 100);
        }
    }
}
