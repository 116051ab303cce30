package network;

import com.android.volley.NetworkResponse;

/**
 * The raw answer of the server (status, body bytes in data, headers) handed to a request to parse.
 */
public class HttpResponse extends NetworkResponse {
    public HttpResponse(NetworkResponse response) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
    }
}
