package app.evvivo.ar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.evvivo.common.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs after the storage permission check of the AR guide's screen capture and writes the
 * captured bitmap to a JPEG file; a failure is shown as a toast.
 */
public final class CapturePermissionCallback implements PermissionManager.PermissionManagerCallback {

    public final ScreenCaptureSaver saver;

    public final Bitmap bitmap;

    public CapturePermissionCallback(ScreenCaptureSaver saver, Bitmap bitmap) {
        this.saver = saver;
        this.bitmap = bitmap;
    }

    public final void permissionsDenied(String[] strArr) {
    }

    public final void permissionsGranted(int i) {
        saveCapture(saver.clickListener.fragment.getActivity(), bitmap);
    }

    public final void showPermissionRationale(int i, String[] strArr) {
    }

    /** Writes the bitmap as screenCapture_(time).jpg in the external storage directory. */
    static File saveCapture(Activity activity, Bitmap bitmap) {
        if (bitmap == null || activity == null) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory().toString(), "screenCapture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            return file;
        } catch (Exception e) {
            activity.runOnUiThread(() -> Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show());
            return null;
        }
    }
}
