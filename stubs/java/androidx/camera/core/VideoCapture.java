/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Video capture: the stand-in camera records no video. */
public class VideoCapture {

    public interface OnVideoSavedCallback {
        void onVideoSaved(String path);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    /** The recording step androidx.camera.core.e0_2 (kind 0) runs: nothing is recorded, so it ends at once with an error. */
    public static void g(VideoCapture videoCapture, OnVideoSavedCallback callback, String path, Size size,
                         CallbackToFutureAdapter.Completer<Void> completer) {
        callback.onError(0, "The stand-in camera records no video", null);
        completer.set(null);
    }
}
