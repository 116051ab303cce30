/*
 * Sets a text on the currentTimeView of the fragment held by a PlaybackSeekListener, casting that
 * fragment to GroupMap. Every branch value takes the same path.
 */
package app.group.listeners;

import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;
import com.dallavel.nmns.group_location.GroupMap;

public final class SetTextRunnable implements Runnable {
    public final int branch;
    public final PlaybackSeekListener holder;
    public final String text;

    public SetTextRunnable(PlaybackSeekListener playbackSeekListener, String str, int i) {
        this.branch = i;
        this.holder = playbackSeekListener;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
            default:
                ((GroupMap) this.holder.fragment).currentTimeView.setText(this.text);
                return;
        }
    }
}
