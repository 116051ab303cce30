package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dallavel.nmns.network.retrofit.beans.ActivityEchelonLog

/**
 * The study radar's two clicks: the done count opens the list of done activities, the chart opens
 * its address in a browser (nothing opens when no app can show it).
 */
object StudyRadarClicks {
    @JvmStatic
    fun openDoneList(fragment: StudyRadarFragment, log: ActivityEchelonLog, view: View) {
        val intent = Intent(fragment.context, StudyRadarDoneListActivity::class.java)
        intent.putExtra("EchelonLog", log)
        intent.putExtra("key_type", "ability")
        fragment.startActivity(intent)
    }

    @JvmStatic
    fun openChartUrl(url: String, fragment: StudyRadarFragment, view: View) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            fragment.startActivity(intent)
        } catch (ignore: Exception) {}
    }
}
