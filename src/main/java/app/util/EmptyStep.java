package app.util;

/**
 * A step that the located map's route updater posts to the UI thread between route points
 * (kinds 2 and 3). It is built from its kind alone and holds nothing of the map, so it has no
 * work of its own; posting it only orders the updater after the UI thread's pending work.
 * {@code TaskRunner} kind 24 also posts kind 6 half a second after the login token is confirmed:
 * the first commit holds no body for it either, so running it changes nothing.
 */
public final class EmptyStep implements Runnable {
    public final int kind;

    public EmptyStep(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
