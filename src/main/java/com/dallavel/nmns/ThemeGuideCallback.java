/*
 * Handles theme guide replies for MainTabActivity. A reply whose result is the string "true" is
 * posted to the misc thread in a d_2 with code 17, the feedback and the key. A null reply or any
 * other result re-requests after ten seconds.
 */
package com.dallavel.nmns;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.guide.ThemeGuideFeedback;

import androidx.media3.common.util.d_2;

public final class ThemeGuideCallback implements ResponseCallback {
    public final MainTabActivity activity;
    public final String key;

    public ThemeGuideCallback(MainTabActivity activity,
            String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onSuccess2(Object response) {
        ThemeGuideFeedback tourGuideFeedback = (ThemeGuideFeedback) response;
        // The check is an exact match, so "True" or "false" both count as failure and lead to
        // another request 10 seconds later.
        if (tourGuideFeedback == null || !tourGuideFeedback.getResult().equals("true")) {
            RetryRunnable task = new RetryRunnable(this, 1);
            this.activity.postToMiscThreadDelayed(task, 10000);
        } else {
            d_2 task = new d_2(this, 17, tourGuideFeedback, this.key);
            this.activity.postToMiscThread(task);
        }
    }

    @Override
    public void onError(VolleyError error, boolean announce) {
        final String TAG = this.activity.tag;
        // Only retry while no theme guides have been loaded yet
        if (MuseumDataManager.getInstance().getThemeGuides() == null) {
            // Once guides are held, the error is dropped without a retry.
            RetryRunnable task = new RetryRunnable(this, 0);
            this.activity.postToMiscThreadDelayed(task, 10000);
        }
    }
}
