package actions;

/**
 * Told that a wrapped click action has run; the result is 1 when it ran through.
 */
public interface ActionCallback {
    void onActionDone(int result);
}
