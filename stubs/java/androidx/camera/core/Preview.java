/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final Size targetResolution;
    private SurfaceProvider surfaceProvider;

    Preview(Builder builder) {
        super(builder.targetRotation);
        targetResolution = builder.targetResolution;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        request();
    }

    @Override
    void onBind(Camera camera) {
        super.onBind(camera);
        request();
    }

    /**
     * Hands the provider one still frame per bind or provider change; CameraX instead waits for
     * the provider to supply a surface and streams frames into it.
     */
    private void request() {
        if (camera != null && surfaceProvider != null) {
            android.graphics.Bitmap frame = CameraFrames.frame();
            Size size = targetResolution != null ? targetResolution : new Size(frame.getWidth(), frame.getHeight());
            surfaceProvider.onSurfaceRequested(new SurfaceRequest(size, frame));
        }
    }

    public static final class Builder {
        private Size targetResolution;
        private int targetRotation;

        public Builder setTargetResolution(Size resolution) {
            targetResolution = resolution;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Preview build() { return new Preview(this); }
    }
}
