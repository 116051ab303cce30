package com.google.mlkit.common.sdkinternal;

import com.android.volley.VolleyError;

/**
 * The outcome of parsing an answer: the result with its cache entry, or the error.
 */
public class l_2 {
    public final Object result;
    public final network.CacheEntry cacheEntry;
    public final VolleyError error;

    public l_2(Object result, network.CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public l_2(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
