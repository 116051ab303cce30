/*
 * Holds one building as Gson maps it, with its name in three variants, coordinates as strings and
 * plain accessors.
 */
package com.dallavel.nmns.model.building;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One museum building from the buildings response: its id, its c_id (the branch key the other
 * requests take) and its name.
 */
public class Building implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("c_id")
    private String c_Id;
    @SerializedName("name")
    private String name;
    /**
     * name_en and name_jp are null when their keys are absent, and nothing here falls back to
     * name.
     */
    @SerializedName("name_en")
    private String name_en;
    @SerializedName("name_jp")
    private String name_jp;
    /**
     * lat and lng are text, so map code must parse them; an empty value fails to parse and a
     * missing one is null.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_Id() {
        return c_Id;
    }

    public void setC_Id(String c_Id) {
        this.c_Id = c_Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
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
}
