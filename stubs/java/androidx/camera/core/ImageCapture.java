/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.graphics.ImageFormat;

import java.util.concurrent.Executor;

/** Takes a picture of what the camera sees: a JPEG of the plain frame. */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_CAMERA_CLOSED = 3;

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Metadata {
        private boolean reversedHorizontal;
        private boolean reversedVertical;

        public boolean isReversedHorizontal() { return reversedHorizontal; }

        public void setReversedHorizontal(boolean reversedHorizontal) { this.reversedHorizontal = reversedHorizontal; }

        public boolean isReversedVertical() { return reversedVertical; }

        public void setReversedVertical(boolean reversedVertical) { this.reversedVertical = reversedVertical; }
    }

    private final int captureMode;

    ImageCapture(Builder builder) {
        super(builder.targetRotation);
        captureMode = builder.captureMode;
    }

    public int getCaptureMode() { return captureMode; }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (camera == null) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        FrameImage image = new FrameImage(CameraFrames.frame(), ImageFormat.JPEG, null);
        // The JPEG is always of the current plain frame with rotation 0, whatever captureMode is;
        // CameraX derives rotation from the sensor and target rotation.
        executor.execute(() -> callback.onCaptureSuccess(new FrameProxy(image, 0)));
    }

    public static final class Builder {
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
        private int targetRotation;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        /**
         * Ignored here; CameraX uses it to pick the capture resolution.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCapture build() { return new ImageCapture(this); }
    }
}
