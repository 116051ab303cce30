package com.dallavel.nmns.manager;

import kotlin.jvm.functions.Function0;

/**
 * Builds the API version worker on first use: the one EventTracker.
 */
final class ApiVersionWorkerInitializer implements Function0<EventTracker> {

    static final ApiVersionWorkerInitializer INSTANCE = new ApiVersionWorkerInitializer();

    @Override
    public EventTracker invoke() {
        return EventTracker.INSTANCE;
    }
}
