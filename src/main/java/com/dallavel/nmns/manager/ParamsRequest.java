package com.dallavel.nmns.manager;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dallavel.nmns.network.ServiceAddress;

import java.util.Map;

/**
 * POST of form parameters signed with the current time, like SignedParamsRequest; the answer's
 * text goes to the listener. It mails the chosen exhibits (ids) to the given address.
 */
public final class ParamsRequest extends StringRequest {
    public final ApiRequestManager manager;
    public final Map params;

    public ParamsRequest(ApiRequestManager apiRequestManager, Response.Listener listener, ApiErrorListener errorListener, Map params) {
        super(1, ServiceAddress.resolve("https://api.guide-service.example/api/send_exh_mail"), listener, errorListener);
        this.manager = apiRequestManager;
        this.params = params;
    }

    @Override
    public final Map getParams() {
        double d = System.currentTimeMillis() / 1000L;
        params.put("timestamp", "" + d);
        params.put("mac", ApiRequestManager.hashTimestamp(d));
        return params;
    }
}
