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

/**
 * mode 0 starts a reveal animation and pops the fragment. Any other mode validates and registers a
 * reminder for the event's category.
 */
public final class ExpoAlarmClickListener implements View.OnClickListener {
    public final int mode;
    public final ExpoAlarmFragment fragment;

    public ExpoAlarmClickListener(ExpoAlarmFragment expoAlarmFragment, int i) {
        this.mode = i;
        this.fragment = expoAlarmFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean z = true;
        ExpoAlarmFragment expoAlarmFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // The reveal centre is the middle of the tapped view.
                int x = (int) (view.getX() + ((float) (view.getMeasuredWidth() / 2)));
                int y = (int) (view.getY() + ((float) (view.getMeasuredHeight() / 2)));
                // The radius is the distance from the fragment's stored centre to the tap, and the
                // reveal shrinks it to 0. The animator is configured but start() is never called
                // here.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(expoAlarmFragment.contentView, x, y, (float) com.google.android.gms.internal.mlkit_common.a_2.a(new Point(expoAlarmFragment.centerX, expoAlarmFragment.centerY), new Point(x, y)), 0.0f);
                createCircularReveal.setDuration((long) expoAlarmFragment.getResources().getInteger(R.integer.group_reveal_duration));
                createCircularReveal.setInterpolator(new FastOutSlowInInterpolator());
                createCircularReveal.addListener(new AnimationEndListener(this, 3));
                expoAlarmFragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            default:
                Calendar.getInstance();
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
                String str = expoAlarmFragment.category;
                switch (str) {
                    case "劇場":
                    case "活動":
                        expoAlarmFragment.calendar = Calendar.getInstance();
                        expoAlarmFragment.calendar.setTime(expoAlarmFragment.startDate);
                        // Theatre and activity reminders go off one hour before startDate.
                        expoAlarmFragment.calendar.add(10, -1);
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
                        // The comparison uses now truncated to the start of the minute, so a start
                        // earlier in the current minute is still accepted. For example, at
                        // 10:15:42 any start at or after 10:15:00 passes.
                        if (expoAlarmFragment.startDate.getTime() < gregorianCalendar.getTimeInMillis() - ((long) (gregorianCalendar.get(13) * 1000)) - ((long) gregorianCalendar.get(14))) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_date_late), 0).show();
                            return;
                        } else if (expoAlarmFragment.startDate.getTime() - expoAlarmFragment.eventDate.getTime() > 0) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_outof_range), 0).show();
                            return;
                        } else {
                            ExpoAlarmFragment.registerReminder(expoAlarmFragment);
                            return;
                        }
                    case "特展":
                        expoAlarmFragment.calendar = Calendar.getInstance();
                        expoAlarmFragment.calendar.setTime(expoAlarmFragment.startDate);
                        // Special exhibition reminders go off one day before startDate.
                        expoAlarmFragment.calendar.add(5, -1);
                        if (expoAlarmFragment.calendar != null) {
                            expoAlarmFragment.extraText = expoAlarmFragment.dateTimeFormat.format(expoAlarmFragment.calendar.getTime());
                        }
                        expoAlarmFragment.alarmDate = expoAlarmFragment.calendar.getTime();
                        String str3 = expoAlarmFragment.extraText;
                        Objects.toString(expoAlarmFragment.eventDate);
                        Objects.toString(expoAlarmFragment.startDate);
                        Objects.toString(expoAlarmFragment.alarmDate);
                        gregorianCalendar2.setTimeInMillis(expoAlarmFragment.eventDate.getTime());
                        int i2 = gregorianCalendar2.get(1);
                        int i3 = gregorianCalendar2.get(2);
                        int i4 = gregorianCalendar2.get(5);
                        int i5 = gregorianCalendar2.get(11);
                        int i6 = gregorianCalendar2.get(12);
                        GregorianCalendar gregorianCalendar3 = new GregorianCalendar();
                        gregorianCalendar3.setTimeInMillis(expoAlarmFragment.startDate.getTime());
                        int i7 = gregorianCalendar3.get(1);
                        int i8 = gregorianCalendar3.get(2);
                        int i9 = gregorianCalendar3.get(5);
                        int i10 = gregorianCalendar3.get(11);
                        int i11 = gregorianCalendar3.get(12);
                        // The event is out of range if its date (year, then month, then day) is
                        // before that of the start. The hour and minute values read above are
                        // unused.
                        if (i2 < i7 || (i2 == i7 && (i3 < i8 || (i3 == i8 && i4 < i9)))) {
                            z = false;
                        }
                        // Here the check is against the exact current time, with no truncation to
                        // the minute.
                        if (expoAlarmFragment.startDate.getTime() < new Date().getTime()) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_date_late), 0).show();
                            return;
                        } else if (!z) {
                            Toast.makeText(expoAlarmFragment.getContext(), expoAlarmFragment.getString(R.string.set_alarm_outof_range), 0).show();
                            return;
                        } else {
                            ExpoAlarmFragment.registerReminder(expoAlarmFragment);
                            return;
                        }
                    // Any other category does nothing and gives no feedback.
                    default:
                        return;
                }
        }
    }
}
