/*
 * Holds one gathering notice of a group as plain fields that Gson reads and writes under the
 * annotated keys. Times are longs, flags are booleans and the notification id is an int, so a key
 * absent from the JSON leaves 0 or false; unread is the one exception. Nothing here computes or
 * checks times. Whether the notice comes before the meeting, or the meeting before the end, rests
 * on whoever sets them.
 */
package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A gathering notice of a group: where and when the members meet, when to remind them, and its
 * state in the notification history.
 */
public class CreateGroupCollectionJsonObject implements Serializable {
    @SerializedName("group_key")
    private String groupKey;
    @SerializedName("group_name")
    private String groupName;
    /**
     * Both the key and the Java name spell "creater", and the annotation must keep that spelling
     * to match JSON that uses it.
     */
    @SerializedName("creater")
    private String creater;
    /**
     * Times are stored as long numbers with no unit fixed by this class. Comparisons between the
     * time fields only hold if every one of them uses the same unit.
     */
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("collection_time")
    private long collectionTime;
    @SerializedName("collection_place")
    private String collectionPlace;
    @SerializedName("collection_notice_time")
    private long collectionNoticeTime;
    /**
     * A primitive int, so a missing key gives 0.
     */
    @SerializedName("notification_id")
    private int notificationId;
    @SerializedName("push_time")
    private long pushTime;
    @SerializedName("create_at")
    private long createAt;
    /**
     * Primitive booleans, so a record without "pushed" or "present" reads as false for that flag.
     */
    @SerializedName("pushed")
    private boolean pushed;
    @SerializedName("present")
    private boolean present;
    /**
     * Starts true because Gson, using the implicit no-argument constructor, runs this initializer.
     * A record without "unread" therefore still reads as unread, while "unread": false turns it
     * off.
     */
    @SerializedName("unread")
    private boolean unread = true;

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getCollectionPlace() {
        return collectionPlace;
    }

    public void setCollectionPlace(String collectionPlace) {
        this.collectionPlace = collectionPlace;
    }

    public long getCollectionNoticeTime() {
        return collectionNoticeTime;
    }

    public void setCollectionNoticeTime(long collectionNoticeTime) {
        this.collectionNoticeTime = collectionNoticeTime;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
