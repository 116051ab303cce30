/*
 * The runnable prepares one of three language players with a ready media source. Kind 0 uses the
 * English player, kind 1 the Chinese player, and any other kind the Japanese one. Both prepare
 * flags are true, so the player's position and state are reset before the new source plays.
 */
package com.dallavel.nmns.mission;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class PlayerPrepareRunnable implements Runnable {

    public final MediaSource mediaSource;

    public final MissionPlayerInitializer holder;

    public PlayerPrepareRunnable(MissionPlayerInitializer holder, ProgressiveMediaSource mediaSource, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.mediaSource = mediaSource;
    }

    /**
     * The meaning of kind here differs from PlayerSourceRunnable, where 0 means Chinese.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                this.holder.fragment.enPlayer.prepare(mediaSource, true, true);
                break;
            }
            case 1: {
                this.holder.fragment.chPlayer.prepare(mediaSource, true, true);
                break;
            }
            default:
                this.holder.fragment.jpPlayer.prepare(mediaSource, true, true);
                break;
        }
    }
}
