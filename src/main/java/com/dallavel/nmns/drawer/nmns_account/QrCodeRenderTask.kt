/*
 * Runnable whose work is chosen by adapterPosition: position 0 encodes content into a QR bitmap
 * off the UI thread and passes it back through runOnUiThread in a TaskRunnable, and any other
 * position writes content into the name text through a format string.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.graphics.Bitmap
import com.google.zxing.WriterException
import com.dallavel.nmns.R
import com.dallavel.nmns.TaskRunnable
import qrcode.QrCodeEncoder

class QrCodeRenderTask(private val fragment: UserQRcodeFragment,
                       private val content: String,
                       private val adapterPosition: Int) : Runnable {
    override fun run() {
        when (adapterPosition) {
            0 -> {
                var bitmap: Bitmap? = null
                try {
                    // Without a context the task ends and nothing is posted.
                    val context = fragment.context ?: return
                    bitmap = QrCodeEncoder.encodeBitmap(context, content)
                } catch (e: WriterException) {
                    // On an encoding failure the bitmap stays null and is still posted below.
                    e.printStackTrace()
                }

                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(TaskRunnable(7, fragment, bitmap))
                }
            }

            else -> fragment.binding.nameText.text = fragment.getString(R.string.nmns_qr_code, content)
        }
    }
}
