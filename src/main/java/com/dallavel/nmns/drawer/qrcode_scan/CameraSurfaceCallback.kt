/*
 * Drives the view model's camera source from the preview surface's lifecycle: it starts the source
 * when camera permission is held, requests that permission otherwise, and stops the source when
 * the surface is destroyed.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.content.pm.PackageManager
import android.view.SurfaceHolder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.SharedHelpers

class CameraSurfaceCallback(private val fragment: QRCodeScanFragment): SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        SharedHelpers.onScannerCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // With no context attached, the permission check is skipped and the request below runs
        // instead, and that request also needs the activity.
        if (fragment.context != null && ContextCompat.checkSelfPermission(fragment.context!!,
                android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            fragment.viewModel.cameraSource.start(holder)
            SharedHelpers.onScannerCamera()
            return
        }
        // camera permission missing: ask for it
        if (fragment.activity != null) {
            // The outcome goes to the activity's permission-result callback under request code 36,
            // not back to this callback.
            ActivityCompat.requestPermissions(
                fragment.activity!!,
                arrayOf(android.Manifest.permission.CAMERA),
                36)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        SharedHelpers.onScannerCamera()
        fragment.viewModel.cameraSource.stop()
    }
}
