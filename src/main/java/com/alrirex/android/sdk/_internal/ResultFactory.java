/*
 * Factory contract that produces a ResponseCall for an empty marker Request.
 */
package com.alrirex.android.sdk._internal;

public interface ResultFactory {

    interface Request {
    }

    ResponseCall create(Request request);
}
