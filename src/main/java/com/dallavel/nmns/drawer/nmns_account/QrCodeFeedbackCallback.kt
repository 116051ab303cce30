/*
 * Response handler for the user cards request. On success it takes the qrcode string from the
 * reply and posts a QrCodeRenderTask at position 0 to the activity's misc thread; on failure it
 * shows either a timeout or a general network error.
 */
package com.dallavel.nmns.drawer.nmns_account

import com.android.volley.VolleyError
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.UserQRCodeFeedback

class QrCodeFeedbackCallback(private val fragment: UserQRcodeFragment) : ResponseCallback {
    override fun onSuccess2(response: Any) {
        val qrCodeFeedback = response as UserQRCodeFeedback
        val qrCodeSequence = qrCodeFeedback.userQrCodeData.qrcode

        if (fragment.activity != null) {
            (fragment.activity as MainTabActivity).postToMiscThread(QrCodeRenderTask(fragment, qrCodeSequence, 0))
        }
    }

    override fun onError(error: VolleyError, retryable: Boolean) {
        // A timeout is told apart from other failures only by this exact message text.
        if (error.message == "Call API timeout") {
            com.google.gson.internal.d_2.f().p(fragment.activity, R.string.error_internet_timeout)
        } else {
            com.google.gson.internal.d_2.f().p(fragment.activity, R.string.error_internet_failed)
        }
    }
}
