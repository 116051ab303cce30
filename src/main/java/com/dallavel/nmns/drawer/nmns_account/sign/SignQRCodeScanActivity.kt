/*
 * Runs the sign-in scan screen. onCreate inflates the layout, gets the shared SignScanViewModel,
 * stores the echelon passed in the intent on it and shows that echelon's description. It then
 * either starts the camera or asks for the camera permission. If permission is asked for,
 * onRequestPermissionsResult starts the camera once it is granted. An observer on
 * viewModel.liveSuccess turns each reported outcome into a SignScanDialog. The dialog shows a
 * success or a failure icon and title, and gets a SignScanClickListener in mode 1 or 0. The
 * viewModel must be assigned before the observer is attached and before any scan result arrives.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import barcode.BarcodeScannerOptions
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.internal.zzh
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import bindings.ActivityPuzzleListBinding
import util.TimeFormatter

class SignQRCodeScanActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Inflated in onCreate; like the other lateinit fields, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPuzzleListBinding
    /**
     * Shared with SignQrScanResultHandler, which reads and writes scanResult on it and calls
     * submitSignQr.
     */
    lateinit var viewModel: SignScanViewModel
    /**
     * This field and barcodeScanner are set only by startCamera, so they stay uninitialized if the
     * camera permission is never granted.
     */
    lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    lateinit var barcodeScanner: zzh

    /**
     * Builds the scanner, asks for the camera provider future and registers a CameraStartTask that
     * runs on the main thread once the provider is ready. It is reached from onCreate when
     * permission is already held, or from onRequestPermissionsResult after a grant.
     */
    fun startCamera() {
        barcodeScanner = TimeFormatter.createScanner(
            BarcodeScannerOptions(256),
        )
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            CameraStartTask(
                this,
                1,
            ), ContextCompat.getMainExecutor(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPuzzleListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider returns the same instance across configuration changes, so values
        // stored on it such as scanResult outlive activity recreation.
        viewModel = ViewModelProvider(this)[SignScanViewModel::class.java]
        val actsId = intent?.getIntExtra("key_acts_id", -1)
        // The as? cast yields null when the extra is missing or of another type, and a null
        // echelon falls back to the default description below.
        val actsEchelon = intent?.getSerializableExtra("key_day_activity_echelon") as? DayActivityEchelon
        viewModel.selectedEchelon = actsEchelon
        val actsTime = intent?.getStringExtra("key_acts_time")

        val permissions = listOf(android.Manifest.permission.CAMERA).toTypedArray()
        // All permissions are granted when the count of granted ones equals the array size. Before
        // API 23 there are no runtime permissions, so the check is treated as passed.
        val hasAllPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.count {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            } == permissions.size
        } else true

        if (hasAllPermission) startCamera()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.request(this, permissions)
        }

        val actsDesc: String = actsEchelon?.acte_desc ?: getString(R.string.clock_in_activity_no_echelon)
        binding.descriptionText.text = actsDesc
        // Only an exact true counts as success. A false or null value shows the failure dialog.
        viewModel.liveSuccess.observe(this, FunctionObserver (
            onRun = { success: Boolean? ->
                if (success == true) {
                    val dialogTitle: String = getString(R.string.progress_success)
                    val rightButton: String = getString(R.string.sign_ok)
                    // Inside apply, this is the dialog, so the listener receives the dialog, the
                    // activity and mode 1.
                    val dialog = SignScanDialog().apply {
                        val clickListener = SignScanClickListener(
                            this,
                            this@SignQRCodeScanActivity,
                            1,
                        )
                        arguments = Bundle().apply {
                            putInt("icon", R.drawable.ic_popup_clock)
                            putString("title", dialogTitle)
                            putString("buttonRight", rightButton)
                            // A null left label makes SignScanDialog hide its cancel button, so
                            // the success dialog has only the confirm button.
                            putString("buttonLeft", null)
                        }
                        this.clickListener = clickListener
                    }
                    dialog.show(supportFragmentManager, "")
                } else {
                    val dialogTitle: String = getString(R.string.network_error)
                    val rightButton: String = getString(R.string.sign_ok)
                    val leftButton: String = getString(R.string.cancel)

                    val dialog = SignScanDialog().apply {
                        arguments = Bundle().apply {
                            putInt("icon", R.drawable.ic_popup_clock_fail)
                            putString("title", dialogTitle)
                            putString("buttonRight", rightButton)
                            putString("buttonLeft", leftButton)
                        }
                        clickListener = SignScanClickListener(
                            this,
                            this@SignQRCodeScanActivity,
                            0,
                        )
                    }
                    dialog.show(supportFragmentManager, "")
                }
            }
        ))
        // This is a substring test, so a method value such as "14" also shows the layout. A null
        // echelon or null method hides it.
        if (viewModel.selectedEchelon?.acte_sign_method?.contains("4") == true) {
            binding.signMethodLayout.visibility = View.VISIBLE
            binding.signMethodLayout.setOnClickListener(SignQRScanClickListener(
                this,
                0,
            ))
        } else {
            binding.signMethodLayout.visibility = View.GONE
        }
        binding.iconButton.setOnClickListener(SignQRScanClickListener(
            this,
            1,
        ))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are only passed to super.
        if (requestCode == 100) {
            // Only the first result is checked, which matches the single camera permission
            // requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                Toast.makeText(this, "需授權使用相機", Toast.LENGTH_LONG).show()
            }
        }
    }

}
