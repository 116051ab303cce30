package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.view.View

class ScanBackClickListener(private val activity: SASignQRCodeScanActivity, private val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val b = activity
        when (clickType) {
            0 -> {
                // The flag is written into the activity's own intent so the caller receives it
                // with RESULT_OK when the screen closes.
                b.intent.putExtra("toUserQRCode", true)
                b.setResult(Activity.RESULT_OK, b.intent)
                b.onBackPressed()
            }
            else -> {
                b.onBackPressed()
            }
        }
    }
}
