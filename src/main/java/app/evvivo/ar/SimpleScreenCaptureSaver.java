/*
 * Receives the bitmap captured on the simple AR screen and asks the Architect permission manager
 * for write storage permission under request code 123, handing the bitmap to a
 * LegacyBarcodeDetector callback. Unlike ScreenCaptureSaver, it does not check its owner for null
 * first.
 */
package app.evvivo.ar;

import android.graphics.Bitmap;

import com.evvivo.architect.ArchitectView;

public final class SimpleScreenCaptureSaver implements ArchitectView.CaptureScreenCallback {
    public final SimpleArActivityClickListener clickListener;

    public SimpleScreenCaptureSaver(SimpleArActivityClickListener simpleArActivityClickListener) {
        this.clickListener = simpleArActivityClickListener;
    }

    @Override
    public final void onScreenCaptured(Bitmap bitmap) {
        ArchitectView.getPermissionManager().checkPermissions(this.clickListener.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123, new LegacyBarcodeDetector(this, bitmap));
    }
}
