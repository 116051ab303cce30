/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.media.Image;

/** An ImageProxy over a FrameImage. */
final class FrameProxy implements ImageProxy {
    private final FrameImage image;
    private final int rotationDegrees;

    FrameProxy(FrameImage image, int rotationDegrees) {
        this.image = image;
        this.rotationDegrees = rotationDegrees;
    }

    @Override public void close() { image.close(); }
    @Override public int getFormat() { return image.getFormat(); }
    @Override public int getWidth() { return image.getWidth(); }
    @Override public int getHeight() { return image.getHeight(); }
    @Override public Image getImage() { return image; }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override public int getRotationDegrees() { return rotationDegrees; }
            @Override public long getTimestamp() { return image.getTimestamp(); }
        };
    }
}
