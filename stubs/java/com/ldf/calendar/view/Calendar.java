/*
 * Stand-in for com.ldf.calendar.view.Calendar of the SuperCalendar library (not served here): one
 * month or week page. The app's own calendar.CalendarGrid (field d) works out the days; this plain
 * stand-in hands the grid the page's seed date, draws the grid's six rows (or, in week mode, the
 * selected row) with the day renderer, one cell each, and reports a tapped day: the day becomes
 * the adapter's selected date, every page of the pager is laid out again to show it, and the
 * grid's listener hears the date. Fields c (attributes), d (grid), f (touch slop), g and h are set
 * by the app's calendar adapter.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;

import calendar.CalendarAdapter;
import calendar.CalendarGrid;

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
    private float downX;
    private float downY;

    public Calendar(Context context) {
        super(context);
    }

    /** Shows the page of the given seed date: the grid lays out that month's days. */
    public void a(CalendarDate seedDate) {
        this.seedDate = seedDate;
        if (d instanceof CalendarGrid) {
            CalendarGrid grid = (CalendarGrid) d;
            grid.selectedDate = seedDate;
            grid.populateDays();
        }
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

    private int rowCount() {
        return calendarType == CalendarAttr.CalendayType.WEEK ? 1 : 6;
    }

    /** The grid's day at a cell of this page, or null while the grid has not laid the row out. */
    private Day dayAt(int row, int col) {
        CalendarGrid grid = (CalendarGrid) d;
        int gridRow = calendarType == CalendarAttr.CalendayType.WEEK ? selectedRowIndex : row;
        if (grid == null || grid.rows == null || grid.rows[gridRow] == null) {
            return null;
        }
        return ((Day[]) grid.rows[gridRow].target)[col];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dayRenderer == null || getWidth() == 0) {
            return;
        }
        int cellWidth = getWidth() / 7;
        int cellHeight = getHeight() / rowCount();
        for (int row = 0; row < rowCount(); row++) {
            for (int col = 0; col < 7; col++) {
                Day day = dayAt(row, col);
                if (day == null) {
                    continue;
                }
                dayRenderer.a = day;
                dayRenderer.a();
                dayRenderer.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
                dayRenderer.layout(0, 0, cellWidth, cellHeight);
                canvas.save();
                canvas.translate(col * cellWidth, row * cellHeight);
                dayRenderer.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= f && Math.abs(event.getY() - downY) <= f) {
            int col = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(rowCount() - 1, (int) (event.getY() * rowCount() / getHeight()));
            Day day = dayAt(row, col);
            if (day != null) {
                select(day.getDate());
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The tapped day is selected on every page and handed to the grid's listener. */
    private void select(CalendarDate date) {
        CalendarAdapter.selectedDate = date;
        ViewGroup pager = (ViewGroup) getParent();
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof Calendar) {
                Calendar page = (Calendar) pager.getChildAt(i);
                page.a(page.seedDate);
            }
        }
        ((CalendarGrid) d).listener.onSelectDate(date);
    }
}
