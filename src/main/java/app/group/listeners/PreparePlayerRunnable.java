/*
 * Runs on the UI thread, posted by MediaPrepareRunnable, and prepares one of the fragment's three
 * players with the given source. Branch 0 prepares jpPlayer, 1 prepares chPlayer, and any other
 * value prepares enPlayer.
 */
package app.group.listeners;

import grouplisteners.PlayerRefreshTask;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class PreparePlayerRunnable implements Runnable {
    public final int branch;
    public final PlayerRefreshTask owner;
    public final MediaSource mediaSource;

    public PreparePlayerRunnable(PlayerRefreshTask playerHolder, ProgressiveMediaSource mediaSource2, int i) {
        this.branch = i;
        this.owner = playerHolder;
        this.mediaSource = mediaSource2;
    }

    @Override
    public final void run() {

        switch (this.branch) {
            case 0:
                // The two true arguments are resetPosition and resetState, so any earlier position
                // and playlist state are dropped when the new source loads.
                this.owner.fragment.jpPlayer.prepare(this.mediaSource, true, true);
                return;
            case 1:
                this.owner.fragment.chPlayer.prepare(this.mediaSource, true, true);
                return;
            default:
                this.owner.fragment.enPlayer.prepare(this.mediaSource, true, true);
                return;
        }
    }
}
