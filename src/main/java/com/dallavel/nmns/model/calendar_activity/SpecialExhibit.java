/*
 * Holds one special exhibition as eight strings that Gson fills from the annotated JSON keys.
 * Nothing is parsed or validated, and a key absent from the reply leaves its field null.
 */
package com.dallavel.nmns.model.calendar_activity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A special exhibition listed in the day's timetable.
 */
public class SpecialExhibit implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Both dates are unparsed server text, so range or ordering checks need a parse first.
     */
    @SerializedName("begin_date")
    private String begin_date;
    @SerializedName("end_date")
    private String end_date;
    /**
     * The Java name drops the underscore while the JSON key keeps it, so the accessors here are
     * getImgUrl and setImgUrl. Renaming the field leaves parsing unchanged as long as the
     * annotation still says "img_url".
     */
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;
    @SerializedName("location")
    private String location;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
