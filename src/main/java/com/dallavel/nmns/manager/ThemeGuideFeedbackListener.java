/*
 * On success, casts the result to ThemeGuideFeedback and hands it, with the target, to a
 * FeedbackSaveTask with code 12 on a new thread. onError does nothing, so failures are dropped.
 */
package com.dallavel.nmns.manager;

import com.android.volley.VolleyError;
import com.dallavel.nmns.model.guide.ThemeGuideFeedback;

public final class ThemeGuideFeedbackListener implements ResponseCallback {
    public final androidx.camera.camera2.interop.f_2 target;

    public ThemeGuideFeedbackListener(androidx.camera.camera2.interop.f_2 target) {
        this.target = target;
    }

    @Override
    public final void onError(VolleyError volleyError, boolean canRefreshLogin) {
    }

    @Override
    public final void onSuccess2(Object obj) {
        // Throws ClassCastException if the request did not decode a ThemeGuideFeedback.
        ThemeGuideFeedback themeGuideFeedback = (ThemeGuideFeedback) obj;
        new Thread(new FeedbackSaveTask(12, themeGuideFeedback, this.target)).start();
    }
}
