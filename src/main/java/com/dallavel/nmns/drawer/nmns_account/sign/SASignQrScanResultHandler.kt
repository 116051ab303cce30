package com.dallavel.nmns.drawer.nmns_account.sign

import android.net.Uri
import com.google.mlkit.vision.barcode.common.Barcode

// Submits a sign-in for each newly scanned code that carries a sign parameter.
internal class SASignQrScanResultHandler(
    private val activity: SASignQRCodeScanActivity
) : (List<Barcode>) -> Unit {

    /**
     * Each code in the frame is handled separately, so several codes seen at once can each lead to
     * a submit.
     */
    override fun invoke(resultList: List<Barcode>) {
        for (barcode in resultList) {
            val rawValue = barcode.rawValue
            // The last handled code is remembered so a code held in view is submitted only once
            val isNew = rawValue != null && activity.viewModel.qrCode != rawValue

            if (rawValue != null && isNew) {
                // The code is recorded before it is parsed, so a code that fails to parse or has
                // no sign parameter is not tried again while it stays in view.
                activity.viewModel.qrCode = rawValue
                try {
                    val uri = Uri.parse(rawValue)
                    val sign = uri?.getQueryParameter("actsqr_id")
                    val signQr = uri?.getQueryParameter("acte_sign_qr")
                    // A submit happens when either query parameter is present; the other may be
                    // null.
                    if (sign != null || signQr != null) activity.viewModel.submitSign(sign, signQr)
                } catch (e: Exception) { continue }
            } else continue
        }
    }
}
