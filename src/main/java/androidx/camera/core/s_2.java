package androidx.camera.core;

/**
 * A runnable of the app kept by R8 under a CameraX package name. {@code TaskRunner} kind 24 posts
 * {@code new s_2(6)} half a second after the login token is confirmed. The first commit holds no
 * body for kind 6 and nothing in the code tells what it did, so running it changes nothing.
 */
public final class s_2 implements Runnable {
    private final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
