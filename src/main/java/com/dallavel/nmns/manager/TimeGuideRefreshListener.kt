/*
 * Queues FeedbackSaveTask code 9 on the lazyWorker handler with a successful TimeGuideFeedback
 * response and this listener's content id; other response types throw ClassCastException.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.guide.TimeGuideFeedback

class TimeGuideRefreshListener(
    private val cid: String
) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        val timeGuideFeedback = response as TimeGuideFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(9, timeGuideFeedback, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
