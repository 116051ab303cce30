/*
 * Describes one circular geofence parsed by Gson: an id, a title, centre coordinates, a range and
 * the triggers tied to it. Only the triggers can be replaced after parsing, because the other
 * fields have getters only.
 */
package com.dallavel.nmns.model.geo_fence;

import com.google.android.gms.maps.model.LatLng;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoFence implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    @SerializedName("range")
    private int range;
    @SerializedName("trigger")
    private GeoFenceTriggerData[] triggerData;

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Builds a new LatLng from the stored coordinates on every call, so each caller gets a fresh
     * object.
     */
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    public int getRange() {
        return range;
    }

    public String getTitle() {
        return title;
    }

    public GeoFenceTriggerData[] getTriggerData() {
        return triggerData;
    }

    public void setTriggerData(GeoFenceTriggerData[] triggerData) {
        this.triggerData = triggerData;
    }
}
