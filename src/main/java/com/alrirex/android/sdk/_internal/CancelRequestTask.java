/*
 * A queued request that updates entry id in the owner's store and then drops id from the owner's
 * pending collection.
 */
package com.alrirex.android.sdk._internal;

import java.io.IOException;
import java.util.List;

public class CancelRequestTask extends BaseRequest {

    public final CrabLoader owner;
    public final int id;
    public final List requests;

    public CancelRequestTask(CrabLoader owner, String path, Object[] params, int id, List requests) {
        super(path, params);
        this.owner = owner;
        this.id = id;
        this.requests = requests;
    }

    @Override
    public void execute() {
        owner.lock.getClass();
        try {
            // If this update throws IOException, the exception is swallowed and the pending entry
            // is left in place.
            owner.store.update(id, 6);
            // Removal from pending is done under the owner's monitor so it does not race other
            // users of that collection.
            synchronized (owner) {
                owner.pending.remove(id);
            }
        } catch (IOException e) {
        }
    }
}
