package androidx.core.app;

/**
 * Called before a notification channel is built; nothing needs preparing first.
 */
public final class c_2 {

    private c_2() {
    }

    public static void r() {
    }
}
