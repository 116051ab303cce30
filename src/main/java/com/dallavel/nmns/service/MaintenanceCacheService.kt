package com.dallavel.nmns.service

import android.app.IntentService
import android.content.Intent

/**
 * Runs intents one at a time on a worker thread.
 */
class MaintenanceCacheService : IntentService("MaintenanceCacheService") {

    override fun onHandleIntent(intent: Intent?) {
        // Only the start-maintenance action is recognised. Other actions and a null intent are
        // ignored.
        when (intent?.action) {
            MaintenanceCacheService.ACTION_START_MAINTENANCE -> {
                // No maintenance work is performed.
            }
        }
    }

    companion object {
        @JvmField val tag = lazy { MaintenanceCacheService::class.java.simpleName }
        private val dTag by tag

        private const val ACTION_START_MAINTENANCE = "com.dallavel.nmns.service.action.START_MAINTENANCE"
    }
}
