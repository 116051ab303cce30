/*
 * On success, casts the result to TimeGuideFeedback and starts a FeedbackSaveTask with code 13 on
 * a new thread, passing the target first. onError is empty.
 */
package com.dallavel.nmns.manager;

import com.android.volley.VolleyError;
import com.dallavel.nmns.model.guide.TimeGuideFeedback;

public final class TimeGuideFeedbackListener implements ResponseCallback {
    public final androidx.camera.camera2.interop.f_2 target;

    public TimeGuideFeedbackListener(androidx.camera.camera2.interop.f_2 target) {
        this.target = target;
    }

    @Override
    public final void onError(VolleyError volleyError, boolean canRefreshLogin) {
    }

    @Override
    public final void onSuccess2(Object obj) {
        // Throws ClassCastException if the decoded object is not a TimeGuideFeedback.
        TimeGuideFeedback timeGuideFeedback = (TimeGuideFeedback) obj;
        new Thread(new FeedbackSaveTask(13, this.target, timeGuideFeedback)).start();
    }
}
