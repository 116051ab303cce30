package dialog;

/**
 * Something a cancelled dialog stops, such as a running task.
 */
public interface Cancellable {
    void cancel();
}
