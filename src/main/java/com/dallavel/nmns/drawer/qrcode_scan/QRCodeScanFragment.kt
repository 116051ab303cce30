/*
 * Scans QR codes with the device camera inside QRCodeMainActivity. onCreateView checks each
 * required view and builds the binding. onViewCreated sets up the header, sizes the scan frame and
 * builds a QR-only detector, a camera source fed by that detector, and a processor that reports to
 * the shared view model. The fragment observes the model's LiveData through ChangeObserver.
 * onStart attaches a CameraSurfaceCallback to the preview surface. Hiding and showing the fragment
 * stops and restarts the camera. Any key-up pops the back stack.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.ChangeObserver
import com.dallavel.nmns.view.KeyUpListener
import bindings.OviraptorFragmentBinding
import app.util.SharedHelpers

class QRCodeScanFragment : Fragment(), KeyUpListener {

    companion object {
        val TAG by lazy {
            QRCodeScanFragment::class.java.simpleName
        }
    }

    /**
     * Assigned in onCreateView. Later callbacks use !!, so they depend on the view already
     * existing.
     */
    var binding: OviraptorFragmentBinding? = null
    /**
     * Assigned in onViewCreated, so onHiddenChanged must not run before the view is created.
     */
    lateinit var viewModel: QrcodeScanViewModel

    /**
     * The last callback is kept so that onStart can remove it before adding a new one. Otherwise
     * each restart would leave an extra callback on the surface.
     */
    private var surfaceCallback: CameraSurfaceCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_qr_code_scan, container, false)
        // Each lookup throws an NPE that names the missing resource, so a layout mismatch fails
        // while the view is being created.
        val corner1 = ViewBindings.findChildViewById<ImageView>(view, R.id.focus_img1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.focus_img1))
        val corner2 = ViewBindings.findChildViewById<ImageView>(view, R.id.focus_img2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.focus_img2))
        val corner3 = ViewBindings.findChildViewById<ImageView>(view, R.id.focus_img3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.focus_img3))
        val corner4 = ViewBindings.findChildViewById<ImageView>(view, R.id.focus_img4)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.focus_img4))
        // The two guidelines are checked but not stored in the binding.
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline69)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline69))
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline70)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline70))
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.hint_action_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.hint_action_bar))
        val header = d_2.b(headerView)
        val preview = ViewBindings.findChildViewById<SurfaceView>(view, R.id.surfaceView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.surfaceView))
        val scanFrame = ViewBindings.findChildViewById<ImageView>(view, R.id.target_img)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.target_img))
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textView))
        // The root is cast because the binding expects a ConstraintLayout.
        val layout = view as ConstraintLayout
        binding = OviraptorFragmentBinding(layout, corner1, corner2, corner3, corner4, header, preview, scanFrame,
            textView, 5)
        return layout
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The camera is stopped while the fragment is hidden and restarted on the preview surface
        // when it is shown. SharedHelpers.onScannerCamera is called in both cases.
        if (hidden) viewModel.cameraSource.stop()
        else viewModel.cameraSource.start((binding!!.preview as SurfaceView).holder)

        SharedHelpers.onScannerCamera()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key is consumed, so QRCodeMainActivity never falls back to its default handling
        // while this fragment is in the container.
        activity?.supportFragmentManager?.popBackStack()
        return true
    }

    override fun onStart() {
        super.onStart()
        (binding!!.preview as SurfaceView).holder?.let { surfaceHolder ->
            surfaceCallback?.let { surfaceHolder.removeCallback(it) }
            // A fresh callback is added on each onStart.
            val callback = CameraSurfaceCallback(this)
            surfaceHolder.addCallback(callback)
            surfaceCallback = callback
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((binding!!.header as d_2).e as ImageView).setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        ((binding!!.header as d_2).c as TextView).text = getString(R.string.qrcode_scan_title)

        // The header is already set up at this point. When detached, the view model and camera are
        // never created.
        if (this.context == null) return

        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val factor = 0.6
        // The frame height is 60% of the screen width. For example, a 1080 px wide screen gives
        // 648 px.
        val previewElementHeight = (metrics.widthPixels * factor).toInt()

        (binding!!.scanFrame as ImageView).layoutParams.height = previewElementHeight
        (binding!!.scanFrame as ImageView).requestFocus()

        // The model is scoped to this fragment, but the detector and camera are rebuilt on each
        // onViewCreated.
        viewModel = ViewModelProvider(this)[QrcodeScanViewModel::class.java]

        val context = this.context
        if (context != null) {
            // Barcode detector
            viewModel.barcodeDetector =
                BarcodeDetector
                    .Builder(context)
                    .setBarcodeFormats(Barcode.QR_CODE)
                    .build()

            // Camera source
            viewModel.cameraSource =
                CameraSource
                    .Builder(context, viewModel.barcodeDetector)
                    .setRequestedPreviewSize(1280, 720)
                    .setAutoFocusEnabled(true)
                    .build()

            // Processing QR code
            viewModel.barcodeDetector.setProcessor(BarcodeProcessor(viewModel))

            // Data flow
            viewModel.liveData.observe(viewLifecycleOwner, ChangeObserver(this, 3))
        }
    }

}
