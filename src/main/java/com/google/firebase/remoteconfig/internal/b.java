package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import androidx.camera.core.impl.ApiVersionCallback;

import com.android.volley.Response;
import com.dallavel.nmns.manager.ApiVersionMapTask;
import com.dallavel.nmns.manager.EventTracker;

/**
 * The app's listener for the api_list answer (kept under its R8 name): hands the answer to
 * ApiVersionMapTask on the API version thread, which compares and caches the versions.
 */
public final class b implements Response.Listener<String> {
    public final Context context;
    public final ApiVersionCallback callback;
    public final boolean collectChanges;

    public b(Context context, ApiVersionCallback callback, boolean collectChanges) {
        this.context = context;
        this.callback = callback;
        this.collectChanges = collectChanges;
    }

    @Override
    public void onResponse(String response) {
        EventTracker.getHandler().post(new ApiVersionMapTask(response, collectChanges, callback, context));
    }
}
