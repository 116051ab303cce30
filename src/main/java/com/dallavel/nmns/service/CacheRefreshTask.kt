/*
 * Gathers the timetable responses and, once 28 runs have been counted, starts the detail requests.
 * Items from all kept responses are grouped by id, and the stored activities are loaded. One
 * detail request is then sent per id, each answered through an ActivityFeedbackListener that
 * shares the same counter.
 */
package com.dallavel.nmns.service

import android.content.Context
import android.os.Handler
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.calendar_activity.ActivityFeedback
import com.dallavel.nmns.model.calendar_activity.SignupActivity
import com.dallavel.nmns.model.calendar_activity.SpecialExhibit
import com.dallavel.nmns.model.calendar_activity.TimeTable
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import com.dallavel.nmns.network.ApiRequests
import kotlin.jvm.internal.Ref

class CacheRefreshTask(val index: Int, val tag: String,
                       val feedback: TimeTableFeedback, val data: HashMap<String, TimeTableFeedback>,
                       val count: Ref.IntRef, val baseContext: Context, val worker: Handler) : Runnable {

    override fun run() {
        // keep only the successful responses
        if (feedback.result == "true")
        {
            // The key has a space before the underscore, so index 3 and tag "a" give "3 _a". A
            // repeated index and tag replaces the earlier entry.
            data["$index _$tag"] = feedback
        }
        // go on once all 28 responses have arrived
        if (++count.element == 28)
        {
            // collect the items of all responses by id
            val time_table_map = HashMap<String, TimeTable>()
            val signup_activity_map = HashMap<String, SignupActivity>()
            val special_exhibit_map = HashMap<String, SpecialExhibit>()
            // Keying by id merges repeats: an id found in several responses is kept once, holding
            // the last item seen in HashMap iteration order.
            for (activity in data.values)
            {
                for (time_table in activity.time_table)
                {
                    time_table_map[time_table.id] = time_table
                }
                for (signup_activity in activity.signup_activity)
                {
                    signup_activity_map[signup_activity.id] = signup_activity
                }
                for (special_exhibit in activity.special_exhibit)
                {
                    special_exhibit_map[special_exhibit.id] = special_exhibit
                }
            }

            // the ids to request the details for
            val ids = ArrayList<String>()

            // Refresh in TimeTable
            for (time_table in time_table_map.values)
            {
                // The three maps are separate, so an id present in two categories is added to ids
                // twice.
                ids.add(time_table.id)
            }

            // Refresh in SignupActivity
            for (signup_activity in signup_activity_map.values)
            {
                ids.add(signup_activity.id)
            }

            // Refresh in SpecialExhibit
            for (special_exhibit in special_exhibit_map.values)
            {
                ids.add(special_exhibit.id)
            }

            // get current activity from db
            val current_activity = AppDatabase.getDb()?.activityDataModel()?.loadAll() ?: emptyList()

            // the stored activities by id
            val datas = HashMap<String, ActivityData>()
            // If the database or its DAO is null, the loaded list is empty, and so is datas.
            for (activityData in current_activity)
            {
                datas[activityData.id] = activityData
            }

            // request the details of every id
            count.element = 0
            // count was reset just above, so the detail stage counts from zero on the same IntRef.
            // details starts empty and is shared by every listener.
            val details = ArrayList<ActivityFeedback>()
            for (id in ids)
            {
                // An empty ids sends no request. Each listener posts its result back to worker.
                ApiRequests.getActivity(baseContext, id, ActivityFeedbackListener(worker, details, count, ids, datas))
            }
        }
    }
}
