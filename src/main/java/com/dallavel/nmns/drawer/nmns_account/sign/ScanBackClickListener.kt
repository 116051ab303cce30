/*
 * Handles the back control of the QR scan screen: type 0 puts toUserQRCode = true into the
 * activity's own intent and returns it with RESULT_OK before going back; any other type only goes
 * back.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.view.View

class ScanBackClickListener(private val activity: SASignQRCodeScanActivity, private val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                activity.intent.putExtra("toUserQRCode", true)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.onBackPressed()
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
