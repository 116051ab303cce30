/*
 * Reacts to a click in one of two modes, fixed by the constructor that built the listener and
 * stored in type. Mode 0 removes a schedule place's reminder. It rebuilds the broadcast intent for
 * MyAlarmNoticeReceiver, cancels the matching alarm, sets noticetime to 0 and redraws the row. It
 * then queues a ScheduleUpdateTask on the activity's misc thread and dismisses the dialog. Mode 1
 * makes the place's building current in preferences and in MuseumDataManager, switches to the
 * located navigation tab, posts an EventMessage carrying the schedule and pops the back stack on
 * the UI thread.
 */
package com.dallavel.nmns.drawer.my_events

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.TabSelectListener
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver
import com.dallavel.nmns.manager.AlarmScheduler
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.event.Schedule
import org.greenrobot.eventbus.EventBus
import prefs.PrefsHelper
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class PlaceActionListener : View.OnClickListener {
    val type: Int
    val fragment: MySchedulePlacesFragment
    val position: Int
    val place: Schedule.Place
    /**
     * Holds the AlertDialog in mode 0 and the building id reference in mode 1; onClick casts it
     * according to type.
     */
    val dialogOrBid: Any
    /**
     * Holds the place label text in mode 0 and the FragmentActivity in mode 1.
     */
    val tmpOrActivity: Any

    /**
     * Mode 0, used by the reminder dialog's cancel control; tmp is the place label and is handed
     * on to ScheduleUpdateTask.
     */
    constructor(
        fragment: MySchedulePlacesFragment,
        position: Int,
        place: Schedule.Place,
        dialog: AlertDialog,
        tmp: String
    ) {
        this.type = 0
        this.fragment = fragment
        this.position = position
        this.place = place
        this.dialogOrBid = dialog
        this.tmpOrActivity = tmp
    }

    /**
     * Mode 1. bid.element is read only when the click happens, so a value put into the reference
     * after construction is the one that is used.
     */
    constructor(
        fragment: MySchedulePlacesFragment,
        bid: Ref.ObjectRef<String?>,
        activity0: FragmentActivity,
        place: Schedule.Place,
        position: Int
    ) {
        this.type = 1
        this.fragment = fragment
        this.dialogOrBid = bid
        this.tmpOrActivity = activity0
        this.place = place
        this.position = position
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog: AlertDialog = dialogOrBid as AlertDialog
                val tmp: String = tmpOrActivity as String
                AlarmScheduler(this.fragment.context)
                val schedule: Schedule = this.fragment.schedule
                val place: Schedule.Place = schedule.list[this.position]
                // A PendingIntent is matched on action, data and target component, not on extras,
                // so only an alarm whose intent has this same action, data URI and receiver gets
                // cancelled.
                val myIntent = Intent(AlarmScheduler.context, MyAlarmNoticeReceiver::class.java)
                val sb = StringBuilder()

                sb.append(schedule.createtime)
                sb.append(" ")
                sb.append(place.title)
                sb.append(" ")
                sb.append(place.start_time)
                sb.append(" ")
                // The current noticetime is part of the URI, so it must be read here, before
                // noticetime is reset to 0 further down.
                sb.append(schedule.list[this.position].noticetime)
                myIntent.data = Uri.parse(sb.toString())
                myIntent.setAction("MyAlarmManager")
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                try {
                    val date: Date = sdf.parse(schedule.createtime + " " + place.start_time)
                    sdf.format(date)
                    val sender: PendingIntent
                    // Request code 0 with the rebuilt intent; from API 23 the call passes
                    // FLAG_IMMUTABLE, which newer Android versions require on a PendingIntent.
                    sender =
                        if (Build.VERSION.SDK_INT >= 23) PendingIntent.getBroadcast(
                            AlarmScheduler.context,
                            0,
                            myIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        ) else PendingIntent.getBroadcast(AlarmScheduler.context, 0, myIntent, 0)
                    val am: AlarmManager? = AlarmScheduler.alarmManager
                    // The cancel is skipped when alarmManager is null.
                    am?.cancel(sender)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // This runs even when the start time failed to parse and no alarm was cancelled,
                // so the reminder is still cleared in the list and saved.
                this.place.noticetime = 0
                (fragment.binding!!.view as RecyclerView).adapter?.notifyItemChanged(this.position)
                val activity: FragmentActivity? = fragment.activity
                // The save is queued only while the fragment has an activity, and that activity
                // must be a MainTabActivity; the task is given type 0.
                if (activity != null) {
                    (activity as MainTabActivity).postToMiscThread(
                        ScheduleUpdateTask(
                            fragment,
                            tmp,
                            0
                        )
                    )
                }
                // The dialog is dismissed last, after the change has been queued.
                dialog.dismiss()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val bid: Ref.ObjectRef<String?> = dialogOrBid as Ref.ObjectRef<String?>
                val activity0: FragmentActivity = tmpOrActivity as FragmentActivity
                // The building id, and the c id looked up from it, are written both to preferences
                // and to MuseumDataManager, so both agree before refreshBuilding runs.
                PrefsHelper.getInstance().putString(fragment.activity, "key_current_building_id", bid.element)
                MuseumDataManager.getInstance().setCurrentBuildingId(bid.element)
                val cId: String? = MuseumDataManager.getInstance().getCIdByBuildingId(bid.element)
                MuseumDataManager.getInstance().currentCId = cId
                PrefsHelper.getInstance().putString(fragment.activity, "key_current_c_id", cId)
                (activity0 as MainTabActivity).refreshBuilding()
                // 0 when the place carries an access point id, 1 otherwise
                MuseumDataManager.getInstance().locateMode =
                    if (!place.ap_id.isNullOrEmpty() && !place.ap_id.isNullOrBlank()) 0 else 1
                if (fragment.activity is TabSelectListener) {
                    (fragment.activity as TabSelectListener).selectTab("tab_name_located_navigation")
                }
                // EventMessage code 74 carries the row position as text and the whole schedule as
                // its payload.
                val message = EventMessage(74, "" + this.position)
                message.payload = fragment.schedule
                EventBus.getDefault().post(message)
                // runOnUiThread keeps the back stack pop on the main thread, and it is requested
                // after the tab switch and the event post.
                activity0.runOnUiThread(PopBackStackRunnable(activity0, 1))
            }
        }
    }
}
