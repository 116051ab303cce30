/*
 * Posts FeedbackSaveTask code 1 with a successful GetInfoFeedback response and the content id to
 * the lazyWorker handler, so saving runs outside this callback.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.homepage.GetInfoFeedback

class GetInfoFeedbackListener(private val cid: String) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        val feedback = response as GetInfoFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(1, feedback, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
