/*
 * Shows a freshly generated QR bitmap in the fragment. It clears the loading flag, sets the image,
 * starts the fragment's countdown and hides the progress view, and both mode branches run these
 * same four steps.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.graphics.Bitmap
import android.view.View

class QrCodeBitmapRunnable (private val fragment: QrCodeFragment, private val bitmap: Bitmap, private val mode: Int) :
        Runnable {
    override fun run() {

        when (mode) {
            0 -> {
                fragment.binding.loading = false
                fragment.binding.qrImage.setImageBitmap(bitmap)
                fragment.startCountdown()
                fragment.binding.progressView.visibility = View.GONE
            }
            else -> {
                fragment.binding.loading = false
                fragment.binding.qrImage.setImageBitmap(bitmap)
                fragment.startCountdown()
                fragment.binding.progressView.visibility = View.GONE
            }
        }
    }
}
