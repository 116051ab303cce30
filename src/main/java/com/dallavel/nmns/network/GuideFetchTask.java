package com.dallavel.nmns.network;

import android.content.Context;

import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.ApiVersionCache;
import com.dallavel.nmns.manager.ApiVersionWorker;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback;
import com.dallavel.nmns.model.guide.ThemeGuideFeedback;
import com.dallavel.nmns.model.guide.VoiceGuideFeedback;

import java.util.HashMap;

/**
 * Fetches one of three guide payloads and answers a single listener, either with a stored database
 * row or through a network request. The type code picks the theme guide (0), the audio guide (1)
 * or the custom category (any other value). A request goes out when ApiVersionWorker.isPathEnabled
 * reports the path for this bid or when no stored row is found; otherwise the row goes straight to
 * onSuccess2. The first constructor fixes the type at 2 and stores subUrl1, and the second leaves
 * every string empty.
 */
public final class GuideFetchTask implements Runnable {
    /**
     * Type code selecting the endpoint: 0, 1, or any other value for the custom category.
     */
    public final int disAbleTest;
    public final GroupApi callback;
    public final String bid;
    public final String subUrl1;
    /**
     * Sent as lng for the two guide requests and as login_token for the custom category.
     */
    public final String latitude;
    /**
     * Sent as planid for the guide requests, and as add_area for the custom category when
     * non-empty.
     */
    public final String longitude;
    public final Context context;
    public final ResponseCallback listener;

    public GuideFetchTask(
            GroupApi groupApi, String bid, String subUrl1, Context context, ResponseCallback listener) {
        this.disAbleTest = 2;
        this.callback = groupApi;
        this.bid = bid;
        this.subUrl1 = subUrl1;
        // With this constructor, the lat, lng and planid keys would carry subUrl1, empty text and
        // "true".
        this.latitude = "";
        this.context = context;
        this.longitude = "true";
        this.listener = listener;
    }

    /**
     * type is stored unchecked, so any value other than 0 or 1 means the custom category.
     */
    public GuideFetchTask(GroupApi groupApi, String bid, Context context, ResponseCallback listener, int type) {
        this.disAbleTest = type;
        this.callback = groupApi;
        this.bid = bid;
        this.subUrl1 = "";
        this.latitude = "";
        this.longitude = "";
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object obj = null;
        boolean isPathEnabled;
        kotlin.Lazy versionCache;
        HashMap hashMap;
        ResponseCallback futureHandlers;
        switch (this.disAbleTest) {
            case 0:
                versionCache = ApiVersionCache.lazyInstance;
                isPathEnabled = ApiVersionWorker.isPathEnabled("get_theme_guide", this.bid);
                // When getDb returns null, obj stays null, and the check below then forces a
                // request.
                if (AppDatabase.Companion.getDb() != null) {
                    obj = AppDatabase.Companion.getDb().getThemeGuideFeedbackModel().loadData(this.bid);
                }
                // A missing cached row, or no database, forces a network request even when the
                // path is not enabled.
                isPathEnabled |= obj == null;
                if (isPathEnabled) {
                    hashMap = new HashMap();
                    // Keys are sent as lat from subUrl1, lng from latitude and planid from
                    // longitude, with exhinfo fixed at "false".
                    hashMap.put("lat", this.subUrl1);
                    hashMap.put("lng", this.latitude);
                    hashMap.put("planid", this.longitude);
                    hashMap.put("c_id", this.bid);
                    hashMap.put("exhinfo", "false");
                    ApiRequestManager.getTagInstance().sendNewsRequest(
                            this.context,
                            "https://api.guide-service.example/api/get_theme_guide",
                            hashMap,
                            ThemeGuideFeedback.class,
                            25000,
                            this.listener);
                    return;
                }
                // obj is non-null here, so the listener receives the stored row instead of a
                // response.
                this.listener.onSuccess2(obj);
                return;
            case 1:
                versionCache = ApiVersionCache.lazyInstance;
                isPathEnabled = ApiVersionWorker.isPathEnabled("get_audio_guide", this.bid);
                if (AppDatabase.Companion.getDb() != null) {
                    obj = AppDatabase.Companion.getDb().getVoiceGuideFeedbackModel().loadData(this.bid);
                }
                // Same rule as the theme guide: a missing row forces the request.
                isPathEnabled |= obj == null;
                if (isPathEnabled) {
                    hashMap = new HashMap();
                    hashMap.put("c_id", this.bid);
                    hashMap.put("lat", this.subUrl1);
                    hashMap.put("lng", this.latitude);
                    hashMap.put("planid", this.longitude);
                    hashMap.put("exhinfo", "false");
                    ApiRequestManager.getTagInstance().sendNewsRequest(
                            this.context,
                            "https://api.guide-service.example/api/get_audio_guide",
                            hashMap,
                            VoiceGuideFeedback.class,
                            25000,
                            this.listener);
                    return;
                }
                this.listener.onSuccess2(obj);
                return;
            default:
                versionCache = ApiVersionCache.lazyInstance;
                isPathEnabled = ApiVersionWorker.isPathEnabled("get_custom_category", this.bid);
                // With no database, obj stays null, and the request is sent.
                if (AppDatabase.Companion.getDb() != null) {
                    obj = AppDatabase.Companion.getDb().getCustomizeGuideSearchFeedbackModel().loadData(this.bid);
                }
                isPathEnabled |= obj == null;
                // Both inner branches yield true, so any non-null subUrl1, even an empty one,
                // forces the request; only a null one keeps the earlier result.
                isPathEnabled |= this.subUrl1 != null ? this.subUrl1.length() > 0 ? true : true : false;
                if (isPathEnabled) {
                    hashMap = new HashMap();
                    // device_id is filled from ApiRequestManager.getBaseUrl().
                    hashMap.put("device_id", ApiRequestManager.getBaseUrl());
                    hashMap.put("keyword", this.subUrl1);
                    hashMap.put("login_token", this.latitude);
                    // add_area is sent only when longitude is non-empty; the first constructor
                    // sets it to "true".
                    if (!(this.longitude == null || this.longitude.length() <= 0)) {
                        hashMap.put("add_area", this.longitude);
                    }
                    hashMap.put("c_id", this.bid);
                    ApiRequestManager.getBaseUrl();
                    String url = "https://api.guide-service.example/api/get_custom_category";
                    futureHandlers = this.listener;
                    ApiRequestManager.getTagInstance().sendNewsRequest(
                            this.context,
                            url,
                            hashMap,
                            CustomizeGuideSearchFeedback.class,
                            25000,
                            futureHandlers);
                    return;
                }
                // Reached only when subUrl1 is null and a stored row exists.
                this.listener.onSuccess2(obj);
                return;
        }
    }
}
