package timing;

import java.util.concurrent.TimeUnit;

/**
 * A store whose entries are kept for a span measured in the given unit.
 */
public final class TimedStore {
    public final TimeUnit unit;

    public TimedStore(TimeUnit unit) {
        this.unit = unit;
    }
}
