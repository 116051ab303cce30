/*
 * Handles the buttons of a SignScanDialog shown over SignQRCodeScanActivity, dismissing the dialog
 * before acting on any button it handles.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dallavel.nmns.R

class SignScanClickListener(
    private val dialog: SignScanDialog,
    private val activity: SignQRCodeScanActivity,
    private val mode: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Mode 0 handles both confirm and cancel; any other mode (the success dialog, which shows
        // only its confirm button) reacts to confirm only.
        when (mode) {
            0 -> {
                // A null view or any other id falls through and leaves the dialog open.
                when (v?.id) {
                    R.id.confirm_button -> {
                        dialog.dismiss()
                        // Confirm stays on the scan screen and only clears the stored result.
                        activity.viewModel.scanResult = ""
                    }
                    R.id.cancel_button -> {
                        dialog.dismiss()
                        activity.onBackPressed()
                    }
                }
            }
            else -> {
                if (v?.id == R.id.confirm_button) {
                    dialog.dismiss()
                    // A new Intent carries just refresh = true, so the caller gets no other extras
                    // back.
                    val result = Intent()
                    result.putExtra("refresh", true)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.onBackPressed()
                }
            }
        }
    }
}
