/*
 * Prepares one of the guide fragment's five audio players with a given media source. type selects
 * the player: 0 is twtPlayer, 1 is hakPlayer, 2 is japanesePlayer, 3 is englishPlayer, and any
 * other value is chinesePlayer.
 */
package com.dallavel.nmns.multi_navi;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

/**
 * 為指定 ExoPlayer 呼叫 prepare(source, true, true)；
 * 依 type 選擇需呼叫的 player。
 */
public final class PlayerPrepareTask implements Runnable {

    public final int type;
    public final GuideMapUiRunnable target;
    public final MediaSource source;

    /**
     * The arguments come in this order: target, source, then type.
     */
    public PlayerPrepareTask(GuideMapUiRunnable guideMapUiRunnable, ProgressiveMediaSource progressiveMediaSource, int i) {
        this.type = i;
        this.target = guideMapUiRunnable;
        this.source = progressiveMediaSource;
    }

    @Override
    public final void run() {
        // The two true arguments reset both the playback position and the player state. Only the
        // default case checks its player for null.
        switch (this.type) {
            case 0:
                this.target.fragment.twtPlayer.prepare(this.source, true, true);
                return;
            case 1:
                this.target.fragment.hakPlayer.prepare(this.source, true, true);
                return;
            case 2:
                this.target.fragment.japanesePlayer.prepare(this.source, true, true);
                return;
            case 3:
                this.target.fragment.englishPlayer.prepare(this.source, true, true);
                return;
            default: {
                ExoPlayer exoPlayer = this.target.fragment.chinesePlayer;
                if (exoPlayer != null) {
                    exoPlayer.prepare(this.source, true, true);
                }
                return;
            }
        }
    }
}
