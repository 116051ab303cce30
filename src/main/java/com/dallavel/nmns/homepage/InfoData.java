/*
 * Holds one info payload in three parts: an array of hall entries, a privacy block kept as an
 * unparsed Gson JsonObject, and an array of traffic entries. The getters return the stored arrays
 * themselves and the setters store the given ones.
 */
package com.dallavel.nmns.homepage;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class InfoData implements Serializable {
    private HallInfo[] hall_info;
    private JsonObject privacy;
    private TrafficInfo[] traffic_info;

    public HallInfo[] getHall_info() {
        return hall_info;
    }

    public JsonObject getPrivacy() {
        return privacy;
    }

    public TrafficInfo[] getTraffic_info() {
        return traffic_info;
    }

    public void setHall_info(HallInfo[] hallInfo) {
        this.hall_info = hallInfo;
    }

    public void setPrivacy(JsonObject privacy) {
        this.privacy = privacy;
    }

    public void setTraffic_info(TrafficInfo[] trafficInfo) {
        this.traffic_info = trafficInfo;
    }
}
