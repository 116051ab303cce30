/*
 * Static facade that passes each call unchanged to ApiVersionWorker and adds no state or checks.
 * Callers use it to reach the worker's handler, fetch the API version, dispatch a request by
 * method and content id, and query or mark sent request paths.
 */
package com.dallavel.nmns.manager;

import android.content.Context;

/**
 * The request entry points under the names the screens call them; each hands on to ApiVersionWorker.
 */
public final class RequestDispatcher {

    /**
     * Private constructor, so only the static entry points are used.
     */
    private RequestDispatcher() {
    }

    public static android.os.Handler getLazyWorker() {
        return ApiVersionWorker.getHandler();
    }

    public static void fetchApiVersion(Context context, ActivityApiVersionCallback listener, boolean forceRefresh) {
        ApiVersionWorker.fetchApiVersion(context, listener, forceRefresh);
    }

    public static void dispatchRequest(Context context, String method, String cid) {
        ApiVersionWorker.dispatchRequest(context, method, cid);
    }

    public static boolean isPathEnabled(String requestId, String cid) {
        return ApiVersionWorker.isPathEnabled(requestId, cid);
    }

    public static void markPathSent(String requestId, String cid) {
        ApiVersionWorker.markPathSent(requestId, cid);
    }

    /**
     * Makes the same call as markPathSent.
     */
    public static void markPathAsSent(String requestId, String cid) {
        ApiVersionWorker.markPathSent(requestId, cid);
    }

    /**
     * Marks requestId for every content id in one call through markAllCids.
     */
    public static void allRequesterAndMark(String requestId) {
        ApiVersionWorker.markAllCids(requestId);
    }
}
