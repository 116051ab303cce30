/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

public class AugmentedImage implements Trackable {
    public enum TrackingMethod { NOT_TRACKING, FULL_TRACKING, LAST_KNOWN_POSE }

    private final int index;
    private final String name;
    private final float extent;
    TrackingState trackingState = TrackingState.PAUSED;
    TrackingMethod trackingMethod = TrackingMethod.NOT_TRACKING;

    AugmentedImage(int index, String name, float extent) {
        this.index = index;
        this.name = name;
        this.extent = extent;
    }

    public int getIndex() { return index; }

    public String getName() { return name; }

    /** The image lies flat, one metre in front of the camera. */
    public Pose getCenterPose() { return Pose.makeTranslation(0f, 0f, -1f); }

    public float getExtentX() { return extent; }

    public float getExtentZ() { return extent; }

    public TrackingMethod getTrackingMethod() { return trackingMethod; }

    @Override
    public TrackingState getTrackingState() { return trackingState; }

    @Override
    public Anchor createAnchor(Pose pose) { return new Anchor(pose); }
}
