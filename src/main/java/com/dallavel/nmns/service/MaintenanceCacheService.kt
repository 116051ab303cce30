package com.dallavel.nmns.service

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.tool.DeviceTools
import com.ldf.calendar.model.CalendarDate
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
                // The week's timetables of the four arrangement types (the 28 answers CacheRefreshTask
                // waits for), then each item's details into the activity table, on one thread, as
                // CacheRefreshTask asks.
                val handler = Handler(worker.looper)
                val data = HashMap<String, TimeTableFeedback>()
                val count = Ref.IntRef()
                val today = CalendarDate()
                val types = arrayOf(getString(R.string.arrangement_01), getString(R.string.arrangement_04),
                        getString(R.string.arrangement_02), getString(R.string.arrangement_05))
                for (index in 0 until 7) {
                    val date = DeviceTools.formatDate(CalendarDate(today.year, today.month, today.day + index))
                    for (type in types) {
                        ApiRequests.getTimetable(baseContext, AppDataStore.getInstance().currentKey, date, type,
                                TimeTableFeedbackListener(handler, index, type, data, count, baseContext))
                    }
                }
            }
        }
    }

    companion object {
        @JvmField val tag = lazy { MaintenanceCacheService::class.java.simpleName }
        private val dTag by tag
        /** The refresh's thread, one for the process: the service's own ends when onHandleIntent returns. */
        private val worker by lazy { HandlerThread(dTag).apply { start() } }

        private const val ACTION_START_MAINTENANCE = "com.dallavel.nmns.service.action.START_MAINTENANCE"
    }
}
