/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

/** A use of the camera (preview, analysis, capture), bound to a camera by ProcessCameraProvider. */
public abstract class UseCase {
    private int targetRotation;
    Camera camera;

    UseCase(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public int getTargetRotation() { return targetRotation; }

    public void setTargetRotation(int rotation) { targetRotation = rotation; }

    /** Called when bound to a camera (camera set) or unbound (null). */
    void onBind(Camera camera) {
        this.camera = camera;
    }
}
