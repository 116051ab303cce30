/*
 * Routes a click by type, casting the untyped first and second values to what that type needs: 0
 * opens a done list, 1 a chart URL, 2 the signed-user list for one entry, and any other type hands
 * a URL to an outside viewer.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dallavel.nmns.network.retrofit.beans.ActivityEchelonLog
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon

class SignClickListener(val type: Int, val first: Any, val second: Any) : View.OnClickListener {

    /**
     * Builds a type 1 listener with the fragment in first and the URL in second.
     */
    constructor(url: String, fragment: StudyRadarFragment) : this(1, fragment, url)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                StudyRadarClicks.openDoneList(first as StudyRadarFragment, second as ActivityEchelonLog, v)
            }
            1 -> {
                StudyRadarClicks.openChartUrl(second as String, first as StudyRadarFragment, v)
            }
            2 -> {
                val intent = Intent(first as SASignHomeActivity, SASignedUserListActivity::class.java)
                intent.putExtra("key_day_activity_echelon", (second as DayActivityEchelon))
                first.startActivity(intent)
            }
            else -> {
                val url = first as String
                val activity = second as SignChartWebviewActivity
                // If no app can open the URL, or parsing or starting fails, the exception is
                // swallowed and the click does nothing.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    activity.startActivity(intent)
                } catch (ignore: Exception) {}
            }
        }
    }
}
