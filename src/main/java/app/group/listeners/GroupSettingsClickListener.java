/*
 * Handles clicks on the group settings screen of GroupMembersTestFragment, dispatching on the
 * clicked view's id. The place row opens a collection-place map, the time row opens an hour and
 * minute picker dialog, and the clear button resets all settings. The plus and minus buttons step
 * a count by 5 within the fragment's bounds, and submit sends the chosen settings to GroupApi.
 * State lives on the fragment (count, minCount, maxCount, selectedPoi), which the handlers read
 * and write before calling refreshCount. Ids are compared in order, so the first matching view
 * wins.
 */
package app.group.listeners;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.emoji2.text.flatbuffer.a_2;

import app.async.CallbackDispatcher;
import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogActionClickListener;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.network.GroupApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class GroupSettingsClickListener implements View.OnClickListener {

    public final GroupMembersTestFragment fragment;
    public final TextView placeView;
    public final TextView timeView;
    public final ImageView clearButton;
    public final TextView countView;
    public final ImageView plusButton;
    public final ImageView minusButton;
    public final TextView countLabel;
    public final MaterialButton submitButton;

    public GroupSettingsClickListener(GroupMembersTestFragment fragment, TextView placeView, TextView timeView, ImageView clearButton, TextView countView, ImageView plusButton, ImageView minusButton, TextView countLabel, MaterialButton submitButton) {
        this.fragment = fragment;
        this.placeView = placeView;
        this.timeView = timeView;
        this.clearButton = clearButton;
        this.countView = countView;
        this.plusButton = plusButton;
        this.minusButton = minusButton;
        this.countLabel = countLabel;
        this.submitButton = submitButton;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == placeView.getId()) {
            // The place picker opens only while the fragment is visible and attached; the fragment
            // is handed over through a static field of the map fragment, set before that fragment
            // is added.
            if (fragment.isVisible() && fragment.getActivity() != null) {
                MainTabActivity activity = (MainTabActivity) fragment.getActivity();
                GroupSelectCollectionPlaceMapFragment placeMapFragment = new GroupSelectCollectionPlaceMapFragment();
                GroupSelectCollectionPlaceMapFragment.groupMembersTestFragment = fragment;
                activity.addFragment(placeMapFragment);
            }
        } else if (view.getId() == timeView.getId()) {
            AlertDialog delTimeDialog = a_2.g(new AlertDialog.Builder(fragment.getActivity()), new View(fragment.getActivity()));
            NumberPicker pickerHour = (NumberPicker) a_2.e(0, a_2.f(delTimeDialog, 131080, 4), delTimeDialog, R.layout.select_deletion_time, R.id.numberPickerHour);
            NumberPicker pickerMinute = delTimeDialog.findViewById(R.id.numberPickerMinute);
            // The first selectable time is derived from now: before 09:00 it becomes 09:00,
            // otherwise minutes round down to the ten and then move ten ahead, e.g. 10:37 becomes
            // 10:40 and 10:55 becomes 11:00 because Calendar.add carries into the hour.
            Calendar now = Calendar.getInstance();
            if (now.get(Calendar.HOUR_OF_DAY) < 9) {
                now.set(Calendar.HOUR_OF_DAY, 9);
                now.set(Calendar.MINUTE, 0);
            } else {
                now.set(Calendar.MINUTE, (now.get(Calendar.MINUTE) / 10) * 10);
                now.add(Calendar.MINUTE, 10);
            }
            pickerHour.setMinValue(Math.min(now.get(Calendar.HOUR_OF_DAY), 17));
            // The hour range ends at 17. If the rounded start is already past 17, the minimum
            // is held at 17 so it never exceeds the maximum.
            pickerHour.setMaxValue(17);
            List<String> listTextMinute = new ArrayList<>();
            // Minutes run from the start minute up to 59 in steps of the fragment's minuteStep,
            // which must be positive for the loop to end; with start 40 and a step of 10 the list
            // is 40 and 50.
            for (int i = now.get(Calendar.MINUTE); i < 60; i += fragment.minuteStep) {
                listTextMinute.add(i + "");
            }
            String[] minuteValues = {"0"};
            // Outside 09:00 to 16:59 the minute picker offers only 0, e.g. a start of 17:00 leaves
            // just 17:00 selectable.
            if (now.get(Calendar.HOUR_OF_DAY) >= 9 && now.get(Calendar.HOUR_OF_DAY) < 17) {
                minuteValues = listTextMinute.toArray(new String[0]);
            }
            // Displayed values are cleared before min and max change, so the previous array is
            // never paired with the new range; the new array is set once the range matches its
            // length.
            pickerMinute.setDisplayedValues(null);
            pickerMinute.setMinValue(0);
            pickerMinute.setMaxValue(minuteValues.length - 1);
            pickerMinute.setDisplayedValues(minuteValues);
            // One TimePickerListener in mode 1 watches both pickers, and the OK button's
            // DialogActionClickListener, code 7, receives both pickers and the dialog.
            TimePickerListener timePickerListener = new TimePickerListener(fragment, pickerHour, pickerMinute, 1);
            pickerHour.setOnValueChangedListener(timePickerListener);
            pickerMinute.setOnValueChangedListener(timePickerListener);
            delTimeDialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(fragment, pickerHour, pickerMinute, delTimeDialog, 7));
            DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            delTimeDialog.show();
            a_2.v(height, 5, 5, delTimeDialog.getWindow(), width * 7 / 7);
        } else if (view.getId() == clearButton.getId()) {
            // Clearing resets place and time to the whole-range text, drops the selected place,
            // zeroes count and both bounds, and disables the step buttons looked up in the root
            // view before refreshCount is called.
            placeView.setText(R.string.whole_range);
            countView.setText(null);
            countView.setVisibility(View.GONE);
            fragment.selectedPoi = null;
            timeView.setText(R.string.whole_range);
            ((TextView) fragment.rootView.findViewById(R.id.notice_time_info)).setText("0");
            fragment.count = 0;
            fragment.minCount = 0;
            fragment.maxCount = 0;
            ImageView plusView = fragment.rootView.findViewById(R.id.notice_increase_time);
            ImageView minusButton = fragment.rootView.findViewById(R.id.notice_decrease_time);
            plusView.setEnabled(false);
            minusButton.setEnabled(false);
            fragment.refreshCount();
        } else if (view.getId() == plusButton.getId()) {
            // The count moves by 5, and button states follow the new value before it is clamped:
            // with minCount 0, maxCount 30 and count 25, a press gives 30, which matches maxCount
            // and disables plus. A value above maxCount matches none of the cases, so the buttons
            // keep their state, and is then clamped to maxCount.
            fragment.count += 5;
            if (fragment.count == fragment.minCount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
            } else if (fragment.count > fragment.minCount && fragment.count < fragment.maxCount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(true);
            } else if (fragment.count == fragment.maxCount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);
            }
            if (fragment.count > fragment.maxCount) {
                fragment.count = fragment.maxCount;
            }
            countLabel.setText(fragment.count + "");
            fragment.refreshCount();
        } else if (view.getId() == minusButton.getId()) {
            // Mirrors the plus handler: with count 5 and minCount 0 a press gives 0 and disables
            // minus; a result below minCount keeps the button states and is raised to minCount.
            fragment.count -= 5;
            if (fragment.count == fragment.minCount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
            } else if (fragment.count > fragment.minCount && fragment.count < fragment.maxCount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(true);
            } else if (fragment.count == fragment.maxCount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);
            }
            if (fragment.count < fragment.minCount) {
                fragment.count = fragment.minCount;
            }
            countLabel.setText(fragment.count + "");
            fragment.refreshCount();
        } else if (view.getId() == submitButton.getId()) {
            // Each value sent to the server stays the literal string "false" when that setting was
            // left unset.
            String startTime = "false";
            String endTime = "false";
            String poiId = "false";
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat fileNameDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
            Calendar cal = Calendar.getInstance();
            // The time is used only when the label differs from the fragment's default; the label
            // is split at ':' into hour and minute, so it must read like "14:30", and these are
            // applied to today's date.
            if (!timeView.getText().toString().equals(fragment.defaultTime)) {
                String[] delTimeHM = timeView.getText().toString().split(":");
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(delTimeHM[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(delTimeHM[1]));
                // The date is built as a compact yyyyMMdd HHmmss string and reparsed, so a picked
                // 14:30 yields today's date followed by 14:30:00 in the yyyy-MM-dd HH:mm:ss form;
                // seconds are always 00.
                String calTemp = String.format("%04d", cal.get(Calendar.YEAR))
                        + String.format("%02d", cal.get(Calendar.MONTH) + 1)
                        + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
                        + " "
                        + String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                        + String.format("%02d", cal.get(Calendar.MINUTE)) + "00";
                try {
                    startTime = dateFormat.format(fileNameDateFormat.parse(calTemp));
                } catch (ParseException e) {
                    // A parse failure only prints the stack trace and leaves the value as "false".
                    e.printStackTrace();
                }
            }
            // endTime is count minutes before cal, which holds the picked time when one was set
            // and the current time otherwise; a picked 14:30 with count 15 gives 14:15:00 on the
            // same day.
            if (fragment.count > 0) {
                cal.add(Calendar.MINUTE, -fragment.count);
                String calTemp = String.format("%04d", cal.get(Calendar.YEAR))
                        + String.format("%02d", cal.get(Calendar.MONTH) + 1)
                        + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
                        + " "
                        + String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                        + String.format("%02d", cal.get(Calendar.MINUTE)) + "00";
                try {
                    endTime = dateFormat.format(fileNameDateFormat.parse(calTemp));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (fragment.selectedPoi != null) {
                poiId = fragment.selectedPoi.getId();
            }
            // The loading indicator is shown before the request, whose result goes to a
            // CallbackDispatcher built with this listener and code 5; endTime is passed before
            // startTime in this call.
            fragment.rootView.findViewById(R.id.loadingProgress).setVisibility(View.VISIBLE);
            GroupApi.getInstance().updateGroup(fragment.context, fragment.groupId, false, null, null, null, endTime, startTime, poiId, new CallbackDispatcher(this, 5));
        }
    }
}
