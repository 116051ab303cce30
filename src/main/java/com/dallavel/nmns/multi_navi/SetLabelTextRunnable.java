/*
 * Writes the given text into the elapsedLabel of the fragment held by a PlaybackSeekListener. The
 * fragment is cast, so it must be a ModelGuideMapFragment.
 */
package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;

public final class SetLabelTextRunnable implements Runnable {

    public final int action;
    public final PlaybackSeekListener holder;
    public final String text;

    public SetLabelTextRunnable(PlaybackSeekListener holder, String text, int action) {
        this.action = action;
        this.holder = holder;
        this.text = text;

    }

    @Override
    public final void run() {

        if (action != 0) {
            ((ModelGuideMapFragment)holder.fragment).elapsedLabel.setText(text);
        } else {
            ((ModelGuideMapFragment)holder.fragment).elapsedLabel.setText(text);
        }
    }
}
