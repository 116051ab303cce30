/*
 * Holds one event reminder as an int id and four strings that Gson fills from the annotated keys.
 * The date, the time and the reminder moment stay as unparsed text.
 */
package com.dallavel.nmns.model.event;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A reminder the visitor set for an event: title, date, time and when to remind.
 */
public class EventNotificationSetting implements Serializable {
    /**
     * A primitive int, so a reply without "id" leaves it at 0 rather than null, and that cannot be
     * told apart from a real id of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    /**
     * The Java name differs from the key "reserve_date_time", so the annotation must stay when the
     * field is renamed.
     */
    @SerializedName("reserve_date_time")
    private String reserveDateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReserveDateTime() {
        return reserveDateTime;
    }

    public void setReserveDateTime(String reserveDateTime) {
        this.reserveDateTime = reserveDateTime;
    }
}
