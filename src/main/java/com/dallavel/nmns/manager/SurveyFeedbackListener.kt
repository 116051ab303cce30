/*
 * Queues FeedbackSaveTask code 2 with a successful SurveyFeedback response on the lazyWorker
 * handler.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.survey.SurveyFeedback

class SurveyFeedbackListener(
        private val cid: String
) : ResponseCallback {


    override fun onSuccess2(response: Any) {
        val feedback = response as SurveyFeedback
        // Here cid comes before the response, the reverse of the other listeners' argument order.
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(2, cid, feedback))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
