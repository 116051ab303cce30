/*
 * Carries one heading sample and its timestamp so a Runnable can deliver them, unchanged, to a
 * heading callback's listener on whatever thread runs it.
 */
package com.alrirex.android.sdk._internal;

public class HeadingChangedTask implements Runnable {

    public final CallbackDispatcher.HeadingCallback callback;
    public final long timestamp;
    public final double heading;

    public HeadingChangedTask(final CallbackDispatcher.HeadingCallback callback, final long timestamp, final double heading) {
        this.callback = callback;
        this.timestamp = timestamp;
        this.heading = heading;
    }

    @Override
    public void run() {
        callback.listener.onHeadingChanged(timestamp, heading);
    }
}
