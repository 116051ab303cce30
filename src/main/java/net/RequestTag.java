package net;

import network.ResponseListener;

/**
 * A response listener whose result arrives through onResponseReceived.
 */
public interface RequestTag extends ResponseListener {
    void onResponseReceived(Object result);

    @Override
    default void onResponse(Object response) {
        onResponseReceived(response);
    }
}
