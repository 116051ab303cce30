package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A visiting group: id, join key, title, creator device and end time.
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
    @SerializedName("end_time")
    private String endTime;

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
}
