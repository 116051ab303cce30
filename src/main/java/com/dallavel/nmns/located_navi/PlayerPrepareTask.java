/*
 * Runnable that prepares one of five ExoPlayer fields on the owner's fragment with the given media
 * source, passing true for both prepare flags. The index picks the player: 0 exoPlayerTwt, 1
 * exoPlayerCh, 2 exoPlayerEn, 3 exoPlayerHak, and any other value exoPlayerJp.
 */
package com.dallavel.nmns.located_navi;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class PlayerPrepareTask implements Runnable {
    public final MediaSource mediaSource;
    public final int playerIndex;
    public final NaviFragmentRunnable owner;

    public PlayerPrepareTask(NaviFragmentRunnable naviFragmentRunnable, ProgressiveMediaSource progressiveMediaSource, int i) {
        this.playerIndex = i;
        this.owner = naviFragmentRunnable;
        this.mediaSource = progressiveMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Values outside 0 to 3 all fall to the default case, so an unknown index prepares
        // exoPlayerJp instead of doing nothing.
        switch (this.playerIndex) {
            case 0:
                this.owner.fragment.exoPlayerTwt.prepare(this.mediaSource, true, true);
                return;
            case 1:
                this.owner.fragment.exoPlayerCh.prepare(this.mediaSource, true, true);
                return;
            case 2:
                this.owner.fragment.exoPlayerEn.prepare(this.mediaSource, true, true);
                return;
            case 3:
                this.owner.fragment.exoPlayerHak.prepare(this.mediaSource, true, true);
                return;
            default:
                this.owner.fragment.exoPlayerJp.prepare(this.mediaSource, true, true);
                return;
        }
    }
}
