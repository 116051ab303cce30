package com.dallavel.nmns.manager;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

public final class RecordRequest extends StringRequest {
    public final ApiRequestManager manager;
    public final Map params;

    /**
     * POST to a fixed record endpoint, with form parameters signed like SignedParamsRequest.
     */
    public RecordRequest(ApiRequestManager apiRequestManager, com.bumptech.glide.load.engine.d_2 listener, ApiErrorListener errorListener, HashMap params) {
        super(1, "https://api.service.example/api/record", listener, errorListener);
        this.manager = apiRequestManager;
        this.params = params;
    }

    // adds the request time and its signature to the form parameters
    @Override
    public final Map getParams() {
        // Float division, so the seconds lose precision before they are turned into a double; the
        // timestamp and mac use that same rounded value.
        float f = (float) System.currentTimeMillis() / 1000.0f;
        double d = f;
        ApiRequestManager apiRequestManager = this.manager;
        String timestamp = "" + d;
        Map map = this.params;
        // The map passed in is changed in place on each getParams call.
        map.put("timestamp", timestamp);
        map.put("mac", ApiRequestManager.hashTimestamp(d));
        map.toString();
        return this.params;
    }
}
