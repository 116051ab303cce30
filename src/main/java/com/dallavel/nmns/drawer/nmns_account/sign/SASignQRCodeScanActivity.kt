/*
 * Runs the QR sign-in scan screen. onCreate checks eight required child views in order and stores
 * the day activity entry and a time string from the intent in a SignQrViewModel. It then starts
 * the camera if camera permission is held, or requests it otherwise. It also observes the view
 * model's success flag to show a success or failure dialog, and builds the header text from the
 * entry's titles and formatted time. The permission callback starts the camera on a grant for
 * request code 100. startCamera creates a barcode scanner and hands the camera provider to
 * CameraStartTask on the main thread once the provider future completes.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import com.dallavel.nmns.R

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import bindings.ActivityPuzzleListBinding
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.internal.zzh
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import util.DateFormats
import barcode.BarcodeScannerOptions
import util.TimeFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SASignQRCodeScanActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only when all eight views are found; before that, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPuzzleListBinding
    lateinit var viewModel: SignQrViewModel
    lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Created anew in startCamera, so it stays unset until the camera is started.
     */
    lateinit var barcodeScanner: zzh

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_sign_qr_code_scan, null, false)
        // Tracks the id being looked up so the final exception names the first absent view; if
        // preview is missing, the message carries that resource name.
        var missingId = R.id.cl_qrcode
        val signLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_qrcode)
        if (signLayout != null) {
            missingId = R.id.iv_close
            val backButton = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
            if (backButton != null) {
                missingId = R.id.iv_qrcode
                val firstOverlay = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_qrcode)
                if (firstOverlay != null) {
                    missingId = R.id.iv_scan
                    val secondOverlay = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_scan)
                    if (secondOverlay != null) {
                        missingId = R.id.preview
                        val previewView = ViewBindings.findChildViewById<PreviewView>(view, R.id.preview)
                        if (previewView != null) {
                            missingId = R.id.tv_activity_info
                            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_activity_info)
                            if (titleText != null) {
                                missingId = R.id.tv_activity_qrcode_title
                                // These two views are only checked for presence and are not kept
                                // in the binding, yet a missing one still ends in the exception.
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_activity_qrcode_title) != null) {
                                    missingId = R.id.tv_qrcode
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_qrcode) != null) {
                                        val root = view as ConstraintLayout
                                        binding = ActivityPuzzleListBinding(
                                            root, signLayout, backButton, firstOverlay,
                                            secondOverlay, previewView, titleText, 3
                                        )
                                        setContentView(root)
                                        viewModel = ViewModelProvider(this)[SignQrViewModel::class.java]
                                        intent?.getIntExtra("key_acts_id", -1)
                                        // The safe cast yields null when the extra is absent or of
                                        // another type, so later code reaches the entry only
                                        // through safe calls.
                                        viewModel.echelon = intent?.getSerializableExtra("key_day_activity_echelon") as? DayActivityEchelon
                                        // This string is later parsed with the server date format
                                        // to show a time in the header.
                                        viewModel.signCode = intent?.getStringExtra("key_acts_time")
                                        val permissions = arrayOf(Manifest.permission.CAMERA)
                                        // Before API 23, permissions are granted at install time,
                                        // so the check is treated as passed there.
                                        val allPermissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
                                        } else true
                                        // Without the grant on API 23 or later, the camera is not
                                        // started here and waits for onRequestPermissionsResult.
                                        if (allPermissionsGranted) startCamera()
                                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PermissionRequester.request(this, arrayOf(Manifest.permission.CAMERA))

                                        // Only true picks the success dialog; false and null both
                                        // show the failure dialog. The two dialogs share the
                                        // button texts and differ only in icon, title and the last
                                        // listener argument.
                                        viewModel.successLiveData.observe(this, FunctionObserver(6) { success: Boolean? ->
                                            if (success == true) {
                                                val title = getString(R.string.sign_scan_success_title)
                                                val rightText = getString(R.string.sign_scan_button_next)
                                                val leftText = getString(R.string.sign_scan_button_done)
                                                val dialog = SignScanDialog()
                                                val args = Bundle()
                                                args.putInt("icon", R.drawable.ic_sign_success)
                                                args.putString("title", title)
                                                args.putString("buttonRight", rightText)
                                                args.putString("buttonLeft", leftText)
                                                dialog.arguments = args
                                                dialog.clickListener = SignScanDialogClickListener(dialog, this, 0)
                                                dialog.show(supportFragmentManager, "")
                                            } else {
                                                val title = getString(R.string.sign_scan_failed_title)
                                                val rightText = getString(R.string.sign_scan_button_next)
                                                val leftText = getString(R.string.sign_scan_button_done)
                                                val dialog = SignScanDialog()
                                                val args = Bundle()
                                                args.putInt("icon", R.drawable.ic_sign_failure)
                                                args.putString("title", title)
                                                args.putString("buttonRight", rightText)
                                                args.putString("buttonLeft", leftText)
                                                dialog.arguments = args
                                                dialog.clickListener = SignScanDialogClickListener(dialog, this, 1)
                                                dialog.show(supportFragmentManager, "")
                                            }
                                        })
                                        // A non-blank acte_title is wrapped in parentheses, so
                                        // "Hall" becomes "(Hall)"; a blank or null title, or a
                                        // null entry, gives an empty string.
                                        val acteTitle = viewModel.echelon?.acte_title?.let {
                                            if (it.isNotBlank()) "(${viewModel.echelon?.acte_title})"
                                            else ""
                                        } ?: ""
                                        // A parse failure yields an empty string; otherwise the
                                        // time is re-rendered as year-month-day hours:minutes in
                                        // the default locale.
                                        val time = try {
                                            viewModel.signCode?.let {
                                                val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                                                val date = DateFormats.serverFormat().parse(it) as Date
                                                format.format(date)
                                            }
                                        } catch (e: Exception) {
                                            ""
                                        }
                                        (binding.h as TextView).text = viewModel.echelon?.act_title + acteTitle + "   " + time
                                        // This is a substring check on the sign method string:
                                        // "1,2" gives true, while a null entry or method gives
                                        // null. Only true shows the extra view and sets its click
                                        // listener.
                                        val acteSignMethod = viewModel.echelon?.acte_sign_method?.contains("2")
                                        if (acteSignMethod == true) {
                                            (binding.c as ConstraintLayout).visibility = View.VISIBLE
                                            (binding.c as ConstraintLayout).setOnClickListener(ScanBackClickListener(this, 0))
                                        } else (binding.c as ConstraintLayout).visibility = View.GONE
                                        (binding.d as ImageView).setOnClickListener(ScanBackClickListener(this, 1))
                                        // Returning here is the only way past the exception below.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only request code 100 is acted on; other codes get only the superclass handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // An empty result array counts as a denial, and only the first result is checked,
            // which fits the single camera permission asked for in onCreate.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) startCamera()
            else Toast.makeText(this, "需授權使用相機", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Called from onCreate or after a grant; each call builds a new scanner and a new provider
     * future, replacing the previous ones.
     */
    fun startCamera() {
        barcodeScanner = TimeFormatter.createScanner(
            BarcodeScannerOptions(256)
        )
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the provider future completes, whether it
        // succeeds or fails.
        cameraProviderFuture.addListener(CameraStartTask(this, 0), ContextCompat.getMainExecutor(this))
    }
}
