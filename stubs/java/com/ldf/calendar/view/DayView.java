/*
 * Stand-in for com.ldf.calendar.view.DayView of the SuperCalendar library (not served here): a day
 * cell inflated from a layout; the day it shows is in field a, and a() refreshes its content.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class DayView extends RelativeLayout {
    public Day a;
    public final Context context;
    public final int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called after the content is refreshed; lays the cell out again. */
    public void a() {
        requestLayout();
    }
}
