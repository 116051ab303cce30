/*
 * A GsonRequest whose getParams returns null; GsonRequest passes that null to logParseError when
 * parsing fails.
 */
package com.dallavel.nmns.manager;

import java.util.Map;

import network.ErrorListener;
import network.ResponseListener;

public final class PlainGsonRequest extends GsonRequest {
    public PlainGsonRequest(ApiRequestManager apiRequestManager, int method, String url, Class responseType, ResponseListener listener, ErrorListener errorListener) {
        super(apiRequestManager, method, url, responseType, listener, errorListener);
    }

    @Override
    public final Map getParams() {
        return null;
    }
}
