/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
