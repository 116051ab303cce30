package timeout;

import java.util.concurrent.TimeUnit;

/**
 * The web service clients' connect, read and write timeout: 30 of the given unit, in
 * milliseconds.
 */
public final class TimeoutConfig {
    public static final long TIMEOUT = 30;

    private TimeoutConfig() {
    }

    public static int timeoutMillis(TimeUnit unit) {
        return (int) unit.toMillis(TIMEOUT);
    }
}
