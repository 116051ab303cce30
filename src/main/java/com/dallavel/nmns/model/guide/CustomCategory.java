/*
 * Holds one floor's category as parsed from JSON by Gson: its floor number, a title and the
 * exhibits on that floor, read from the floor_number, title and exhibits keys.
 */
package com.dallavel.nmns.model.guide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomCategory implements Serializable {

    @SerializedName("floor_number")
    private int floorNumber;

    @SerializedName("title")
    private String title;

    @SerializedName("exhibits")
    private GuideExhibit[] exhibits;

    public GuideExhibit[] getExhibits() {
        return exhibits;
    }

    public int getFloorNumber() {
        return floorNumber;
    }

    /**
     * Trims surrounding whitespace on read, so " Hall " comes back as "Hall"; a null title stays
     * null.
     */
    public String getTitle() {
        return title != null ? title.trim() : title;
    }

    public void setExhibits(GuideExhibit[] exhibits) {
        this.exhibits = exhibits;
    }

    public void setFloorNumber(int floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
