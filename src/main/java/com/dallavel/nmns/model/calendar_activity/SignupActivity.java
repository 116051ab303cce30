/*
 * Carries one sign-up activity as eleven string fields, each mapped by Gson from the JSON key
 * named in its annotation. No field is parsed or checked: dates, status and links come in and go
 * out as raw text. A key missing from the reply leaves its field null.
 */
package com.dallavel.nmns.model.calendar_activity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An activity that needs signing up, listed in the day's timetable.
 */
public class SignupActivity implements Serializable {
    /**
     * Held as text, so ids are compared as strings with equals, not as numbers.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("location")
    private String location;
    /**
     * Begin and end dates stay as the server's text. Any date arithmetic or ordering needs a parse
     * first, and null means the key was absent.
     */
    @SerializedName("begin_date")
    private String begin_date;
    @SerializedName("end_date")
    private String end_date;
    @SerializedName("img_url")
    private String img_url;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;
    @SerializedName("category")
    private String category;
    @SerializedName("session")
    private String session;
    /**
     * Raw server value with no set of allowed values enforced here. Callers compare it against
     * whatever strings the service sends.
     */
    @SerializedName("registration_status")
    private String registration_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Accessor names keep the underscore of the JSON key, so begin_date is read through
     * getBegin_date.
     */
    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getRegistration_status() {
        return registration_status;
    }

    public void setRegistration_status(String registration_status) {
        this.registration_status = registration_status;
    }
}
