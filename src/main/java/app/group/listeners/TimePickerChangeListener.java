/*
 * Keeps an hour, a minute and a duration NumberPicker consistent with the current clock. Each
 * change reloads the current time and narrows the minute range when the chosen hour is the first
 * or last allowed hour. It then resizes or dims the duration picker by the minutes left between
 * now and the chosen time. The changed picker is compared against the fragment's durationPicker
 * field, while the picker held here is the one that is resized.
 */
package app.group.listeners;

import android.widget.NumberPicker;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.CreateGroupFragment;

import java.util.Calendar;

public final class TimePickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final Calendar calendar;
    public final NumberPicker durationPicker;
    public final CreateGroupFragment fragment;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final String[] durationValues;

    public TimePickerChangeListener(CreateGroupFragment createGroupFragment, Calendar calendar, NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, String[] strArr) {
        this.fragment = createGroupFragment;
        this.calendar = calendar;
        this.hourPicker = numberPicker;
        this.minutePicker = numberPicker2;
        this.durationPicker = numberPicker3;
        this.durationValues = strArr;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = this.calendar;
        // The shared Calendar is reset to now on every change, so every comparison uses the time
        // of the latest change.
        calendar.setTimeInMillis(currentTimeMillis);
        if (picker.getId() == this.fragment.durationPicker.getId()) {
            // The hour limit is the current hour plus the duration picker's index, so 14 plus 2
            // gives 16.
            this.hourPicker.setMaxValue(calendar.get(Calendar.HOUR_OF_DAY) + this.fragment.durationPicker.getValue());
            // At the first allowed hour, minutes start one past now and are capped at 59, so at
            // 14:37 the range is 38..59. At the last hour they end one before now, so 14:37 gives
            // 0..36, and minute 0 gives 0..0. Hours in between allow 0..59.
            if (this.hourPicker.getValue() == this.hourPicker.getMinValue()) {
                this.minutePicker.setMaxValue(59);
                this.minutePicker.setMinValue(Math.min(calendar.get(Calendar.MINUTE) + 1, 59));
            } else if (this.hourPicker.getValue() == this.hourPicker.getMaxValue()) {
                this.minutePicker.setMinValue(0);
                if (calendar.get(Calendar.MINUTE) > 0) {
                    this.minutePicker.setMaxValue(calendar.get(Calendar.MINUTE) - 1);
                } else {
                    this.minutePicker.setMaxValue(0);
                }
            } else {
                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(59);
            }
        } else if (picker.getId() == this.hourPicker.getId()) {
            if (this.hourPicker.getValue() == this.hourPicker.getMinValue()) {
                this.minutePicker.setMaxValue(59);
                this.minutePicker.setMinValue(Math.min(calendar.get(Calendar.MINUTE) + 1, 59));
            } else if (this.hourPicker.getValue() == this.hourPicker.getMaxValue()) {
                this.minutePicker.setMinValue(0);
                if (calendar.get(Calendar.MINUTE) > 0) {
                    this.minutePicker.setMaxValue(calendar.get(Calendar.MINUTE) - 1);
                } else {
                    this.minutePicker.setMaxValue(0);
                }
            } else {
                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(59);
            }
        }
        // Minutes from now to the chosen time: at 14:37 with 15:10 chosen, (15 - 14) * 60 + 10 -
        // 37 = 33.
        int value = ((((this.hourPicker.getValue() - calendar.get(Calendar.HOUR_OF_DAY)) * 60) + this.minutePicker.getValue()) - calendar.get(Calendar.MINUTE));
        // At 30 or more minutes every duration index is allowed. From 5 to 29 the indices run up
        // to value / 5 - 1, so 23 gives 0..3. Under 5 the picker is disabled and faded to 0.3
        // alpha.
        if (value >= 30) {
            this.durationPicker.setMinValue(0);
            this.durationPicker.setMaxValue(durationValues.length - 1);
            this.durationPicker.setEnabled(true);
            // Each branch animates alpha over the checkbox_shrink_duration resource time, back to
            // 1.0 whenever the picker is enabled.
            this.durationPicker.animate().setDuration((long) fragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
            this.durationPicker.animate().alpha(1.0f);
            this.durationPicker.animate().start();
        } else if (value >= 5) {
            int i = (value / 5) - 1;
            this.durationPicker.setMinValue(0);
            this.durationPicker.setMaxValue(i);
            this.durationPicker.setEnabled(true);
            this.durationPicker.animate().setDuration((long) fragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
            this.durationPicker.animate().alpha(1.0f);
            this.durationPicker.animate().start();
        } else {
            this.durationPicker.setEnabled(false);
            this.durationPicker.animate().setDuration((long) fragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
            this.durationPicker.animate().alpha(0.3f);
            this.durationPicker.animate().start();
        }
    }
}
