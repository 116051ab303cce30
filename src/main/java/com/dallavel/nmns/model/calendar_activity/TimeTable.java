/*
 * Holds one timetable entry as sixteen strings that Gson maps from the annotated JSON keys. Every
 * value stays as raw text, including counts, durations and times, so any arithmetic or comparison
 * needs a parse by the caller. A key absent from the reply leaves its field null.
 */
package com.dallavel.nmns.model.calendar_activity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One entry of the day's timetable (theatre show, guided tour, activity).
 */
public class TimeTable implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("title")
    private String title;
    @SerializedName("location")
    private String location;
    /**
     * Start and end arrive as separate keys from "time". The class derives none of them from the
     * others, so each holds only what the server sent.
     */
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("end_time")
    private String end_time;
    @SerializedName("img_url")
    private String img_url;
    @SerializedName("content")
    private String content;
    @SerializedName("time")
    private String time;
    /**
     * A length of stay held as text. It must be parsed before any arithmetic, and null means the
     * key was absent.
     */
    @SerializedName("stay_length")
    private String stay_length;
    /**
     * A ticket count held as a string, so "10".compareTo("9") is negative as text. Parse it before
     * comparing amounts.
     */
    @SerializedName("ticket_num")
    private String ticket_num;
    /**
     * Free-form type from the server; no allowed values are checked here.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    /**
     * Kept apart from url, so one entry can carry both a detail link and a ticket link, each null
     * when absent.
     */
    @SerializedName("ticket_url")
    private String ticket_url;
    @SerializedName("phone")
    private String phone;
    /**
     * Passed through unchanged; nothing in the class reads or checks it.
     */
    @SerializedName("ap_id")
    private String ap_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStay_length() {
        return stay_length;
    }

    public void setStay_length(String stay_length) {
        this.stay_length = stay_length;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(String ticket_num) {
        this.ticket_num = ticket_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTicket_url() {
        return ticket_url;
    }

    public void setTicket_url(String ticket_url) {
        this.ticket_url = ticket_url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAp_id() {
        return ap_id;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }
}
