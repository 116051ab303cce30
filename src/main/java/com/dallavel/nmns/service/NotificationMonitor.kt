package com.dallavel.nmns.service

import android.content.res.Configuration
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

/**
 * Listens for the notifications posted by this app and keeps their keys.
 */
class NotificationMonitor : NotificationListenerService() {
    /**
     * Filled only from the listener callback thread; never cleared here.
     */
    val postedKeys = ArrayList<String>()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * sbn may be null, so every use is guarded.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        val key = sbn?.key
        val id = sbn?.id
        // only the app's own notifications, on API 26+
        if (null != sbn && sbn.packageName == packageName) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The key is handed on before being recorded locally.
            com.google.firebase.heartbeatinfo.b.x(this, sbn.key)
            postedKeys.add(sbn.key)
        }
    }
}
