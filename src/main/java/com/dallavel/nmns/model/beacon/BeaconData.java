/*
 * Holds one beacon record as Gson maps it, with getters and setters and one static helper that
 * builds the lookup key from major and minor.
 */
package com.dallavel.nmns.model.beacon;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One beacon of the museum (uuid, major, minor) and the contents pushed when a visitor comes near.
 */
public class BeaconData implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("major")
    private String major;
    @SerializedName("minor")
    private String minor;
    @SerializedName("desc")
    private String desc;
    /**
     * Null when the JSON lacks push_contents, so callers should check it before looping.
     */
    @SerializedName("push_contents")
    private BeaconPushContent[] pushContents;
    /**
     * The primitive fields default to 0 and false when their keys are absent, and nothing in this
     * class sets pushed, present or unread on its own.
     */
    @SerializedName("push_time")
    private long pushTime;
    @SerializedName("pushed")
    private boolean pushed;
    @SerializedName("present")
    private boolean present;
    @SerializedName("unread")
    private boolean unread;

    /**
     * The key beacons are looked up by: major and minor joined by a dash.
     */
    public static String getBeaconKeyWithMajorMinor(String major, String minor) {
        // Plain string concatenation: major "1" and minor "23" give "1-23", and a null part
        // becomes the text "null", as in "null-23". The uuid is not part of the key, so beacons
        // that differ only in uuid share one key.
        return major + "-" + minor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BeaconPushContent[] getPushContents() {
        return pushContents;
    }

    public void setPushContents(BeaconPushContent[] pushContents) {
        this.pushContents = pushContents;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
