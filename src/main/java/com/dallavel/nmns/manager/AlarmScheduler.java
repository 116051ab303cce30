package com.dallavel.nmns.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;

import prefs.PrefsHelper;

/**
 * Sets and cancels the alarms that MyAlarmNoticeReceiver turns into notices. Building one keeps
 * the application context and the AlarmManager in the static fields the callers read.
 */
public class AlarmScheduler {

    public static final String GROUP_COLLECTION_NOTICE = "FIND_FRIEND_NOTICE";

    public static Context context;
    public static AlarmManager alarmManager;
    /** The same AlarmManager, under the name the Kotlin callers use. */
    public static AlarmManager manager;

    public AlarmScheduler(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            manager = alarmManager;
        }
    }

    /** Reminds the members of a group at its collection notice time. */
    public static void schedule(CreateGroupCollectionJsonObject notice) {
        if (alarmManager == null || notice == null) {
            return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, notice.getCollectionNoticeTime(), collectionIntent(notice));
        keepCollectionNotice(context, notice, true);
    }

    public static void cancelCollectionNotice(CreateGroupCollectionJsonObject notice) {
        if (alarmManager == null || notice == null) {
            return;
        }
        alarmManager.cancel(collectionIntent(notice));
        keepCollectionNotice(context, notice, false);
    }

    /**
     * Keeps the group notices as TaskRunner reads them to find a group's alarm already set (JSON
     * entries joined by ",,,"): the group's entry at the notice's time that has not rung gives way to
     * the notice (when kept), so a changed time finds the old alarm to cancel, and a rung notice
     * takes the place of its set one.
     */
    public static void keepCollectionNotice(Context context, CreateGroupCollectionJsonObject notice, boolean kept) {
        SharedPreferences preferences = PrefsHelper.getPreferences(context);
        StringBuilder notices = new StringBuilder();
        for (String entry : preferences.getString(GROUP_COLLECTION_NOTICE, "").split(",,,")) {
            if (entry.length() == 0) {
                continue;
            }
            CreateGroupCollectionJsonObject saved = ApiRequestManager.getInstance().getGson().fromJson(entry, CreateGroupCollectionJsonObject.class);
            if (saved.isPushed() || !notice.getGroupKey().equals(saved.getGroupKey()) || saved.getCollectionNoticeTime() != notice.getCollectionNoticeTime()) {
                notices.append(entry).append(",,,");
            }
        }
        if (kept) {
            notices.append(ApiRequestManager.getInstance().getGson().toJson(notice)).append(",,,");
        }
        preferences.edit().putString(GROUP_COLLECTION_NOTICE, notices.toString()).apply();
    }

    private static PendingIntent collectionIntent(CreateGroupCollectionJsonObject notice) {
        Intent intent = new Intent(context, MyAlarmNoticeReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("ALARM_CALLED_BY", GROUP_COLLECTION_NOTICE);
        bundle.putString("group_key", notice.getGroupKey());
        // The whole notice, which the receiver keeps in the notices' history once it rings.
        bundle.putString("collection_notice", ApiRequestManager.getInstance().getGson().toJson(notice));
        intent.putExtras(bundle);
        // One alarm per group and notice time.
        intent.setData(Uri.parse("collection " + notice.getGroupKey() + " " + notice.getCollectionNoticeTime()));
        intent.setAction("MyAlarmManager");
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }
}
