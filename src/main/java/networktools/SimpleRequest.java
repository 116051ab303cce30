/*
 * Decodes the answer body to text using the charset in its headers, and wraps that text with the
 * cache lifetime read from the same headers. NetworkRequest turns the result into Volley's
 * response, and deliverResponse hands it to the listener.
 */
package networktools;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import network.HttpResponse;
import network.NetworkRequest;
import network.ResponseListener;

/**
 * A request whose answer is handed on as text, decoded with the charset of its headers.
 */
public abstract class SimpleRequest extends NetworkRequest {
    public final ResponseListener listener;

    public SimpleRequest(int method, String url, ResponseListener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public com.google.mlkit.common.sdkinternal.l_2 parseNetworkResponse(HttpResponse response) {
        String text;
        try {
            // When the headers name no charset, ISO-8859-1 is used.
            text = new String(response.data, HeaderParser.parseCharset(response.headers, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not know falls back to the platform's default
            // charset.
            text = new String(response.data);
        }
        return new com.google.mlkit.common.sdkinternal.l_2(text, HeaderParser.parseCacheEntry(response));
    }

    @Override
    public void deliverResponse(Object response) {
        // With a null listener, the result is dropped without notice.
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }
}
