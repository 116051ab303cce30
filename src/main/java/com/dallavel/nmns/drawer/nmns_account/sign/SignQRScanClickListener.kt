/*
 * Button handler on the QR scan screen. Mode 0 sets "toUserQRCode" to true on the activity's own
 * intent, returns that intent as an OK result and goes back; other modes only go back.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.view.View

class SignQRScanClickListener(private val activity: SignQRCodeScanActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                activity.intent.putExtra("toUserQRCode", true)
                // The result is set before onBackPressed so that it is in place when the screen
                // closes.
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.onBackPressed()
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
