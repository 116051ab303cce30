/*
 * Writes a preformatted time string into the fragment's current-time label; both kinds do the same
 * thing. owner.fragment must be a BeaconPushInfoFragment, or the cast throws ClassCastException.
 */
package com.dallavel.nmns.view;

import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;

public final class TimeTextUpdater implements Runnable {
    public final int kind;
    public final PlaybackSeekListener owner;
    public final String text;

    public TimeTextUpdater(PlaybackSeekListener playbackSeekListener, String str, int kind) {
        this.kind = kind;
        this.owner = playbackSeekListener;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BeaconPushInfoFragment) this.owner.fragment).currentTimeText.setText(this.text);
                return;
            default:
                ((BeaconPushInfoFragment) this.owner.fragment).currentTimeText.setText(this.text);
        }
    }
}
