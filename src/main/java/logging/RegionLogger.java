package logging;

import org.altbeacon.beacon.logging.LogManager;
import org.altbeacon.beacon.logging.Logger;

/**
 * The beacon library's logger, as the region monitoring and scanning code reaches it. Every
 * accessor gives the same logger.
 */
public final class RegionLogger {
    public static final Logger LOGGER = LogManager.getLogger();

    private RegionLogger() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Logger log() {
        return LOGGER;
    }

    public static Logger logDebug() {
        return LOGGER;
    }
}
