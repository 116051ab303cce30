package com.dallavel.nmns.manager;

import kotlin.jvm.functions.Function0;

/**
 * Builds the API version worker on first use: the ApiVersionWorker object.
 */
final class ApiVersionWorkerInitializer implements Function0<ApiVersionWorker> {

    static final ApiVersionWorkerInitializer INSTANCE = new ApiVersionWorkerInitializer();

    @Override
    public ApiVersionWorker invoke() {
        return ApiVersionWorker.INSTANCE;
    }
}
