/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    Image getImage();
}
