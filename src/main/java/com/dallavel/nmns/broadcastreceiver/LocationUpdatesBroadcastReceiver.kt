package com.dallavel.nmns.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.media3.common.util.d_2

/**
 * Receives the fused location updates (action PROCESS_UPDATES) that LocationConnectionCallbacks
 * asks for, and hands each intent to the location task off the main thread.
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    val tag = lazy { LocationUpdatesBroadcastReceiver::class.java.simpleName }

    override fun onReceive(context: Context, intent: Intent?) {
        Thread(d_2(intent, 19, this, context)).start()
    }

    companion object {
        const val ACTION_PROCESS_UPDATES = "com.dallavel.nmns.broadcastreceiver.action.PROCESS_UPDATES"

        /** Whether the device subscribed to the museum's push topic on entering a building. */
        @JvmField
        var topicSubscribed = false
    }
}
