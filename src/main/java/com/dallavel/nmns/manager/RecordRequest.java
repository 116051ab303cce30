package com.dallavel.nmns.manager;

import java.util.HashMap;
import java.util.Map;

import networktools.SimpleRequest;

public final class RecordRequest extends SimpleRequest {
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
        // Whole seconds, as in SignedParamsRequest; the timestamp and mac use that same value.
        double d = System.currentTimeMillis() / 1000L;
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
