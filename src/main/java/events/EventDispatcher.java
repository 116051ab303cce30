package events;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands out the app's event bus; every caller gets the one default bus, so events posted here
 * reach the subscribers registered on EventBus.getDefault().
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
