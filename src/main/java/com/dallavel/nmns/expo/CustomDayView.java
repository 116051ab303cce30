/*
 * Draws one day cell of the calendar: the day number, a today marker, a selection highlight, a
 * text colour chosen by state, and a status icon looked up in the shared
 * CalendarCache.statusByDate map by the date's string form. initMonthPager creates it and hands it
 * to the CalendarAdapter.
 */
package com.dallavel.nmns.expo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;
import androidx.camera.view.R;

import calendarutil.CalendarCache;

public class CustomDayView extends DayView {
    /**
     * Field initializers run after super(context, resource) returns, so these lookups see whatever
     * content the superclass constructor set up.
     */
    public final TextView dayText = findViewById(R.id.cell_content);
    public final ImageView statusIcon = findViewById(R.id.custom_day_status);

    public final View
            selectionView = findViewById(R.id.selection),
            todayMark = findViewById(R.id.datepicker_today);

    /**
     * Fixed when the view is built, so the today marker does not move past midnight.
     */
    public final CalendarDate todayDate = new CalendarDate();

    public CustomDayView(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void a() {
        CalendarDate date = a.getDate();
        if (date != null) {
            if (date.equals(todayDate)) {
                dayText.setText(String.valueOf(todayDate.getDay()));
                todayMark.setVisibility(VISIBLE);

            } else {
                dayText.setText("" + date.getDay());
                todayMark.setVisibility(GONE);
            }
        }
        State state = a.getState();
        // Selected cells get white text; days of adjacent months use #d5d5d5, and all others use
        // #111111.
        if (state == State.SELECT) {
            selectionView.setVisibility(VISIBLE);
            dayText.setTextColor(Color.WHITE);

        } else if (state == State.NEXT_MONTH ||
                state == State.PAST_MONTH) {

            selectionView.setVisibility(GONE);
            dayText.setTextColor(Color.parseColor("#d5d5d5"));

        } else {
            selectionView.setVisibility(GONE);
            dayText.setTextColor(Color.parseColor("#111111"));
        }
        CalendarDate currentDate = a.getDate();
        State currentState = a.getState();

        // Unlike the block above, this lookup needs a non-null date. The icon is hidden on the
        // selected cell and on today's cell; elsewhere a status of "0" enables it and other values
        // disable it.
        if (CalendarCache.statusByDate.containsKey(currentDate.toString())) {
            if (currentState == State.SELECT ||
                    currentDate.toString().equals(todayDate.toString())) {

                statusIcon.setVisibility(GONE);

            } else {
                statusIcon.setVisibility(VISIBLE);
                String status = (String) CalendarCache.statusByDate.get(currentDate.toString());
                if (status.equals("0")) {
                    statusIcon.setEnabled(true);
                } else {
                    statusIcon.setEnabled(false);
                }
            }
        } else {

            statusIcon.setVisibility(GONE);
        }
        // The superclass step runs after all cell views are updated.
        super.a();
    }
}
