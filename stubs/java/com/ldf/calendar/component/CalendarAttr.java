/*
 * Stand-in for com.ldf.calendar.component.CalendarAttr of the SuperCalendar library (not served
 * here): the calendar's display type and the first day of its weeks.
 */
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum CalendayType {
        WEEK,
        MONTH
    }

    public enum WeekArrayType {
        Sunday,
        Monday
    }
}
