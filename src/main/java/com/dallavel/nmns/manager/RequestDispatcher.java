package com.dallavel.nmns.manager;

import android.content.Context;

/**
 * The request entry points under the names the screens call them; each hands on to EventTracker.
 */
public final class RequestDispatcher {

    private RequestDispatcher() {
    }

    public static android.os.Handler getLazyWorker() {
        return EventTracker.getHandler();
    }

    public static void fetchApiVersion(Context context, ActivityApiVersionCallback listener, boolean forceRefresh) {
        EventTracker.fetchApiVersion(context, listener, forceRefresh);
    }

    public static void dispatchRequest(Context context, String method, String cid) {
        EventTracker.dispatchRequest(context, method, cid);
    }

    public static boolean isPathEnabled(String requestId, String cid) {
        return EventTracker.isPathEnabled(requestId, cid);
    }

    public static void markPathSent(String requestId, String cid) {
        EventTracker.markPathSent(requestId, cid);
    }

    public static void markPathAsSent(String requestId, String cid) {
        EventTracker.markPathSent(requestId, cid);
    }

    public static void allRequesterAndMark(String requestId) {
        EventTracker.markAllCids(requestId);
    }
}
