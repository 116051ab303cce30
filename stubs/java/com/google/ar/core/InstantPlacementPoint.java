/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

public class InstantPlacementPoint implements Trackable {
    private final Pose pose;

    InstantPlacementPoint(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() { return pose; }

    @Override
    public TrackingState getTrackingState() { return TrackingState.TRACKING; }

    @Override
    public Anchor createAnchor(Pose pose) { return new Anchor(pose); }
}
