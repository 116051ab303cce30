/*
 * Prepares one of the group map's three language audio players with a given media source. Mode 0
 * uses the Japanese player, mode 1 the English player, and any other value the Chinese player.
 * MediaSourceLoader posts it to the UI thread once the source has been built.
 */
package app.group.listeners;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class LanguagePlayerPrepareRunnable implements Runnable {
    public final int mode;
    public final GroupMapPlayerInitializer host;
    public final MediaSource source;

    public LanguagePlayerPrepareRunnable(GroupMapPlayerInitializer eggModelHolder, ProgressiveMediaSource progressiveMediaSource, int i) {
        this.mode = i;
        this.host = eggModelHolder;
        this.source = progressiveMediaSource;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // prepare(source, true, true) resets the playback position and the player state
                // before loading the new source.
                this.host.map.japanesePlayer.prepare(this.source, true, true);
                return;
            case 1:
                this.host.map.englishPlayer.prepare(this.source, true, true);
                return;
            default:
                this.host.map.chinesePlayer.prepare(this.source, true, true);
                return;
        }
    }
}
