package com.google.android.material.appbar;

import network.NetworkRequest;

/**
 * Hands a request its parsed answer (the result, or the error) on the delivery thread, then runs
 * the completion action if there is one. A request cancelled meanwhile gets nothing.
 */
public final class m_2 implements Runnable {
    public final NetworkRequest request;
    public final com.google.mlkit.common.sdkinternal.l_2 response;
    public final Runnable action;

    public m_2(NetworkRequest request, com.google.mlkit.common.sdkinternal.l_2 response, Runnable action) {
        this.request = request;
        this.response = response;
        this.action = action;
    }

    @Override
    public void run() {
        if (request.isCanceled()) {
            return;
        }
        if (response.error == null) {
            request.deliverResult(response.result);
        } else {
            request.deliverError(response.error);
        }
        if (action != null) {
            action.run();
        }
    }
}
