/*
 * Queues FeedbackSaveTask code 8 on the lazyWorker handler with a successful ThemeGuideFeedback
 * response and this listener's content id; other response types throw ClassCastException.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.guide.ThemeGuideFeedback

class ThemeGuideRefreshListener(
        private val cid: String
) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        val themeGuideFeedback = response as ThemeGuideFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(8, themeGuideFeedback, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
