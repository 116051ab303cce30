/*
 * Runs the puzzle selfie screen. It builds its view binding by hand, loads the image named by the
 * "key_pzf_image" extra into the frame view, and connects the two toolbar containers to
 * PuzzleSelfieClickListener modes 0 and 1. Camera setup depends on the CAMERA permission: onResume
 * either asks for it once or, if it is granted, hands the ProcessCameraProvider future to
 * CameraBindingTask. A denial that can no longer be explained in the app sends the user to the
 * app's settings page. The companion turns a captured ImageProxy into an upright Bitmap and
 * center-crops or mirrors bitmaps to a target aspect ratio.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import bindings.PuzzleSelfieBinding
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.dallavel.nmns.R
import app.databinding.ToolbarLayoutBinding
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PuzzleSelfieActivity : AppCompatActivity() {
    lateinit var binding: PuzzleSelfieBinding
    lateinit var viewModel: PuzzleSelfieViewModel

    var camera: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    lateinit var cameraExecutor: ExecutorService
    val TAG = "PuzzleSelfieActivity"
    /**
     * Starts on the back lens.
     */
    var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Set on the first request so that returning from the prompt or from settings does not ask
     * again.
     */
    private var permissionRequested = false

    override fun onBackPressed() {
        // Fragments pushed onto the container are popped one at a time before the activity itself
        // is closed.
        if (supportFragmentManager.backStackEntryCount >= 1) supportFragmentManager.popBackStack()
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolve every required view of the layout, failing on the first one that is missing
        val view = layoutInflater.inflate(R.layout.activity_puzzle_selfie, null, false)
        val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_capture)
            ?: throw missingView(view, R.id.cl_capture)
        // Only its presence is checked; the view is not kept.
        ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.container)
            ?: throw missingView(view, R.id.container)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.hint_action_bar)
            ?: throw missingView(view, R.id.hint_action_bar)
        val container = ViewBindings.findChildViewById<FrameLayout>(toolbarView, R.id.fl_change_camera)
            ?: throw missingView(toolbarView, R.id.fl_change_camera)
        val titleText = ViewBindings.findChildViewById<TextView>(toolbarView, R.id.hint_action_bar_tv_title)
            ?: throw missingView(toolbarView, R.id.hint_action_bar_tv_title)
        val titleIcon = ViewBindings.findChildViewById<ImageView>(toolbarView, R.id.iv_change_camera)
            ?: throw missingView(toolbarView, R.id.iv_change_camera)
        val actionContainer = ViewBindings.findChildViewById<FrameLayout>(toolbarView, R.id.only_back_action_bar_fl_home)
            ?: throw missingView(toolbarView, R.id.only_back_action_bar_fl_home)
        val actionIcon = ViewBindings.findChildViewById<ImageView>(toolbarView, R.id.only_back_action_bar_img)
            ?: throw missingView(toolbarView, R.id.only_back_action_bar_img)
        val toolbarLayout = ToolbarLayoutBinding(
            toolbarView as Toolbar, container, titleText, titleIcon, actionContainer, actionIcon, 1
        )
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_frame)
            ?: throw missingView(view, R.id.iv_frame)
        val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loading)
            ?: throw missingView(view, R.id.loading)
        val previewView = ViewBindings.findChildViewById<PreviewView>(view, R.id.view_finder)
            ?: throw missingView(view, R.id.view_finder)
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = PuzzleSelfieBinding(root, layout, toolbarLayout, imageView, relativeLayout, previewView, 3)
        setContentView(root)
        // Scoped to the activity, so PuzzleSelfieEditFragment, which asks requireActivity() for
        // the same class, shares this instance and its label.
        viewModel = ViewModelProvider(this)[PuzzleSelfieViewModel::class.java]
        // A single thread, so work submitted to this executor runs in submission order.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // This is null when the intent is missing or lacks the extra.
        viewModel.label = intent?.getStringExtra("key_pzf_image")

        (binding.toolbarLayout as ToolbarLayoutBinding).titleText.text = getText(R.string.puzzle_selfie)
        (binding.toolbarLayout as ToolbarLayoutBinding).actionContainer.setOnClickListener(PuzzleSelfieClickListener(this, 0))

        // The same label is loaded center-cropped again in PuzzleSelfieEditFragment.
        com.bumptech.glide.Glide.with(this)
            .load(viewModel.label)
            .centerCrop()
            .into(binding.imageView as ImageView)

        (binding.toolbarLayout as ToolbarLayoutBinding).container.setOnClickListener(PuzzleSelfieClickListener(this, 1))
    }

    /**
     * Puts the resource name of the missing id into the message, for example
     * "<package>:id/cl_capture".
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Neither the request code nor the result arrays are read; the current permission state is
        // checked again instead.
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(
                this, "Camera permissions are needed to run this application", Toast.LENGTH_LONG
            ).show()
            // After a denial, this returns false when the user has chosen not to be asked again.
            // In that case the only way to grant the permission is the app details page.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this, android.Manifest.permission.CAMERA
                )
            ) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a "package:<packageName>" URI, which opens this app's own details page.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume while the permission is held. The listener runs CameraBindingTask
        // on the main thread once the provider future completes.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

            cameraProviderFuture.addListener(CameraBindingTask(this, cameraProviderFuture), ContextCompat.getMainExecutor(this))
        } else if (!permissionRequested) {
            // A denial arrives in onRequestPermissionsResult, which can open settings; coming back
            // resumes the activity and checks again. The prompt is shown only once per instance.
            permissionRequested = true
            // The result comes back to onRequestPermissionsResult above.
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), REQUEST_CODE)
        }
    }

    companion object {
        private const val REQUEST_CODE = 0

        // Decodes the captured JPEG and rotates it upright according to its EXIF orientation
        fun ImageProxy.imageProxyToBitmap(): Bitmap? {
            // Returns null when the proxy has no underlying Image.
            val nullable_image = this.image ?: return null
            // A captured JPEG arrives as a single plane that holds the whole encoded file.
            val buffer: ByteBuffer = nullable_image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            // This copy moves the buffer's position to its limit, so a second call on the same
            // proxy would read zero bytes.
            buffer.get(bytes)
            val inputStream = ByteArrayInputStream(bytes)
            // The orientation tag is read from the same bytes that are decoded below. When the tag
            // is missing, the value defaults to ORIENTATION_NORMAL.
            val exif = ExifInterface(inputStream)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // All other values, including the mirrored and transposed orientations, leave the
            // bitmap as decoded. For example, ROTATE_90 turns a decoded 4000x3000 bitmap into
            // 3000x4000.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = TransformationUtils.rotateImage(bitmap, 90)
                ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = TransformationUtils.rotateImage(bitmap, 180)
                ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = TransformationUtils.rotateImage(bitmap, 270)
            }

            return bitmap
        }

        // Center-crops the bitmap to the target aspect ratio, optionally mirroring it horizontally
        fun cropAndMirrorBitmap(
            scaledWidth: Int,
            scaledHeight: Int,
            input: Bitmap?,
            mirror: Boolean
        ): Bitmap? {
            // A null input comes back as null without any work.
            if (input == null) return null
            try {
                val w: Int = input.width
                val h: Int = input.height
                val m = Matrix()
                // An x scale of -1 around the centre flips the image left to right. Without mirror
                // the matrix is the identity, and createBitmap applies it to the cropped region
                // with filtering on.
                m.postScale(if (mirror) -1f else 1f, 1f, w.toFloat() / 2, h.toFloat() / 2)

                // If the input is relatively taller than the target, or equal, the full width is
                // kept and the top and bottom are trimmed equally. Otherwise the full height is
                // kept and the sides are trimmed.
                return if (w.toFloat() / h <= scaledWidth.toFloat() / scaledHeight) {
                    // For example, a 1000x2000 input with a 1080x1080 target gives 1000/1080*1080
                    // = 1000 rows, starting at y = (2000-1000)/2 = 500.
                    val modifiedHeight = w.toFloat() / scaledWidth * scaledHeight
                    Bitmap.createBitmap(
                        input,
                        0,
                        ((h.toFloat() - modifiedHeight) / 2).toInt(),
                        w,
                        modifiedHeight.toInt(),
                        m,
                        true
                    )
                } else {
                    // For example, a 4000x3000 input with a 9x16 target gives 3000/16*9 = 1687.5,
                    // so the crop starts at x = 1156 and is 1687 wide after truncation.
                    val modifiedWidth = h.toFloat() / scaledHeight * scaledWidth
                    Bitmap.createBitmap(
                        input,
                        ((w.toFloat() - modifiedWidth) / 2).toInt(),
                        0,
                        modifiedWidth.toInt(),
                        h,
                        m,
                        true
                    )
                }
            } catch (e: Exception) {
                // Any exception, such as a zero-size or out-of-bounds crop from createBitmap,
                // turns into null, the same result as a null input.
                return null
            }
        }
    }
}
