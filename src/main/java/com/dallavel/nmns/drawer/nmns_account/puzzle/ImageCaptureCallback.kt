package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R

/**
 * Receives the selfie shot: the picture is turned upright, cropped to the preview's shape (mirrored
 * for the front camera), kept in PuzzleSelfieViewModel and shown in the edit screen. A failed shot only
 * hides the capture overlay again.
 */
class ImageCaptureCallback(private val activity: PuzzleSelfieActivity) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        val bitmap = with(PuzzleSelfieActivity) { image.imageProxyToBitmap() }
        image.close()
        activity.runOnUiThread {
            val previewView = activity.binding.previewView as View
            val picture = PuzzleSelfieActivity.cropAndMirrorBitmap(
                previewView.width, previewView.height, bitmap,
                activity.lensFacing == CameraSelector.LENS_FACING_FRONT
            )
            ViewModelProvider(activity).get(PuzzleSelfieViewModel::class.java).picture = picture ?: bitmap
            (activity.binding.captureOverlay as View).visibility = View.GONE
            val tag = PuzzleSelfieEditFragment::class.java.toString()
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, PuzzleSelfieEditFragment::class.java, null, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    override fun onError(exception: ImageCaptureException) {
        activity.runOnUiThread { (activity.binding.captureOverlay as View).visibility = View.GONE }
    }
}
