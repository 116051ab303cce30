/*
 * Coordinates API version checks and per-hall content refreshes. fetchApiVersion sends an uncached
 * GET for the API list and hands the reply, with the caller's listener and forceRefresh flag, to
 * ApiListListener. dispatchRequest maps a method name to the task that reloads that content,
 * mostly on a new thread, and per-type listeners receive the results. The remaining functions keep
 * a per-cid map in ApiVersionCache.instance from a path key, derived from the request id, to a
 * Boolean flag. markSetOutdated sets that flag true, markPathSent sets it false and posts a
 * ContentUpdatedEvent on the shared handler, and isPathEnabled reads it.
 */
package com.dallavel.nmns.manager

import android.content.Context
import android.os.Handler
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.model.building.Building
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.network.ExhibitTask
import com.dallavel.nmns.network.GroupApi
import com.dallavel.nmns.network.GuideFetchTask
import com.dallavel.nmns.network.HomeDataTask
import com.dallavel.nmns.network.NetworkHolder
import com.dallavel.nmns.network.NewsTask
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.network.ServiceAddress
import dates.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

object ApiVersionWorker {

    /** 功能：取得 Handler */
    @JvmStatic
    fun getHandler(): Handler = ApiVersionCache.handlerLazy.value as Handler

    /** 功能：發送API版本請求 */
    @JvmStatic
    fun fetchApiVersion(context: Context, listener: ActivityApiVersionCallback?, forceRefresh: Boolean) {
        // Runs before the request is built, so the database is initialised whatever the request's
        // outcome.
        AppDatabase.init(context)
        val volleyRequest = StringRequest(Request.Method.GET, ServiceAddress.resolve("https://api.guide-service.example/api/api_list"),
            ApiListListener(context, listener, forceRefresh),
            androidx.media3.extractor.ts.a_2(26))
        // Volley's DefaultRetryPolicy allows a 15000 ms timeout and one retry with backoff
        // multiplier 1.0, so the retry gets 15000 + 15000 × 1.0 = 30000 ms.
        volleyRequest.setRetryPolicy(DefaultRetryPolicy(15000, 1, 1.0f))
        // Caching is off, so each call goes to the server rather than being answered from Volley's
        // cache.
        volleyRequest.setShouldCache(false)
        val requestManager = ApiRequestManager.getInstance()
        ApiVersionCache.handlerLazy
        // Queued under the tag "ApiVersionHandler" together with the context.
        requestManager.addToRequestQueue(volleyRequest, "ApiVersionHandler", context)
    }

    /** 功能：分發各種類型的請求 */
    @JvmStatic
    fun dispatchRequest(context: Context, method: String, uuid: String) {
        // Each branch starts its own fetch and returns at once; most run on a fresh Thread, so
        // results reach their listeners later and off the calling thread. A method name that
        // matches no branch does nothing.
        when (method) {
            "get_exh" -> ApiRequests.getInstance().fetchExhibits(context, ExhibitListFeedbackListener())
            "get_theme_guide" -> {
                val taskInstance = GroupApi.getInstance()
                // Theme and audio guides use the same task type with modes 0 and 1, and each has
                // its own listener for the result.
                val task = GuideFetchTask(taskInstance, uuid, context, ThemeGuideRefreshListener(uuid), 0)
                Thread(task).start()
            }
            "get_audio_guide" -> {
                val taskInstance = GroupApi.getInstance()
                val task = GuideFetchTask(taskInstance, uuid, context, VoiceGuideFeedbackListener(uuid), 1)
                Thread(task).start()
            }
            "get_custom_category" -> {
                val taskInstance = GroupApi.getInstance()
                // Unlike the other guide branches, this constructor takes an extra empty string
                // and no mode number.
                val task = GuideFetchTask(taskInstance, uuid, "", context, CustomizeGuideSearchFeedbackListener(uuid))
                Thread(task).start()
            }
            "get_time_guide" -> {
                val taskInstance = GroupApi.getInstance()
                val task = androidx.media3.exoplayer.source.l_2(taskInstance, uuid, context, TimeGuideRefreshListener(uuid), 6)
                Thread(task).start()
            }
            "get_beacon" -> {
                // Creates the shared NetworkHolder on first use before handing it to the beacon
                // task.
                if (NetworkHolder.instance == null) NetworkHolder.instance = NetworkHolder()
                val networkHolder = NetworkHolder.instance
                Thread(androidx.camera.core.e0_2(networkHolder, context, BeaconFeedbackListener())).start()
            }
            "get_link" -> {
                val apiService = ApiRequests.getInstance()
                Thread(ExhibitTask(apiService, uuid, context, GetLinkFeedbackListener(uuid), 2)).start()
            }
            "get_news" -> {
                // The date string is computed once and shared by both news tasks.
                val dateStr = DateUtils.format(DateUtils.now())
                // Both news lists for this uuid are cleared before either thread starts.
                AppDataStore.getInstance().setNewsList(null, uuid)
                AppDataStore.getInstance().setTopNewsList(null, uuid)
                var apiService = ApiRequests.getInstance()
                Thread(NewsTask(apiService, dateStr, uuid, context, NewsFeedbackListener(uuid), 0)).start()
                apiService = ApiRequests.getInstance()
                // A second task with mode 1 reports to OnboardFeedbackListener; the two threads
                // run independently and in no fixed order.
                Thread(NewsTask(apiService, dateStr, uuid, context, OnboardFeedbackListener(uuid), 1)).start()
            }
            "get_exhhall" -> {
                val apiService = ApiRequests.getInstance()
                Thread(ExhibitTask(apiService, uuid, context, ExhhallFeedbackListener(uuid), 0)).start()
            }
            "get_info" -> {
                val apiService = ApiRequests.getInstance()
                Thread(HomeDataTask(apiService, context, GetInfoFeedbackListener(uuid), 1)).start()
            }
            "get_survey" -> {
                val apiService = ApiRequests.getInstance()
                Thread(HomeDataTask(apiService, context, SurveyFeedbackListener(uuid), 0)).start()
            }
            "get_banner" -> {
                // Locale.US keeps the date digits ASCII whatever the device locale.
                val dateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                var apiService = ApiRequests.getInstance()
                Thread(androidx.camera.core.e0_2(apiService, uuid, dateString, context, BannerFeedbackListener(uuid))).start()
            }
            "get_geofence" -> {
                if (method == "get_geofence") return
            }
            "get_floor" -> {
                // When no buildings are loaded, no floor request is sent.
                val allBuildings = AppDataStore.getInstance().getAllBuildings() ?: return
                var targetBuilding: Building? = null
                // Linear search in which the first building whose id equals uuid wins.
                for (building in allBuildings.getBuildings()) {
                    if (building.getC_Id() == uuid) {
                        targetBuilding = building
                        break
                    }
                }
                // targetBuilding stays null when no building id matches uuid; BuildingFloorsListener
                // receives that null.
                val routeService = RouteService.getInstance()
                // The floors already stored for this uuid are passed to the route service's floor
                // fetch.
                val list = AppDataStore.getInstance().getFloors(uuid)
                routeService.fetchFloors(context, list, BuildingFloorsListener(context, targetBuilding, uuid))
            }
        }
    }

    /** 功能：將所有館別（1～4）的API路徑狀態設為 false */
    @JvmStatic
    fun markAllCids(requestId: String) {
        // Covers cids "1" to "4"; markPathSent changes and notifies only the cids whose map
        // already holds the path.
        for (i in 1..4) {
            markPathSent(requestId, i.toString())
        }
    }

    /** 功能：將特定館別的API路徑狀態設為 false 並通知更新 */
    @JvmStatic
    fun markPathSent(requestId: String, cid: String?) {
        // The path key comes from requestId split on "/"; isPathEnabled and markSetOutdated derive
        // it the same way, so all three address the same entry.
        val path = android.support.v4.media.a_2.e(1, requestId.split("/")) as String
        val pathMap = ApiVersionCache.instance[cid] as HashMap<String, Boolean>?
        if (pathMap != null && pathMap.keys.contains(path)) {
            // Only an existing key is cleared; an unknown path or cid leaves the map untouched and
            // posts nothing.
            pathMap[path] = false
            // The event goes through the handler, so ContentUpdatedEvent runs on the handler's
            // thread after this call has returned.
            getHandler()
                .post(ContentUpdatedEvent(cid!!, requestId))
        }
    }

    /** 功能：檢查特定館別的API路徑是否啟用 */
    @JvmStatic
    fun isPathEnabled(requestId: String, cid: String?): Boolean {
        val path = android.support.v4.media.a_2.e(1, requestId.split("/")) as String
        val pathMap = ApiVersionCache.instance[cid] as HashMap<String, Boolean>?
        var enabled = true
        // A missing cid map and a missing path both count as enabled. For example, cid "2" holding
        // {path: false} gives false, while a cid with no map gives true.
        if (pathMap != null) {
            val flag = pathMap[path]
            enabled = if (flag != null) flag else true
        }
        return enabled
    }

    /** 功能：將特定館別的API路徑狀態設為 true（需要重新取得） */
    @JvmStatic
    fun markSetOutdated(cid: String, requestId: String) {
        val path = android.support.v4.media.a_2.e(1, requestId.split("/")) as String
        // Unlike markPathSent, this creates the cid's map when it is missing, so this is where
        // entries first appear.
        val pathMap = ApiVersionCache.instance.getOrPut(cid) { HashMap() }
        pathMap[path] = true
    }
}
