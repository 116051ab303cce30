/*
 * Receives the bitmap captured after a guider tap and, if the fragment is still attached, asks the
 * Architect permission manager for write storage permission under request code 123, passing the
 * bitmap on to CapturePermissionCallback.
 */
package app.evvivo.ar;

import android.graphics.Bitmap;

import com.evvivo.architect.ArchitectView;
import com.evvivo.common.permission.PermissionManager;

public final class ScreenCaptureSaver implements ArchitectView.CaptureScreenCallback {
    public final ArGuiderClickListener clickListener;

    public ScreenCaptureSaver(ArGuiderClickListener arGuiderClickListener) {
        this.clickListener = arGuiderClickListener;
    }

    @Override
    public final void onScreenCaptured(Bitmap bitmap) {
        PermissionManager permissionManager = ArchitectView.getPermissionManager();
        ArGuiderClickListener clickListener = this.clickListener;
        // A detached fragment has no activity to ask with, so the captured bitmap is discarded.
        if (clickListener.fragment.getActivity() == null) {
            return;
        }
        permissionManager.checkPermissions(clickListener.fragment.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123, new CapturePermissionCallback(this, bitmap));
    }
}
