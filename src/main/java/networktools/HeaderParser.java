package networktools;

import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import network.CacheEntry;
import network.HttpResponse;

/**
 * Reads the body charset and the cache lifetime from the headers of an answer.
 */
public final class HeaderParser {
    private HeaderParser() {
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        return HttpHeaderParser.parseCharset(headers, defaultCharset);
    }

    public static CacheEntry parseCacheEntry(HttpResponse response) {
        return CacheEntry.of(HttpHeaderParser.parseCacheHeaders(response));
    }
}
