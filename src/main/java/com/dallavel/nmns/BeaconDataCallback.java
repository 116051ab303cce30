/*
 * Routes the beacon data reply for MainTabActivity. A success is posted to the misc thread as a
 * BeaconFeedbackTask with mode 0, and a failure posts a DelayedTask with code 11 to the same
 * thread after 10000 ms.
 */
package com.dallavel.nmns;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.beacon.BeaconDataFeedback;

import app.task.DelayedTask;

public final class BeaconDataCallback implements ResponseCallback {
    public final MainTabActivity activity;

    public BeaconDataCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2(Object response) {
        // A reply of any other type throws ClassCastException here.
        BeaconDataFeedback beaconDataFeedback = (BeaconDataFeedback) response;
        BeaconFeedbackTask task = new BeaconFeedbackTask(beaconDataFeedback, 0);
        this.activity.postToMiscThread(task);
    }

    @Override
    public void onError(VolleyError error, boolean announce) {
        final String TAG = this.activity.tag;

        DelayedTask task = new DelayedTask(this, 11);
        this.activity.postToMiscThreadDelayed(task, 10000);
    }
}
