/*
 * Loads a building's floor list and hands it to the callback, either through a signed GET request
 * or from a cached JSON file in the app's files directory. run resolves the building id through
 * AppDataStore and asks ApiVersionWorker whether the get_floor path needs an update. It also goes
 * to the network when no cached file can be found. On the cache path the file is decoded as UTF-8
 * and parsed with the request manager's Gson into BuildingFloors.
 */
package com.dallavel.nmns.network

import android.content.Context
import com.android.volley.VolleyError
import com.google.gson.JsonSyntaxException
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.ApiVersionCache
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.manager.ApiVersionWorker
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.building.BuildingFloors
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import app.util.ImageFiles

/**
 * context may be null; run then takes the request path because the cache file cannot be checked.
 */
class FloorLoadTask(val owner: RouteService, val buildingId: String, val context: Context?, val callback: ResponseCallback) : Runnable {
    val category = ""
    val keyword = ""
    override fun run() {
        // Falls back to "-1" when no mapping exists, so bId is never null and the !! below cannot
        // throw.
        val bId = AppDataStore.getInstance().getCIdForBuildingId(buildingId)
                ?: "-1"
        val et = ApiVersionCache.lazyWorker
        var needUpdate = ApiVersionWorker.isPathEnabled("get_floor", bId!!)
        // Named by the resolved id, so every unmapped building shares the file for "-1".
        val filename = "key_preferences_floors_" + bId + ".txt"
        // Fetch from the server when an update is due or no cached copy exists
        needUpdate = needUpdate or (context == null || !File(context.filesDir, filename).exists())
        ImageFiles.isSaved(context, filename)
        if (needUpdate) {
            // device_id and login_token are added only when present and non-empty; the other keys
            // are always sent.
            val params = hashMapOf("" to bId, "category" to category)
            params["is_show"] = ""
            params["keyword"] = keyword
            params["exhinfo"] = "false"
            val deviceId = AppDataStore.getInstance().deviceId
            if (deviceId != null && deviceId.length > 0) {
                params["device_id"] = deviceId
            }
            val ul = UserLoginManager.getInstance().getLoginInfo(context)
            if (ul != null) {
                val loginToken = ul.serverLoginToken
                if (loginToken != null && loginToken.length > 0) {
                    params["login_token"] = loginToken
                }
            }
            // run does not call callback itself on this path; callback is passed to the request
            // instead.
            ApiRequestManager.getInstance().sendSignedGet(
                    context,
                    0,
                    "https://api.exhibit-service.example/locapi/get_floor",
                    params,
                    BuildingFloors::class.java,
                    15000,
                    callback)
        } else {
            val bytes = ImageFiles.read(context, filename)
            var fi: String?
            try {
                fi = String(bytes, charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                val params = HashMap<String, String>()
                params[""] = bId
                params["category"] = category
                params["is_show"] = ""
                params["keyword"] = keyword
                val deviceId = AppDataStore.getInstance().deviceId
                if (deviceId != null && deviceId.length > 0) {
                    params["device_id"] = deviceId
                }
                val ul = UserLoginManager.getInstance().getLoginInfo(context)
                if (ul != null) {
                    val loginToken = ul.serverLoginToken
                    if (loginToken != null && loginToken.length > 0) {
                        params["login_token"] = loginToken
                    }
                }
                ApiRequestManager.getInstance().sendSignedGet(
                        context,
                        0,
                        "https://api.exhibit-service.example/locapi/get_floor",
                        params,
                        BuildingFloors::class.java,
                        15000,
                        callback)
                fi = null
            }
            try {
                val type: Type = BuildingFloorsTypeToken().type
                // A malformed cache file throws JsonSyntaxException, which is wrapped in a
                // VolleyError and passed to onError with false.
                val floors = ApiRequestManager.getInstance().gson.fromJson<BuildingFloors>(fi, type)
                callback.onSuccess2(floors)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                callback.onError(VolleyError(e), false)
            }
        }
    }
}
