/*
 * Forwards a back-key release (code 4, KeyEvent.KEYCODE_BACK, with a null event) to the map held
 * by its GroupMapViewClickListener owner. Both branch values do the same thing.
 */
package app.group.listeners;

public final class KeyBackRunnable implements Runnable {
    public final int branch;
    public final GroupMapViewClickListener owner;

    public KeyBackRunnable(GroupMapViewClickListener dialogDismissListener, int i) {
        this.branch = i;
        this.owner = dialogDismissListener;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                this.owner.map.onKeyUp(4, null);
                return;
            default:
                this.owner.map.onKeyUp(4, null);
                return;
        }
    }
}
