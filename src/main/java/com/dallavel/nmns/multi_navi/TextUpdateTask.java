/*
 * Writes the given text into the current-time label of the ModelVoiceGuideMapFragment held by a
 * PlaybackSeekListener, and both kinds do the same. It must run on the UI thread, and any other
 * fragment type fails the cast.
 */
package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;

public final class TextUpdateTask implements Runnable {
    public final int kind;
    public final PlaybackSeekListener owner;
    public final String text;

    public TextUpdateTask(PlaybackSeekListener playbackSeekListener, String str, int i) {
        this.kind = i;
        this.owner = playbackSeekListener;
        this.text = str;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ((ModelVoiceGuideMapFragment) this.owner.fragment).currentTimeText.setText(this.text);
                return;
            default:
                ((ModelVoiceGuideMapFragment) this.owner.fragment).currentTimeText.setText(this.text);
                return;
        }
    }
}
