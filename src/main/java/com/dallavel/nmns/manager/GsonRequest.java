/*
 * Base request that decodes the response body with Gson into one fixed class and hands the result
 * to a ResponseListener. parseNetworkResponse reads the bytes with the charset from
 * HeaderParser.parseCharset, passing "utf-8" as its second argument. It decodes the JSON and
 * returns an l_2 built from the result and a cache entry. On an unknown charset or malformed JSON,
 * it logs the URL, the form parameters and the raw response, then returns an l_2 built from a
 * ParseError. deliverResponse passes the decoded object on unchanged. Subclasses supply getParams,
 * which the parse-error path calls.
 */
package com.dallavel.nmns.manager;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import network.CacheEntry;
import network.ErrorListener;
import network.HttpResponse;
import network.NetworkRequest;
import network.ResponseListener;
import networktools.HeaderParser;

public abstract class GsonRequest extends NetworkRequest {
    public final ResponseListener callback;
    /**
     * The constructor always sets this to null, so getHeaders always returns the empty map.
     */
    public final Map headers;
    /**
     * One Gson per request, used only by parseNetworkResponse.
     */
    public final Gson gson = new Gson();
    public final ApiRequestManager manager;
    public final Class responseType;
    public final String url;

    public GsonRequest(ApiRequestManager apiRequestManager, int method, String url, Class responseType, ResponseListener listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.manager = apiRequestManager;
        this.url = url;
        this.responseType = responseType;
        this.headers = null;
        this.callback = listener;
    }

    @Override
    public final void deliverResponse(Object object) {
        this.callback.onResponse(object);
    }

    @Override
    public final Map getHeaders() {
        Map map = this.headers;
        // Replaces null with an immutable empty map, so callers never get null and cannot add
        // headers to it.
        if (map == null) {
            map = Collections.emptyMap();
        }
        return map;
    }

    @Override
    public final com.google.mlkit.common.sdkinternal.l_2 parseNetworkResponse(HttpResponse response) {
        String url = this.url;
        Class clazz = this.responseType;
        try {
            // new String with a charset name throws UnsupportedEncodingException when the name is
            // unknown; the first catch handles it.
            String json = new String(response.data, HeaderParser.parseCharset(response.headers, "utf-8"));
            // fromJson throws JsonSyntaxException on malformed JSON. Any other runtime exception
            // is not caught here and propagates.
            Object result = this.gson.fromJson(json, clazz);
            CacheEntry cacheEntry = HeaderParser.parseCacheEntry(response);
            return new com.google.mlkit.common.sdkinternal.l_2(result, cacheEntry);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            try {
                // getParams may throw AuthFailureError, which is only printed, so a ParseError is
                // still returned.
                Map params = this.getParams();
                String responseText = response.toString();
                ApiRequestManager.logParseError(url, params, responseText, clazz, unsupportedEncodingException);
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
            ParseError parseError = new ParseError(unsupportedEncodingException);
            return new com.google.mlkit.common.sdkinternal.l_2(parseError);
        } catch (JsonSyntaxException jsonSyntaxException) {
            try {
                Map params = this.getParams();
                String responseText = response.toString();
                ApiRequestManager.logParseError(url, params, responseText, clazz, jsonSyntaxException);
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
            ParseError parseError = new ParseError(jsonSyntaxException);
            return new com.google.mlkit.common.sdkinternal.l_2(parseError);
        }
    }
}
