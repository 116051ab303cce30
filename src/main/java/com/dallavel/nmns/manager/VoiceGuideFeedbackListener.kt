/*
 * Saves a successful voice-guide response for one content id by posting FeedbackSaveTask with code
 * 10 on the lazyWorker handler.
 */
package com.dallavel.nmns.manager

import com.android.volley.VolleyError
import com.dallavel.nmns.model.guide.VoiceGuideFeedback

class VoiceGuideFeedbackListener(private val cid: String) : ResponseCallback {

    override fun onSuccess2(response: Any) {
        // The cast throws ClassCastException for any other response type.
        val exhibitGuideMapEvaluationResultListener = response as VoiceGuideFeedback
        FeatureConfig.lazyWorker.getHandler().post(FeedbackSaveTask(10, exhibitGuideMapEvaluationResultListener, cid))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }
}
