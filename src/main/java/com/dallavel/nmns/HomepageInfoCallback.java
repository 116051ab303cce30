/*
 * Routes the homepage info reply for MainTabActivity. A success is cast to GetInfoFeedback and
 * posted at once to the misc thread as a mode-0 TaskRunnable, and a failure posts a DelayedTask
 * with code 8 to that thread after 1000 ms.
 */
package com.dallavel.nmns;

import com.android.volley.VolleyError;
import com.dallavel.nmns.homepage.GetInfoFeedback;
import com.dallavel.nmns.manager.ResponseCallback;

import app.task.DelayedTask;

public final class HomepageInfoCallback implements ResponseCallback {
    public final MainTabActivity activity;

    public HomepageInfoCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2(Object response) {
        GetInfoFeedback getInfoFeedback = (GetInfoFeedback) response;
        TaskRunnable task = new TaskRunnable(0, this, getInfoFeedback);
        this.activity.postToMiscThread(task);
    }

    @Override
    public void onError(VolleyError error, boolean announce) {
        DelayedTask task = new DelayedTask(this, 8);
        this.activity.postToMiscThreadDelayed(task,1000);
    }
}
