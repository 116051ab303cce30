/*
 * One click listener class serves three buttons of PuzzleSelfieActivity, chosen by mode. Mode 0
 * goes back, and mode 1 toggles the lens and rebinds the camera through a fresh CameraBindingTask.
 * Any other mode, such as the 2 set by CameraBindingTask, shows the capture overlay and takes a
 * picture. The picture is taken on the activity's camera executor and its result goes to
 * ImageCaptureCallback.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.view.View
import android.widget.RelativeLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

/** [PuzzleSelfieActivity] 拍照操作：切鏡頭、快門、返回。 */
class PuzzleSelfieClickListener(
    val activity: PuzzleSelfieActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            MODE_BACK -> {
                activity.onBackPressed()
            }

            MODE_SWITCH_CAMERA -> {
                // Any value other than front, including back or the -1 "no lens" marker, switches
                // to front; only front switches to back.
                activity.lensFacing = if (activity.lensFacing != CameraSelector.LENS_FACING_FRONT) {
                    CameraSelector.LENS_FACING_FRONT
                } else {
                    CameraSelector.LENS_FACING_BACK
                }
                // Rebinding waits until the provider is ready and then runs on the main thread,
                // where CameraBindingTask reads and writes the activity's fields.
                ProcessCameraProvider.getInstance(activity).also { cameraProviderFuture ->
                    cameraProviderFuture.addListener(
                        CameraBindingTask(activity, cameraProviderFuture),
                        ContextCompat.getMainExecutor(activity)
                    )
                }
            }

            else -> {
                // The overlay is shown before the imageCapture check, so it appears even when no
                // capture use case has been bound yet.
                val view = activity.binding.captureOverlay
                (view as RelativeLayout).setVisibility(View.VISIBLE)
                val imageCapture = activity.imageCapture ?: return
                val metadata = ImageCapture.Metadata()
                metadata.isReversedHorizontal = activity.lensFacing == CameraSelector.LENS_FACING_FRONT
                // A picture is requested only while the executor still accepts work, so presses
                // after it is shut down do nothing.
                if (!activity.cameraExecutor.isShutdown && !activity.cameraExecutor.isTerminated) {
                    imageCapture.takePicture(activity.cameraExecutor, ImageCaptureCallback(activity))
                }
            }
        }
    }

    companion object {
        private const val MODE_BACK = 0
        private const val MODE_SWITCH_CAMERA = 1
    }
}
