/*
 * Runs on the main thread once MediaSourceLoader has built a media source, and hands it to one of
 * the fragment's three players chosen by kind: 0 for Chinese, 1 for English, and any other value
 * for Japanese.
 */
package com.dallavel.nmns.view;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class MediaPrepareTask implements Runnable {
    public final int kind;
    public final MediaSource source;
    public final BeaconPlayerSetup owner;

    public MediaPrepareTask(BeaconPlayerSetup beaconPlayerSetup, ProgressiveMediaSource progressiveMediaSource, int kind) {
        this.kind = kind;
        this.owner = beaconPlayerSetup;
        this.source = progressiveMediaSource;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target player field must be non-null when this runs, or the call throws.
                this.owner.fragment.chinesePlayer.prepare(this.source, true, true);
                return;
            case 1:
                this.owner.fragment.englishPlayer.prepare(this.source, true, true);
                return;
            default:
                this.owner.fragment.japanesePlayer.prepare(this.source, true, true);
        }
    }
}
