/*
 * Two click handlers for the meeting section of GroupMembersTestFragment, chosen by mode. Mode 0
 * acts as Back: if the meeting edit panel is open it closes it and shows the given layout again,
 * otherwise it pops the back stack. Other modes open the panel: they hide the layout, copy
 * selectedPlace into editingPlace, and reset the place and time labels. They then read the first
 * group info's meeting and notice times to derive a notice lead time and its allowed range, and
 * wire one GroupSettingsClickListener to the panel's controls. meetingEditShown keeps the two
 * modes in step.
 */
package app.group.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.ar.core.l_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MeetingTimeClickListener implements View.OnClickListener {
    public final FrameLayout layout;
    public final GroupMembersTestFragment fragment;
    public final int mode;

    public MeetingTimeClickListener(GroupMembersTestFragment groupMembersFragment, FrameLayout frameLayout, int i) {
        this.mode = i;
        this.fragment = groupMembersFragment;
        this.layout = frameLayout;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                GroupMembersTestFragment fragment = this.fragment;
                if (fragment.meetingEditShown) {
                    fragment.meetingEditPanel.setVisibility(View.GONE);
                    fragment.meetingEditShown = false;
                    layout.setVisibility(View.VISIBLE);
                } else {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
                return;
            default:
                GroupMembersTestFragment fragment2 = this.fragment;

                // Opening is skipped while the panel is already shown, so values and listeners are
                // not set up twice.
                if (!fragment2.meetingEditShown) {
                    layout.setVisibility(View.INVISIBLE);
                    fragment2.editingPlace = fragment2.selectedPlace;
                    // Only the first entry of getGroupInfos() is read, and an empty array throws
                    // ArrayIndexOutOfBoundsException.
                    String meetingTime = fragment2.groupDetail.getGroupInfos()[0].getMeetingTime();
                    fragment2.groupDetail.getGroupInfos()[0].getEndTimestamp();
                    String noticeTime = fragment2.groupDetail.getGroupInfos()[0].getNoticeTime();
                    ImageView imageView = (ImageView) fragment2.rootView.findViewById(R.id.clean_setting);
                    TextView textViewName = (TextView) fragment2.meetingEditPanel.findViewById(R.id.edit_meeting_place_setting_btn);
                    textViewName.setText(R.string.whole_range);
                    TextView meetingLabel = (TextView) fragment2.meetingEditPanel.findViewById(R.id.edit_meeting_place_more_info);
                    meetingLabel.setVisibility(View.GONE);
                    MaterialButton materialButton = (MaterialButton) fragment2.meetingEditPanel.findViewById(R.id.edit_meeting_function);
                    // The function button and both notice steppers start disabled, and the
                    // steppers are enabled below only when both times parse.
                    materialButton.setEnabled(false);
                    TextView textViewHours = (TextView) fragment2.rootView.findViewById(R.id.notice_time_info);
                    ImageView imageIncrease = (ImageView) fragment2.rootView.findViewById(R.id.notice_increase_time);
                    ImageView imageDecrease = (ImageView) fragment2.rootView.findViewById(R.id.notice_decrease_time);
                    imageIncrease.setEnabled(false);
                    imageDecrease.setEnabled(false);
                    TextView textViewTime = (TextView) fragment2.meetingEditPanel.findViewById(R.id.edit_meeting_time_info);
                    textViewTime.setText(R.string.whole_range);
                    // With a null or empty meeting time the label keeps the whole-range text, and
                    // no notice values are computed.
                    if (!(meetingTime == null || meetingTime.length() <= 0)) {
                        Calendar calendarNow = Calendar.getInstance();
                        // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss in the
                        // default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date dateMeeting = sdf.parse(meetingTime);
                            // The hour is shown unpadded and the minutes padded to two digits, so
                            // 09:05 shows as 9:05.
                            textViewTime.setText(dateMeeting.getHours() + ":" + String.format("%1$02d", dateMeeting.getMinutes()));
                            TextView textMinutes = fragment2.meetingEditPanel.findViewById(R.id.notice_time_info);
                            // The value starts at 0 so that a missing notice time leaves zero
                            // showing.
                            textMinutes.setText("0");
                            if (!(noticeTime == null || noticeTime.length() == 0)) {
                                Calendar calendar1 = Calendar.getInstance();
                                Calendar calendar2 = Calendar.getInstance();
                                try {
                                    calendar1.setTime(sdf.parse(meetingTime));
                                    calendar2.setTime(sdf.parse(noticeTime));
                                    // The lead time is meeting minus notice in whole minutes. With
                                    // a meeting at 14:30:00 and a notice at 14:10:00, 1,200,000 ms
                                    // / 60000 = 20.
                                    fragment2.noticeMinutes = (int) ((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / 60000);
                                    // Minutes from now until the meeting, counted by clock time
                                    // only, so the date plays no part. A meeting at 14:30 checked
                                    // at 14:07 gives (14 - 14) * 60 + 30 - 7 = 23.
                                    int minutesUntil = ((dateMeeting.getHours() - calendarNow.get(Calendar.HOUR_OF_DAY)) * 60) + dateMeeting.getMinutes() - calendarNow.get(Calendar.MINUTE);
                                    // At 30 or more minutes away the range is 5..30. From 5 to 29
                                    // it is 5 up to the minutes rounded down to a multiple of 5,
                                    // so 23 gives 5..20. Under 5 the range is forced to 0..0 with
                                    // a zero notice.
                                    if (minutesUntil >= 30) {
                                        fragment2.minNoticeMinutes = 5;
                                        fragment2.maxNoticeMinutes = 30;
                                    } else if (minutesUntil >= 5) {
                                        fragment2.minNoticeMinutes = 5;
                                        fragment2.maxNoticeMinutes = (minutesUntil / 5) * 5;
                                    } else {
                                        fragment2.minNoticeMinutes = 0;
                                        fragment2.maxNoticeMinutes = 0;
                                        fragment2.noticeMinutes = 0;
                                    }
                                    // Stepper states are set from the unclamped value: at or below
                                    // the minimum only increase is enabled, strictly between the
                                    // limits both are, and at or above the maximum only decrease
                                    // is.
                                    if (fragment2.noticeMinutes <= fragment2.minNoticeMinutes) {
                                        imageIncrease.setEnabled(true);
                                        imageDecrease.setEnabled(false);
                                    } else {
                                        if (fragment2.noticeMinutes > fragment2.minNoticeMinutes && fragment2.noticeMinutes < fragment2.maxNoticeMinutes) {
                                            imageIncrease.setEnabled(true);
                                            imageDecrease.setEnabled(true);
                                        } else {
                                            if (fragment2.noticeMinutes >= fragment2.maxNoticeMinutes) {
                                                imageIncrease.setEnabled(false);
                                                imageDecrease.setEnabled(true);
                                            }
                                        }
                                    }
                                    // Clamping comes after the stepper states. A stored 40 with
                                    // range 5..20 enables only decrease and is then shown as 20. A
                                    // value of 0 stays 0 rather than being raised to the minimum.
                                    if (fragment2.noticeMinutes > fragment2.maxNoticeMinutes) {
                                        fragment2.noticeMinutes = fragment2.maxNoticeMinutes;
                                    } else if (fragment2.noticeMinutes < fragment2.minNoticeMinutes && fragment2.noticeMinutes > 0) {
                                        fragment2.noticeMinutes = fragment2.minNoticeMinutes;
                                    }
                                    textMinutes.setText("" + fragment2.noticeMinutes);
                                    // loadNotice runs only when both times parse; a ParseException
                                    // skips it and leaves the defaults set above.
                                    fragment2.loadNotice();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (ParseException ep) {
                            ep.printStackTrace();
                        }
                    }
                    // One instance is shared by six controls and holds references to every view it
                    // may update.
                    GroupSettingsClickListener groupMembersListener = new GroupSettingsClickListener(fragment2, textViewName, textViewTime, imageView, meetingLabel, imageIncrease, imageDecrease, textViewHours, materialButton);
                    // meetingPointId must be non-null here. With an empty id the place label gets
                    // its listener at once. Otherwise an l_2 built from the fragment, both labels
                    // and the listener is posted to MainTabActivity's misc thread, and nothing is
                    // posted while the fragment is detached.
                    if (fragment2.meetingPointId.length() == 0) {
                        textViewName.setOnClickListener(groupMembersListener);
                    } else {
                        l_2 locationRunnable = new l_2(fragment2, textViewName, meetingLabel, groupMembersListener, 4);
                        if (fragment2.getActivity() != null) {
                            ((MainTabActivity) fragment2.getActivity()).postToMiscThread(locationRunnable);
                        }
                    }
                    imageIncrease.setOnClickListener(groupMembersListener);
                    imageDecrease.setOnClickListener(groupMembersListener);
                    imageView.setOnClickListener(groupMembersListener);
                    textViewTime.setOnClickListener(groupMembersListener);
                    materialButton.setOnClickListener(groupMembersListener);
                    // The panel is shown and the flag set only after all the wiring, so mode 0 can
                    // then close it.
                    fragment2.meetingEditPanel.setVisibility(View.VISIBLE);
                    fragment2.meetingEditShown = true;
                }
                return;
        }
    }
}
