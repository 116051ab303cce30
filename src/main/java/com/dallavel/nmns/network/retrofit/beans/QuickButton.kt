/*
 * Describes one quick menu button and derives a localized title, a drawable resource and a page
 * index from it by matching key against Key values. sendGA logs a selection event for the button.
 */
package com.dallavel.nmns.network.retrofit.beans

import android.os.Bundle
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.tool.AnalyticsHelper
import java.util.Locale

data class QuickButton(var key: String? = null,
                       var title_zh: String? = null,
                       var title_en: String? = null,
                       var icon: String? = null,
                       var color: String? = null,
                       var sort: String? = null) {
    /**
     * Chooses by the default locale's language. English prefers title_en and Chinese prefers
     * title_zh, and each falls back to the other when null or empty. Any other language returns
     * title_en as it is, even if it is null.
     */
    val title: String?
        get() = when (Locale.getDefault().language) {
            "en" -> if (title_en.isNullOrEmpty()) title_zh else title_en
            "zh", "twt", "zh-TW" -> if (title_zh.isNullOrEmpty()) title_en else title_zh
            else -> title_en
        }

    /**
     * Maps key to a menu drawable; an unmatched or null key gets the Theme icon.
     */
    val iconResource: Int
        get() = when (key) {
            Key.Theme.value -> R.drawable.icon_menu_thematic
            Key.Traffic.value -> R.drawable.icon_menu_traffic
            Key.Ticket.value -> R.drawable.icon_menu_ticket
            Key.Survey.value -> R.drawable.icon_menu_questinaire
            Key.Group.value -> R.drawable.icon_menu_group
            Key.Navi.value -> R.drawable.icon_menu_navi
            Key.Pano.value -> R.drawable.icon_menu_pano
            Key.Member.value -> R.drawable.icon_menu_login_2
            Key.Notice.value -> R.drawable.icon_menu_news
            Key.ARLIST.value -> R.drawable.icon_menu_artop
            Key.Other.value -> R.drawable.icon_more
            else -> R.drawable.icon_menu_thematic
        }

    /**
     * Uses the same key matching as iconResource, so Traffic gives 12 and an unmatched or null key
     * gives 23.
     */
    val openPageIndex: Int
        get() = when (key) {
            Key.Theme.value -> 23
            Key.Traffic.value -> 12
            Key.Ticket.value -> 17
            Key.Survey.value -> 34
            Key.Group.value -> 26
            Key.Navi.value -> 27
            Key.Pano.value -> 15
            Key.Member.value -> 39
            Key.Notice.value -> 28
            Key.ARLIST.value -> 41
            Key.Other.value -> 29
            else -> 23
        }

    fun sendGA() {
        // A null key logs nothing. Otherwise the item name is "appmenu_" followed by the key, a
        // hyphen and the building abbreviation.
        if (key != null) {
            val analytics = AnalyticsHelper.analytics
            val bundle = Bundle()
            bundle.putString("omni_item_name", "appmenu_" + key + "-" + AppDataStore.getInstance().buildingAbbreviation)
            analytics.logEvent("omni_select_item", bundle)
        }
    }
}
