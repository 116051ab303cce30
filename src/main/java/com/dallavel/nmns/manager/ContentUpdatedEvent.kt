/*
 * Writes one API's version for a content id into the database, as a Runnable built by one of two
 * constructors.
 */
package com.dallavel.nmns.manager

import com.dallavel.nmns.db.ApiVersionData
import com.dallavel.nmns.db.AppDatabase

/**
 * Stores the version of one API for a content id in the database.
 * Mode 0 copies the cached version, mode 1 resets the version to 0.
 */
class ContentUpdatedEvent private constructor(private val mode: Int, private val cid: String, private val api: String) : Runnable {

    /**
     * The single-argument form targets get_news only.
     */
    constructor(cid: String) : this (1, cid, "get_news")

    constructor(cid: String, api: String) : this(0, cid, api)

    override fun run() {
        when(mode) {
            0 -> {
                // Falls back to a new row with twelve API keys set to 0 when nothing is loaded; if
                // the cached ApiVersionData for cid holds a version for api, that value overwrites
                // the key (cached get_info 42 is stored as 42), otherwise the loaded value is
                // saved unchanged.
                val loaded = AppDatabase.db?.apiVersionDataModel()?.loadData(cid) ?: ApiVersionData().apply {
                    this.cid = this@ContentUpdatedEvent.cid
                    versions = hashMapOf("get_info" to 0L, "get_link" to 0L, "get_exhhall" to 0L, "get_theme_guide" to 0L, "get_time_guide" to 0L, "get_audio_guide" to 0L, "get_custom_category" to 0L, "get_geofence" to 0L, "get_beacon" to 0L, "get_survey" to 0L, "get_news" to 0L, "get_banner" to 0L)
                }
                (FeatureConfig.featureCache[cid] as ApiVersionData?)?.versions?.get(api)?.let { loaded.versions[api] = it }
                // With no database the chain yields null and run returns without writing.
                AppDatabase.db?.apiVersionDataModel()?.insertData(loaded) ?: return
            }
            else -> {
                val loaded = AppDatabase.db?.apiVersionDataModel()?.loadData(cid) ?: ApiVersionData().apply {
                    this.cid = this@ContentUpdatedEvent.cid
                    versions = hashMapOf("get_info" to 0L, "get_link" to 0L, "get_exhhall" to 0L, "get_theme_guide" to 0L, "get_time_guide" to 0L, "get_audio_guide" to 0L, "get_custom_category" to 0L, "get_geofence" to 0L, "get_beacon" to 0L, "get_survey" to 0L, "get_news" to 0L, "get_banner" to 0L)
                }
                // An api missing from the map is added as a new key.
                loaded.versions[api] = 0L
                AppDatabase.db?.apiVersionDataModel()?.insertData(loaded) ?: return
            }
        }
    }

}
