/*
 * Stand-in for com.ldf.calendar.model.CalendarDate of the SuperCalendar library (JitPack only, not
 * served here): a calendar day with a 1-based month. Members the app calls only.
 */
package com.ldf.calendar.model;

import java.io.Serializable;
import java.util.Calendar;

public class CalendarDate implements Serializable {
    public int year;
    public int month;
    public int day;

    /** Today. */
    public CalendarDate() {
        Calendar now = Calendar.getInstance();
        this.year = now.get(Calendar.YEAR);
        this.month = now.get(Calendar.MONTH) + 1;
        this.day = now.get(Calendar.DAY_OF_MONTH);
    }

    /** A month or day out of range rolls over into the next or previous month, as in Calendar. */
    public CalendarDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        set(c);
    }

    private void set(Calendar c) {
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
    }

    private Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** A copy on the given day of this month. */
    public CalendarDate modifyDay(int day) {
        return new CalendarDate(year, month, day);
    }

    /** A copy moved by whole weeks. */
    public CalendarDate modifyWeek(int offset) {
        Calendar c = toCalendar();
        c.add(Calendar.DAY_OF_MONTH, offset * 7);
        CalendarDate date = new CalendarDate();
        date.set(c);
        return date;
    }

    /** A copy moved by whole months; the day is kept within the new month's length. */
    public CalendarDate modifyMonth(int offset) {
        Calendar c = toCalendar();
        c.add(Calendar.MONTH, offset);
        CalendarDate date = new CalendarDate();
        date.set(c);
        return date;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public CalendarDate setYear(int year) {
        this.year = year;
        return this;
    }

    public CalendarDate setMonth(int month) {
        this.month = month;
        return this;
    }

    public CalendarDate setDay(int day) {
        this.day = day;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    /** year-month-day without padding, e.g. 2024-3-9. */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
