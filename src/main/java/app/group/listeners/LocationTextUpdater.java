/*
 * Runnable that writes a text into the position label of the collection-place map fragment,
 * reached through a PlaybackSeekListener's fragment field. Both mode values do the same thing.
 * Since it touches a view, it must run on the UI thread.
 */
package app.group.listeners;

import com.dallavel.nmns.drawer.qrcode_scan.PlaybackSeekListener;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

public final class LocationTextUpdater implements Runnable {
    public final int mode;
    public final PlaybackSeekListener host;
    public final String text;

    public LocationTextUpdater(PlaybackSeekListener playbackSeekListener, String str, int i) {
        this.mode = i;
        this.host = playbackSeekListener;
        this.text = str;
    }

    @Override
    public final void run() {
        // The host's fragment must be a GroupSelectCollectionPlaceMapFragment, or the cast throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                ((GroupSelectCollectionPlaceMapFragment) this.host.fragment).positionText.setText(this.text);
                return;
            default:
                ((GroupSelectCollectionPlaceMapFragment) this.host.fragment).positionText.setText(this.text);

                return;
        }
    }
}
