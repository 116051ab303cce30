/*
 * Forwards MediaPlayer completion to onPlaybackCompleted on the fragment and ignores which player
 * finished.
 */
package com.dallavel.nmns.view;

import android.media.MediaPlayer;

public final class DetailCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DetailInfoFragment fragment;

    public DetailCompletionListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.fragment.onPlaybackCompleted();
    }
}
