/*
 * Runnable that writes a given text into the audioCurrentTime label of the LocatedNaviFragment
 * reached through the listener; both mode values do the same.
 */
package com.dallavel.nmns.located_navi;

import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;

public final class LocatedNaviTextTask implements Runnable {
    public final PlaybackSeekListener listener;
    public final String text;
    public final int mode;
    public LocatedNaviTextTask(PlaybackSeekListener playbackSeekListener, String str, int i) {
        mode = i;
        listener = playbackSeekListener;
        text = str;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((LocatedNaviFragment) this.listener.fragment).audioCurrentTime.setText(this.text);
                return;
            default:
                ((LocatedNaviFragment) this.listener.fragment).audioCurrentTime.setText(this.text);
                return;
        }
    }
}
