/*
 * Routes the outcome of API calls and of a Play services task for MainTabActivity, with the type
 * field choosing the branch. On success, type 0 sends the response, with this handler, to a task
 * on the activity's misc thread; any other type stores the ArScanInfoFeedback on the
 * MuseumDataManager singleton. On error, type 0 does nothing, and any other type schedules a
 * DelayedTask.
 */
package com.dallavel.nmns;

import android.content.IntentSender;

import app.task.DelayedTask;
import androidx.browser.trusted.d_2;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.ArScanInfoFeedback;
import com.dallavel.nmns.model.CommonResponse;

public final class ApiResultHandler implements ResponseCallback, OnFailureListener {
    public final int type;
    public final MainTabActivity activity;

    public ApiResultHandler(MainTabActivity mainTabActivity, int i) {
        this.type = i;
        this.activity = mainTabActivity;
    }

    @Override
    public final void onSuccess2(Object obj) {
        switch (this.type) {
            case 0:
                CommonResponse commonResponse = (CommonResponse) obj;
                // The response is not processed here; it goes with this handler into a task on the
                // activity's misc thread.
                this.activity.postToMiscThread(new d_2(29, this, commonResponse));
                return;
            default:
                ArScanInfoFeedback response = (ArScanInfoFeedback) obj;
                // Replaces any earlier feedback on the shared MuseumDataManager instance, where
                // other code can read it after this callback.
                MuseumDataManager.getInstance().arScanInfoFeedback = response;
                String str = this.activity.tag;
                return;
        }
    }

    @Override
    public final void onError(VolleyError volleyError, boolean canRefreshLogin) {
        switch (this.type) {
            case 0:
                String str = this.activity.tag;
                return;
            default:
                DelayedTask action = new DelayedTask(this, 10);
                // For every non-zero type, any error queues a DelayedTask built from this handler
                // on the misc thread after 10000 ms, that is 10 seconds. The canRefreshLogin flag
                // is not consulted.
                this.activity.postToMiscThreadDelayed(action, 10000);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        if (exc instanceof ResolvableApiException) {
            try {
                ResolvableApiException resolvableApiException = (ResolvableApiException) exc;
                // The result of the resolution UI comes back to the activity under request code
                // 18. If the intent cannot be sent, nothing further happens.
                resolvableApiException.startResolutionForResult(this.activity, 18);
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }
}
