/*
 * Holds one user-defined event reminder that Gson reads and writes under the constant key names,
 * and can flatten it into a string map with the same keys. Setting the event time also overwrites
 * the notification ID, so any explicit ID must be set after the time or it will be lost.
 */
package com.dallavel.nmns.model.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CustomizeEventJsonObject implements Serializable {
    public static final String CUSTOMIZE_EVENT_TIME = "CUSTOMIZE_EVENT_TIME";

    // notificationID將會由CUSTOMIZE_EVENT_TIME來決定
    public static final String CUSTOMIZE_EVENT_NOTIFICATION_ID = "CUSTOMIZE_EVENT_NOTIFICATION_ID";
    public static final String CUSTOMIZE_EVENT_NOTICE_TIME = "CUSTOMIZE_EVENT_NOTICE_TIME";
    /**
     * The key for the note is the string CUSTOMIZE_EVENT_CONTENT, not CUSTOMIZE_EVENT_NOTE, so
     * code reading the JSON or the data map must use this constant rather than the spelled-out
     * name.
     */
    public static final String CUSTOMIZE_EVENT_NOTE = "CUSTOMIZE_EVENT_CONTENT";
    public static final String CUSTOMIZE_EVENT_NOTIFICATION_PUSHED = "CUSTOMIZE_EVENT_NOTIFICATION_PUSHED";
    public static final String CUSTOMIZE_EVENT_NOTIFICATION_ISUNREAD = "CUSTOMIZE_EVENT_NOTIFICATION_ISUNREAD";

    @SerializedName(CUSTOMIZE_EVENT_TIME) private long time;
    @SerializedName(CUSTOMIZE_EVENT_NOTIFICATION_ID) private int notificationId;
    @SerializedName(CUSTOMIZE_EVENT_NOTE) private String note;
    @SerializedName(CUSTOMIZE_EVENT_NOTICE_TIME) private long notice;
    /**
     * When Gson fills a new object through the implicit no-arg constructor and the JSON lacks
     * these keys, these initial values stay: not pushed, and unread.
     */
    @SerializedName(CUSTOMIZE_EVENT_NOTIFICATION_PUSHED) private boolean pushed = false;
    @SerializedName(CUSTOMIZE_EVENT_NOTIFICATION_ISUNREAD) private boolean isUnread = true;

    public String getCustomizeEventNote() {
        return note;
    }

    public long getCustomizeEventNoticeTime() {
        return notice;
    }

    public int getCustomizeEventNotificationId() {
        return notificationId;
    }

    public long getCustomizeEventTime() {
        return time;
    }

    /**
     * Numbers and booleans become text by string concatenation, e.g. time 1700 gives "1700" and
     * pushed gives "false". The note is stored as is, so a null note leaves a null value under its
     * key.
     */
    public Map<String, String> getDataMap() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put(CUSTOMIZE_EVENT_TIME, getCustomizeEventTime() + "");
        dataMap.put(CUSTOMIZE_EVENT_NOTICE_TIME, getCustomizeEventNoticeTime() + "");
        dataMap.put(CUSTOMIZE_EVENT_NOTE, getCustomizeEventNote());
        dataMap.put(CUSTOMIZE_EVENT_NOTIFICATION_ID, getCustomizeEventNotificationId() + "");
        dataMap.put(CUSTOMIZE_EVENT_NOTIFICATION_PUSHED, getPushed() + "");
        dataMap.put(CUSTOMIZE_EVENT_NOTIFICATION_ISUNREAD, isUnread() + "");

        return dataMap;
    }

    public boolean getPushed() {
        return pushed;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setCustomizeEventNote(String note) {
        this.note = note;
    }

    public void setCustomizeEventNoticeTime(long notice) {
        this.notice = notice;
    }

    public void setCustomizeEventNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setCustomizeEventTime(long time) {
        this.time = time;
        // The narrowing cast keeps only the low 32 bits of the time, e.g. 4294967297 becomes ID 1.
        setCustomizeEventNotificationId((int) time);
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

}
