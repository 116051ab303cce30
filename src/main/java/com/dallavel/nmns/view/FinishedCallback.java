/*
 * Declares a single callback, onFinished, with no arguments or result.
 */
package com.dallavel.nmns.view;

public interface FinishedCallback {
    void onFinished();
}
