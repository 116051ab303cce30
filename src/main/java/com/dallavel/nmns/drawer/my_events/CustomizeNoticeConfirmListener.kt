/*
 * Handles the confirm button of a dialog over the customized event notices. It dismisses the
 * dialog and folds the fragment's list panel back if it is open. It then removes every stored
 * notice whose entry in fragment.notices is checked: a notice not yet pushed has its pending alarm
 * cancelled, and a pushed one has its posted notification cancelled. The remaining notices are
 * written back under the CUSTOMIZE_EVENT_NOTICE preference key, and the fragment's list is rebuilt
 * from them.
 */
package com.dallavel.nmns.drawer.my_events

import com.dallavel.nmns.R

import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.internal.mlkit_common.a_2
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver
import com.dallavel.nmns.manager.AlarmScheduler
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.event.CustomizeEventJsonObject
import prefs.PrefsHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomizeNoticeConfirmListener(val fragment: CustomizeNoticeFragment, dialog: AlertDialog): View.OnClickListener{
    val dialog: Dialog = dialog

    override fun onClick(v: View?) {
        dialog.dismiss()

        // Closing the panel first also returns both floating buttons to full opacity and
        // re-enables them, so this happens even if the early return below is taken.
        if(fragment.listOpen ){
            fragment.listOpen = false

            fragment.hideWithReveal(fragment.listPanel)

            fragment.fabAdd.animate().setDuration(fragment.resources.getInteger(R.integer.checkbox_grow_duration).toLong())
            fragment.fabAdd.animate().alpha(1.0f)
            fragment.fabAdd.animate().start()
            fragment.fabAdd.isEnabled = true

            fragment.fabClose.animate().setDuration(fragment.resources.getInteger(R.integer.checkbox_grow_duration).toLong())
            fragment.fabClose.animate().alpha(1.0f)
            fragment.fabClose.animate().start()
            fragment.fabClose.isEnabled = true
        }

        val spf = PrefsHelper.getInstance().getPreferences(fragment.context)

        val value = spf.getString("CUSTOMIZE_EVENT_NOTICE", "")!!
        // An empty stored value means no notices exist; returning here leaves the preference and
        // the list adapter untouched.
        if(value.isEmpty()){
            return
        }
        val events = a_2.h(Array<CustomizeEventJsonObject>::class.java, value) as Array<CustomizeEventJsonObject>

        val eventList = ArrayList<CustomizeEventJsonObject>()

        // fragment.notices is read in parallel with the stored array, so it must have at least as
        // many entries as there are events. With three events and notices false, true, false,
        // indices 0 and 2 are kept and index 1 is removed.
        for(index in events.indices){
            if(!fragment.notices[index]){
                eventList.add(events[index])
            }else if(events[index].customizeEventNoticeTime > 0L){
                if(!events[index].pushed){
                    // Cancel the pending alarm of an event that was not yet delivered
                    AlarmScheduler(fragment.context)
                    val event = events[index]
                    // AlarmManager.cancel finds the alarm through Intent.filterEquals, which
                    // compares component, action and data but not extras. The data URI built from
                    // event time, notice time and note must therefore equal the one used when the
                    // alarm was set.
                    val intent = Intent(AlarmScheduler.context, MyAlarmNoticeReceiver::class.java)
                    val bundle = Bundle()
                    val dataMap = event.dataMap
                    for (key in dataMap.keys) {
                        bundle.putString(key, dataMap[key])
                    }
                    bundle.putString("ALARM_CALLED_BY", "CUSTOMIZE_EVENT_NOTICE")
                    intent.putExtras(bundle)
                    intent.setData(Uri.parse("${event.customizeEventTime} ${event.customizeEventNoticeTime} ${event.customizeEventNote}"))
                    intent.action = "MyAlarmManager"
                    val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val date = Date()
                    date.time = event.customizeEventNoticeTime
                    formatter.format(date)
                    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getBroadcast(AlarmScheduler.context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getBroadcast(AlarmScheduler.context, 0, intent, 0)
                    }
                    AlarmScheduler.manager?.cancel(pendingIntent)
                }else{
                    // A pushed event already has a notification showing; its id is passed both as
                    // the tag string and as the id.
                    MuseumDataManager.instance.notificationManager.cancel("" + events[index].customizeEventNotificationId, events[index].customizeEventNotificationId)
                }
            }
        }

        val newEvents = eventList.toTypedArray()
        // Only unchecked events are serialized and saved, replacing the whole stored list.
        val newValue = ApiRequestManager.getInstance().gson.toJson(newEvents)
        spf
            .edit()
            .putString("CUSTOMIZE_EVENT_NOTICE", newValue)
            .apply()


        // The new adapter is built from the same array that was saved. When nothing is left, the
        // close button is disabled so it cannot act on an empty list.
        fragment.noticeList.adapter = EventListAdapter(fragment, newEvents, 0)
        if(newEvents.isEmpty()){
            fragment.fabClose.isEnabled = false
        }
    }
}
