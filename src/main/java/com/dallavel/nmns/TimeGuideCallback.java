/*
 * Handles the time-guide response for one guide id. A true result is handed with the id to the
 * misc thread. A null or unsuccessful response, or an error while no theme guides are cached,
 * schedules activity.fetchPlacesData() again after a delay of 10000 through DelayedCallRunnable.
 */
package com.dallavel.nmns;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.guide.TimeGuideFeedback;

public final class TimeGuideCallback implements ResponseCallback{
    public final MainTabActivity activity;
    public final String guideId;
    public TimeGuideCallback(MainTabActivity activity,String guideId){
        this.activity = activity;
        this.guideId = guideId;
    }
    @Override
    public final void onSuccess2(Object response) {
        TimeGuideFeedback timeGuideFeedback = (TimeGuideFeedback) response;
        MainTabActivity activity = this.activity;
        // A null response is tested before getResult(), which would otherwise throw. It retries
        // with mode 1; an unsuccessful result retries with mode 2.
        if (timeGuideFeedback == null) {
            activity.postToMiscThreadDelayed(new DelayedCallRunnable(this,1), 10000);
        } else if (timeGuideFeedback.getResult().equals("true")) {
            activity.postToMiscThread(new androidx.media3.common.util.d_2(this,18, timeGuideFeedback,this.guideId));
        } else {
            activity.postToMiscThreadDelayed(new DelayedCallRunnable(this,2), 10000);
        }
    }

    @Override
    public final void onError(VolleyError volleyError, boolean isCID) {
        MainTabActivity activity = this.activity;
        if(MuseumDataManager.getInstance().getThemeGuides()==null){
            activity.postToMiscThreadDelayed(new DelayedCallRunnable(this,0), 10000);
        }
    }
}
