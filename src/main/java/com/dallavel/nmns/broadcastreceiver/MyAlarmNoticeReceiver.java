package com.dallavel.nmns.broadcastreceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.internal.mlkit_common.a_2;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AlarmScheduler;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.event.Schedule;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.service.MaintenanceCacheService;

import java.util.Locale;

/**
 * Receives the alarms the app sets (AlarmManager, action "MyAlarmManager"); the extra
 * ALARM_CALLED_BY says which: a reminder the visitor set, a group gathering notice or a schedule
 * entry is shown as a notification; "cancel notification" removes a pushed one; the maintenance
 * alarm starts MaintenanceCacheService.
 */
public class MyAlarmNoticeReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "nmns_notice";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String calledBy = extras == null ? null : extras.getString("ALARM_CALLED_BY");
        if (calledBy == null) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (calledBy) {
            case "maintenance cache data":
                context.startService(new Intent(context, MaintenanceCacheService.class)
                        .setAction("com.dallavel.nmns.service.action.START_MAINTENANCE"));
                break;
            case "cancel notification":
                // The theme push's id (a long), which it posted the notification under.
                notificationManager.cancel(extras.getString("title"), (int) extras.getLong("id"));
                break;
            case "CUSTOMIZE_EVENT_NOTICE":
                notify(context, notificationManager, context.getString(R.string.notice_event_title),
                        extras.getString(CustomizeEventJsonObject.CUSTOMIZE_EVENT_NOTE), intent);
                break;
            case "FIND_FRIEND_NOTICE":
                // The rung notice joins the notices' history as its readers parse it (NotificationHistoryFragment,
                // TaskRunner) in the place of its set entry, pushed and present, posted under its notification id.
                CreateGroupCollectionJsonObject notice = (CreateGroupCollectionJsonObject) a_2.h(CreateGroupCollectionJsonObject.class, extras.getString("collection_notice"));
                notice.setNotificationId((notice.getGroupKey() + notice.getCollectionNoticeTime()).hashCode());
                notice.setPushTime(System.currentTimeMillis());
                notice.setPushed(true);
                notice.setPresent(true);
                AlarmScheduler.keepCollectionNotice(context, notice, true);
                // The place is a JSON-encoded POI; its name in the app's language, as the place map shows it.
                String collectionPlace = notice.getCollectionPlace();
                notify(context, notificationManager, notice.getGroupName(), collectionPlace == null || collectionPlace.isEmpty() ? null
                        : context.getString(R.string.notice_group_collection, localName((POI) a_2.h(POI.class, collectionPlace))),
                        intent, String.valueOf(notice.getNotificationId()), notice.getNotificationId());
                break;
            case "MY_SCHEDULE":
                // The place of the schedule that the notice is for, with its start time.
                Schedule schedule = ApiRequestManager.getInstance().getGson().fromJson(extras.getString("my_schedule_data"), Schedule.class);
                Schedule.Place place = schedule.list.get(extras.getInt("my_schedule_place_index"));
                notify(context, notificationManager, context.getString(R.string.notice_schedule_title),
                        place.title + " " + place.start_time, intent);
                break;
            default:
                // "check obsolete news" and "check obsolete theme push" only wake the app.
                break;
        }
    }

    /** The point's name in the device's language (English or Japanese), its Chinese name where that one is empty. */
    public static String localName(POI poi) {
        String language = Locale.getDefault().getLanguage();
        String name = language.equals("en") ? poi.getNameEn() : language.equals("ja") ? poi.getNameJp() : null;
        return name == null || name.isEmpty() ? poi.getName() : name;
    }

    private static void notify(Context context, NotificationManager manager, String title, String text, Intent alarm) {
        notify(context, manager, title, text, alarm, alarm.getDataString(), 0);
    }

    private static void notify(Context context, NotificationManager manager, String title, String text, Intent alarm, String tag, int id) {
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notice_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // A tap opens the tabs with the alarm's extras, which they read on showing (MainTabTask 3: a
        // schedule's places), and no point on the map to lead to (the opener reads that extra); a
        // unique action keeps each notice's extras, as the other notices do.
        Intent open = new Intent(context, MainTabActivity.class).putExtras(alarm)
                .putExtra("Children_endPintID", "")
                .setAction(Long.toString(System.currentTimeMillis()))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(tag, id, builder.build());
    }
}
