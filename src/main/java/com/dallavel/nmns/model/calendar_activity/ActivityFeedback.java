package com.dallavel.nmns.model.calendar_activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The activities response (get_activity): the same fields as a timetable response, and the
 * activities asked for in data.
 */
public class ActivityFeedback extends TimeTableFeedback implements Serializable {
    @SerializedName("data")
    private ActivityData[] data;

    public ActivityData[] getData() {
        return data;
    }

    public void setData(ActivityData[] data) {
        this.data = data;
    }
}
