/*
 * Runnable that sends a back-key release to the group map fragment. GroupMapViewClickListener
 * queues it either on the activity's UI thread or on the map's root view.
 */
package app.group.listeners;

import android.view.KeyEvent;

public final class BackPressRunnable implements Runnable {
    public final GroupMapViewClickListener owner;
    public final int kind;

    public BackPressRunnable(GroupMapViewClickListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Both kinds make the same KEYCODE_BACK onKeyUp call with a null event. The poster passes
        // 0 on the runOnUiThread path and 1 on the rootView.post path.
        switch (kind) {
            case 0:
                owner.map.onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;
            default:
                owner.map.onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;
        }
    }
}
