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
        // VoiceGuideMediaLoadTask hands the English source as 0, the Japanese as 1 and the
        // Chinese as 2, so each lands on its own language's player.
        switch (index) {
            case 0:
                // Both flags are true, so the player resets its position and its state when it
                // loads the new source.
                target.fragment.englishPlayer.prepare(source, true, true);
                break;
            case 1:
                target.fragment.japanesePlayer.prepare(source, true, true);
                break;
            default:
                target.fragment.chinesePlayer.prepare(source, true, true);
                break;
        }
    }
}
