/*
 * A plain Gson-mapped holder of a floor plan id, two coordinates and a date, all kept as strings
 * with no parsing or checks.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The visitor's last position sent to the service.
 */
public class UserCurrentLocation implements Serializable {
    @SerializedName("floor_plan_id")
    private String floorPlanId;
    /**
     * The lat and lng values stay text, so any numeric work needs a parse that can fail on empty
     * or malformed values.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    @SerializedName("date")
    private String date;

    public String getFloorPlanId() {
        return floorPlanId;
    }

    public void setFloorPlanId(String floorPlanId) {
        this.floorPlanId = floorPlanId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
