/*
 * Handles button clicks in dialogs across several screens, picking the branch by `kind`. Each
 * branch casts `host`, `dialog`, `view` and `extra` to the types it expects without checking.
 * Branches cover confirming an event reward, validating an email and sending visit records,
 * checking and resetting a matching quiz, closing the group-creation screen with a circular
 * reveal, and applying hour and minute picker values. The two picker branches also recompute the
 * allowed notice-minute range and the plus and minus button states. Most dialog branches dismiss
 * the dialog as part of handling the click.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.group_location.CreateGroupTestFragment;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.mission.RewardCollectActivity;
import com.dallavel.nmns.mission.model.Marketing;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.view.FingerDrawView;

import app.barcode.DispatchCallback;
import callback.ExpoCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Types vary by kind: a Dialog in 0, 1, 4, 6 and default, an ArrayList of topics in 2, a
     * FingerDrawView in 3, and a TextInputEditText in 5.
     */
    public final Object dialog;
    public final Object host;
    /**
     * A confirm TextView in 0 and 4, the email field in 1, a ViewGroup in 2, the left LinearLayout
     * in 3, a TextInputEditText in 5, and the hour picker in 6 and default.
     */
    public final View view;
    /**
     * A cancel TextView in 0 and 4, a TextInputLayout in 1 and 5, a Marketing item in 2, the right
     * LinearLayout in 3, and the minute picker in 6 and default.
     */
    public final Object extra;
    public final int kind;

    /**
     * The argument order here is (host, view, extra, dialog), unlike the other constructor's
     * (host, dialog, view, extra). Callers must use the order matching the constructor they call,
     * or fields end up swapped.
     */
    public DialogActionClickListener(Fragment host, View view, LinearLayout extra, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.host = host;
        this.view = view;
        this.extra = extra;
        this.dialog = dialog;
    }

    public DialogActionClickListener(Object host, Object dialog, View view, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.dialog = dialog;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        Object dialogObject = dialog;
        Object extraObject = extra;
        View dialogView = view;
        Object hostObject = host;
        switch (kind) {
            // The dialog closes for either button; only a click on the confirm view starts the
            // reward check. The mask is shown first so the screen is covered while the request
            // with "Y" and callback kind 9 runs.
            case 0:
                ((Dialog) dialogObject).dismiss();
                if (v.getId() == ((TextView) dialogView).getId()) {
                    SimpleEventFragment eventFragment = (SimpleEventFragment) hostObject;
                    eventFragment.rootView.findViewById(R.id.mask).setVisibility(View.VISIBLE);
                    ApiRequests api = ApiRequests.getInstance();
                    Context context = eventFragment.getContext();
                    DispatchCallback callback = new DispatchCallback(eventFragment, 9);
                    api.checkEventReward(context, "Y", callback);
                } else if (v.getId() == ((TextView) extraObject).getId()) {
                }
                break;
            case 1:
                TextInputEditText inputEditText = (TextInputEditText) dialogView;
                // The input is trimmed first, so whitespace-only input counts as empty.
                String email = inputEditText.getText().toString().trim();
                boolean emailValid = DeviceTools.getInstance().emailValid(email);
                boolean isEmpty = TextUtils.isEmpty(email);
                TextInputLayout layout = (TextInputLayout) extraObject;
                VisitHistoryFragment fragment = (VisitHistoryFragment) hostObject;

                // Emptiness is checked before format so an empty field gets its own message rather
                // than the invalid-email one.
                if (isEmpty) {
                    int errorColor = ContextCompat.getColor(fragment.getContext(), R.color.color_input_error);
                    layout.setBoxStrokeColor(errorColor);
                    layout.setError(fragment.getString(R.string.input_empty_email_tip));
                } else if (!emailValid) {
                    int errorColor = ContextCompat.getColor(fragment.getContext(), R.color.color_input_error);
                    layout.setBoxStrokeColor(errorColor);
                    layout.setError(fragment.getString(R.string.input_invalid_email_tip));
                } else {
                    // On valid input the keyboard and dialog are closed, a loading view is shown,
                    // and the action button and overlay clicks are disabled. The overlay is also
                    // dimmed to 0.5 alpha while the request is pending.
                    MainTabActivity tabActivity = (MainTabActivity) fragment.getActivity();
                    tabActivity.hideKeyboard(inputEditText.getWindowToken());
                    ((Dialog) dialogObject).dismiss();
                    fragment.rootView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                    fragment.actionButton.setEnabled(false);
                    fragment.overlay.setOnClickListener(null);
                    fragment.overlay.setAlpha(0.5f);

                    ApiRequests.getInstance();
                    String date = fragment.cachedValue;
                    // Selects "exhibits" when the fragment's `loading` flag is true, otherwise
                    // "guide".
                    String type = fragment.loading ? "exhibits" : "guide";
                    String token = UserLoginManager.getInstance().getServerLoginToken(fragment.getActivity());
                    ExpoCallback callback = new ExpoCallback(this, 11);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("date", date);
                    params.put("content", type);
                    params.put("email", email);
                    params.put("login_token", token);
                    params.put("device_id", ApiRequestManager.getInstance().getDeviceId());
                    // Posts the parameters as a JSON request expecting an Object[] response; the
                    // reply goes to ExpoCallback kind 11, which holds this listener.
                    ApiRequestManager.getInstance().sendJsonRequest(fragment.context,
                            "https://api.guide.example/api/send_user_records", params, Object[].class, callback);
                }
                break;
            case 2:
                MissionNavigationFragmentTest fragmentTest = (MissionNavigationFragmentTest) hostObject;
                // Checking starts only when the number of answered pairs is at least the number of
                // topics. For example, 2 pairs for 3 topics falls to the incomplete branch.
                if (fragmentTest.topicMatchAnswers.keySet().size() >= ((ArrayList) dialogObject).size()) {
                    HashMap<View, View> answers = fragmentTest.topicMatchAnswers;
                    // A pair is correct when both views carry the same Integer tag. The first
                    // mismatch shows the item's tip, clicks the play-audio button in the dialog
                    // view and returns without showing the marketing dialog.
                    for (View key : answers.keySet()) {
                        View val = answers.get(key);
                        int keyTag = (Integer) key.getTag();
                        int valTag = (Integer) val.getTag();
                        String ansStr0 = ((TextView) key.findViewById(com.dallavel.nmns.R.id.content)).getText().toString();
                        String ansStr1 = ((TextView) val.findViewById(com.dallavel.nmns.R.id.content)).getText().toString();
                        if (keyTag != valTag) {
                            fragmentTest.showHtmlDialog(((Marketing) extraObject).getT_tip());
                            ((ViewGroup) dialogView).findViewById(R.id.play_audio_button).callOnClick();
                            return;
                        }
                    }
                    // Reached only when every pair's tags match.
                    fragmentTest.showMarketingDialog((ViewGroup) dialogView);
                } else {
                    com.google.gson.internal.d_2.f().p(fragmentTest.getActivity(), R.string.nine_grid_answer_incomplete);
                }
                break;
            case 3:
                FingerDrawView drawView = (FingerDrawView) dialogObject;
                // Resets the quiz: clears the drawing, the stored pairs and both pending
                // selections. It then clears the line background of every row in both columns.
                drawView.clear();
                MissionNavigationFragmentTest mission = (MissionNavigationFragmentTest) hostObject;
                mission.topicMatchAnswers.clear();
                mission.selectedLeftView = null;
                mission.selectedRightView = null;

                LinearLayout topics = (LinearLayout) dialogView;
                for (int i = 0; i < topics.getChildCount(); i++) {
                    View parent = topics.getChildAt(i);
                    View foreground = parent.findViewById(R.id.line);
                    foreground.setBackground(null);
                }

                LinearLayout matches = (LinearLayout) extraObject;
                for (int i = 0; i < matches.getChildCount(); i++) {
                    View parent = matches.getChildAt(i);
                    View foreground = parent.findViewById(R.id.line);
                    foreground.setBackground(null);
                }
                break;
            case 4:
                ((Dialog) dialogObject).dismiss();
                if (v.getId() == ((TextView) dialogView).getId()) {
                    RewardCollectActivity rewardFragment = (RewardCollectActivity) hostObject;
                    rewardFragment.loadingView.setVisibility(View.VISIBLE);
                    rewardFragment.collectReward();
                } else if (v.getId() == ((TextView) extraObject).getId()) {
                }
                break;
            case 5:
                // The halving uses integer division before conversion to float, so a width of 101
                // gives 50. The reveal therefore centres on the view's middle rounded down.
                float viewWidth = v.getMeasuredWidth() / 2;
                float viewPositionX = v.getX() + viewWidth;
                float viewHeight = v.getMeasuredHeight() / 2;
                float viewPositionY = v.getY() + viewHeight;
                CreateGroupFragment inviteFragment = (CreateGroupFragment) hostObject;
                android.graphics.Point screenSize = new android.graphics.Point(inviteFragment.screenWidth, inviteFragment.screenHeight);
                android.graphics.Point targetPoint = new android.graphics.Point((int) viewPositionX, (int) viewPositionY);
                double maxRadius = a_2.a(screenSize, targetPoint);

                // The radius runs from `maxRadius` down to 0, so the root view shrinks into the
                // tapped point.
                Animator circularAnimator = ViewAnimationUtils.createCircularReveal(
                        inviteFragment.rootView, (int) viewPositionX, (int) viewPositionY, (float) maxRadius, 0);
                circularAnimator.setDuration(inviteFragment.getResources().getInteger(R.integer.group_reveal_duration));
                circularAnimator.setInterpolator(new FastOutSlowInInterpolator());
                circularAnimator.addListener(new AnimationEndListener(this, 13));
                circularAnimator.start();

                inviteFragment.rootView.findViewById(R.id.back_area).setVisibility(View.GONE);
                inviteFragment.rootView.findViewById(R.id.back_area).setAlpha(1f);
                // The fragment is popped right after the animation starts, without waiting for it
                // to end.
                inviteFragment.getActivity().getSupportFragmentManager().popBackStack();

                // Only the first focused field of the three is handled, so at most one keyboard
                // dismissal runs per click.
                if (((TextInputEditText) dialog).isFocused()) {
                    a_2.s((TextInputEditText) dialog, (MainTabActivity) inviteFragment.getActivity());
                } else if (((TextInputEditText) dialogView).isFocused()) {
                    a_2.s((TextInputEditText) dialogView, (MainTabActivity) inviteFragment.getActivity());
                } else if (((TextInputLayout) extra).isFocused()) {
                    ((MainTabActivity) inviteFragment.getActivity()).hideKeyboard(((TextInputLayout) extra).getWindowToken());
                    ((TextInputLayout) extra).clearFocus();
                }
                break;
            case 6:
                CreateGroupTestFragment testFragment = (CreateGroupTestFragment) hostObject;
                TextView infoText = testFragment.rootView.findViewById(R.id.time_group);
                NumberPicker hourPicker = (NumberPicker) dialogView;
                int hour = hourPicker.getValue();
                NumberPicker minutePicker = (NumberPicker) extraObject;
                String[] minuteDisplay = minutePicker.getDisplayedValues();
                int minuteValue = minutePicker.getValue();
                // The picker value is an index into its displayed strings, which are parsed as
                // minutes. With values {"00","05","10"} and index 2, minute is 10 and an hour of 9
                // shows "9:10"; only the minute is zero-padded.
                int minute = Integer.parseInt(minuteDisplay[minuteValue]);
                String minuteString = String.format("%1$02d", minute);
                infoText.setText(hour + ":" + minuteString);

                ImageView plusButton = testFragment.rootView.findViewById(R.id.plus_btn);
                ImageView minusButton = testFragment.rootView.findViewById(R.id.minus_btn);

                // The reference time is now, raised to 09:00 when it is before 9 o'clock.
                Calendar calendar = Calendar.getInstance();
                if (calendar.get(Calendar.HOUR_OF_DAY) < 9) {
                    calendar.set(Calendar.HOUR_OF_DAY, 9);
                    calendar.set(Calendar.MINUTE, 0);
                }
                hourPicker = (NumberPicker) dialogView;
                NumberPicker minPicker = (NumberPicker) extraObject;
                String[] mins = minPicker.getDisplayedValues();
                int localMinuteValue = minPicker.getValue();
                int localMinute = Integer.parseInt(mins[localMinuteValue]);
                int setVal = (hourPicker.getValue() - calendar.get(Calendar.HOUR_OF_DAY)) * 60;

                // Minutes from the reference time to the picked time. For example, at 10:20 a pick
                // of 11:05 gives 60 + 5 - 20 = 45 and a 5–30 range. A pick of 10:37 gives 17, so
                // max becomes 15 after rounding down to a multiple of 5. A pick of 10:22 gives 2,
                // and any negative value also lands in the zero branch.
                int diff = (setVal + localMinute) - calendar.get(Calendar.MINUTE);
                if (diff >= 30) {
                    testFragment.minMinutes = 5;
                    testFragment.maxMinutes = 30;
                } else if (diff >= 5) {
                    testFragment.minMinutes = 5;
                    testFragment.maxMinutes = diff / 5 * 5;
                } else {
                    testFragment.minMinutes = 0;
                    testFragment.maxMinutes = 0;
                    testFragment.selectedMinutes = 0;
                }

                // At or below the minimum only plus is enabled, strictly inside the range both are
                // enabled, and at the maximum only minus is enabled.
                if (testFragment.selectedMinutes <= testFragment.minMinutes) {
                    plusButton.setEnabled(true);
                    minusButton.setEnabled(false);
                } else if (testFragment.selectedMinutes > testFragment.minMinutes
                        && testFragment.selectedMinutes < testFragment.maxMinutes) {
                    plusButton.setEnabled(true);
                    minusButton.setEnabled(true);
                } else if (testFragment.selectedMinutes == testFragment.maxMinutes) {
                    plusButton.setEnabled(false);
                    minusButton.setEnabled(true);
                }
                // Clamping runs after the button states, so those states reflect the value before
                // clamping. A value above max drops to max, and a value between 1 and min rises to
                // min; 0 stays 0.
                if (testFragment.selectedMinutes > testFragment.maxMinutes) {
                    testFragment.selectedMinutes = testFragment.maxMinutes;
                } else if (testFragment.selectedMinutes < testFragment.minMinutes &&
                        testFragment.selectedMinutes > 0) {
                    testFragment.selectedMinutes = testFragment.minMinutes;
                }

                TextView durationText = testFragment.rootView.findViewById(R.id.time_min);
                durationText.setText(testFragment.selectedMinutes + "");
                ((Dialog) dialogObject).dismiss();
                break;
            default:
                // Same time and range calculation as kind 6, applied to the group-members screen's
                // own views. It also calls updateSelection before dismissing.
                GroupMembersTestFragment memberFragment = (GroupMembersTestFragment) hostObject;
                TextView timeTextView = memberFragment.timeLayout.findViewById(R.id.edit_meeting_time_info);
                NumberPicker hourPickerView = (NumberPicker) dialogView;
                int chosenHour = hourPickerView.getValue();
                NumberPicker minutePickerView = (NumberPicker) extraObject;
                String[] minutes = minutePickerView.getDisplayedValues();
                int index = minutePickerView.getValue();
                int selectedMinute = Integer.parseInt(minutes[index]);
                String formattedMinute = String.format("%1$02d", selectedMinute);
                timeTextView.setText(chosenHour + ":" + formattedMinute);

                ImageView addButton = memberFragment.timeLayout.findViewById(R.id.notice_increase_time);
                ImageView removeButton = memberFragment.timeLayout.findViewById(R.id.notice_decrease_time);

                Calendar now = Calendar.getInstance();
                if (now.get(Calendar.HOUR_OF_DAY) < 9) {
                    now.set(Calendar.HOUR_OF_DAY, 9);
                    now.set(Calendar.MINUTE, 0);
                }
                hourPickerView = (NumberPicker) dialogView;
                minutePickerView = (NumberPicker) extraObject;
                minutes = minutePickerView.getDisplayedValues();
                index = minutePickerView.getValue();
                int pickerMinute = Integer.parseInt(minutes[index]);
                int hourDiff = (hourPickerView.getValue() - now.get(Calendar.HOUR_OF_DAY)) * 60;
                // Same minute difference as kind 6; for example, 45 gives a 5–30 range and 17
                // gives 5–15.
                int timeDifference = (hourDiff + pickerMinute) - now.get(Calendar.MINUTE);
                if (timeDifference >= 30) {
                    memberFragment.minMinutes = 5;
                    memberFragment.maxMinutes = 30;
                } else if (timeDifference >= 5) {
                    memberFragment.minMinutes = 5;
                    memberFragment.maxMinutes = timeDifference / 5 * 5;
                } else {
                    memberFragment.minMinutes = 0;
                    memberFragment.maxMinutes = 0;
                    memberFragment.selectedMinutes = 0;
                }

                // Same button-state rules as kind 6, evaluated before the clamp below.
                if (memberFragment.selectedMinutes <= memberFragment.minMinutes) {
                    addButton.setEnabled(true);
                    removeButton.setEnabled(false);
                } else if (memberFragment.selectedMinutes > memberFragment.minMinutes
                        && memberFragment.selectedMinutes < memberFragment.maxMinutes) {
                    addButton.setEnabled(true);
                    removeButton.setEnabled(true);
                } else if (memberFragment.selectedMinutes == memberFragment.maxMinutes) {
                    addButton.setEnabled(false);
                    removeButton.setEnabled(true);
                }
                if (memberFragment.selectedMinutes > memberFragment.maxMinutes) {
                    memberFragment.selectedMinutes = memberFragment.maxMinutes;
                } else if (memberFragment.selectedMinutes < memberFragment.minMinutes &&
                        memberFragment.selectedMinutes > 0) {
                    memberFragment.selectedMinutes = memberFragment.minMinutes;
                }

                TextView durationTextView = memberFragment.rootView.findViewById(R.id.notice_time_info);
                durationTextView.setText(memberFragment.selectedMinutes + "");

                // Runs after `selectedMinutes` has been clamped, so it sees the final value.
                memberFragment.updateSelection();
                ((android.app.Dialog) dialogObject).dismiss();
                break;
        }
    }
}
