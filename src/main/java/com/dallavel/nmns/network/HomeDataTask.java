/*
 * Runs one of three lookups (survey, general info or geofence data), returning the cached
 * AppDatabase row when it exists and the path check does not demand a refresh. Otherwise it sends
 * a request with the listener passed along. taskType 0 is the survey, 1 the info and any other
 * value the geofence. All three path checks are keyed on MuseumDataManager's current key.
 */
package com.dallavel.nmns.network;

import android.content.Context;

import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.homepage.GetInfoFeedback;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.FeatureConfig;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.RequestDispatcher;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.geo_fence.GeoFenceFeedback;
import com.dallavel.nmns.model.survey.SurveyFeedback;

import java.util.HashMap;

public final class HomeDataTask implements Runnable {

    public final ApiRequests apiClient;
    public final Context context;
    public final ResponseCallback listener;
    public final int taskType;

    /**
     * taskType picks the branch run() takes; the other arguments are stored unchanged.
     */
    public HomeDataTask(ApiRequests apiRequests, Context context, ResponseCallback responseCallback, int taskType) {
        this.taskType = taskType;
        this.apiClient = apiRequests;
        this.context = context;
        this.listener = responseCallback;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Context context = this.context;
        ResponseCallback responseCallback = this.listener;
        switch (taskType) {
            case 0: {
                // The current key is read once here and serves as both cache key and c_id; the
                // path check below reads it again separately.
                String cId = MuseumDataManager.getInstance().currentKey;
                Object lazyWorker = FeatureConfig.lazyWorker;
                boolean needsUpdate = RequestDispatcher.isPathEnabled("get_survey", MuseumDataManager.getInstance().currentKey);
                SurveyFeedback surveyFeedback = null;
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    surveyFeedback = appDatabase.getSurveyFeedbackModel().loadData(cId);
                    // The OR keeps a refresh already demanded; a null row, meaning no survey is
                    // cached for this key, also forces one.
                    needsUpdate |= surveyFeedback == null;
                }
                if (needsUpdate) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("c_id", cId);
                    // Only the survey goes through sendSignedGet, which takes an extra 0 argument
                    // before the endpoint.
                    ApiRequestManager.getTagInstance().sendSignedGet(context, 0, "https://api.guide-service.example/api/get_survey", hashMap, SurveyFeedback.class, 25000, responseCallback);
                    return;
                }
                responseCallback.onSuccess2(surveyFeedback);
                return;
            }

            case 1: {
                Object lazyWorker = FeatureConfig.lazyWorker;
                boolean needsUpdate = RequestDispatcher.isPathEnabled("get_info", MuseumDataManager.getInstance().currentKey);
                GetInfoFeedback getInfoFeedback = null;
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    // Info is cached under the fixed key "true", so the same row is used whatever
                    // the current key, while the path check still depends on that key.
                    getInfoFeedback = appDatabase.getInfoFeedbackModel().loadData("true");
                    needsUpdate |= getInfoFeedback == null;
                }
                if (needsUpdate) {
                    HashMap hashMap = new HashMap();
                    // An empty parameter map is sent, and the endpoint string ends with a question
                    // mark.
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_info?", hashMap, GetInfoFeedback.class, 25000, responseCallback);
                    return;
                }
                responseCallback.onSuccess2(getInfoFeedback);
                return;
            }

            default: {
                Object lazyWorker = FeatureConfig.lazyWorker;
                boolean needsUpdate = RequestDispatcher.isPathEnabled("get_geofence", MuseumDataManager.getInstance().currentKey);
                GeoFenceFeedback geoFenceFeedback = null;
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    // Geofence rows are looked up by the boolean true rather than by a string key.
                    geoFenceFeedback = appDatabase.getGeoFenceFeedbackModel().loadData(true);
                    needsUpdate |= geoFenceFeedback == null;
                }
                if (needsUpdate) {
                    ApiRequestManager.getTagInstance().getClass();
                    ApiRequestManager.getBaseUrl();
                    HashMap params = new HashMap();
                    // login_token is sent empty alongside device_id.
                    params.put("login_token", "");
                    ApiRequestManager.getTagInstance().getClass();
                    params.put("device_id", ApiRequestManager.getBaseUrl());
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_geofence", params, GeoFenceFeedback.class, 25000, responseCallback);
                    return;
                }
                responseCallback.onSuccess2(geoFenceFeedback);
                return;
            }
        }
    }
}
