/*
 * Stand-in for com.ldf.calendar.component.State of the SuperCalendar library (not served here):
 * where a day cell stands relative to the month shown and the selection.
 */
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH,
    PAST_MONTH,
    NEXT_MONTH,
    SELECT
}
