/*
 * Plain serializable holder for one exhibit entry: its title, floor, hall, a selection flag and a
 * numeric id, filled either through the full constructor or field by field through the setters.
 */
package com.dallavel.nmns.model.guide;

import java.io.Serializable;

public class MySelectedExhibits implements Serializable {
    private String exhibitsTitle;
    private String floor;
    private String hall;
    /**
     * The selection flag is kept as text, not a boolean, and its setter is named setSelected
     * rather than setIsSelected.
     */
    private String isSelected;
    private int eId;


    public MySelectedExhibits() {
    }

    public String getExhibitsTitle() {
        return exhibitsTitle;
    }

    public String getFloor() {
        return floor;
    }

    public String getHall() {
        return hall;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public int geteId() {
        return eId;
    }

    public void setExhibitsTitle(String exhibitsTitle) {
        this.exhibitsTitle = exhibitsTitle;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public void setSelected(String selected) {
        isSelected = selected;
    }

    public void seteId(int eId) {
        this.eId = eId;
    }

    /**
     * Arguments run id, hall, floor, title, flag, which is not the field order, so positional
     * calls must follow this list.
     */
    public MySelectedExhibits(int eId, String hall, String floor, String exhibitsTitle, String isSelected) {

        this.eId = eId;
        this.hall = hall;
        this.floor = floor;
        this.exhibitsTitle = exhibitsTitle;
        this.isSelected = isSelected;
    }
}
