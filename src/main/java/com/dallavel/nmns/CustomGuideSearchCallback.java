/*
 * Handles the response of a custom-guide search for one keyword. A successful result is cached in
 * MuseumDataManager under that keyword, pushed into a CustomGuideFragment if one is showing, and
 * then passed on to the misc thread. An unsuccessful result, or an error while nothing is cached
 * yet, schedules activity.fetchUserData() again after a delay of 10000 through
 * GuideSearchRetryRunnable.
 */
package com.dallavel.nmns;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback;
import com.dallavel.nmns.multi_navi.CustomGuideFragment;

public final class CustomGuideSearchCallback implements ResponseCallback{
    public final MainTabActivity activity;
    public final String keyword;
    public CustomGuideSearchCallback(MainTabActivity activity,String keyword){
        this.activity = activity;
        this.keyword = keyword;
    }
    @Override
    public final void onSuccess2(Object response) {
        CustomizeGuideSearchFeedback customizeGuideSearchFeedback = (CustomizeGuideSearchFeedback) response;
        MainTabActivity activity = this.activity;
        if (customizeGuideSearchFeedback.getResult().equals("true")) {
            MuseumDataManager.getInstance().putCustomGuideCategories(customizeGuideSearchFeedback.getData(), this.keyword);
            Fragment currentFrag = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            // The fragment is matched by its simple class name, so only an on-screen
            // CustomGuideFragment in the main container is updated directly.
            if(currentFrag != null && currentFrag.getClass().getSimpleName().equals("CustomGuideFragment")){
                CustomGuideFragment customGuideFragment = (CustomGuideFragment) currentFrag;
                // Reads the categories back from the manager rather than from the feedback. The
                // rootView task is posted only when the categories are non-null and the view
                // exists.
                if ((customGuideFragment.categories = MuseumDataManager.getInstance().getCustomGuideCategories()) != null) {
                    View rootView = customGuideFragment.rootView;
                    if (rootView != null) {
                        rootView.post(new com.dallavel.nmns.mission.TaskRunnable(customGuideFragment, 4));
                    }
                }
            }
            activity.postToMiscThread(new TaskRunnable(2,customizeGuideSearchFeedback,this.keyword));
        } else {
            activity.postToMiscThreadDelayed(new GuideSearchRetryRunnable(this,1), 10000);
        }
    }

    @Override
    public final void onError(VolleyError volleyError, boolean isCID) {
        MainTabActivity activity = this.activity;
        // Errors are retried only while no categories are cached, so a failure after a good load
        // keeps the old data and stops retrying.
        if(MuseumDataManager.getInstance().getCustomGuideCategories()==null){
            activity.postToMiscThreadDelayed(new GuideSearchRetryRunnable(this,0), 10000);
        }
    }
}
