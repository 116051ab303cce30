package com.dallavel.nmns.model.geo_fence;

import e4.b;

import java.io.Serializable;

public class AllGeoFenceData implements Serializable {
    @b("cooldown")
    private int cooldown;
    @b("geofence")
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
