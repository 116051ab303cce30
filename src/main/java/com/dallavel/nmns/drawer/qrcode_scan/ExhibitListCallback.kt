/*
 * Receives the exhibit list response, casts it to ExhibitListFeedback (any other type throws
 * ClassCastException) and saves it on a new thread running ExhibitFeedbackTask in success mode.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import com.android.volley.VolleyError
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.ExhibitListFeedback

class ExhibitListCallback: ResponseCallback {
    override fun onSuccess2(value: Any) {
        val feedback = value as ExhibitListFeedback
        val exhibitTask = Thread(ExhibitFeedbackTask(feedback, ExhibitFeedbackTask.MODE_SUCCESS))
        exhibitTask.start()
    }

    override fun onError(volleyError: VolleyError, isTimeout: Boolean) {
    }
}
