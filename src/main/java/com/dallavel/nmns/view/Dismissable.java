/*
 * Declares a single callback, onDismissed, with no arguments or result.
 */
package com.dallavel.nmns.view;

public interface Dismissable {
    void onDismissed();
}
