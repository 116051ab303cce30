/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.view;

/** The camera controller: the stand-in camera keeps no controller state. */
public abstract class CameraController {

    /** The controller's step that androidx.camera.view.a_2 (kind 0) runs on the main thread; the stand-in camera has nothing to apply it to. */
    public static void c(CameraController controller, int value) {
    }
}
