/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

/** A request from a preview for somewhere to show the camera's frames; here it carries the frame. */
public final class SurfaceRequest {
    private final Size resolution;
    private final Bitmap frame;

    SurfaceRequest(Size resolution, Bitmap frame) {
        this.resolution = resolution;
        this.frame = frame;
    }

    public Size getResolution() { return resolution; }

    /** The plain image the camera stand-in sees. */
    public Bitmap getFrame() { return frame; }
}
