package com.google.android.material.datepicker;

import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.dallavel.nmns.multi_navi.VoiceGuidePlayerListener;

/**
 * A delayed or UI-thread step chosen by kind. Kind 2 starts the CAMEO map's navigation to the POI
 * whose id it carries. Kind 4 follows the voice guide player's state: once the audio has ended
 * (player state 4) the guide is no longer playing, its player is paused and back at its start, and
 * its button offers play again.
 */
public final class p_2 implements Runnable {
    public final int position;
    public final int kind;
    public final Object owner;

    public p_2(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((CAMEOMapFragment) owner).startNavigation(position);
            return;
        }
        ModelVoiceGuideMapFragment fragment = ((VoiceGuidePlayerListener) owner).owner.fragment;
        if (position == 4) {
            fragment.isPlaying = false;
            if (fragment.playButton != null) {
                fragment.playButton.setImageResource(R.drawable.ic_btn_audio_play);
            }
            fragment.audioPlayer.setPlayWhenReady(false);
            fragment.audioPlayer.seekToDefaultPosition();
        }
    }
}
