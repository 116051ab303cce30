package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R

/**
 * The two cards of the selfie edit screen: mode 0 goes back to the camera to take the picture
 * again, mode 1 saves the picture with its frame to the gallery (asking first for the storage
 * permission where the system needs it, request code 10).
 */
class PuzzleSelfieEditClickListener(private val fragment: PuzzleSelfieEditFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.requireActivity().onBackPressed()
            else -> {
                val context = fragment.requireContext()
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10)
                    return
                }
                val picture = ViewModelProvider(fragment.requireActivity()).get(PuzzleSelfieViewModel::class.java).picture
                if (picture == null) {
                    fragment.showPermissionDialog()
                    return
                }
                // The frame shown over the picture is drawn onto a copy at the picture's size.
                val result = picture.copy(Bitmap.Config.ARGB_8888, true)
                val frame = (fragment.binding!!.f as ImageView).drawable
                if (frame != null) {
                    val canvas = Canvas(result)
                    frame.setBounds(0, 0, result.width, result.height)
                    frame.draw(canvas)
                }
                val uri = MediaStore.Images.Media.insertImage(context.contentResolver, result, "puzzle_selfie", null)
                Toast.makeText(
                    context,
                    if (uri != null) R.string.puzzle_selfie_saved else R.string.puzzle_selfie_save_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
