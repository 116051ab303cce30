/*
 * Stand-in for com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker (not served
 * here). The library's scrolling wheels are not rebuilt: the view shows the picked date and time
 * as text, and each tap moves it one step of minutes later, within the limits set (not before now
 * when it must be in the future, not after the maximum date). Every change goes to the listener.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends AppCompatTextView {

    public interface Listener {
        void onDateChanged(Date date);
    }

    private Listener listener;
    private SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyy/MM/dd");
    private boolean isAmPm;
    private boolean mustBeOnFuture;
    private Date maxDate;
    private String todayText;
    private int stepMinutes = 1;
    private Date date = new Date();

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> selectDate(new Date(date.getTime() + stepMinutes * 60000L)));
        showDate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setIsAmPm(boolean isAmPm) {
        this.isAmPm = isAmPm;
        showDate();
    }

    public void setDayFormatter(SimpleDateFormat dayFormatter) {
        this.dayFormatter = dayFormatter;
        showDate();
    }

    public void setTodayText(String todayText) {
        this.todayText = todayText;
        showDate();
    }

    public void setStepMinutes(int stepMinutes) {
        this.stepMinutes = stepMinutes;
    }

    public void setMustBeOnFuture(boolean mustBeOnFuture) {
        this.mustBeOnFuture = mustBeOnFuture;
        if (mustBeOnFuture && date.before(new Date())) {
            date = new Date();
            showDate();
        }
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setDefaultDate(Date date) {
        this.date = new Date(date.getTime());
        showDate();
    }

    public Date getDate() {
        return date;
    }

    /** Picks a date as the wheels would, kept within the limits, and tells the listener. */
    public void selectDate(Date picked) {
        Date now = new Date();
        if (mustBeOnFuture && picked.before(now)) {
            picked = now;
        }
        if (maxDate != null && picked.after(maxDate)) {
            picked = new Date(maxDate.getTime());
        }
        this.date = picked;
        showDate();
        if (listener != null) {
            listener.onDateChanged(picked);
        }
    }

    private void showDate() {
        Calendar picked = Calendar.getInstance();
        picked.setTime(date);
        Calendar today = Calendar.getInstance();
        boolean isToday = picked.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && picked.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        String day = isToday && todayText != null ? todayText : dayFormatter.format(date);
        String time = new SimpleDateFormat(isAmPm ? "hh:mm a" : "HH:mm").format(date);
        setText(day + "  " + time);
    }
}
