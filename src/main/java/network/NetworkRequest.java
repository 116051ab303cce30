package network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * A request run by Volley's queue, sent to the address ServiceAddress gives for its URL. Subclasses parse the answer in parseNetworkResponse(HttpResponse)
 * and deliver it; retryPolicy and shouldCache, set as fields by the callers, take effect when the
 * request is queued.
 */
public abstract class NetworkRequest extends Request<Object> {
    public com.android.volley.RetryPolicy retryPolicy;
    public boolean shouldCache = true;

    public NetworkRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, com.dallavel.nmns.network.ServiceAddress.resolve(url), errorListener);
    }

    public abstract com.google.mlkit.common.sdkinternal.l_2 parseNetworkResponse(HttpResponse response);

    @Override
    protected final Response<Object> parseNetworkResponse(NetworkResponse response) {
        com.google.mlkit.common.sdkinternal.l_2 parsed = parseNetworkResponse(new HttpResponse(response));
        if (parsed.error != null) {
            return Response.error(parsed.error);
        }
        return Response.success(parsed.result, parsed.cacheEntry);
    }

    /** Passes a parsed result to the subclass's delivery. */
    public void deliverResult(Object result) {
        deliverResponse(result);
    }

    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        if (this.retryPolicy != null) {
            setRetryPolicy(this.retryPolicy);
        }
        setShouldCache(this.shouldCache);
        return super.setRequestQueue(requestQueue);
    }
}
