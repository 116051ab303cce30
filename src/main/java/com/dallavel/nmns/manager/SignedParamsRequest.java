/*
 * A GsonRequest with method code 1 whose form parameters are the caller's map plus a timestamp and
 * a mac, both derived from one value. The four constructors fix the response type and the listener
 * kind, and record a mode. Mode 0 takes any class, mode 1 decodes CommonResponse, and mode 2
 * decodes CommonArrayResponse. Mode 3 posts to a fixed send_user_custom_records URL. getParams
 * writes into the map stored by the constructor, so the caller's own map gains the two keys.
 */
package com.dallavel.nmns.manager;

import com.dallavel.nmns.model.CommonArrayResponse;
import com.dallavel.nmns.model.CommonResponse;

import app.dispatch.MultiTypeCallback;

import java.util.HashMap;
import java.util.Map;

public final class SignedParamsRequest extends GsonRequest {
    public final ApiRequestManager manager2;
    public final Map params;
    public final int mode;

    public SignedParamsRequest(ApiRequestManager apiRequestManager, String url, Class responseType, MultiTypeCallback listener, ApiErrorListener errorListener, Map params) {
        super(apiRequestManager, 1, url, responseType, listener, errorListener);
        this.mode = 0;
        this.manager2 = apiRequestManager;
        this.params = params;
    }

    public SignedParamsRequest(ApiRequestManager apiRequestManager, String url, GsonResponseListener listener, ApiErrorListener errorListener, HashMap params) {
        super(apiRequestManager, 1, url, CommonResponse.class, listener, errorListener);
        this.mode = 1;
        this.manager2 = apiRequestManager;
        this.params = params;
    }

    /**
     * Differs from the mode 1 constructor only by the extra byte argument, and decodes
     * CommonArrayResponse instead of CommonResponse.
     */
    public SignedParamsRequest(ApiRequestManager apiRequestManager, String url, GsonResponseListener listener, ApiErrorListener errorListener, HashMap params, byte arrayResponse) {
        super(apiRequestManager, 1, url, CommonArrayResponse.class, listener, errorListener);
        this.mode = 2;
        this.manager2 = apiRequestManager;
        this.params = params;
    }

    /**
     * Takes a d_2 listener and a fixed URL, and decodes CommonArrayResponse.
     */
    public SignedParamsRequest(ApiRequestManager apiRequestManager, com.bumptech.glide.load.engine.d_2 listener, ApiErrorListener errorListener, HashMap params) {
        super(apiRequestManager, 1, "https://api.service.example/api/send_user_custom_records", CommonArrayResponse.class, listener, errorListener);
        this.mode = 3;
        this.manager2 = apiRequestManager;
        this.params = params;
    }

    // adds the request time and its signature to the form parameters
    @Override
    public final Map getParams() {
        switch (this.mode) {
            case 0: {
                // Long division happens before widening to double: 1999 ms gives 1, not 1.999.
                double d = System.currentTimeMillis() / 1000L;
                ApiRequestManager apiRequestManager = this.manager2;
                // The timestamp and the mac come from the same d, so they name the same second
                // even if the clock ticks between the two puts.
                String timestamp = "" + d;
                Map map = this.params;
                // put overwrites earlier values, so a second getParams call signs again with the
                // newer time and adds no duplicates; the map must be mutable.
                map.put("timestamp", timestamp);
                map.put("mac", ApiRequestManager.hashTimestamp(d));
                map.toString();
                return this.params;
            }
            // Modes 1 to 3 share this branch, which does exactly what mode 0 does.
            default: {
                // Integer division first, giving whole seconds, as in mode 0.
                double d = System.currentTimeMillis() / 1000L;
                ApiRequestManager apiRequestManager = this.manager2;
                String timestamp = "" + d;
                Map map = this.params;
                map.put("timestamp", timestamp);
                map.put("mac", ApiRequestManager.hashTimestamp(d));
                map.toString();
                return this.params;
            }
        }
    }
}
