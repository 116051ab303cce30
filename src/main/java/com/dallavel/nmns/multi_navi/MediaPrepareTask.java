package com.dallavel.nmns.multi_navi;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

/**
 * Prepares one language's media source on the matching player.
 */
public final class MediaPrepareTask implements Runnable {

    public final VoiceGuideRefreshTask target;
    public final MediaSource source;
    public final int index;

    public MediaPrepareTask(VoiceGuideRefreshTask task, ProgressiveMediaSource source, int languageIndex) {
        this.index = languageIndex;
        this.target = task;
        this.source = source;
    }

    @Override
    public final void run() {
        // Index 0 uses the twt player and 1 the English one. Every other index, not just 2, falls
        // to the Japanese player.
        switch (index) {
            case 0:
                // Both flags are true, so the player resets its position and its state when it
                // loads the new source.
                target.fragment.chinesePlayer.prepare(source, true, true);
                break;
            case 1:
                target.fragment.englishPlayer.prepare(source, true, true);
                break;
            default:
                target.fragment.japanesePlayer.prepare(source, true, true);
                break;
        }
    }
}
