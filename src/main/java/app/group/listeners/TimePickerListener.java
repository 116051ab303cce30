/*
 * Reacts to value changes of hour and minute NumberPickers in two group-timing screens. Branch 0
 * narrows a GroupMembersFragment's minute range to the allowed window of the chosen hour, then
 * sizes, enables or dims its duration picker from the minutes left until the chosen time, and
 * refreshes the confirm button. Any other branch acts only when the hour picker changed: it
 * rebuilds the minute picker's labels for a GroupMembersTestFragment in steps of its interval,
 * starting at the earliest allowed minute in the first hour.
 */
package app.group.listeners;

import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMembersFragment;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;

import java.util.ArrayList;
import java.util.Calendar;

public final class TimePickerListener implements NumberPicker.OnValueChangeListener {
    public final int branch;
    public final Fragment fragment;
    /**
     * For branch 0 this is a String holding a number; for other branches it is the hour
     * NumberPicker.
     */
    public final Object extra;
    /**
     * For branch 0 this is the String[] of duration options; for other branches it is the minute
     * NumberPicker.
     */
    public final Object values;

    public TimePickerListener(Fragment fragment, Object obj, Object obj2, int i) {
        this.branch = i;
        this.fragment = fragment;
        this.extra = obj;
        this.values = obj2;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        int length;
        switch (this.branch) {
            case 0:
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                GroupMembersFragment groupMembersFragment = (GroupMembersFragment) this.fragment;
                // In the first hour the earliest minute is the next one, capped at 59: at 14:20
                // the range becomes 21 to 59.
                if (groupMembersFragment.hourPicker.getValue() == groupMembersFragment.hourPicker.getMinValue()) {
                    groupMembersFragment.minutePicker.setMaxValue(59);
                    groupMembersFragment.minutePicker.setMinValue(Math.min(instance.get(Calendar.MINUTE) + 1, 59));
                } else if (groupMembersFragment.hourPicker.getValue() == groupMembersFragment.hourPicker.getMaxValue()) {
                    groupMembersFragment.minutePicker.setMinValue(0);
                    groupMembersFragment.minutePicker.setMaxValue(Integer.parseInt((String) this.extra) - 1);
                } else {
                    groupMembersFragment.minutePicker.setMinValue(0);
                    groupMembersFragment.minutePicker.setMaxValue(59);
                }
                // minutes from now until the selected time
                int value = (((groupMembersFragment.hourPicker.getValue() - instance.get(Calendar.HOUR_OF_DAY)) * 60) + groupMembersFragment.minutePicker.getValue()) - instance.get(Calendar.MINUTE);
                // setMinValue and setMaxValue clamp the minute picker's value, so the clamped
                // minute is what counts. Example: at 14:20, choosing 15:10 gives (15 - 14) * 60 +
                // 10 - 20 = 50, which is at least 30, so every duration option is offered.
                if (value >= 30) {
                    groupMembersFragment.durationPicker.setMinValue(0);
                    groupMembersFragment.durationPicker.setMaxValue(((String[]) this.values).length - 1);
                    groupMembersFragment.durationPicker.setEnabled(true);
                    groupMembersFragment.durationPicker.animate().setDuration((long) groupMembersFragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
                    groupMembersFragment.durationPicker.animate().alpha(1.0f);
                    groupMembersFragment.durationPicker.animate().start();
                } else if (value >= 5) {
                    length = (value / 5) - 1;
                    groupMembersFragment.durationPicker.setMinValue(0);
                    groupMembersFragment.durationPicker.setMaxValue(length);
                    groupMembersFragment.durationPicker.setEnabled(true);
                    groupMembersFragment.durationPicker.animate().setDuration((long) groupMembersFragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
                    groupMembersFragment.durationPicker.animate().alpha(1.0f);
                    groupMembersFragment.durationPicker.animate().start();
                } else {
                    groupMembersFragment.durationPicker.setEnabled(false);
                    groupMembersFragment.durationPicker.animate().setDuration((long) groupMembersFragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
                    groupMembersFragment.durationPicker.animate().alpha(0.3f);
                    groupMembersFragment.durationPicker.animate().start();
                }
                groupMembersFragment.updateConfirmButton();
                break;
            default:
                Calendar instance2 = Calendar.getInstance();
                // Before 9:00 the earliest start is 9:00 exactly.
                if (instance2.get(Calendar.HOUR_OF_DAY) < 9) {
                    instance2.set(Calendar.HOUR_OF_DAY, 9);
                    instance2.set(Calendar.MINUTE, 0);
                } else {
                    // Otherwise the minute is rounded down to a multiple of 10, plus 20 if there
                    // was a remainder and plus 10 if not: 14:23 gives 14:40 and 14:30 gives 14:40.
                    // Calendar.add carries into the hour, so 14:53 gives 15:10.
                    int i3 = instance2.get(Calendar.MINUTE) / 10;
                    if (instance2.get(Calendar.MINUTE) % 10 > 0) {
                        instance2.set(Calendar.MINUTE, i3 * 10);
                        instance2.add(Calendar.MINUTE, 20);
                    } else {
                        instance2.set(Calendar.MINUTE, i3 * 10);
                        instance2.add(Calendar.MINUTE, 10);
                    }
                }
                // Only changes to the hour picker rebuild the minute labels; changes to the minute
                // picker itself do nothing here.
                if (numberPicker.getId() == ((NumberPicker) this.extra).getId()) {
                    ((NumberPicker) this.extra).getValue();
                    ((NumberPicker) this.extra).getMinValue();
                    // In the first hour the labels start at the computed minute, for example "40"
                    // and "50" with interval 10. In the last hour only "0" is offered. interval
                    // must be positive, or the label loops never end.
                    if (((NumberPicker) this.extra).getValue() == ((NumberPicker) this.extra).getMinValue()) {
                        ArrayList arrayList = new ArrayList();
                        for (int i4 = instance2.get(Calendar.MINUTE); i4 < 60; i4 += ((GroupMembersTestFragment) this.fragment).interval) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(i4);
                            arrayList.add(sb.toString());
                        }
                        // Displayed values are cleared before the range changes, so the picker
                        // never indexes the old, possibly shorter, label array with the new range.
                        String[] strArr = (String[]) arrayList.toArray(new String[0]);
                        ((NumberPicker) this.values).setDisplayedValues(null);
                        ((NumberPicker) this.values).setMinValue(0);
                        ((NumberPicker) this.values).setMaxValue(strArr.length - 1);
                        ((NumberPicker) this.values).setDisplayedValues(strArr);
                    } else if (((NumberPicker) this.extra).getValue() == ((NumberPicker) this.extra).getMaxValue()) {
                        ((NumberPicker) this.values).setDisplayedValues(null);
                        ((NumberPicker) this.values).setMinValue(0);
                        ((NumberPicker) this.values).setMaxValue(0);
                        ((NumberPicker) this.values).setDisplayedValues(new String[]{"0"});
                    } else {
                        ArrayList arrayList2 = new ArrayList();
                        // In middle hours the labels cover the full hour: with interval 15 they
                        // are "0", "15", "30" and "45".
                        for (int i5 = 0; i5 < 60; i5 += ((GroupMembersTestFragment) this.fragment).interval) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("");
                            sb2.append(i5);
                            arrayList2.add(sb2.toString());
                        }
                        String[] strArr2 = (String[]) arrayList2.toArray(new String[0]);
                        ((NumberPicker) this.values).setDisplayedValues(null);
                        ((NumberPicker) this.values).setMinValue(0);
                        ((NumberPicker) this.values).setMaxValue(strArr2.length - 1);
                        ((NumberPicker) this.values).setDisplayedValues(strArr2);
                    }
                }
                break;
        }
    }
}
