/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

/** A horizontal, upward facing square plane. */
public class Plane implements Trackable {
    public enum Type { HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL }

    private final Pose centerPose;
    private final float extent;
    TrackingState trackingState = TrackingState.TRACKING;

    Plane(Pose centerPose, float extent) {
        this.centerPose = centerPose;
        this.extent = extent;
    }

    public Type getType() { return Type.HORIZONTAL_UPWARD_FACING; }

    public Pose getCenterPose() { return centerPose; }

    public float getExtentX() { return extent; }

    public float getExtentZ() { return extent; }

    /** Whether the pose, dropped onto the plane, lies inside its square. */
    public boolean isPoseInPolygon(Pose pose) {
        return Math.abs(pose.tx() - centerPose.tx()) <= extent / 2
                && Math.abs(pose.tz() - centerPose.tz()) <= extent / 2;
    }

    @Override
    public TrackingState getTrackingState() { return trackingState; }

    @Override
    public Anchor createAnchor(Pose pose) { return new Anchor(pose); }
}
