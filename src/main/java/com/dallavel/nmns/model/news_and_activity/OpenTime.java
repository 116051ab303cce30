/*
 * Holds one day's opening state as three strings from "date", "status" and "time". The class
 * enforces no set of status values; whoever reads it compares the text.
 */
package com.dallavel.nmns.model.news_and_activity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Opening state of one day: "open" or "close" and the hours shown.
 */
public class OpenTime implements Serializable {
    @SerializedName("date")
    private String date;
    @SerializedName("status")
    private String status;
    @SerializedName("time")
    private String time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
