/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

/** Not a CameraX class: lets the provider (another package) bind use cases. */
public final class UseCaseBinding {
    private UseCaseBinding() {
    }

    public static void bind(UseCase useCase, Camera camera) {
        useCase.onBind(camera);
    }
}
