package callbacks;

import network.ResponseListener;

/**
 * Listener of the answers that the visitor behaviour log gets for what it sends; kind 19 (the
 * only one its callers make) has nothing to do with an answer.
 */
public final class RequestListener implements ResponseListener {
    public final int kind;

    public RequestListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
    }
}
