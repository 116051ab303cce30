/*
 * Handles clicks on the group-creation screen and tells the source apart by comparing the clicked
 * view's id with each stored view's id. Most branches first pass whichever of the three text
 * inputs has focus to a_2.s, together with the host activity. The branches read and write state on
 * the shared CreateGroupTestFragment: the selected destination POI, the selected minutes with
 * their min and max bounds, and the destination time text. Back pops the fragment stack. Clear
 * resets the destination. The time view opens an hour and minute picker dialog. Plus and minus
 * step the minutes. Submit validates the inputs, builds the plan times and sends the group to
 * GroupApi.
 */
package app.group.listeners;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogActionClickListener;
import com.dallavel.nmns.group_location.CreateGroupTestFragment;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.network.GroupApi;
import com.dallavel.nmns.tool.DeviceTools;
import app.async.CallbackDispatcher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CreateGroupClickListener implements View.OnClickListener {
    /**
     * The fragment whose fields the branches change; its rootView is searched by id for the
     * search, time_group and time_min views.
     */
    public final CreateGroupTestFragment fragment;
    public final FrameLayout backLayout;
    public final TextInputEditText detailInput;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final ImageView clearButton;
    public final TextView timeView;
    public final ImageView incrementButton;
    public final ImageView decrementButton;
    public final MaterialButton submitButton;

    public CreateGroupClickListener(CreateGroupTestFragment fragment, FrameLayout backLayout, TextInputEditText detailInput, TextInputEditText nameInput, TextInputEditText emailInput, ImageView clearButton, TextView timeView, ImageView incrementButton, ImageView decrementButton, MaterialButton submitButton) {

        this.fragment = fragment;
        this.backLayout = backLayout;
        this.detailInput = detailInput;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.clearButton = clearButton;
        this.timeView = timeView;

        this.incrementButton = incrementButton;
        this.decrementButton = decrementButton;
        this.submitButton = submitButton;
    }

    @Override
    public final void onClick(View v) {
        // Ids are compared, not view identity, so the first branch whose stored view has the
        // clicked id wins, and a click from any other view does nothing.
        if (v.getId() == backLayout.getId()) {
            // popBackStack is asynchronous, so this fragment and its inputs are still in place
            // when the focus checks below run.
            fragment.getActivity().getSupportFragmentManager().popBackStack();

            // Inputs are checked in the order detail, name, email, and only the first that has
            // focus is passed to a_2.s with the activity.
            if (detailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(detailInput, (MainTabActivity)fragment.getActivity());
            }
            else if (nameInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(nameInput, (MainTabActivity)fragment.getActivity());
            }
            else if (emailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(emailInput, (MainTabActivity)fragment.getActivity());
            }
        }
        else if (v.getId() == clearButton.getId())
        { //목적지 지우기
            // Clearing the destination also zeroes the selected minutes and both bounds, and both
            // step buttons are disabled below.
            fragment.selectedMinutes = 0;
            fragment.minMinutes = 0;
            fragment.maxMinutes = 0;
            fragment.timeTextView.setText(R.string.none);

            TextView txtSearchView = (TextView)fragment.rootView.findViewById(R.id.textViewSearch);
            txtSearchView.setText(null);
            txtSearchView.setVisibility(View.GONE);
            // With no POI selected, submit sends an empty poiId.
            fragment.selectedPoi = null;
            TextView txtPlaceTitle = (TextView)fragment.rootView.findViewById(R.id.time_group);
            // Submit compares time_group against the none string, so resetting it here makes
            // submit skip building plan times.
            txtPlaceTitle.setText(R.string.none);

            TextView tvwMinuteLevel = (TextView)fragment.rootView.findViewById(R.id.time_min);
            tvwMinuteLevel.setText("0");
            ImageView imgIncrease = (ImageView)fragment.rootView.findViewById(R.id.plus_btn);
            ImageView imgDecrease = (ImageView)fragment.rootView.findViewById(R.id.minus_btn);
            imgIncrease.setEnabled(false);
            imgDecrease.setEnabled(false);
        }
        else if (v.getId() == fragment.timeTextView.getId())
        { //목적지 검색
            if (detailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(detailInput, (MainTabActivity)fragment.getActivity());
            }
            else if (nameInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(nameInput, (MainTabActivity)fragment.getActivity());
            }
            else if (emailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(emailInput, (MainTabActivity)fragment.getActivity());
            }

            // The picker fragment is only added while this fragment is visible and attached to an
            // activity.
            if (fragment.isVisible() && fragment.getActivity() != null)
            {
                MainTabActivity activity = (MainTabActivity)fragment.getActivity();

                Fragment f = new GroupSelectCollectionPlaceMapFragment();
                GroupSelectCollectionPlaceMapFragment selectCollectionPlaceMapFragment = (GroupSelectCollectionPlaceMapFragment)f;
                // The target fragment is handed over through a static field, so it must be set
                // before addFragment and is the same for every instance of the picker fragment.
                GroupSelectCollectionPlaceMapFragment.createGroupTestFragment = fragment;
                activity.addFragment(selectCollectionPlaceMapFragment);
            }
        }
        else if (v.getId() == timeView.getId())
        {
            if (detailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(detailInput, (MainTabActivity)fragment.getActivity());
            }
            else if (nameInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(nameInput, (MainTabActivity)fragment.getActivity());
            }
            else if (emailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(emailInput, (MainTabActivity)fragment.getActivity());
            }

            // The dialog is built and its hour picker fetched through a_2 helpers using the
            // dlg_time_plan layout; the minute picker is then looked up on the same dialog.
            AlertDialog dlg = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(fragment.getActivity()), new View(fragment.getActivity()));

            final NumberPicker numberPickerHour = (NumberPicker)androidx.emoji2.text.flatbuffer.a_2.e(0, androidx.emoji2.text.flatbuffer.a_2.f(dlg, 131080, 4), dlg, R.layout.dlg_time_plan, R.id.hour_picker);

            final NumberPicker numberPickerMinute = (NumberPicker)dlg.findViewById(R.id.minute_picker);


            // Finds the earliest pickable time: before 9 it is 9:00; otherwise the minute is
            // floored to a multiple of 10 and 10 is added, e.g. 14:37 gives 14:40, and 14:55 gives
            // 15:00 because Calendar.add carries into the hour.
            Calendar currentTime = Calendar.getInstance();

            if (currentTime.get(Calendar.HOUR_OF_DAY) < 9)
            {
                //set current hour and minute
                currentTime.set(Calendar.HOUR_OF_DAY, 9);
                currentTime.set(Calendar.MINUTE, 0);
            }
            else
            {
                currentTime.set(Calendar.MINUTE, (currentTime.get(Calendar.MINUTE) / 10) * 10);
                currentTime.add(Calendar.MINUTE, 10);
            }

            // For example, an earliest time of 14:40 gives an hour range of 14 to 17.
            numberPickerHour.setMinValue(Math.min(currentTime.get(Calendar.HOUR_OF_DAY), 17));
            // Hours can be picked only up to 17. If the rounded time is already past 17, the
            // minimum is held at 17 so it never exceeds the maximum.
            numberPickerHour.setMaxValue(17);

            int iMinute = currentTime.get(Calendar.MINUTE);

            ArrayList ms = new ArrayList();
            // Minutes start at the rounded minute and go up in tens, e.g. 40 gives 40 and 50, and
            // 0 gives all six values from 0 to 50.
            for (int i = iMinute; i < 60; i += 10)
            {
                ms.add(i + "");
            }

            String[] arMinutes;
            // Only an earliest hour from 9 to 16 gets the stepped list; at 17 or later the list
            // holds just 0, since hour 17 is the only hour left and only 17:00 can be chosen.
            if (currentTime.get(Calendar.HOUR_OF_DAY) >= 9 && currentTime.get(Calendar.HOUR_OF_DAY) < 17)
            {
                arMinutes = (String[])ms.toArray(new String[]{});
            }
            else
            {
                arMinutes = new String[]{"0"};
            }

            // Displayed values are cleared before the range changes and set afterwards, because
            // NumberPicker rejects a range longer than the current displayed array.
            numberPickerMinute.setDisplayedValues(null);
            numberPickerMinute.setMinValue(0);
            // The picker value is an index into arMinutes, not the minute itself, e.g. value 1
            // with 40 and 50 shown means 50.
            numberPickerMinute.setMaxValue(arMinutes.length - 1);
            numberPickerMinute.setDisplayedValues(arMinutes);

            // One listener serves both pickers so that a change of hour can rebuild the minute
            // list.
            MinutePickerListener listener = new MinutePickerListener(numberPickerHour, numberPickerMinute);
            numberPickerHour.setOnValueChangedListener(listener);
            numberPickerMinute.setOnValueChangedListener(listener);

            TextView cancel = (TextView)dlg.findViewById(R.id.cancel);
            cancel.setOnClickListener(new DialogActionClickListener(fragment, numberPickerHour, numberPickerMinute, dlg, 6));

            DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            dlg.show();
            androidx.emoji2.text.flatbuffer.a_2.v(h, 5, 5, dlg.getWindow(), (w * 7) / 7);
        }
        else if (v.getId() == incrementButton.getId())
        {
            if (detailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(detailInput, (MainTabActivity)fragment.getActivity());
            }
            else if (nameInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(nameInput, (MainTabActivity)fragment.getActivity());
            }
            else if (emailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(emailInput, (MainTabActivity)fragment.getActivity());
            }

            // Button states are set from the new value before it is clamped, e.g. with min 10 and
            // max 30, going from 25 to 30 disables plus and enables minus; a value past max is
            // then pulled back to max and leaves the buttons unchanged.
            fragment.selectedMinutes += 5;

            if (fragment.selectedMinutes == fragment.minMinutes)
            {
                incrementButton.setEnabled(true);
                decrementButton.setEnabled(false);
            }
            else if (fragment.selectedMinutes > fragment.minMinutes && fragment.selectedMinutes < fragment.maxMinutes)
            {
                incrementButton.setEnabled(true);
                decrementButton.setEnabled(true);
            }
            else if (fragment.selectedMinutes == fragment.maxMinutes)
            {
                incrementButton.setEnabled(false);
                decrementButton.setEnabled(true);
            }

            if (fragment.selectedMinutes > fragment.maxMinutes)
            {
                fragment.selectedMinutes = fragment.maxMinutes;
            }

            TextView tvwMinute = (TextView)fragment.rootView.findViewById(R.id.time_min);
            tvwMinute.setText(fragment.selectedMinutes + "");
        }
        else if (v.getId() == decrementButton.getId())
        {
            if (detailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(detailInput, (MainTabActivity)fragment.getActivity());
            }
            else if (nameInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(nameInput, (MainTabActivity)fragment.getActivity());
            }
            else if (emailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(emailInput, (MainTabActivity)fragment.getActivity());
            }

            // Mirrors the plus branch: states are set first, then a value below min is raised to
            // min, e.g. with min 10, going from 15 to 10 disables minus and enables plus.
            fragment.selectedMinutes -= 5;

            if (fragment.selectedMinutes == fragment.minMinutes)
            {
                incrementButton.setEnabled(true);
                decrementButton.setEnabled(false);
            }
            else if (fragment.selectedMinutes > fragment.minMinutes && fragment.selectedMinutes < fragment.maxMinutes)
            {
                incrementButton.setEnabled(true);
                decrementButton.setEnabled(true);
            }
            else if (fragment.selectedMinutes == fragment.maxMinutes)
            {
                incrementButton.setEnabled(false);
                decrementButton.setEnabled(true);
            }

            if (fragment.selectedMinutes < fragment.minMinutes)
            {
                fragment.selectedMinutes = fragment.minMinutes;
            }

            TextView tvwMinute = (TextView)fragment.rootView.findViewById(R.id.time_min);
            tvwMinute.setText(fragment.selectedMinutes + "");
        }
        else if (v.getId() == submitButton.getId())
        {
            // Name and detail are trimmed before they are checked, while the phone entry from
            // emailInput is used exactly as typed.
            String groupName = nameInput.getText().toString().trim();
            String groupDetail = detailInput.getText().toString().trim();
            String groupCode = emailInput.getText().toString();

            // Name and detail share one length limit: 20 characters when the default locale
            // language is English, 10 otherwise.
            int max = Locale.getDefault().getLanguage().equals("en") ? 20 : 10;

            // An empty name and a name that is too long show the same message, and each failed
            // check returns before anything is sent.
            if (TextUtils.isEmpty(groupName))
            {
                com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.problem_title_input);

                return;
            }
            else if (groupName.length() > max)
            {
                com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.problem_title_input);

                return;
            }

            if (TextUtils.isEmpty(groupDetail))
            {
                com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.explain_for_group_empty);

                return;
            }
            else if (groupDetail.length() > max)
            {
                com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.explain_for_group_empty);

                return;
            }

            // At this point only the name and detail inputs are checked for focus.
            if (nameInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(nameInput, (MainTabActivity)fragment.getActivity());
            }
            else if (detailInput.isFocused())
            {
                com.google.android.gms.internal.mlkit_common.a_2.s(detailInput, (MainTabActivity)fragment.getActivity());
            }

            // The phone entry is optional: an empty entry skips the check, and anything else must
            // pass DeviceTools.isMobileNumber.
            if (groupCode.length() > 0)
            {
                boolean isMobileNumber = DeviceTools.getInstance().isMobileNumber(groupCode);
                Locale.getDefault().getCountry();
                if (!isMobileNumber)
                {
                    com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.phone_wrong_for_group);
                    return;
                }
            }

            // Both plan times are sent as empty strings unless a destination time has been set in
            // time_group.
            String planEndDateTime = "";
            String planStartDateTime = "";

            Calendar now = Calendar.getInstance();
            now.setTime(new Date());

            TextView tvwDestinationTime = (TextView)fragment.rootView.findViewById(R.id.time_group);
            // Any text other than none is taken as hour:minute on today's date, so it must split
            // on a colon into at least two integer parts.
            if (!tvwDestinationTime.getText().equals(fragment.getString(R.string.none)))
            {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat transFormatter = new SimpleDateFormat("yyyyMMdd HHmmss");
                String timeText = tvwDestinationTime.getText().toString();
                String[] words = timeText.split(":");
                now.set(Calendar.HOUR_OF_DAY, Integer.parseInt(words[0]));
                now.set(Calendar.MINUTE, Integer.parseInt(words[1]));
                try
                {
                    // The fields are written as yyyyMMdd HHmmss, parsed back with transFormatter
                    // and reformatted as yyyy-MM-dd HH:mm:ss, e.g. a 14:30 destination gives a
                    // start time ending in 14:30:00.
                    String transDestinationTimeString = String.format("%04d", (now.get(Calendar.YEAR)))
                            + String.format("%02d", (now.get(Calendar.MONTH) + 1))
                            + String.format("%02d", (now.get(Calendar.DAY_OF_MONTH)))
                            + " " + String.format("%02d", (now.get(Calendar.HOUR_OF_DAY)))
                            + String.format("%02d", (now.get(Calendar.MINUTE))) + "00";

                    planStartDateTime = formatter.format(transFormatter.parse(transDestinationTimeString));

                    String hour = words[0];
                    String minute = words[1];
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }

                // planEndDateTime is the destination time minus selectedMinutes, e.g. 14:30 with
                // 20 selected gives 14:10:00; with 0 selected it stays empty.
                if (fragment.selectedMinutes > 0)
                {
                    now.add(Calendar.MINUTE, -fragment.selectedMinutes);
                    try
                    {
                        String transModifiedEndtimeDate = ""
                                + String.format("%04d", (now.get(Calendar.YEAR)))
                                + String.format("%02d", (now.get(Calendar.MONTH) + 1))
                                + String.format("%02d", (now.get(Calendar.DAY_OF_MONTH)))
                                + " " + String.format("%02d", (now.get(Calendar.HOUR_OF_DAY)))
                                + String.format("%02d", (now.get(Calendar.MINUTE))) + "00";
                        planEndDateTime = formatter.format(transFormatter.parse(transModifiedEndtimeDate));

                        String hour = words[0];
                        String minute = words[1];
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            POI destination = fragment.selectedPoi;
            String poiId = "";
            if (destination != null)
            {
                poiId = destination.getId();
            }

            // The loading view is made visible before the request is sent.
            fragment.rootView.findViewById(R.id.create_group_loading).setVisibility(View.VISIBLE);

            Calendar nowCal = Calendar.getInstance();
            // The hour value is 19 minus the current hour, never below 1, e.g. 5 at 14:xx and 1
            // from 18:00 on; it is passed through a_2.g with an empty string.
            int hour = 19 - nowCal.get(Calendar.HOUR_OF_DAY);
            if (hour < 1)
            {
                hour = 1;
            }
            // The result is routed to a CallbackDispatcher built from this listener and code 1.
            GroupApi.getInstance().addGroup(fragment.context, groupDetail, groupName, groupCode, android.support.v4.media.a_2.g(hour, ""), planEndDateTime, planStartDateTime, poiId, new CallbackDispatcher(this, 1));
        }

    }
}
