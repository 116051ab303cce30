/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

/** A node held at an anchor's pose, refreshed each frame while the anchor tracks. */
public class AnchorNode extends Node {
    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        setAnchor(anchor);
    }

    public Anchor getAnchor() { return anchor; }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        follow();
    }

    public boolean isTracking() {
        return anchor != null && anchor.getTrackingState() == TrackingState.TRACKING;
    }

    @Override
    void dispatchUpdate(FrameTime frameTime) {
        follow();
        super.dispatchUpdate(frameTime);
    }

    private void follow() {
        if (anchor != null && anchor.getTrackingState() == TrackingState.TRACKING) {
            Pose pose = anchor.getPose();
            setWorldPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
            setWorldRotation(new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()));
        }
    }
}
