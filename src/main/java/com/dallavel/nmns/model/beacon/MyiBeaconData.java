/*
 * Holds one scanned beacon reading as Gson maps it, with every value, including dis and rssi, kept
 * as a string.
 */
package com.dallavel.nmns.model.beacon;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One beacon as the scanner saw it, shown in the debug list.
 */
public class MyiBeaconData implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("address")
    private String address;
    /**
     * dis and rssi are text, so sorting or comparing them needs a numeric parse first; as strings,
     * "10" sorts before "9".
     */
    @SerializedName("dis")
    private String dis;
    @SerializedName("rssi")
    private String rssi;
    /**
     * major and minor are strings, the same types BeaconData.getBeaconKeyWithMajorMinor takes, so
     * a key can be built directly from a reading.
     */
    @SerializedName("major")
    private String major;
    @SerializedName("minor")
    private String minor;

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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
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
}
