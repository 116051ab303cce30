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

    public static void cancelNotice(CreateGroupCollectionJsonObject notice) {
        cancelCollectionNotice(notice);
    }
}
