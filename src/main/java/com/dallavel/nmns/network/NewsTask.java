/*
 * Fetches news items or onboarding items, both from the get_news endpoint, differing only in the
 * type parameter, the response class and the cache table. The cache is keyed on
 * MuseumDataManager's current key. A true get_news path check or a missing cached row sends the
 * request; otherwise the cached row goes straight to the listener. taskType 0 selects news and any
 * other value onboarding. The single constructor fills endDate, newsId, onTop and format with
 * empty strings, so those parameters always go out empty.
 */
package com.dallavel.nmns.network;

import android.content.Context;

import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.FeatureConfig;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.RequestDispatcher;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.news_and_activity.NewsFeedback;
import com.dallavel.nmns.model.news_and_activity.OnboardFeedback;

import java.util.HashMap;

public final class NewsTask implements Runnable {

    public final ApiRequests apiClient;
    public final String startDate;
    public final String endDate;
    public final String newsId;
    public final String categoryId;
    public final String onTop;
    public final String format;
    public final Context context;
    public final ResponseCallback listener;
    public final int taskType;

    /**
     * startDate is sent as sdate and categoryId as c_id; neither is checked for null.
     */
    public NewsTask(ApiRequests apiRequests, String startDate, String categoryId, Context context, ResponseCallback responseCallback, int taskType) {
        this.taskType = taskType;
        this.apiClient = apiRequests;
        this.startDate = startDate;
        this.endDate = "";
        this.newsId = "";
        this.categoryId = categoryId;
        this.onTop = "";
        this.format = "";
        this.context = context;
        this.listener = responseCallback;
    }

    @Override
    public final void run() {
        ApiRequests apiRequests = this.apiClient;
        String startDate = this.startDate;
        String endDate = this.endDate;
        String newsId = this.newsId;
        String categoryId = this.categoryId;
        String onTop = this.onTop;
        String format = this.format;
        Context context = this.context;
        ResponseCallback responseCallback = this.listener;
        switch (this.taskType) {
            case 0: {
                apiRequests.getClass();
                Object lazyWorker = FeatureConfig.lazyWorker;
                // Both branches pass the get_news path and the same current key to the path check.
                boolean needsUpdate = RequestDispatcher.isPathEnabled("get_news", MuseumDataManager.getInstance().currentKey);
                NewsFeedback newsFeedback = null;
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    // The cache is looked up by the current key, not by categoryId or startDate,
                    // so those arguments only shape the request.
                    newsFeedback = appDatabase.getNewsFeedbackModel().loadData(MuseumDataManager.getInstance().currentKey);
                    needsUpdate |= newsFeedback == null;
                }
                String cId = MuseumDataManager.getInstance().currentKey;
                if (needsUpdate) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("sdate", startDate);
                    hashMap.put("edate", endDate);
                    hashMap.put("id", newsId);
                    // type=news is what separates this request from the onboarding one, which
                    // sends the same keys to the same endpoint.
                    hashMap.put("type", "news");
                    hashMap.put("c_id", categoryId);
                    hashMap.put("ontop", onTop);
                    hashMap.put("format", format);
                    // The response is parsed as NewsFeedback, and the callback is passed along
                    // rather than called here.
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_news", hashMap, NewsFeedback.class, 25000, responseCallback);
                    return;
                }
                responseCallback.onSuccess2(newsFeedback);
                return;
            }

            default: {
                apiRequests.getClass();
                Object lazyWorker = FeatureConfig.lazyWorker;
                boolean needsUpdate = RequestDispatcher.isPathEnabled("get_news", MuseumDataManager.getInstance().currentKey);
                OnboardFeedback onboardFeedback = null;
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    // Onboarding has its own cache table but uses the same current-key lookup as
                    // news.
                    onboardFeedback = appDatabase.getOnboardFeedbackModel().loadData(MuseumDataManager.getInstance().currentKey);
                    needsUpdate |= onboardFeedback == null;
                }
                String cId = MuseumDataManager.getInstance().currentKey;
                if (needsUpdate) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("sdate", startDate);
                    hashMap.put("edate", endDate);
                    hashMap.put("id", newsId);
                    // type=onboard makes the shared endpoint return onboarding data, parsed as
                    // OnboardFeedback.
                    hashMap.put("type", "onboard");
                    hashMap.put("c_id", categoryId);
                    hashMap.put("ontop", onTop);
                    hashMap.put("format", format);
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_news", hashMap, OnboardFeedback.class, 25000, responseCallback);
                    return;
                }
                // A cached onboarding row goes to the listener unchanged, with no wrapping as in
                // the guide tasks.
                responseCallback.onSuccess2(onboardFeedback);
                return;
            }
        }
    }
}
