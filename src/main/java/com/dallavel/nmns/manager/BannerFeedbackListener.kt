/*
 * Passes a successful banner response, with this listener's content id, to FeedbackSaveTask code 5
 * on the lazyWorker handler.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.news_and_activity.BannerFeedback

class BannerFeedbackListener(
        private val cid: String
) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        // Throws ClassCastException if the response is any other type.
        val newbieBanner = response as BannerFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(5, newbieBanner, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
