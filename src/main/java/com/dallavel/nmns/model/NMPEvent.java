/*
 * Serializable event record that Gson maps from the JSON keys id, title, desc, category, image,
 * is_push, begin_timestamp and end_timestamp. Three keys are renamed on the Java side: image
 * becomes imageUrl, is_push becomes isPush, and the two timestamp keys become camel case. Every
 * value, including the timestamps and is_push, stays a String that this class never parses or
 * validates.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class NMPEvent implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("category")
    private String category;

    /**
     * The JSON key is image; the Java field name can change as long as this annotation keeps the
     * key, and the same holds for every field here.
     */
    @SerializedName("image")
    private String imageUrl;

    @SerializedName("is_push")
    private String isPush;

    /**
     * Timestamps are kept as raw text, so callers must parse them themselves and handle null when
     * the key is absent.
     */
    @SerializedName("begin_timestamp")
    private String beginTimestamp;

    @SerializedName("end_timestamp")
    private String endTimestamp;

    /**
     * Leaves every field null, so a key missing from the JSON shows up as null from its getter.
     */
    public NMPEvent() {

    }

    public String getBeginTimestamp() {
        return beginTimestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getTitle() {
        return title;
    }

    public void setBeginTimestamp(String beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
