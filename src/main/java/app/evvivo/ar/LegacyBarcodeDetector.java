package app.evvivo.ar;

import android.graphics.Bitmap;

import com.evvivo.common.permission.PermissionManager;

/**
 * Runs after the storage permission check of the AR activity's screen capture and writes the
 * captured bitmap to a JPEG file, as CapturePermissionCallback does for the AR guide.
 */
public final class LegacyBarcodeDetector implements PermissionManager.PermissionManagerCallback {

    public final SimpleScreenCaptureSaver saver;

    public final Bitmap bitmap;

    public LegacyBarcodeDetector(SimpleScreenCaptureSaver saver, Bitmap bitmap) {
        this.saver = saver;
        this.bitmap = bitmap;
    }

    public final void permissionsDenied(String[] strArr) {
    }

    public final void permissionsGranted(int i) {
        CapturePermissionCallback.saveCapture(saver.clickListener.activity, bitmap);
    }

    public final void showPermissionRationale(int i, String[] strArr) {
    }
}
