package requests;

import com.android.volley.Response;

import network.ResponseListener;
import networktools.SimpleRequest;

/**
 * A request that sends the body its subclass gives (getBody, getBodyContentType) and hands the
 * answer on as text.
 */
public abstract class BodyRequest extends SimpleRequest {
    public BodyRequest(int method, String url, ResponseListener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
