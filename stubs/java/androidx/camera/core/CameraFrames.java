/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Not a CameraX class: what the stand-in camera sees, a plain grey image unless set. */
public final class CameraFrames {
    private static volatile Bitmap image;

    private CameraFrames() {
    }

    public static void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public static Bitmap frame() {
        Bitmap bitmap = image;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            image = bitmap;
        }
        return bitmap;
    }
}
