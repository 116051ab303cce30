/*
 * Cancels a request by writing a reset for requestId through the owner's writer and then removing
 * that id from the owner's pending requests.
 */
package com.alrirex.android.sdk._internal;

import java.io.IOException;
import java.util.List;

public class CancelableRequest extends BaseRequest {
    public final ErrorDispatcher owner;
    public final int requestId;
    public final List attachments;

    public CancelableRequest(
            ErrorDispatcher owner,
            String baseUrl,
            Object[] args,
            int requestId,
            List attachments,
            boolean ordered
    ) {
        super(baseUrl, args);
        this.owner = owner;
        this.requestId = requestId;
        this.attachments = attachments;
    }

    @Override
    public void cancel() {
        // getClass() throws NullPointerException if owner.observer is null, so cancel fails before
        // any reset is written.
        owner.observer.getClass();
        try {
            owner.writer.writeReset(requestId, 6);
            synchronized (owner) {
                // If writeReset throws IOException, this removal is skipped and the exception is
                // swallowed.
                owner.pendingRequests.remove(requestId);
            }
        } catch (IOException ignored) {
        }
    }
}
