package com.dallavel.nmns.manager;

import android.content.Context;


import com.android.volley.Response;

/**
 * The app's listener for the api_list answer: hands the answer to
 * ApiVersionMapTask on the API version thread, which compares and caches the versions.
 */
public final class ApiListListener implements Response.Listener<String> {
    public final Context context;
    public final ApiVersionCallback callback;
    public final boolean collectChanges;

    public ApiListListener(Context context, ApiVersionCallback callback, boolean collectChanges) {
        this.context = context;
        this.callback = callback;
        this.collectChanges = collectChanges;
    }

    @Override
    public void onResponse(String response) {
        ApiVersionWorker.getHandler().post(new ApiVersionMapTask(response, collectChanges, callback, context));
    }
}
