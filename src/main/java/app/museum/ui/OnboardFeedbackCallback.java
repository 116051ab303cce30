/*
 * Handles the onboard request result for an InfoPagerFragment under one cache key, storing good
 * data as the news fallback and retrying after 5000 ms otherwise. Errors post a MultiTaskRunnable,
 * while null, result-less or non-"true" responses post a DelayedOnboardRetryTask that fetches
 * reports again.
 */
package app.museum.ui;

import com.android.volley.VolleyError;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.InfoPagerFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.news_and_activity.OnboardFeedback;
import com.dallavel.nmns.multi_navi.DeferredTask;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;

public final class OnboardFeedbackCallback implements ResponseCallback {
    public final InfoPagerFragment fragment;
    public final String cacheKey;

    public OnboardFeedbackCallback(InfoPagerFragment fragment, String cacheKey) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onError(VolleyError e, boolean isDebug) {
        // The visible flag limits the network error message to the first failure; every failure
        // still schedules a retry.
        if(!fragment.visible){
            fragment.visible = true;
            if (fragment.isVisible()){
                d_2.f().p(fragment.getActivity(), R.string.network_error);
            }
        }

        if(fragment.getActivity() != null) {
            ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(
                    new MultiTaskRunnable(this, 16), 5000);
        }
    }

    @Override
    public void onSuccess2(Object response) {
        OnboardFeedback feedback = (OnboardFeedback) response;
        if(feedback == null || feedback.getResult() == null){
            if(fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(
                        new DelayedOnboardRetryTask(this, 0), 5000);
            }
            return;
        }

        // Only the exact string "true" counts as success; "TRUE" or "false" go to the retry branch
        // with mode 1.
        if(feedback.getResult().equals("true")) {
            // Stored through putNewsFallback under cacheKey, then passed with the key to
            // DeferredTask 19 on the misc thread.
            MuseumDataManager.getInstance().putNewsFallback(feedback.getData(), cacheKey);

            if(fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).postToMiscThread(
                        new DeferredTask(19, cacheKey, this, feedback));
            }
        }else{
            if(fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(
                        new DelayedOnboardRetryTask(this, 1), 5000);
            }
        }
    }
}
