/*
 * Describes one item a geofence can trigger, parsed by Gson from keyed JSON, plus local state kept
 * alongside it: when it was pushed and whether it is still unread. The time-limit flag arrives as
 * text and is turned into a boolean on request.
 */
package com.dallavel.nmns.model.geo_fence;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoFenceTriggerData implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("target")
    private String target;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("start")
    private String startTime;
    @SerializedName("end")
    private String endTime;

    @SerializedName("timelimit_push")
    private String timeLimitPush;

    private long pushTime;
    private String gotPushTime;

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGotPushTime() {
        return gotPushTime;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the exact string "Y" gives true, while "y", "N" or an empty string give false.
     * timeLimitPush must not be null, because equals is called on it.
     */
    public boolean isTimeLimitPush() {
        return timeLimitPush.equals("Y") ? true : false;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGotPushTime(String gotPushTime) {
        this.gotPushTime = gotPushTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //is event unread
    private boolean isUnread = true;

    /**
     * The flag starts true for new objects. It keeps that value when Gson builds the object
     * through the implicit constructor and the JSON has no isUnread key.
     */
    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }
}
