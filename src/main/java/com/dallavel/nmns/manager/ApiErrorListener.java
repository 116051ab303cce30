/*
 * Turns a Volley failure into a call on a ResponseCallback, then logs it through
 * ApiRequestManager.logVolleyError. The variant fixed at construction picks a switch case, and
 * every case runs the same steps. It checks the error and, when there is no network response and
 * the error is exactly a TimeoutError, replaces it with a new VolleyError carrying a fixed
 * message; variant 0 does not replace it. It then computes whether a login refresh may be tried,
 * notifies the callback and logs. Variant 3, set by the ExpoCallback constructor, skips the
 * d_2.f() call that the other paths make.
 */
package com.dallavel.nmns.manager;

import android.content.Context;
import android.text.TextUtils;

import callback.ExpoCallback;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import network.ErrorListener;

public final class ApiErrorListener implements ErrorListener {
    public final ResponseCallback callback;
    /**
     * Chooses the branch in onErrorResponse: the first constructor takes it from the caller, and
     * the ExpoCallback constructor fixes it at 3.
     */
    public final int variant;
    public final ApiRequestManager manager;

    /**
     * Variants 1, 2 and 4 and any value outside 0 to 4 behave alike; only 0 and 3 differ.
     */
    public ApiErrorListener(ApiRequestManager apiRequestManager, ResponseCallback responseCallback, Context context, int variant) {
        this.variant = variant;
        this.manager = apiRequestManager;
        this.callback = responseCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.variant) {
            case 1: {
                // An error that carries a server response goes on unchanged, so its status and
                // body reach the callback.
                if (volleyError.networkResponse != null) {
                    Object url = this.manager.url;
                } else if (volleyError.getClass().equals(TimeoutError.class)) {
                    Object url = this.manager.url;
                    long networkTimeMs = volleyError.getNetworkTimeMs();
                    // The replacement has only a message, so the original cause and network time
                    // are not passed on.
                    volleyError = new VolleyError("Call API timeout");
                }
                // True only with an empty or null message, no cause and no networkResponse. A
                // replaced timeout has the message "Call API timeout", so it gives false; a bare
                // new VolleyError() with nothing set gives true.
                boolean canRefreshLogin = TextUtils.isEmpty(volleyError.getMessage()) && volleyError.getCause() == null && volleyError.networkResponse == null;
                // The callback runs before logging, so if it throws, the error is not logged.
                this.callback.onError(volleyError, canRefreshLogin);
                com.google.gson.internal.d_2.f();
                ApiRequestManager.logVolleyError(volleyError);
                return;
            }
            case 0: {
                // this variant passes timeouts on unchanged
                if (volleyError.networkResponse != null) {
                    Object url = this.manager.url;
                } else if (volleyError.getClass().equals(TimeoutError.class)) {
                    Object url = this.manager.url;
                    long networkTimeMs = volleyError.getNetworkTimeMs();
                }
                // A timeout that was not replaced keeps its own message and cause, so this flag
                // depends on how that error was built. In the other variants the fixed message
                // makes it false.
                boolean canRefreshLogin = TextUtils.isEmpty(volleyError.getMessage()) && volleyError.getCause() == null && volleyError.networkResponse == null;
                this.callback.onError(volleyError, canRefreshLogin);
                com.google.gson.internal.d_2.f();
                ApiRequestManager.logVolleyError(volleyError);
                return;
            }
            case 2: {
                if (volleyError.networkResponse != null) {
                    Object url = this.manager.url;
                } else if (volleyError.getClass().equals(TimeoutError.class)) {
                    Object url = this.manager.url;
                    long networkTimeMs = volleyError.getNetworkTimeMs();
                    volleyError = new VolleyError("Call API timeout");
                }
                boolean canRefreshLogin = TextUtils.isEmpty(volleyError.getMessage()) && volleyError.getCause() == null && volleyError.networkResponse == null;
                this.callback.onError(volleyError, canRefreshLogin);
                com.google.gson.internal.d_2.f();
                ApiRequestManager.logVolleyError(volleyError);
                return;
            }
            // Same steps as variant 1, but without the d_2.f() call.
            case 3: {
                if (volleyError.networkResponse != null) {
                    Object url = this.manager.url;
                } else if (volleyError.getClass().equals(TimeoutError.class)) {
                    Object url = this.manager.url;
                    long networkTimeMs = volleyError.getNetworkTimeMs();
                    volleyError = new VolleyError("Call API timeout");
                }
                boolean canRefreshLogin = TextUtils.isEmpty(volleyError.getMessage()) && volleyError.getCause() == null && volleyError.networkResponse == null;
                this.callback.onError(volleyError, canRefreshLogin);
                ApiRequestManager.logVolleyError(volleyError);
                return;
            }
            case 4: {
                if (volleyError.networkResponse != null) {
                    Object url = this.manager.url;
                } else if (volleyError.getClass().equals(TimeoutError.class)) {
                    Object url = this.manager.url;
                    long networkTimeMs = volleyError.getNetworkTimeMs();
                    volleyError = new VolleyError("Call API timeout");
                }
                boolean canRefreshLogin = TextUtils.isEmpty(volleyError.getMessage()) && volleyError.getCause() == null && volleyError.networkResponse == null;
                this.callback.onError(volleyError, canRefreshLogin);
                com.google.gson.internal.d_2.f();
                ApiRequestManager.logVolleyError(volleyError);
                return;
            }
        }
        // Reached only when the variant is outside 0 to 4, because every case returns; it behaves
        // like variant 1.
        if (volleyError.networkResponse != null) {
            Object url = this.manager.url;
        } else if (volleyError.getClass().equals(TimeoutError.class)) {
            Object url = this.manager.url;
            long networkTimeMs = volleyError.getNetworkTimeMs();
            volleyError = new VolleyError("Call API timeout");
        }
        boolean canRefreshLogin = TextUtils.isEmpty(volleyError.getMessage()) && volleyError.getCause() == null && volleyError.networkResponse == null;
        this.callback.onError(volleyError, canRefreshLogin);
        com.google.gson.internal.d_2.f();
        ApiRequestManager.logVolleyError(volleyError);
    }

    /**
     * Fixes the variant at 3 and stores the ExpoCallback as the ResponseCallback, so it receives
     * onError directly.
     */
    public ApiErrorListener(ApiRequestManager apiRequestManager, ExpoCallback expoCallback) {
        this.variant = 3;
        this.manager = apiRequestManager;
        this.callback = expoCallback;
    }
}
