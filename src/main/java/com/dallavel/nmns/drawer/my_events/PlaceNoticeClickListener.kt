/*
 * Saves a new notice time for one schedule place and reschedules its alarm. On click, it turns the
 * picker value into minutes and refreshes the row. It then cancels the alarm built with the old
 * notice time, if one exists, and sets a wake-up alarm that many minutes before the place's start.
 * Finally, it posts a ScheduleUpdateTask when the fragment has an activity and dismisses the
 * dialog.
 */
package com.dallavel.nmns.drawer.my_events

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver
import com.dallavel.nmns.manager.AlarmScheduler
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.model.event.Schedule
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PlaceNoticeClickListener(val picker: NumberPicker?,
                               val fragment: MySchedulePlacesFragment,
                               val position: Int,
                               val dialog: AlertDialog,
                               val place: Schedule.Place,
                               val tag: String
) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The old time is kept so the previous alarm's intent can be rebuilt below.
        val oldTime = place.noticetime
        picker?.run{
            // A picker value v gives (v + 1) * 10 minutes, so 0 gives 10 and 2 gives 30. A null
            // picker leaves noticetime as it was.
            val time = (this.value + 1) * 10
            place.noticetime = time
        }
        (fragment.binding.view as RecyclerView).adapter?.notifyItemChanged(position)

        AlarmScheduler(fragment.context)

        val manager = ApiRequestManager.getInstance()

        val schedule : Schedule = fragment.schedule

        val item = schedule.list[position]
        val intent = Intent(AlarmScheduler.context, MyAlarmNoticeReceiver::class.java)
        val bundle = Bundle()
        bundle.run{
            this.putString("my_schedule_data", manager.gson.toJson(schedule))
            this.putInt("my_schedule_place_index", position)
            this.putString("ALARM_CALLED_BY", "MY_SCHEDULE")
        }
        intent.putExtras(bundle)
        // The data URI includes the notice time, so intents for the same place with different
        // notice times do not match each other.
        intent.setData(Uri.parse("${schedule.createtime} ${item.title} ${item.start_time} ${schedule.list[position].noticetime}"))
        intent.action = "MyAlarmManager"
        val oldIntent = Intent(intent).setData(Uri.parse("${schedule.createtime} ${item.title} ${item.start_time} $oldTime"))
        val oldFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
        // cancelled for a place that never had an alarm.
        PendingIntent.getBroadcast(AlarmScheduler.context, 0, oldIntent, oldFlags or PendingIntent.FLAG_NO_CREATE)?.let {
            AlarmScheduler.manager?.cancel(it)
            it.cancel()
        }
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        var date: Date? = null
        try {
            // createtime supplies the date and start_time supplies the hour and minute. A parse
            // failure leaves date null and skips scheduling.
            date = formatter.parse(schedule.createtime + " " + item.start_time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // For a start at 14:30 and a noticetime of 20, the alarm fires at 14:10.
            calendar.add(Calendar.MINUTE, -schedule.list[position].noticetime)

            var pendingIntent : PendingIntent
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(
                    AlarmScheduler.context,
                    0, intent, PendingIntent.FLAG_IMMUTABLE
                )
            }else{
                pendingIntent = PendingIntent.getBroadcast(AlarmScheduler.context,
                    0, intent, 0
                )
            }

            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            AlarmScheduler.manager?.set(AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis, pendingIntent)
            formatter.format(Date(calendar.timeInMillis))
        }

        val activity = fragment.activity
        if(activity != null) {
            (activity as MainTabActivity).postToMiscThread(ScheduleUpdateTask(fragment, tag, 1))
        }

        dialog.dismiss()
    }
}
