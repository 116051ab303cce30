package com.dallavel.nmns.manager;

import android.content.Context;

import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;

/**
 * The group code's name for AlarmScheduler's collection notices.
 */
public final class GroupNoticeScheduler extends AlarmScheduler {

    public GroupNoticeScheduler(Context ctx) {
        super(ctx);
    }

    /** Sets the notice's alarm at the given time. */
    public static void scheduleNotice(java.util.Calendar time, CreateGroupCollectionJsonObject notice) {
        notice.setCollectionNoticeTime(time.getTimeInMillis());
        schedule(notice);
    }

    public static void cancelNotice(CreateGroupCollectionJsonObject notice) {
        cancelCollectionNotice(notice);
    }
}
