/*
 * Closes SASignActQRCodeActivity: mode 0 first marks the activity's own launch intent with
 * toUserScan = true and returns it as RESULT_OK, while any other mode goes back without setting a
 * result here.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.view.View

class SASignQrClickListener(private val activity: SASignActQRCodeActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.intent.putExtra("toUserScan", true)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.onBackPressed()
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
