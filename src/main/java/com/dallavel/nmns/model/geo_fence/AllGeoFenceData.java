/*
 * Maps one JSON group holding a cooldown value and its array of geofences, which Gson reads
 * through the "cooldown" and "geofence" keys.
 */
package com.dallavel.nmns.model.geo_fence;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllGeoFenceData implements Serializable {
    @SerializedName("cooldown")
    private int cooldown;
    /**
     * The JSON key is the singular "geofence", though it holds an array.
     */
    @SerializedName("geofence")
    private GeoFence[] geoFences;

    public int getCooldown() {
        return cooldown;
    }

    public GeoFence[] getGeoFences() {
        return geoFences;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setGeoFences(GeoFence[] geoFences) {
        this.geoFences = geoFences;
    }
}
