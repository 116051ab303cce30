/*
 * Groups the halls of one floor under a floor name; an array of these is the data held by
 * CustomizeGuideSearchFeedback.
 */
package com.dallavel.nmns.model.guide;

import java.io.Serializable;

public class CustomGuideCategory implements Serializable {

    private String floor_name;
    private CustomGuideHall[] hall;

    public String getFloor_name() {
        return floor_name;
    }

    public CustomGuideHall[] getHall() {
        return hall;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public void setHall(CustomGuideHall[] hall) {
        this.hall = hall;
    }
}
