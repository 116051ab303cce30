/*
 * Serializable news record that Gson maps from the JSON keys title, desc, image, video,
 * create_timestamp and last_modify_timestamp. Image and video become imageUrl and videoUrl, and
 * both timestamp keys become camel case. Every value stays an unparsed String, and null when its
 * key is missing.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class NMPNews implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    /**
     * The JSON key is image; renaming the Java field is harmless only if this annotation keeps the
     * key.
     */
    @SerializedName("image")
    private String imageUrl;

    @SerializedName("video")
    private String videoUrl;

    /**
     * Both timestamps are raw Strings, so callers must parse them and handle null or unexpected
     * formats.
     */
    @SerializedName("create_timestamp")
    private String createTimestamp;

    @SerializedName("last_modify_timestamp")
    private String lastModifyTimestamp;

    public NMPNews() {

    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastModifyTimestamp() {
        return lastModifyTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastModifyTimestamp(String lastModifyTimestamp) {
        this.lastModifyTimestamp = lastModifyTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
