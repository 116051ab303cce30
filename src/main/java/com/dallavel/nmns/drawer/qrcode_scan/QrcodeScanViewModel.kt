/*
 * Keeps the barcode detector, camera source, untyped LiveData and a lazily created main-thread
 * Handler for QRCodeScanFragment.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.barcode.BarcodeDetector

class QrcodeScanViewModel : ViewModel() {
    /**
     * lateinit: reading this before QRCodeScanFragment.onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var barcodeDetector: BarcodeDetector

    lateinit var cameraSource: CameraSource

    val liveData = MutableLiveData<Any>()

    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
}
