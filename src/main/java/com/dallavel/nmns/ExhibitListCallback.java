/*
 * Routes the exhibit list reply for MainTabActivity. A success is cast to ExhibitListFeedback and
 * posted to the misc thread as a mode-1 TaskRunnable through postToMiscThreadAt, with both extra
 * arguments 0. A failure posts an a_2 built with code 17 one second later.
 */
package com.dallavel.nmns;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.ExhibitListFeedback;

import androidx.activity.a_2;

public final class ExhibitListCallback implements ResponseCallback {
    public final MainTabActivity activity;

    public ExhibitListCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2(Object response) {
        ExhibitListFeedback exhibitListFeedback = (ExhibitListFeedback) response;
        TaskRunnable task = new TaskRunnable(1, this, exhibitListFeedback);
        this.activity.postToMiscThreadAt(task, 0, 0);
    }

    @Override
    public void onError(VolleyError error, boolean announce) {
        final String TAG = this.activity.tag;
        a_2 task = new a_2(this, 17);
        this.activity.postToMiscThreadDelayed(task, 1000);
    }
}
