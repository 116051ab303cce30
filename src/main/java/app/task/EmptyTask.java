package app.task;

/**
 * A runnable of the app. {@code TaskRunner} kind 24 posts
 * {@code new EmptyTask(6)} half a second after the login token is confirmed. The first commit holds no
 * body for kind 6 and nothing in the code tells what it did, so running it changes nothing.
 */
public final class EmptyTask implements Runnable {
    private final int kind;

    public EmptyTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
