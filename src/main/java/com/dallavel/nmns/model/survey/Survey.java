/*
 * Holds one questionnaire as five strings that Gson maps from the annotated keys, including a
 * begin date and an end date kept as unparsed text.
 */
package com.dallavel.nmns.model.survey;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One questionnaire: its id, title and the link that opens it.
 */
public class Survey implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    /**
     * The class only stores these dates, so deciding whether a survey is open means parsing them.
     * Either is null when its key is absent.
     */
    @SerializedName("begin_date")
    private String begin_date;
    @SerializedName("end_date")
    private String end_date;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
