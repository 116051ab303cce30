/*
 * Closes SignUserQRCodeActivity with RESULT_OK in both modes: mode 0 returns its own launch intent
 * marked toUserScan = true, and any other mode returns a new Intent carrying only refresh = true.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.content.Intent
import android.view.View

class SignUserClickListener(private val activity: SignUserQRCodeActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.intent.putExtra("toUserScan", true)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.onBackPressed()
            }
            else -> {
                val result = Intent()
                result.putExtra("refresh", true)
                activity.setResult(Activity.RESULT_OK, result)
                activity.onBackPressed()
            }
        }
    }
}
