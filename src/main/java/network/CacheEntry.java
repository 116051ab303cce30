package network;

import com.android.volley.Cache;

/**
 * How long a parsed answer may be kept, read from the answer's headers.
 */
public class CacheEntry extends Cache.Entry {
    public static CacheEntry of(Cache.Entry entry) {
        if (entry == null) {
            return null;
        }
        CacheEntry copy = new CacheEntry();
        copy.data = entry.data;
        copy.etag = entry.etag;
        copy.serverDate = entry.serverDate;
        copy.lastModified = entry.lastModified;
        copy.ttl = entry.ttl;
        copy.softTtl = entry.softTtl;
        copy.responseHeaders = entry.responseHeaders;
        copy.allResponseHeaders = entry.allResponseHeaders;
        return copy;
    }
}
