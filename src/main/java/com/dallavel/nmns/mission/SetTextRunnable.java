/*
 * The runnable writes a given text into the current time label of the
 * MissionNavigationFragmentTest held by a PlaybackSeekListener, and both kinds do the same thing.
 * The holder's fragment must be that class, or the cast throws. The runnable must run on the UI
 * thread, because it changes a view.
 */
package com.dallavel.nmns.mission;

import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;

public final class SetTextRunnable implements Runnable {

    public final int kind;

    public final String text;

    public final PlaybackSeekListener holder;

    public SetTextRunnable(PlaybackSeekListener holder, String text, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((MissionNavigationFragmentTest) holder.fragment).currentTimeText.setText(this.text);
                break;
            }
            default:
                ((MissionNavigationFragmentTest) holder.fragment).currentTimeText.setText(this.text);
                break;
        }
    }
}
