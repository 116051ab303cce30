package com.dallavel.nmns.service

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import com.dallavel.nmns.network.ApiRequests
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Runs intents one at a time on a worker thread.
 */
class MaintenanceCacheService : IntentService("MaintenanceCacheService") {

    override fun onHandleIntent(intent: Intent?) {
        // Only the start-maintenance action is recognised. Other actions and a null intent are
        // ignored.
        when (intent?.action) {
            MaintenanceCacheService.ACTION_START_MAINTENANCE -> {
                // The coming week's timetables of the four branches are fetched; once all 28 have
                // answered, CacheRefreshTask refreshes the stored activities from them.
                val context = applicationContext
                AppDatabase.init(context)
                val thread = HandlerThread(dTag)
                thread.start()
                val worker = Handler(thread.looper)
                val data = HashMap<String, TimeTableFeedback>()
                val count = Ref.IntRef()
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                for (day in 0 until 7) {
                    val date = format.format(Date(System.currentTimeMillis() + day * 86_400_000L))
                    for (cid in 1..4) {
                        ApiRequests.getTimetable(context, cid.toString(), date, "", TimeTableFeedbackListener(worker, day, cid.toString(), data, count, context))
                    }
                }
            }
        }
    }

    companion object {
        @JvmField val tag = lazy { MaintenanceCacheService::class.java.simpleName }
        private val dTag by tag

        private const val ACTION_START_MAINTENANCE = "com.dallavel.nmns.service.action.START_MAINTENANCE"
    }
}
