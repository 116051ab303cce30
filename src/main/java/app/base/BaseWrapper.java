/*
 * Passes the given ExpoCallback straight to the AnchorCallback superclass constructor and adds
 * nothing of its own.
 */
package app.base;

import callback.ExpoCallback;

import anchor.AnchorCallback;

public final class BaseWrapper extends AnchorCallback {
    public BaseWrapper(ExpoCallback callback) {
        super(callback);
    }
}
