/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.rendering;

/** One named animation of a model. */
public class AnimationData {
    private final String name;
    private final long durationMs;

    AnimationData(String name, long durationMs) {
        this.name = name;
        this.durationMs = durationMs;
    }

    public String getName() { return name; }

    public long getDurationMs() { return durationMs; }
}
