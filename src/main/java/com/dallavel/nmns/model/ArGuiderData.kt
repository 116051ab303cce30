/*
 * A Gson-filled AR guide entry holding its scan patterns and titles in three languages, plus a
 * lookup of the title for the device language.
 */
package com.dallavel.nmns.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class ArGuiderData : Serializable{
    @SerializedName("ag_id")
    var agId: Int? = null
    @SerializedName("c_id")
    var cId: Int? = null
    @SerializedName("ar_patterns")
    var patterns: ArrayList<ArScanInfo> = arrayListOf()
    @SerializedName("title")
    var titleTw: String? = null
    @SerializedName("title_en")
    var titleEn: String? = null
    @SerializedName("title_jp")
    var titleJp: String? = null

    private val language: String = Locale.getDefault().language

    /**
     * Language is read once at construction; zh and ja fall back to titleEn when their own title
     * is null or empty.
     */
    fun getTitle(): String? {
        return when(language){
            "zh" -> if (titleTw.isNullOrEmpty()) titleEn else titleTw
            "en" -> titleEn
            "ja" -> if (titleJp.isNullOrEmpty()) titleEn else titleJp
            else -> titleEn
        }
    }
}
