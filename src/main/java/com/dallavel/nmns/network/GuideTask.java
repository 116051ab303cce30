/*
 * Loads time guides or theme guides, which are cached as one row per category id from 1 to 4,
 * either from those rows or with a single request. taskType 0 picks time guides and any other
 * value theme guides, and both branches follow identical steps. A refetch is sent in four cases:
 * the path check is true for any category, the database is missing, fewer than four rows are
 * cached, or some id from 1 to 4 has no row. Otherwise the cached rows' data arrays are merged
 * into one successful response and handed to the listener.
 */
package com.dallavel.nmns.network;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.manager.FeatureConfig;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.RequestDispatcher;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.guide.ThemeGuideFeedback;
import com.dallavel.nmns.model.guide.TimeGuide;
import com.dallavel.nmns.model.guide.TimeGuideFeedback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GuideTask implements Runnable {

    public final GroupApi groupApi;
    public final Context context;
    public final ResponseCallback listener;
    public final int taskType;

    /**
     * The FragmentActivity is kept only as the Context passed to requests.
     */
    public GuideTask(GroupApi groupApi, FragmentActivity fragmentActivity, ResponseCallback responseCallback, int taskType) {
        this.taskType = taskType;
        this.groupApi = groupApi;
        this.context = fragmentActivity;
        this.listener = responseCallback;
    }

    @Override
    public final void run() {
        List list;
        int taskType = this.taskType;
        Context context = this.context;
        ResponseCallback responseCallback = this.listener;
        switch (taskType) {
            case 0: {
                Object lazyWorker = FeatureConfig.lazyWorker;
                int needsUpdate = 0;
                // The four checks short-circuit, so they stop at the first category id that
                // demands a refetch.
                if (RequestDispatcher.isPathEnabled("get_time_guide", "1") || RequestDispatcher.isPathEnabled("get_time_guide", "2") || RequestDispatcher.isPathEnabled("get_time_guide", "3") || RequestDispatcher.isPathEnabled("get_time_guide", "4")) {
                    needsUpdate = 1;
                }
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    list = appDatabase.getTimeGuideFeedbackModel().loadAllData();
                    // Fewer than four rows cannot cover ids 1 to 4, so this size check decides
                    // without the per-id scan; 3 rows set the flag to 1 at once.
                    needsUpdate |= (list.size() < 4) ? 1 : 0;
                    if (needsUpdate == 0) {
                        // Every category id from 1 to 4 must be present in the cache
                        int categoryId = 1;
                        // The flag doubles as loop state: each pass sets it to 1 and clears it
                        // only when some row's cid equals the id as a string, so the loop stops at
                        // the first missing id. With cids 1, 2, 2, 4, ids 1 and 2 pass, then id 3
                        // leaves the flag at 1 and the request is sent.
                        while (categoryId <= 4 && needsUpdate == 0) {
                            Iterator it = list.iterator();
                            needsUpdate = 1;
                            while (it.hasNext()) {
                                if (((TimeGuideFeedback) it.next()).getCid().equals(categoryId + "")) {
                                    needsUpdate = 0;
                                    break;
                                }
                            }
                            categoryId++;
                        }
                    }
                } else {
                    // With no database there is nothing to merge, so a null list forces the
                    // request below.
                    list = null;
                }
                if (needsUpdate != 0 || list == null) {
                    HashMap hashMap = new HashMap();
                    // Only exhinfo=false is sent and no category id, for both guide kinds.
                    hashMap.put("exhinfo", "false");
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_time_guide", hashMap, TimeGuideFeedback.class, 25000, responseCallback);
                    return;
                } else {
                    // Builds a response from cache with result "true" and all rows' data arrays
                    // joined in list order. Rows holding 3, 5, 2 and 4 guides give 14 entries, and
                    // any extra rows beyond four are included too.
                    TimeGuideFeedback timeGuideFeedback = new TimeGuideFeedback();
                    timeGuideFeedback.setResult("true");
                    ArrayList timeGuideArrayList = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        timeGuideArrayList.addAll(Arrays.asList(((TimeGuideFeedback) it.next()).getData()));
                    }
                    timeGuideFeedback.setData((TimeGuide[]) timeGuideArrayList.toArray(new TimeGuide[0]));
                    responseCallback.onSuccess2(timeGuideFeedback);
                    return;
                }
            }

            default: {
                // Same steps as the time-guide branch, but with the get_theme_guide path, the
                // theme cache table and ThemeGuideFeedback.
                Object lazyWorker = FeatureConfig.lazyWorker;
                int needsUpdate = 0;
                if (RequestDispatcher.isPathEnabled("get_theme_guide", "1") || RequestDispatcher.isPathEnabled("get_theme_guide", "2") || RequestDispatcher.isPathEnabled("get_theme_guide", "3") || RequestDispatcher.isPathEnabled("get_theme_guide", "4")) {
                    needsUpdate = 1;
                }
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    list = appDatabase.getThemeGuideFeedbackModel().loadAllData();
                    // As above, fewer than four cached theme rows force a refetch without scanning
                    // ids.
                    needsUpdate |= (list.size() < 4) ? 1 : 0;
                    if (needsUpdate == 0) {
                        // Every category id from 1 to 4 must be present in the cache
                        int categoryId = 1;
                        // Same scan as for time guides: the flag ends at 1 as soon as an id from 1
                        // to 4 matches no cached row's cid.
                        while (categoryId <= 4 && needsUpdate == 0) {
                            Iterator it = list.iterator();
                            needsUpdate = 1;
                            while (it.hasNext()) {
                                if (((ThemeGuideFeedback) it.next()).getCid().equals(categoryId + "")) {
                                    needsUpdate = 0;
                                    break;
                                }
                            }
                            categoryId++;
                        }
                    }
                } else {
                    list = null;
                }
                if (needsUpdate != 0 || list == null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("exhinfo", "false");
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_theme_guide", hashMap, ThemeGuideFeedback.class, 25000, responseCallback);
                    return;
                } else {
                    ThemeGuideFeedback themeGuideFeedback = new ThemeGuideFeedback();
                    themeGuideFeedback.setResult("true");
                    ArrayList themeGuideArrayList = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        themeGuideArrayList.addAll(Arrays.asList(((ThemeGuideFeedback) it.next()).getData()));
                    }
                    // The merged array keeps list order, and the empty-array argument only fixes
                    // the element type.
                    themeGuideFeedback.setData((ThemeGuide[]) themeGuideArrayList.toArray(new ThemeGuide[0]));
                    responseCallback.onSuccess2(themeGuideFeedback);
                    return;
                }
            }
        }
    }
}
