/*
 * Stand-in for ARCore's Session (com.google.ar:core, not served here): called members only.
 * It renders nothing. Its camera hands frames of a plain image (grey unless setCameraImage gave
 * another); each update() reports:
 * - the camera PAUSED on the first frame after resume() and TRACKING after;
 * - the reference image of the configured AugmentedImageDatabase that the frame shows (TRACKING,
 *   FULL_TRACKING) and, once, an image that left the frame (PAUSED, LAST_KNOWN_POSE);
 *   the database is the one the config holds when configure is called, which, as in ARCore, may
 *   come from another thread than the frames;
 * - with plane finding on, from the third frame, one floor plane 1.2 m below the camera, that
 *   Frame.hitTest hits;
 * - hosted cloud anchors get an id and SUCCESS; resolved ones get the hosted pose, or
 *   ERROR_CLOUD_ID_NOT_FOUND. Hosted anchors are kept for the life of the process.
 */
package com.google.ar.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Session {
    private static final Map<String, Pose> HOSTED = Collections.synchronizedMap(new HashMap<>());
    private static volatile Bitmap cameraImage;
    private static volatile Pose cameraPose;

    private Config config;
    private boolean resumed;
    private boolean closed;
    private int framesSinceResume;
    private int trackedImage = -1;
    private AugmentedImageDatabase imageDatabase;
    private Plane floor;
    private final List<Anchor> hosting = new ArrayList<>();
    private final List<Anchor> resolving = new ArrayList<>();

    public Session(Context context) throws UnavailableArcoreNotInstalledException, UnavailableApkTooOldException,
            UnavailableSdkTooOldException, UnavailableDeviceNotCompatibleException {
        config = new Config(this);
    }

    /** What the camera sees from now on; null gives the plain grey frame. */
    public static void setCameraImage(Bitmap image) {
        cameraImage = image;
    }

    /** Where the device holds its camera from now on, as the visitor walks; null gives the pose at the origin. */
    public static void setCameraPose(Pose pose) {
        cameraPose = pose;
    }

    static Pose cameraPose() {
        return cameraPose;
    }

    static Bitmap cameraImage() {
        Bitmap image = cameraImage;
        if (image == null) {
            image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.GRAY);
            cameraImage = image;
        }
        return image;
    }

    public boolean isDepthModeSupported(Config.DepthMode mode) {
        return mode == Config.DepthMode.DISABLED;
    }

    public synchronized void configure(Config config) {
        this.config = config;
        imageDatabase = config.getAugmentedImageDatabase();
        trackedImage = -1;
    }

    public Config getConfig() { return config; }

    public void resume() throws CameraNotAvailableException {
        if (closed) {
            throw new CameraNotAvailableException("session closed");
        }
        resumed = true;
        framesSinceResume = 0;
    }

    public void pause() { resumed = false; }

    public void close() {
        resumed = false;
        closed = true;
    }

    public void setCameraTextureName(int textureId) {
    }

    public void setDisplayGeometry(int displayRotation, int widthPx, int heightPx) {
        Frame.displayWidth = widthPx;
        Frame.displayHeight = heightPx;
    }

    public synchronized Frame update() throws CameraNotAvailableException {
        if (!resumed) {
            throw new IllegalStateException("session not resumed");
        }
        framesSinceResume++;
        TrackingState cameraState = framesSinceResume == 1 ? TrackingState.PAUSED : TrackingState.TRACKING;
        List<Trackable> updated = new ArrayList<>();
        List<Plane> planes = new ArrayList<>();
        if (cameraState == TrackingState.TRACKING) {
            trackImages(updated);
            if (config.getPlaneFindingMode() != Config.PlaneFindingMode.DISABLED && framesSinceResume >= 3) {
                if (floor == null) {
                    floor = new Plane(Pose.makeTranslation(0f, -1.2f, -2f), 6f);
                }
                planes.add(floor);
                updated.add(floor);
            }
            settleCloudAnchors();
        }
        return new Frame(new Camera(cameraState), updated, planes, System.nanoTime());
    }

    private void trackImages(List<Trackable> updated) {
        AugmentedImageDatabase database = imageDatabase;
        if (database == null) {
            return;
        }
        int seen = database.match(cameraImage());
        if (trackedImage >= 0 && trackedImage != seen && trackedImage < database.images.size()) {
            AugmentedImage lost = database.images.get(trackedImage);
            lost.trackingState = TrackingState.PAUSED;
            lost.trackingMethod = AugmentedImage.TrackingMethod.LAST_KNOWN_POSE;
            updated.add(lost);
        }
        trackedImage = seen;
        if (seen >= 0) {
            AugmentedImage image = database.images.get(seen);
            image.trackingState = TrackingState.TRACKING;
            image.trackingMethod = AugmentedImage.TrackingMethod.FULL_TRACKING;
            updated.add(image);
        }
    }

    private void settleCloudAnchors() {
        for (Anchor anchor : hosting) {
            anchor.cloudAnchorId = UUID.randomUUID().toString();
            HOSTED.put(anchor.cloudAnchorId, anchor.pose);
            anchor.cloudAnchorState = Anchor.CloudAnchorState.SUCCESS;
        }
        hosting.clear();
        for (Anchor anchor : resolving) {
            Pose pose = HOSTED.get(anchor.cloudAnchorId);
            if (pose == null) {
                anchor.cloudAnchorState = Anchor.CloudAnchorState.ERROR_CLOUD_ID_NOT_FOUND;
                anchor.trackingState = TrackingState.STOPPED;
            } else {
                anchor.pose = pose;
                anchor.cloudAnchorState = Anchor.CloudAnchorState.SUCCESS;
                anchor.trackingState = TrackingState.TRACKING;
            }
        }
        resolving.clear();
    }

    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }

    public Anchor hostCloudAnchor(Anchor anchor) {
        return hostCloudAnchorWithTtl(anchor, 1);
    }

    public Anchor hostCloudAnchorWithTtl(Anchor anchor, int ttlDays) {
        checkCloudAnchors();
        Anchor hosted = new Anchor(anchor.getPose());
        hosted.cloudAnchorState = Anchor.CloudAnchorState.TASK_IN_PROGRESS;
        hosting.add(hosted);
        return hosted;
    }

    public Anchor resolveCloudAnchor(String cloudAnchorId) {
        checkCloudAnchors();
        Anchor resolved = new Anchor(Pose.IDENTITY);
        resolved.cloudAnchorId = cloudAnchorId;
        resolved.trackingState = TrackingState.PAUSED;
        resolved.cloudAnchorState = Anchor.CloudAnchorState.TASK_IN_PROGRESS;
        resolving.add(resolved);
        return resolved;
    }

    private void checkCloudAnchors() {
        if (config.getCloudAnchorMode() != Config.CloudAnchorMode.ENABLED) {
            throw new IllegalStateException("Config.CloudAnchorMode is DISABLED");
        }
    }
}
