/*
 * Handles the confirm and cancel buttons of SignScanDialog, telling them apart by view id. Confirm
 * dismisses the dialog and resets the activity view model's qrCode to an empty string; cancel
 * dismisses it and then goes back on the activity. Both click types act the same, and any other
 * view id is ignored.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.view.View
import com.dallavel.nmns.R

class SignScanDialogClickListener(private val dialog: SignScanDialog, private val activity: SASignQRCodeScanActivity, private val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                when (v.id) {
                    R.id.confirm_button -> {
                        dialog.dismiss()
                        activity.viewModel.qrCode = ""
                    }
                    R.id.cancel_button -> {
                        dialog.dismiss()
                        activity.onBackPressed()
                    }
                }
            }
            else -> {
                when (v.id) {
                    R.id.confirm_button -> {
                        dialog.dismiss()
                        activity.viewModel.qrCode = ""
                    }
                    R.id.cancel_button -> {
                        dialog.dismiss()
                        activity.onBackPressed()
                    }
                }
            }
        }
    }
}
