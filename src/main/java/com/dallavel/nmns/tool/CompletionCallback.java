/*
 * Callback interface whose single method signals that some work has finished.
 */
package com.dallavel.nmns.tool;

public interface CompletionCallback {
    void onComplete();
}
