/*
 * Saves the fragment's edited schedule back into the list stored under my_schedule_data.
 * PlaceActionListener runs it through postToMiscThread.
 */
package com.dallavel.nmns.drawer.my_events

import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.model.event.Schedule
import prefs.PrefsHelper

class ScheduleUpdateTask(
    val fragment: MySchedulePlacesFragment,
    val tmp: String,
    val type: Int
) : Runnable {

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val schedules: Array<Schedule> =
            com.google.android.gms.internal.mlkit_common.a_2.h(
                Array<Schedule>::class.java,
                PrefsHelper.getInstance().getString(fragment.context, "my_schedule_data", "fuck")
            ) as Array<Schedule>

        // Replace the stored copy of the current schedule and save the list again
        for (i in schedules.indices) {
            // An entry counts as the same schedule when date, title, desc, zone, createtime and
            // start are all equal by ==, so two nulls match. Only the first such entry is
            // replaced.
            val schedule: Schedule = schedules[i]
            if (schedule.date == fragment.schedule.date &&
                schedule.title == fragment.schedule.title &&
                schedule.desc == fragment.schedule.desc &&
                schedule.zone == fragment.schedule.zone &&
                schedule.createtime == fragment.schedule.createtime &&
                schedule.start == fragment.schedule.start
            ) {
                schedules[i] = fragment.schedule
                // The whole array is turned into JSON with the shared gson instance and written
                // back; when no entry matches, the loop ends and nothing is saved.
                val jsonSchedules: String = ApiRequestManager.getInstance().gson.toJson(schedules)
                PrefsHelper.getInstance().putString(fragment.context, "my_schedule_data", jsonSchedules)
                return
            }
        }
    }
}
