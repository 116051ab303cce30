/*
 * Runs once the camera provider future has completed and stores the provider on the activity. It
 * checks that the selected lens exists; if it does not, it marks the lens as -1 and stops.
 * Otherwise it picks the aspect ratio closest to the screen shape, builds a Preview and an
 * ImageCapture, rebinds both to the activity's lifecycle and attaches the preview surface. It then
 * wires the capture button to the shutter action. All results are written into the activity's
 * fields, which PuzzleSelfieClickListener reads later.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.common.util.concurrent.ListenableFuture
import kotlin.math.abs

/** 綁定相機用例。 */
class CameraBindingTask(
    val activity: PuzzleSelfieActivity,
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
) : Runnable {
    override fun run() {
        // When this task runs as the future's listener, as PuzzleSelfieClickListener adds it, the
        // future is already complete, so get() returns at once instead of blocking.
        activity.cameraProvider = cameraProviderFuture.get()

        val lens = activity.lensFacing
        if (lens == CameraSelector.LENS_FACING_FRONT) {
            val provider = activity.cameraProvider
            if (provider != null && !provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) {
                // -1 marks that no usable lens was found; the check below then ends the task
                // without binding anything. A null provider skips this check.
                activity.lensFacing = -1
            }
        } else if (lens == CameraSelector.LENS_FACING_BACK) {
            val provider = activity.cameraProvider
            if (provider != null && !provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) {
                activity.lensFacing = -1
            }
        }
        if (activity.lensFacing == -1) {
            return
        }
        try {
            val displayMetrics = DisplayMetrics()
            (activity.getSystemService("window") as? WindowManager)?.defaultDisplay?.getRealMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val longTmp = Math.max(width, height)
            val shortTmp = Math.min(width, height)
            // Long side over short side, so orientation does not matter: 2400x1080 gives 2.222,
            // which is 0.889 from 4:3 and 0.444 from 16:9, so 16:9 is chosen; 1440x1080 gives
            // 1.333 and 4:3 wins. A tie goes to 4:3.
            val res1 = longTmp.toDouble() / shortTmp.toDouble()
            val res2 = abs(res1 - (4.0 / 3.0))
            val res3 = abs(res1 - (16.0 / 9.0))
            val aspectRatio = if (res2 <= res3) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
            val build = CameraSelector.Builder().requireLensFacing(activity.lensFacing).build()
            activity.preview = Preview.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(0).build()
            activity.imageCapture =
                ImageCapture.Builder().setCaptureMode(0).setTargetAspectRatio(aspectRatio).setTargetRotation(0).build()
            // Clears any earlier bindings, such as those made for the other lens before a switch,
            // so the new pair is the only set of use cases bound.
            activity.cameraProvider?.unbindAll()
            activity.camera = activity.cameraProvider?.bindToLifecycle(
                activity,
                build,
                activity.preview,
                activity.imageCapture
            )
            // The surface is attached after binding, so the preview shows the camera that was just
            // bound.
            activity.preview?.setSurfaceProvider((activity.binding.previewView as PreviewView).surfaceProvider)
            (activity.binding.captureButton as ConstraintLayout).setOnClickListener(
                PuzzleSelfieClickListener(activity, MODE_TAKE_PICTURE)
            )
        } catch (e: Exception) {
            // A failure is only logged; the capture button keeps whatever listener it had before.
            Log.e("CameraBindingTask", "Camera use case binding failed", e)
        }
    }

    companion object {
        /**
         * Value 2 matches neither named mode in PuzzleSelfieClickListener, so it reaches that
         * class's shutter branch.
         */
        private const val MODE_TAKE_PICTURE = 2
    }
}
