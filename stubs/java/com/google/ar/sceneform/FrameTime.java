/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import java.util.concurrent.TimeUnit;

public class FrameTime {
    private final long startNanos;
    private final long deltaNanos;

    public FrameTime(long startNanos, long deltaNanos) {
        this.startNanos = startNanos;
        this.deltaNanos = deltaNanos;
    }

    public float getDeltaSeconds() { return deltaNanos / 1e9f; }

    public float getStartSeconds() { return startNanos / 1e9f; }

    public long getDeltaTime(TimeUnit unit) { return unit.convert(deltaNanos, TimeUnit.NANOSECONDS); }

    public long getStartTime(TimeUnit unit) { return unit.convert(startNanos, TimeUnit.NANOSECONDS); }
}
