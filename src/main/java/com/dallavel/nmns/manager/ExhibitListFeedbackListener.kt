/*
 * Forwards a successful ExhibitListFeedback response to ExhibitFeedbackTask with code 1 on the
 * lazyWorker handler; unlike the content-id listeners, it carries no cid.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitFeedbackTask
import com.dallavel.nmns.model.ExhibitListFeedback

class ExhibitListFeedbackListener : ResponseCallback {

    override fun onSuccess2(response: Any) {
        val exhibitFeedback = response as ExhibitListFeedback
        FeatureConfig.lazyWorker.getHandler().post(ExhibitFeedbackTask(exhibitFeedback, 1))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
