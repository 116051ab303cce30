package app.util;

/**
 * Called before a notification channel is built; nothing needs preparing first.
 */
public final class NotificationChannels {

    private NotificationChannels() {
    }

    public static void prepare() {
    }
}
