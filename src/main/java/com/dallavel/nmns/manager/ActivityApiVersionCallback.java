package com.dallavel.nmns.manager;

import android.app.Activity;

/**
 * The api_list answer's listener made by the main tab (kind 22): its activity is the host it was
 * made with.
 */
public final class ActivityApiVersionCallback implements ApiVersionCallback {
    public final Object host;
    public final int kind;

    public ActivityApiVersionCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Activity getActivity() {
        return (Activity) host;
    }
}
