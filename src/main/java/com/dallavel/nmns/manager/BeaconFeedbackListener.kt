/*
 * Hands a successful BeaconDataFeedback response to BeaconFeedbackTask with code 1, posted on the
 * lazyWorker handler; no content id is carried.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.BeaconFeedbackTask
import com.dallavel.nmns.model.beacon.BeaconDataFeedback

class BeaconFeedbackListener : ResponseCallback {

    override fun onSuccess2(response: Any) {
        // Any other response type throws ClassCastException here.
        val data = response as BeaconDataFeedback
        FeatureConfig.lazyWorker.getHandler().post(BeaconFeedbackTask(data, 1))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
