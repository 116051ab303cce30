/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

/**
 * A fixed pose in the world. Anchors hosted or resolved through the Session's cloud anchor calls
 * start in TASK_IN_PROGRESS and settle on the next Session.update().
 */
public class Anchor {
    public enum CloudAnchorState {
        NONE, TASK_IN_PROGRESS, SUCCESS, ERROR_INTERNAL, ERROR_NOT_AUTHORIZED, ERROR_RESOURCE_EXHAUSTED,
        ERROR_HOSTING_DATASET_PROCESSING_FAILED, ERROR_CLOUD_ID_NOT_FOUND, ERROR_RESOLVING_SDK_VERSION_TOO_OLD,
        ERROR_RESOLVING_SDK_VERSION_TOO_NEW, ERROR_HOSTING_SERVICE_UNAVAILABLE;

        public boolean isError() { return ordinal() >= ERROR_INTERNAL.ordinal(); }
    }

    Pose pose;
    TrackingState trackingState = TrackingState.TRACKING;
    CloudAnchorState cloudAnchorState = CloudAnchorState.NONE;
    String cloudAnchorId;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() { return pose; }

    public TrackingState getTrackingState() { return trackingState; }

    public CloudAnchorState getCloudAnchorState() { return cloudAnchorState; }

    public String getCloudAnchorId() { return cloudAnchorId == null ? "" : cloudAnchorId; }

    public void detach() { trackingState = TrackingState.STOPPED; }
}
