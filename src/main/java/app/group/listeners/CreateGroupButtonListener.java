package app.group.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.network.GroupApi;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.barcode.DispatchCallback;

/**
 * The create-group page's create button. The user's name and the
 * group's name must be filled (an empty one shows its field's error); the third field (the phone)
 * may stay empty. The group lasts the hours of the page's duration picker; with auto-receive
 * checked it also gets a meeting time today at the picked hour and minute, reminded the picked
 * number of minutes before, at the page's chosen place if any. The progress view shows until the
 * answer comes.
 */
public final class CreateGroupButtonListener implements View.OnClickListener {
    public final CreateGroupFragment fragment;
    public final EditText nameInput;
    public final EditText groupNameInput;
    public final EditText phoneInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout groupNameLayout;
    public final TextInputLayout phoneLayout;
    public final CheckBox autoReceive;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker reminderPicker;
    public final ArrayList<String> reminderMinutes;

    public CreateGroupButtonListener(CreateGroupFragment fragment, EditText nameInput, EditText groupNameInput, EditText phoneInput,
            TextInputLayout nameLayout, TextInputLayout groupNameLayout, TextInputLayout phoneLayout, CheckBox autoReceive,
            NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker reminderPicker, ArrayList<String> reminderMinutes) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.groupNameInput = groupNameInput;
        this.phoneInput = phoneInput;
        this.nameLayout = nameLayout;
        this.groupNameLayout = groupNameLayout;
        this.phoneLayout = phoneLayout;
        this.autoReceive = autoReceive;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.reminderPicker = reminderPicker;
        this.reminderMinutes = reminderMinutes;
    }

    @Override
    public void onClick(View view) {
        String name = nameInput.getText().toString().trim();
        String groupName = groupNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameLayout.setError(fragment.getString(R.string.field_must_be_filled));
            return;
        }
        if (TextUtils.isEmpty(groupName)) {
            groupNameLayout.setError(fragment.getString(R.string.field_must_be_filled));
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        String hours = String.valueOf(fragment.durationPicker.getValue());
        String remindMinutes = "";
        String collectionTime = "";
        if (autoReceive.isChecked()) {
            Calendar meeting = Calendar.getInstance();
            // An hour past 23 (now plus the duration) rolls over into the next day.
            meeting.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            meeting.set(Calendar.MINUTE, minutePicker.getValue());
            meeting.set(Calendar.SECOND, 0);
            collectionTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(meeting.getTime());
            remindMinutes = reminderMinutes.get(reminderPicker.getValue());
        }
        String placeId = fragment.poi == null ? "" : fragment.poi.getId();
        fragment.groupName = groupName;
        fragment.rootView.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        // The answer goes to DispatchCallback's create-group branch, which reads this holder.
        GroupApi.addGroup(fragment.context, groupName, name, phone, hours, remindMinutes, collectionTime, placeId,
                new DispatchCallback(this, 7));
    }
}
