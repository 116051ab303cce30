/*
 * Handles the reply to a banner request for the home page. A feedback whose result is "true" is
 * copied into the fragment's banners, notices and open times and cached in the data manager under
 * the tag. The banner view is then redrawn only when the tag is still current, and a DeferredTask
 * with code 17 is posted to the activity's misc thread. A failed result or a network error instead
 * posts a MultiTaskRunnable built from this listener with code 15, five seconds later.
 */
package app.museum.ui;

import com.android.volley.VolleyError;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseListener;
import com.dallavel.nmns.model.news_and_activity.BannerFeedback;
import com.dallavel.nmns.multi_navi.DeferredTask;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;

public final class BannerFeedbackListener implements ResponseListener {
    public final HomePageFragment fragment;
    public final String tag;

    public BannerFeedbackListener(HomePageFragment homePageFragment, String str) {
        this.fragment = homePageFragment;
        this.tag = str;
    }

    @Override
    public final void onSuccess2(Object result) {
        BannerFeedback bannerFeedback = (BannerFeedback) result;
        HomePageFragment homePageFragment = fragment;
        // A null feedback, or any result other than the exact string "true", takes the delayed
        // path below.
        if (bannerFeedback != null && bannerFeedback.getResult().equals("true")) {
            homePageFragment.banners = bannerFeedback.getData();
            homePageFragment.notices = bannerFeedback.getNotice();
            homePageFragment.openTimes = bannerFeedback.getOpenTime();
            MuseumDataManager.getInstance().putBannerFeedback(bannerFeedback, tag);
            // The fragment fields and the cache are written first either way; the tag check only
            // keeps a reply for a key that is no longer current from redrawing the banner.
            if (tag.equals(MuseumDataManager.getInstance().currentKey)) {
                homePageFragment.updateBannerView();
            }
            // With no attached activity, nothing is queued and no follow-up runs.
            if (homePageFragment.getActivity() != null) {
                ((MainTabActivity) homePageFragment.getActivity()).postToMiscThread(new DeferredTask(17, tag, this, bannerFeedback));
            }
        } else if (homePageFragment.getActivity() != null) {
            ((MainTabActivity) homePageFragment.getActivity()).postToMiscThreadDelayed(new MultiTaskRunnable(this, 15), 5000);
        }
    }

    @Override
    public final void onError(VolleyError volleyError, boolean z) {
        HomePageFragment homePageFragment = fragment;
        // The connection error is shown only once
        if (!homePageFragment.errorShown) {
            homePageFragment.errorShown = true;
            // The flag is set even when the fragment is hidden, so a hidden fragment never shows
            // the message later.
            if (homePageFragment.isVisible()) {
                com.google.gson.internal.d_2.f().p(homePageFragment.getActivity(), R.string.cant_connect);
            }
        }
        // This is scheduled on every error, unlike the message.
        if (homePageFragment.getActivity() != null) {
            ((MainTabActivity) homePageFragment.getActivity()).postToMiscThreadDelayed(new MultiTaskRunnable(this, 15), 5000);
        }
    }
}
