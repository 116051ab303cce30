package com.dallavel.nmns.manager;

import kotlin.jvm.functions.Function0;

/**
 * Builds the API version worker on first use: the one EventTracker.
 */
final class ApiVersionHandler$Companion$worker$2 implements Function0<EventTracker> {

    static final ApiVersionHandler$Companion$worker$2 INSTANCE = new ApiVersionHandler$Companion$worker$2();

    @Override
    public EventTracker invoke() {
        return EventTracker.INSTANCE;
    }
}
