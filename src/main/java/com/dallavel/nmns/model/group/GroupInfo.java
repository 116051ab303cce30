/*
 * Holds one group as nine strings that Gson fills from the annotated keys, several of which differ
 * from the Java names. Times are unparsed text, and a key missing from the reply leaves its field
 * null.
 */
package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A visiting group: id, join key, title, creator device and end time; the meeting (notice time,
 * meeting time, meeting POI id) and the end as a time stamp.
 */
public class GroupInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;
    @SerializedName("creater")
    private String creater;
    /**
     * Uses the same key "end_time" as CreateGroupCollectionJsonObject, but it is a string here and
     * a long there, so values cannot move between the two without a conversion.
     */
    @SerializedName("end_time")
    private String endTime;
    /**
     * The JSON key "remind_time" maps to noticeTime, so code calls getNoticeTime while the wire
     * name stays remind_time. A rename keeps parsing intact only if the annotation stays.
     */
    @SerializedName("remind_time")
    private String noticeTime;
    /**
     * The key "collection_time" is exposed as meetingTime. It is a string here, whereas
     * CreateGroupCollectionJsonObject reads the same key as a long.
     */
    @SerializedName("collection_time")
    private String meetingTime;
    @SerializedName("ap_id")
    private String apid;
    /**
     * Both end fields are strings, and this class does not keep them in step, so setting one
     * leaves the other unchanged.
     */
    @SerializedName("end_timestamp")
    private String endTimestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getApid() {
        return apid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
}
