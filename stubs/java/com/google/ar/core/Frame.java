/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** One camera frame: what the session tracked and found in it, and hit tests against its planes. */
public class Frame {
    static final float VERTICAL_FOV_DEGREES = 60f;
    /**
     * The display size is static, so all sessions and frames share it; it starts at 1080 by 1920
     * until setDisplayGeometry changes it, where ARCore keeps it per session.
     */
    static int displayWidth = 1080;
    static int displayHeight = 1920;

    private final Camera camera;
    private final List<Trackable> updated;
    private final List<Plane> planes;
    private final long timestamp;

    Frame(Camera camera, List<Trackable> updated, List<Plane> planes, long timestamp) {
        this.camera = camera;
        this.updated = updated;
        this.planes = planes;
        this.timestamp = timestamp;
    }

    static float aspect() {
        return displayWidth / (float) displayHeight;
    }

    public Camera getCamera() { return camera; }

    public long getTimestamp() { return timestamp; }

    @SuppressWarnings("unchecked")
    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> filterType) {
        List<T> found = new ArrayList<>();
        for (Trackable trackable : updated) {
            if (filterType.isInstance(trackable)) {
                found.add((T) trackable);
            }
        }
        return found;
    }

    public List<HitResult> hitTest(MotionEvent motionEvent) {
        return hitTest(motionEvent.getX(), motionEvent.getY());
    }

    /** Casts a ray through the screen point and returns its hits on the planes, nearest first. */
    public List<HitResult> hitTest(float xPx, float yPx) {
        if (camera.getTrackingState() != TrackingState.TRACKING) {
            return Collections.emptyList();
        }
        float[] origin = camera.getPose().getTranslation();
        float[] direction = ray(xPx, yPx);
        List<HitResult> hits = new ArrayList<>();
        // Unlike ARCore, only the frame's planes are tested. Each is treated as a horizontal
        // surface at its centre height, clipped to its square, so feature points and depth are
        // never hit.
        for (Plane plane : planes) {
            float planeY = plane.getCenterPose().ty();
            if (direction[1] >= 0f || plane.getTrackingState() != TrackingState.TRACKING) {
                continue;
            }
            float distance = (planeY - origin[1]) / direction[1];
            Pose hitPose = Pose.makeTranslation(origin[0] + direction[0] * distance, planeY,
                    origin[2] + direction[2] * distance);
            if (plane.isPoseInPolygon(hitPose)) {
                hits.add(new HitResult(plane, hitPose, distance));
            }
        }
        return hits;
    }

    /** A point at the given distance along the ray through the screen point. */
    public List<HitResult> hitTestInstantPlacement(float xPx, float yPx, float approximateDistanceMeters) {
        if (camera.getTrackingState() != TrackingState.TRACKING) {
            return Collections.emptyList();
        }
        float[] origin = camera.getPose().getTranslation();
        float[] d = ray(xPx, yPx);
        Pose pose = Pose.makeTranslation(origin[0] + d[0] * approximateDistanceMeters,
                origin[1] + d[1] * approximateDistanceMeters, origin[2] + d[2] * approximateDistanceMeters);
        List<HitResult> hits = new ArrayList<>();
        hits.add(new HitResult(new InstantPlacementPoint(pose), pose, approximateDistanceMeters));
        return hits;
    }

    private float[] ray(float xPx, float yPx) {
        float tanY = (float) Math.tan(Math.toRadians(VERTICAL_FOV_DEGREES / 2));
        float[] local = {
                (xPx / displayWidth * 2f - 1f) * tanY * aspect(),
                (1f - yPx / displayHeight * 2f) * tanY,
                -1f};
        float[] world = camera.getPose().compose(Pose.makeTranslation(local[0], local[1], local[2])).getTranslation();
        float[] origin = camera.getPose().getTranslation();
        float dx = world[0] - origin[0], dy = world[1] - origin[1], dz = world[2] - origin[2];
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        return new float[] {dx / length, dy / length, dz / length};
    }
}
