/*
 * Posts a FeedbackSaveTask with code 7 for a successful ExhhallFeedback response and its content
 * id onto the lazyWorker handler.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.guide.ExhhallFeedback

class ExhhallFeedbackListener(private val cid: String) : ResponseCallback {


    override fun onSuccess2(response: Any) {
        val data = response as ExhhallFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(7, data, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
