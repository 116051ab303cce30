package com.dallavel.nmns.manager;

import android.os.Handler;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * State of the api_list check: for each branch (cid) the API paths and whether each still has to
 * be fetched (true) or was fetched since the last version change (false), the handler thread that
 * posts the update events, and the worker (ApiVersionWorker) that reads and writes the flags.
 */
public final class ApiVersionCache {

    /**
     * cid -> (path -> needs fetching). A missing branch or path counts as needing a fetch. These are
     * the flags that ApiVersionMapTask sets from the service's versions (FeatureConfig.featureSets).
     */
    public static final HashMap<String, HashMap<String, Boolean>> instance = FeatureConfig.featureSets;

    public static final Lazy<Handler> handlerLazy =
            LazyKt.lazy(ApiVersionHandlerInitializer.INSTANCE);

    public static final Lazy<ApiVersionWorker> lazyInstance = FeatureConfig._lazyWorker;

    public static final ApiVersionWorker lazyWorker = ApiVersionWorker.INSTANCE;

    private ApiVersionCache() {
    }
}
