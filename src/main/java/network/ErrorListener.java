package network;

import com.android.volley.Response;

/**
 * Receives the failure of a request (Volley's error listener, under the name the request code
 * imports).
 */
public interface ErrorListener extends Response.ErrorListener {
}
