/*
 * Keeps a request object, context, callback and kind, and when run picks the call to make by kind.
 */
package com.dallavel.nmns.network;

import android.content.Context;

import com.dallavel.nmns.manager.ResponseCallback;

/**
 * Runs one ApiRequests call off the main thread; kind 0 is the survey list.
 */
public final class RequestRunnable implements Runnable {

    private final ApiRequests requests;
    private final Context context;
    private final ResponseCallback callback;
    private final int kind;

    public RequestRunnable(ApiRequests requests, Context context, ResponseCallback callback, int kind) {
        this.requests = requests;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 makes a call; for any other kind, run returns without sending a request.
        if (kind == 0) {
            // The task is run directly here, so it does its work on whatever thread runs this
            // runnable.
            new HomeDataTask(requests, context, callback, 0).run();
        }
    }
}
