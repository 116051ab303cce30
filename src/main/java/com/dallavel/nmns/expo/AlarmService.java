/*
 * Posts a fixed alarm notification that opens AlarmActivity when tapped, handling each start
 * intent on the IntentService worker thread. It asks to be restarted as sticky and, when its task
 * is removed, schedules itself to start again through AlarmManager.
 */
package com.dallavel.nmns.expo;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;

public class AlarmService extends IntentService {

    public NotificationManager notificationManager;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // notificationManager must already be stored in AppDataStore, and it is fetched again for
        // each intent.
        notificationManager = AppDataStore.getInstance().notificationManager;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, AlarmActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle("Alarm")
                .setSmallIcon(R.drawable.ic_launcher)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("Wake Up! Wake Up!"))
                .setContentText("Wake Up! Wake Up!");
        builder.setContentIntent(pendingIntent);
        // The notification id is fixed at 1, so each new alarm notification replaces the previous
        // one.
        notificationManager.notify(1, builder.build());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calls super so the intent is queued for onHandleIntent.
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after its process is killed.
        return (START_STICKY);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // FLAG_ONE_SHOT lets this PendingIntent be used only once. The alarm below uses the
        // elapsed-since-boot clock with wakeup.
        PendingIntent service = PendingIntent.getService(
                getApplicationContext(),
                1999,
                new Intent(getApplicationContext(), AlarmService.class),
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarms.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                1000L, service);
    }
}
