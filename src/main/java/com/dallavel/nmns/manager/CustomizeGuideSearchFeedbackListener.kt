/*
 * Saves a successful customize-guide search response for one content id by posting
 * FeedbackSaveTask with code 11 on the lazyWorker handler.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback

class CustomizeGuideSearchFeedbackListener(private val cid: String) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        // The cast throws ClassCastException for any other response type.
        val exhibitGuideMapEvaluationResultListener = response as CustomizeGuideSearchFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(11, exhibitGuideMapEvaluationResultListener, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {

    }
}
