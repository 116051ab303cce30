/*
 * Records a visit-history event in shared preferences once the server accepts it, or shows a
 * failure message when the request fails. onSuccess2 reads a stored JSON map from date strings to
 * record strings and keeps only today's entry. It adds this visit's record if it is missing,
 * writes the map back and clears AppDataStore's pending visitHistoryRequest. The constructor's
 * fields supply the Gson type, the activity, the visit type, the label and the open flag.
 */
package com.dallavel.nmns.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.android.volley.VolleyError
import com.dallavel.nmns.R
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.tool.DeviceTools
import app.dispatch.MultiTypeCallback
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * The visit-history callback: owner is the login manager, host the activity, next the visit type
 * and previous the record's label.
 */
class SignQRCodeClickListener : ResponseCallback {
    val owner: Any?
    var next: Any? = null
    var previous: Any? = null
    val host: Any?

    /** 開啟或關閉的紀錄旗標 **/
    var isOpen: Boolean = false

    // 建構子 3：5 參數（加上 openFlag）
    constructor(
        manager: UserLoginManager?,
        activity: FragmentActivity?,
        visitType: VisitType?,
        label: String?,
        openFlag: Boolean
    ) {
        this.owner = manager
        this.host = activity
        this.next = visitType
        this.previous = label
        this.isOpen = openFlag
    }

    /** 功能：參觀紀錄送出成功後，將紀錄寫入偏好設定 */
    override fun onSuccess2(requestCode: Any?) {

        // owner must be a UserLoginManager, whose userInfoType is the Gson type used to parse the
        // stored map.
        val group = owner as UserLoginManager
        val multi = MultiTypeCallback.getInstance()
        val context = host as Activity?
        val sharedData = context?.let {
            val jsonStr = MultiTypeCallback.getStringPreference(it, "key_preferences_recorded_visit_history")
            // With no stored JSON the code starts from an empty map; a null host leaves sharedData
            // null, and the !! below then throws.
            if (jsonStr == null) HashMap<String, MutableList<String>>()
            else multi.getGson()
                .fromJson<MutableMap<String, MutableList<String>>>(jsonStr, group.userInfoType)
        }

        // Today's key uses DeviceTools' date format, so it matches the keys written earlier on the
        // same day.
        val dateStr = DeviceTools.getInstance().dateFormat.format(Calendar.getInstance().time)

        // 組出紀錄字串，依旗標標示 open/close
        val record = "${(next as VisitType).getName()}-${previous as String}-${if (this.isOpen) "open" else "close"}"

        // If today has no key, the whole map is cleared first, so only the current day's records
        // are kept: {dayA: [...]} on dayB becomes {dayB: [record]}.
        val todayRecords: MutableList<String> = if (sharedData!!.containsKey(dateStr)) {
            sharedData[dateStr]!!
        } else {
            sharedData.clear()
            ArrayList()
        }

        // A record reads name-label-state; for example, getName() "X" with label "Y" and isOpen
        // false gives "X-Y-close". Duplicates are skipped.
        if (!todayRecords.contains(record)) {
            todayRecords.add(record)
        }

        sharedData[dateStr] = todayRecords
        MultiTypeCallback.getInstance().putJsonPreference(context!!, sharedData, "key_preferences_recorded_visit_history")

        // The pending request is cleared only after the record has been saved.
        AppDataStore.getInstance().visitHistoryRequest = null
    }

    /** 功能：發送請求失敗時顯示提示 */
    override fun onError(error: VolleyError, flag: Boolean) {
        // Shows the failure string against the host activity; nothing is written and
        // visitHistoryRequest is left as it is.
        com.google.gson.internal.d_2.f().p(host as Activity?, R.string.message_record_visit_history_fail)
    }


}
