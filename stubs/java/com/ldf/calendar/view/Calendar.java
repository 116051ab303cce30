/*
 * Stand-in for com.ldf.calendar.view.Calendar of the SuperCalendar library (not served here): one
 * month or week page. The app's own calendar.CalendarGrid (field d) works out the days; this plain
 * stand-in keeps the page's seed date, type, selected row, day renderer and listeners for it, and
 * draws no cells of its own. Fields c (attributes), d (grid), f (touch slop), g and h are set by
 * the app's calendar adapter.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends View {
    public Object c;
    public Object d;
    public int f;
    public int g;
    public int h;
    private CalendarDate seedDate = new CalendarDate();
    private CalendarAttr.CalendayType calendarType = CalendarAttr.CalendayType.MONTH;
    private int selectedRowIndex;
    private DayView dayRenderer;
    private Object onAdapterSelectListener;

    public Calendar(Context context) {
        super(context);
    }

    /** Shows the page of the given seed date. */
    public void a(CalendarDate seedDate) {
        this.seedDate = seedDate;
        invalidate();
    }

    /** Switches the page between month and week. */
    public void b(CalendarAttr.CalendayType calendarType) {
        this.calendarType = calendarType;
        invalidate();
    }

    /** Selects the week row shown in week mode. */
    public void c(int selectedRowIndex) {
        this.selectedRowIndex = selectedRowIndex;
        invalidate();
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public int getSelectedRowIndex() {
        return selectedRowIndex;
    }

    public void setDayRenderer(DayView dayRenderer) {
        this.dayRenderer = dayRenderer;
    }

    public void setOnAdapterSelectListener(Object onAdapterSelectListener) {
        this.onAdapterSelectListener = onAdapterSelectListener;
    }
}
