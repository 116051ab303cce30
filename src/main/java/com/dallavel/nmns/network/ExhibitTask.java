/*
 * Resolves one of three lookups (an exhibition hall by id, the full exhibit list, or link data)
 * from rows cached in AppDatabase or from a fresh request through ApiRequestManager. The taskType
 * set at construction picks the branch in run(). Each branch treats a true
 * RequestDispatcher.isPathEnabled result or a missing cached row as a reason to refetch. It then
 * either sends the request with the listener passed along, or hands the cached result straight to
 * the listener's onSuccess2.
 */
package com.dallavel.nmns.network;

import android.content.Context;

import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.FeatureConfig;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.RequestDispatcher;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.guide.ExhhallFeedback;
import com.dallavel.nmns.model.selections.GetLinkFeedback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExhibitTask implements Runnable {

    public final ApiRequests apiClient;
    /**
     * Sent as c_id for the hall and link lookups and as id for the exhibit list; it is stored as
     * given, null included.
     */
    public final String cid;
    public final Context context;
    public final ResponseCallback listener;
    /**
     * 0 selects the exhibition-hall lookup, 1 the exhibit list, and any other value the link
     * lookup.
     */
    public final int taskType;

    /**
     * Fixes taskType to 1 and leaves cid null, so the exhibit-list request goes out with an empty
     * parameter map.
     */
    public ExhibitTask(ApiRequests apiRequests, Context context, ResponseCallback responseCallback) {
        this.taskType = 1;
        this.apiClient = apiRequests;
        this.cid = null;
        this.context = context;
        this.listener = responseCallback;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        String cid = this.cid;
        Context context = this.context;
        ResponseCallback responseCallback = this.listener;
        switch (taskType) {
            case 0: {
                Object lazyWorker = FeatureConfig.lazyWorker;
                // A true result means this path must be refetched for this cid; a missing cached
                // row below forces the same.
                boolean needsUpdate = RequestDispatcher.isPathEnabled("get_exhhall", cid);
                ExhhallFeedback exhhallFeedback = null;
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    exhhallFeedback = appDatabase.getExhhallFeedbackModel().loadData(cid);
                    // The OR keeps a refetch already demanded; otherwise a null row, meaning
                    // nothing cached for this cid, turns the flag on.
                    needsUpdate |= exhhallFeedback == null;
                }
                if (needsUpdate) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("c_id", cid);
                    // On the network path responseCallback is handed to the request instead of
                    // being called here, and the task returns at once.
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_exhhall", hashMap, ExhhallFeedback.class, 25000, responseCallback);
                    return;
                }
                responseCallback.onSuccess2(exhhallFeedback);
                return;
            }

            case 1: {
                Object lazyWorker = FeatureConfig.lazyWorker;
                // Unlike the other branches, the path check here is keyed on MuseumDataManager's
                // current key, not on cid.
                boolean isPathEnabled = RequestDispatcher.isPathEnabled("get_exh", MuseumDataManager.getInstance().currentKey);
                // Starts empty so that, without a database, the fallback below still has a list to
                // wrap.
                List<Exhibit> emptyList = new ArrayList();
                AppDatabase appDatabase = AppDatabase.Companion.getDb();
                if (appDatabase != null) {
                    emptyList = appDatabase.getExhibitModel().getAll();
                    // An empty table counts as a cache miss: with 0 rows the list is fetched even
                    // if the path check was false.
                    if (emptyList.isEmpty()) {
                        isPathEnabled = true;
                    }
                }
                emptyList.size();
                if (isPathEnabled) {
                    HashMap hashMap = new HashMap();
                    // A null cid leaves id out entirely rather than sending a null value.
                    if (cid != null) {
                        hashMap.put("id", cid);
                    }
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_exh", hashMap, ExhibitListFeedback.class, 25000, responseCallback);
                    return;
                }
                try {
                    // Wraps the cached rows in the same response shape the server returns, marked
                    // successful with an empty error message, so the listener handles both sources
                    // alike; 12 cached rows become a 12-element data array.
                    ExhibitListFeedback exhibitListFeedback = new ExhibitListFeedback();
                    exhibitListFeedback.setResult(true);
                    exhibitListFeedback.setError_message("");
                    exhibitListFeedback.setData((Exhibit[]) emptyList.toArray(new Exhibit[0]));
                    responseCallback.onSuccess2(exhibitListFeedback);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            }

            default: {
                Object lazyWorker = FeatureConfig.lazyWorker;
                boolean isPathEnabled2 = RequestDispatcher.isPathEnabled("get_link", cid);
                GetLinkFeedback getLinkFeedback = null;
                // The database is read only when the path check has not already demanded a
                // refetch.
                if (!isPathEnabled2) {
                    AppDatabase appDatabase2 = AppDatabase.Companion.getDb();
                    if (appDatabase2 != null) {
                        // Cached link data is stored under the fixed key "true", not under cid, so
                        // the same row is returned whatever cid was given.
                        getLinkFeedback = appDatabase2.getLinkFeedbackModel().loadData("true");
                        isPathEnabled2 |= getLinkFeedback == null;
                    }
                }
                if (isPathEnabled2) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("c_id", cid);
                    ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/get_link", hashMap, GetLinkFeedback.class, 25000, responseCallback);
                    return;
                }
                responseCallback.onSuccess2(getLinkFeedback);
                return;
            }
        }
    }

    /**
     * taskType picks the branch run() takes; the other arguments are stored unchanged.
     */
    public ExhibitTask(ApiRequests apiRequests, String cid, Context context, ResponseCallback responseCallback, int taskType) {
        this.taskType = taskType;
        this.apiClient = apiRequests;
        this.cid = cid;
        this.context = context;
        this.listener = responseCallback;
    }
}
