/*
 * Holds one group member and the last position sent for it, all mapped by Gson from the annotated
 * keys. Id, name, role and phone are strings, the coordinates are doubles, and the floor plan and
 * floor number are strings.
 */
package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One member of a group and the place last sent for it.
 */
public class GroupMember implements Serializable {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("name")
    private String name;
    @SerializedName("role")
    private String role;
    /**
     * Primitive doubles, so a reply without "lat" or "lng" leaves 0.0. That is also a valid
     * coordinate, so a missing position cannot be told apart from one at 0,0.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    @SerializedName("floor_plan_id")
    private String floorPlanId;
    @SerializedName("tel")
    private String tel;
    /**
     * Held as text rather than a number, so it passes through whatever the server sends.
     */
    @SerializedName("floor_number")
    private String floorNumber;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getFloorPlanId() {
        return floorPlanId;
    }

    public void setFloorPlanId(String floorPlanId) {
        this.floorPlanId = floorPlanId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }
}
