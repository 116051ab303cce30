/*
 * Once storage permission is granted, writes the captured bitmap as a JPEG to external storage and
 * opens a share chooser for it through a FileProvider URI. Denial and rationale requests do
 * nothing. If writing or sharing throws, the exception goes to a runnable on the UI thread, but
 * only while the fragment still has an activity.
 */
package app.evvivo.ar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evvivo.common.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;

import common.FragmentUiRunnable;

public final class ScreenshotSaveCallback implements PermissionManager.PermissionManagerCallback {

    public final ScreenCaptureCallback captureCallback;

    public final Bitmap bitmap;

    public ScreenshotSaveCallback(ScreenCaptureCallback captureCallback, Bitmap bitmap) {
        this.captureCallback = captureCallback;
        this.bitmap = bitmap;
    }

    public final void permissionsDenied(String[] strArr) {
    }

    public final void permissionsGranted(int i) {
        Fragment fragment = captureCallback.clickListener.fragment;
        Bitmap bitmap = this.bitmap;
        // A null bitmap skips everything, so no file is written and no chooser appears.
        if (bitmap != null) {
            // The millisecond timestamp gives names like screenCapture_<millis>.jpg, so saves made
            // in different milliseconds never overwrite each other.
            File file = new File(Environment.getExternalStorageDirectory().toString(), "screenCapture_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Quality 90 of 100. The finally block closes the stream even when compression
                    // or flush throws, and the exception still reaches the catch below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpg");

                // FileProvider throws if no provider with this authority covers the file. That
                // exception lands in the catch below, after the JPEG has already been written.
                Uri uri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".provider", file);

                // Without this read grant, the app chosen from the chooser could not open the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                fragment.startActivity(Intent.createChooser(intent, null));

            } catch (Exception e) {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new FragmentUiRunnable(7, fragment, e));
                }
            }
        }
    }

    public final void showPermissionRationale(int i, String[] strArr) {
    }
}
