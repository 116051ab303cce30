/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

public class HitResult {
    private final Trackable trackable;
    private final Pose hitPose;
    private final float distance;

    HitResult(Trackable trackable, Pose hitPose, float distance) {
        this.trackable = trackable;
        this.hitPose = hitPose;
        this.distance = distance;
    }

    public Trackable getTrackable() { return trackable; }

    public Pose getHitPose() { return hitPose; }

    public float getDistance() { return distance; }

    public Anchor createAnchor() { return trackable.createAnchor(hitPose); }
}
