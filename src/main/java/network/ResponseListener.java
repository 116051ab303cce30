package network;

/**
 * Receives the parsed result of a request.
 */
public interface ResponseListener {
    void onResponse(Object response);
}
