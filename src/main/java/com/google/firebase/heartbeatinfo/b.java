package com.google.firebase.heartbeatinfo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import androidx.annotation.RequiresApi;

/**
 * Platform calls of the notification and receiver code that newer Android versions need: the
 * notification channel (Android 8), the shown state of a posted notification and an exported
 * receiver registration (Android 13).
 */
public final class b {

    private b() {
    }

    /** A channel whose id and name are the given name, at default importance, with the description. */
    @RequiresApi(26)
    public static NotificationChannel d(String name, String description) {
        NotificationChannel channel = new NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        return channel;
    }

    /** Lets the channel's notifications light the LED and vibrate. */
    @RequiresApi(26)
    public static void u(NotificationChannel channel) {
        channel.enableLights(true);
        channel.enableVibration(true);
    }

    /** Shows the channel's notifications in full on the lock screen. */
    @RequiresApi(26)
    public static void C(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    /** Tells the system that the posted notification with this key has been shown. */
    @RequiresApi(26)
    public static void x(NotificationListenerService service, String key) {
        service.setNotificationsShown(new String[]{key});
    }

    /** Registers the receiver, exported as Android 13 requires it to be said. */
    public static void v(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
