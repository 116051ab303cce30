/*
 * Queues FeedbackSaveTask code 3 on the lazyWorker handler with a successful NewsFeedback response
 * and this listener's content id; other response types throw.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.news_and_activity.NewsFeedback

class NewsFeedbackListener(
        private val cid: String
) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        val data = response as NewsFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(3, data, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
