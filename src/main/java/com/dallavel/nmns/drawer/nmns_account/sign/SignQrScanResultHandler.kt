/*
 * Handles each batch of scanned barcodes for SignQRCodeScanActivity. Every barcode that has a raw
 * value is compared with viewModel.scanResult and skipped when it matches, so a code seen in
 * consecutive frames is submitted once. Otherwise the value is stored, parsed as a URI, and its
 * actsqr_id and acte_sign_qr query parameters are submitted when either is present.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.net.Uri
import com.google.mlkit.vision.barcode.common.Barcode

internal class SignQrScanResultHandler (
    private val activity: SignQRCodeScanActivity,
) : (List<Barcode>) -> Unit {
    override fun invoke(barcodes: List<Barcode>) {
        for (barcode in barcodes) {
            // Handle received barcodes...
            val rawText = barcode.rawValue
            if (rawText != null) {
                if (activity.viewModel.scanResult == rawText) continue
                // The value is stored before parsing, so text that fails to parse is also skipped
                // when it is seen again.
                activity.viewModel.scanResult = rawText
                try {
                    val uri = Uri.parse(rawText)
                    val actsqrId = uri?.getQueryParameter("actsqr_id")
                    val acteSignQr = uri?.getQueryParameter("acte_sign_qr")
                    // One parameter may be null; submitSignQr receives both as they are.
                    if (actsqrId!=null || acteSignQr!=null) {
                        activity.viewModel.submitSignQr(actsqrId, acteSignQr)
                    }
                } catch (e: Exception) {
                    // 無法解析成 Uri
                }
            }
        }
    }
}
