package com.dallavel.nmns.tool;

import com.dallavel.nmns.manager.ApiVersionCache;

/**
 * Work done once at start, after the database opens: the API version handler thread is started,
 * so the version check and the update events that follow find it ready.
 */
public final class StartupHelper {

    private StartupHelper() {
    }

    public static void prepare() {
        ApiVersionCache.handlerLazy.getValue();
    }
}
