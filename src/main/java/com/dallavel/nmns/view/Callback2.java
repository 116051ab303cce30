package com.dallavel.nmns.view;

/**
 * Callback with no arguments, run once a task finishes.
 */
public interface Callback2 {
    void onFinished();
}
