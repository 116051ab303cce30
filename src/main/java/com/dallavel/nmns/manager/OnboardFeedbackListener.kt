/*
 * Queues FeedbackSaveTask code 4 on the lazyWorker handler with a successful OnboardFeedback
 * response and this listener's content id; other response types throw ClassCastException.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.news_and_activity.OnboardFeedback

class OnboardFeedbackListener(
        private val cid: String
) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        val data = response as OnboardFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(4, data, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
