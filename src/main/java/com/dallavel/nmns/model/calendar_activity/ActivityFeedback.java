package com.dallavel.nmns.model.calendar_activity;

import java.io.Serializable;

/**
 * The activities response (get_activity): the same fields as a timetable response.
 */
public class ActivityFeedback extends TimeTableFeedback implements Serializable {

}
