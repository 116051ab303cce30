/*
 * Serializable record for a single point of interest. It holds a building id, a POI id, a floor
 * number, a POI type, and a latitude and longitude, all as strings with plain getters and setters.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class MisCompletePOI implements Serializable {
    private String buid;
    private String floor_number;
    /**
     * Coordinates are kept as strings, so callers must parse them before any numeric use, and a
     * malformed or null value fails there.
     */
    private String lat;
    private String lon;
    private String pois_type;
    private String puid;

    public String getBuid() {
        return this.buid;
    }

    public String getFloor_number() {
        return this.floor_number;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLon() {
        return this.lon;
    }

    public String getPois_type() {
        return this.pois_type;
    }

    public String getPuid() {
        return this.puid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setFloor_number(String floor_number) {
        this.floor_number = floor_number;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPois_type(String pois_type) {
        this.pois_type = pois_type;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }
}
