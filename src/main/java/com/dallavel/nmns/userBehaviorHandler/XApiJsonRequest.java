/*
 * Request with a fixed URL and method code 1, carrying a JSON string given at construction.
 */
package com.dallavel.nmns.userBehaviorHandler;

import requests.BodyRequest;

// Sends the serialized statement as the request body.
public final class XApiJsonRequest extends BodyRequest {
    public final String body;

    public XApiJsonRequest(callbacks.RequestListener responseListener, com.google.mlkit.common.sdkinternal.b errorListener, String body) {
        super(1, "https://records.example/es/xapi/_doc\n", responseListener, errorListener);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        // Encodes with the platform default charset, which on Android is UTF-8 and matches the
        // declared content type.
        return body.getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
