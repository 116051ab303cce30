/*
 * Handles clicks on the alarm screen, and the mode fixed at construction picks the action. Mode 0
 * goes back, and mode 1 hides the hint and info views and shows the layout with the date view
 * widened and centred. Any other mode builds a reminder: the picked date is moved back by an
 * amount set by the activity's category, formatted into the activity's note, and then
 * AlarmActivity.saveAlarm is called with the activity. A category outside the three known strings
 * writes no note and calls nothing.
 */
package com.dallavel.nmns.expo;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

public final class AlarmClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 and 1 are fixed actions, and every other value takes the
     * reminder path.
     */
    public final int mode;
    public final AlarmActivity activity;

    public AlarmClickListener(final AlarmActivity object, final int value) {
        super();
        this.mode = value;
        this.activity = object;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:

                activity.hintView.setVisibility(View.GONE);
                activity.infoView.setVisibility(View.GONE);
                activity.layout.setVisibility(View.VISIBLE);
                // A width of 0 with weight 5 lets the LinearLayout hand out space by weight, so
                // the date view gets five shares of the remaining width instead of its own
                // measured size.
                activity.dateView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5.0F));
                activity.dateView.setGravity(Gravity.CENTER);
                break;
            default:
                Calendar.getInstance();
                String category = activity.category;

                int index = -1;

                // Maps the category to an index. An unmatched category keeps -1, which matches no
                // case in the next switch, so neither the note nor saveAlarm is touched.
                switch (category) {
                    case "劇場":
                        index = 0;
                        break;
                    case "活動":
                        index = 1;
                        break;
                    case "特展":
                        index = 2;
                        break;
                    default:
                        break;
                }

                switch (index) {
                    case 0:
                    case 1:
                        // Theater and activity reminders fire one hour ahead
                        activity.calendar = Calendar.getInstance();
                        activity.calendar.setTime(activity.pickedDate);
                        // For example, a picked time of 14:30 becomes 13:30. Calendar.add carries
                        // into the date, so 00:30 becomes 23:30 on the previous day.
                        activity.calendar.add(Calendar.HOUR, -1);
                        Calendar hourBefore = activity.calendar;
                        if (hourBefore != null) {
                            // The note holds the shifted time in the server format and is set
                            // before saveAlarm is called with the activity.
                            activity.note = activity.dateFormatterforserver.format(hourBefore.getTime());
                        }

                        AlarmActivity.saveAlarm(activity);

                        break;
                    case 2:
                        // Special exhibition reminders fire one day ahead
                        activity.calendar = Calendar.getInstance();
                        activity.calendar.setTime(activity.pickedDate);
                        // Calendar.add rolls into the month, so a picked first day of a month
                        // becomes the last day of the month before.
                        activity.calendar.add(Calendar.DAY_OF_MONTH, -1);

                        Calendar dayBefore = activity.calendar;
                        if (dayBefore != null) {
                            activity.note = activity.dateFormatterforserver.format(dayBefore.getTime());
                        }

                        AlarmActivity.saveAlarm(activity);
                        break;
                }
        }
    }
}
