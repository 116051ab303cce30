/*
 * Receives decoded responses and routes them to a ResponseCallback, in one of two ways chosen at
 * construction. Variant 0 hands the response, with this listener, to a TaskRunner on a new thread.
 * Variant 1 treats the response as a CommonArrayResponse. When its result is the string "true", it
 * re-decodes the data as the given array type and passes the array to onSuccess2. Otherwise it
 * sends an error only for the login, logout and beacon endpoints. In variant 1, d_2.f().d(context)
 * runs on each outcome.
 */
package com.dallavel.nmns.manager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dallavel.nmns.model.CommonArrayResponse;

import network.ResponseListener;
import app.task.TaskRunner;

public final class GsonResponseListener implements ResponseListener {
    public final Context context;
    public final ResponseCallback callback;
    public final String url;
    public final ApiRequestManager manager;
    public final Class responseType;
    public final int variant;

    /**
     * Only the parameter order (callback before type) separates this constructor from the next
     * one; this order selects variant 0.
     */
    public GsonResponseListener(ApiRequestManager apiRequestManager, String url, ResponseCallback responseCallback, Class responseType, Context context2) {
        this.variant = 0;
        this.manager = apiRequestManager;
        this.url = url;
        this.callback = responseCallback;
        this.responseType = responseType;
        this.context = context2;
    }

    /**
     * Type before callback selects variant 1, the CommonArrayResponse handling that follows the
     * switch.
     */
    public GsonResponseListener(ApiRequestManager apiRequestManager, String url, Class responseType, ResponseCallback responseCallback, Context context2) {
        this.variant = 1;
        this.manager = apiRequestManager;
        this.url = url;
        this.responseType = responseType;
        this.callback = responseCallback;
        this.context = context2;
    }

    @Override
    public final void onResponse(Object object) {
        switch (this.variant) {
            case 0: {
                // onResponse returns without waiting for this thread; the TaskRunner receives code
                // 23, this listener and the response.
                Thread thread = new Thread(new TaskRunner(23, this, object));
                thread.start();
                return;
            }
        }
        System.currentTimeMillis();
        ApiRequestManager apiRequestManager = this.manager;
        Object managerUrl = apiRequestManager.url;
        object.toString();
        // Throws ClassCastException if variant 1 is paired with a request whose response type is
        // not CommonArrayResponse.
        CommonArrayResponse commonArrayResponse = (CommonArrayResponse) object;
        // Needs the exact string "true"; a null result throws NullPointerException here.
        boolean succeeded = commonArrayResponse.getResult().equals("true");
        ResponseCallback responseCallback = this.callback;
        Context context = this.context;
        if (succeeded) {
            // The data goes back to JSON so it can be decoded as responseType. That type must be
            // an array class, because the result is cast to Object[]; for elements of type Foo,
            // pass Foo[].class.
            String json = new Gson().toJson(commonArrayResponse.getData());
            responseCallback.onSuccess2((Object[]) apiRequestManager.getGson().fromJson(json, this.responseType));
            com.google.gson.internal.d_2.f().d(context);
        } else {
            String url = this.url;
            // only login, logout and beacon calls pass the server's error on to the callback
            if (!url.contains("api/check_login") && !url.contains("api/logout") && !url.contains("api/get_beacon")) {
                // Failures from other endpoints call neither onSuccess2 nor onError, so their
                // callers get no outcome at all.
                com.google.gson.internal.d_2.f().d(context);
            } else {
                com.google.gson.internal.d_2.f().d(context);
                // The server's error message becomes the VolleyError message, and canRefreshLogin
                // is always false on this path.
                VolleyError volleyError = new VolleyError(commonArrayResponse.getErrorMessage());
                responseCallback.onError(volleyError, false);
            }
        }
        Object finishedManagerUrl = apiRequestManager.url;
        System.currentTimeMillis();
    }
}
