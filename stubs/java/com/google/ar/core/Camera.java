/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

/** The device camera, held at the world origin, looking down -z and tilted 30 degrees to the floor, unless Session.setCameraPose moved it. */
public class Camera {
    private static final Pose TILTED = new Pose(new float[] {0f, 0f, 0f},
            new float[] {(float) -Math.sin(Math.toRadians(15)), 0f, 0f, (float) Math.cos(Math.toRadians(15))});

    final TrackingState trackingState;

    Camera(TrackingState trackingState) {
        this.trackingState = trackingState;
    }

    public TrackingState getTrackingState() { return trackingState; }

    public Pose getPose() {
        Pose pose = Session.cameraPose();
        return pose != null ? pose : TILTED;
    }

    public Pose getDisplayOrientedPose() { return getPose(); }

    public void getViewMatrix(float[] viewMatrix, int offset) {
        android.opengl.Matrix.setIdentityM(viewMatrix, offset);
    }

    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        android.opengl.Matrix.perspectiveM(dest, offset, Frame.VERTICAL_FOV_DEGREES, Frame.aspect(), near, far);
    }
}
