/*
 * Handles two kinds of clicks on ExpoAlarmFragment, picked by mode. Mode 0 builds a
 * circular-reveal animator centred on the clicked view and pops the fragment back stack. Any other
 * mode computes an alarm time from the fragment's category and dates. It then either shows a toast
 * explaining why the alarm can't be set or calls ExpoAlarmFragment.registerReminder. The alarm
 * path reads startDate and eventDate from the fragment and writes calendar, extraText and
 * alarmDate back to it before validating, so those fields change even when the alarm is rejected.
 */
package com.dallavel.nmns.expo;

import android.animation.Animator;
import android.graphics.Point;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Toast;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.AnimationEndListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

public final class ExpoAlarmClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the reveal-and-back action, any other value for alarm
     * setup.
     */
    public final int mode;
    public final ExpoAlarmFragment fragment;

    public ExpoAlarmClickListener(ExpoAlarmFragment expoAlarmFragment, int i) {
        this.mode = i;
        this.fragment = expoAlarmFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean inRange = true;
        ExpoAlarmFragment expoAlarmFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Centre of the clicked view in its parent's coordinates. The width is halved as
                // an int before the float add, so an odd width of 41 gives an offset of 20.
                int x = (int) (view.getX() + ((float) (view.getMeasuredWidth() / 2)));
                int y = (int) (view.getY() + ((float) (view.getMeasuredHeight() / 2)));
                // The reveal runs on contentView. It starts at the radius returned by a_2.a, given
                // the fragment's stored centre and the click point, and ends at radius 0.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(expoAlarmFragment.contentView, x, y, (float) com.google.android.gms.internal.mlkit_common.a_2.a(new Point(expoAlarmFragment.centerX, expoAlarmFragment.centerY), new Point(x, y)), 0.0f);
                createCircularReveal.setDuration((long) expoAlarmFragment.getResources().getInteger(R.integer.group_reveal_duration));
                createCircularReveal.setInterpolator(new FastOutSlowInInterpolator());
                createCircularReveal.addListener(new AnimationEndListener(this, 3));
                // The back stack is popped in the same click, right after the animator is
                // configured.
                expoAlarmFragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            default:
                Calendar.getInstance();
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
                String str = expoAlarmFragment.category;
                // Only three category strings lead to an alarm; any other category reaches the
                // default branch and the click does nothing.
                switch (str) {
                    case "劇場":
                    case "活動":
                        expoAlarmFragment.calendar = Calendar.getInstance();
                        expoAlarmFragment.calendar.setTime(expoAlarmFragment.startDate);
                        // For the first two categories the alarm is one hour before startDate. A
                        // start at 19:00 gives 18:00, and add() carries across midnight, so a
                        // start at 00:30 gives 23:30 of the previous day.
                        expoAlarmFragment.calendar.add(Calendar.HOUR, -1);
                        if (expoAlarmFragment.calendar != null) {
                            expoAlarmFragment.extraText = expoAlarmFragment.dateTimeFormat.format(expoAlarmFragment.calendar.getTime());
                        }
                        expoAlarmFragment.alarmDate = expoAlarmFragment.calendar.getTime();
                        String str2 = expoAlarmFragment.extraText;
                        Objects.toString(expoAlarmFragment.eventDate);
                        Objects.toString(expoAlarmFragment.startDate);
                        Objects.toString(expoAlarmFragment.alarmDate);
                        gregorianCalendar.setTimeInMillis(System.currentTimeMillis());
                        gregorianCalendar2.setTimeInMillis(expoAlarmFragment.startDate.getTime());
                        // Compares startDate with now, truncated to the start of the current
                        // minute. At 10:15:42.500 the cutoff is 10:15:00.000, so a start at
                        // 10:15:10 passes while one at 10:14:59 gets the late toast.
                        if (expoAlarmFragment.startDate.getTime() < gregorianCalendar.getTimeInMillis() - ((long) (gregorianCalendar.get(Calendar.SECOND) * 1000)) - ((long) gregorianCalendar.get(Calendar.MILLISECOND))) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_date_late), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (expoAlarmFragment.startDate.getTime() - expoAlarmFragment.eventDate.getTime() > 0) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_outof_range), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Only reached when startDate is not before the current minute and not
                            // after eventDate.
                            ExpoAlarmFragment.registerReminder(expoAlarmFragment);
                            return;
                        }
                    case "特展":
                        expoAlarmFragment.calendar = Calendar.getInstance();
                        expoAlarmFragment.calendar.setTime(expoAlarmFragment.startDate);
                        // Special exhibitions get the alarm one day before startDate, at the same
                        // time of day. The DAY_OF_MONTH add carries into the previous month, so
                        // the 1st becomes the last day of the prior month.
                        expoAlarmFragment.calendar.add(Calendar.DAY_OF_MONTH, -1);
                        if (expoAlarmFragment.calendar != null) {
                            expoAlarmFragment.extraText = expoAlarmFragment.dateTimeFormat.format(expoAlarmFragment.calendar.getTime());
                        }
                        expoAlarmFragment.alarmDate = expoAlarmFragment.calendar.getTime();
                        String str3 = expoAlarmFragment.extraText;
                        Objects.toString(expoAlarmFragment.eventDate);
                        Objects.toString(expoAlarmFragment.startDate);
                        Objects.toString(expoAlarmFragment.alarmDate);
                        // Event and start dates are split into calendar fields in the device's
                        // default time zone, which is the one a no-argument GregorianCalendar
                        // uses.
                        gregorianCalendar2.setTimeInMillis(expoAlarmFragment.eventDate.getTime());
                        int eventYear = gregorianCalendar2.get(Calendar.YEAR);
                        int eventMonth = gregorianCalendar2.get(Calendar.MONTH);
                        int eventDay = gregorianCalendar2.get(Calendar.DAY_OF_MONTH);
                        int eventHour = gregorianCalendar2.get(Calendar.HOUR_OF_DAY);
                        int eventMinute = gregorianCalendar2.get(Calendar.MINUTE);
                        GregorianCalendar gregorianCalendar3 = new GregorianCalendar();
                        gregorianCalendar3.setTimeInMillis(expoAlarmFragment.startDate.getTime());
                        int startYear = gregorianCalendar3.get(Calendar.YEAR);
                        int startMonth = gregorianCalendar3.get(Calendar.MONTH);
                        int startDay = gregorianCalendar3.get(Calendar.DAY_OF_MONTH);
                        int startHour = gregorianCalendar3.get(Calendar.HOUR_OF_DAY);
                        int startMinute = gregorianCalendar3.get(Calendar.MINUTE);
                        // The event is out of range if its date (year, then month, then day) is
                        // before that of the start. The hour and minute values read above are
                        // unused.
                        if (eventYear < startYear || (eventYear == startYear && (eventMonth < startMonth || (eventMonth == startMonth && eventDay < startDay)))) {
                            inRange = false;
                        }
                        // Unlike the two hourly categories, this compares with the exact current
                        // millisecond, with no rounding down to the minute.
                        if (expoAlarmFragment.startDate.getTime() < new Date().getTime()) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_date_late), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!inRange) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_outof_range), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            ExpoAlarmFragment.registerReminder(expoAlarmFragment);
                            return;
                        }
                    default:
                        return;
                }
        }
    }
}
