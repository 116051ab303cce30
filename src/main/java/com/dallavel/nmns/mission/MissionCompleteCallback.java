/*
 * The callback handles responses for MissionNavigationFragmentTest, and kind chooses the response
 * type. Kind 0 reads a CommonFeedback. If the fragment is resumed, it sets pendingRefresh and,
 * when notifyEnabled is set, passes code 63 with the fragment's event bus. Then, 500 ms later on
 * the calling thread's looper, it runs VisibilityRunnable kind 2 on view. Any other kind reads a
 * MisCompleteFeedback. A result of "true" refreshes the static secret mission fragment if one
 * exists; then view is hidden and code 70 is passed with the event bus. On error, kind 0 posts the
 * same VisibilityRunnable to the main looper, and other kinds hide view directly.
 */
package com.dallavel.nmns.mission;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.volley.VolleyError;
import com.dallavel.nmns.drawer.nmns_account.VisibilityRunnable;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.mission.model.CommonFeedback;
import com.dallavel.nmns.mission.model.MisCompleteFeedback;

public final class MissionCompleteCallback implements ResponseCallback {

    /**
     * 0 expects a CommonFeedback response, and any other value expects a MisCompleteFeedback.
     */
    public final int kind;

    public final MissionNavigationFragmentTest fragment;

    public final View view;

    public MissionCompleteCallback(MissionNavigationFragmentTest fragment, View view, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onSuccess2(Object response) {
        switch (this.kind) {
            case 0: {
                // getData must not be null. Only the exact, case-sensitive text "Complete"
                // matches.
                boolean isSuccessful = (((CommonFeedback) response).getData().equals("Complete"));
                if (isSuccessful) {
                    String tagsnapshot = this.fragment.tag;
                }

                com.google.gson.internal.d_2.f();
                this.fragment.getContext();
                // When the fragment is not resumed, neither the pending refresh flag nor code 63
                // is set.
                if (this.fragment.isResumed) {
                    this.fragment.pendingRefresh = true;
                    if (this.fragment.notifyEnabled) {
                        com.google.android.gms.internal.mlkit_common.a_2.q(63, "", this.fragment.eventBus);
                    }
                }


                // myLooper returns the looper of the thread running this callback. That thread
                // must have a looper, or the Handler constructor throws.
                new android.os.Handler(Looper.myLooper()).postDelayed(new VisibilityRunnable(view, 2), 500);
                break;
            }
            default:


                MisCompleteFeedback feedback = (MisCompleteFeedback) response;
                // The result is compared as the string "true", so any other text, "TRUE" included,
                // skips the refresh.
                if (feedback.getResult().equals("true")) {
                    int gridCount = fragment.nineGridData.getNine_grid().length;
                    NineGridSecretMissionFragment f = MissionNavigationFragmentTest.secretMissionFragment;
                    // The static fragment reference may not exist yet, and in that case the
                    // refresh is skipped.
                    if (f != null) {
                        f.refreshMissionContent();
                    }
                }

                String tagsnapshot = fragment.tag;
                String result = feedback.getResult();
                this.view.setVisibility(View.GONE);

                com.google.android.gms.internal.mlkit_common.a_2.q(70, "", fragment.eventBus);


                break;
        }


    }

    @Override
    public final void onError(VolleyError error, boolean flag) {
        switch (this.kind) {
            case 0: {
                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2].getMethodName();
                String tagsnapshot = fragment.tag;
                // The runnable is posted to the main looper, so the view changes on the UI thread
                // whichever thread reports the error.
                new Handler(Looper.getMainLooper()).post(new VisibilityRunnable(view, 2));


                break;
            }
            default:
                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2].getMethodName();
                String tagsnapshot = fragment.tag;
                this.view.setVisibility(View.GONE);


                break;
        }
    }
}
