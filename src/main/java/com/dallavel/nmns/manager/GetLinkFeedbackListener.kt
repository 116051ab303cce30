/*
 * Queues FeedbackSaveTask code 6 on the lazyWorker handler with a successful GetLinkFeedback
 * response and this listener's content id; other response types throw.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.selections.GetLinkFeedback

class GetLinkFeedbackListener(
        private val cid: String
) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        val data = response as GetLinkFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(6, data, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
