/*
 * Puts a bitmap into the image view and hides the dialog's zoom_view, as a Runnable that makes the
 * change when run. Every value of action, 0 through 5 and any other, takes the same two steps, so
 * action does not change the result.
 */
package com.dallavel.nmns.multi_navi

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.dallavel.nmns.R

class ImageSetRunnable(
    private val imageView: ImageView,
    private val bitmap: Bitmap,
    private val dialog: AlertDialog,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                imageView.setImageBitmap(bitmap)
                // The !! means the dialog must already hold a view with id zoom_view when this
                // runs; otherwise run throws NullPointerException.
                dialog.findViewById<View>(R.id.zoom_view)!!.visibility = View.GONE
            }
            1 -> {
                imageView.setImageBitmap(bitmap)
                dialog.findViewById<View>(R.id.zoom_view)!!.visibility = View.GONE
            }
            2 -> {
                imageView.setImageBitmap(bitmap)
                dialog.findViewById<View>(R.id.zoom_view)!!.visibility = View.GONE
            }
            3 -> {
                imageView.setImageBitmap(bitmap)
                dialog.findViewById<View>(R.id.zoom_view)!!.visibility = View.GONE
            }
            4 -> {
                imageView.setImageBitmap(bitmap)
                dialog.findViewById<View>(R.id.zoom_view)!!.visibility = View.GONE
            }
            5 -> {
                imageView.setImageBitmap(bitmap)
                dialog.findViewById<View>(R.id.zoom_view)!!.visibility = View.GONE
            }
            else -> {
                imageView.setImageBitmap(bitmap)
                dialog.findViewById<View>(R.id.zoom_view)!!.visibility = View.GONE
            }
        }
    }
}
