/*
 * Receives a screen capture from the AR view. If the fragment is still attached to an activity, it
 * asks the permission manager for write-storage permission and passes the bitmap to
 * ScreenshotSaveCallback for saving.
 */
package app.evvivo.ar;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.evvivo.architect.ArchitectView;
import com.evvivo.common.permission.PermissionManager;

public final class ScreenCaptureCallback implements ArchitectView.CaptureScreenCallback {

    public final SimpleArFragmentClickListener clickListener;

    public ScreenCaptureCallback(SimpleArFragmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void onScreenCaptured(Bitmap bitmap) {
        PermissionManager permissionManager = ArchitectView.getPermissionManager();
        Fragment fragment = clickListener.fragment;
        // A detached fragment has no activity to ask for permission, so the capture is simply
        // dropped.
        if ((fragment.getActivity()) == null) {

        } else {
            permissionManager.checkPermissions(fragment.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123, new ScreenshotSaveCallback(this, bitmap));
        }
    }
}
