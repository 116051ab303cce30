/*
 * Shows one group's details and member list, passed in as the "arg_key_group_data" argument. The
 * device counts as admin when its stored device id matches the first admin member's. Admins get
 * hour and minute pickers and a confirm button, which updateConfirmButton enables or disables;
 * other members get read-only meeting, notice and location text. Location work for a group with an
 * apid goes to the activity's misc thread through GroupMembersUpdateTask. A circular reveal plays
 * on the first start, and onResume and onStop post activity tasks tagged with this class.
 */
package com.dallavel.nmns.group_location;

import app.task.TaskRunner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.m_2;
import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.group.GroupMember;
import com.dallavel.nmns.view.KeyUpListener;

import app.group.listeners.GroupMembersAdapter;
import app.group.listeners.GroupMembersAnimatorListener;
import app.group.listeners.NoticeValueListener;
import app.group.listeners.GroupMembersUpdateTask;
import app.group.listeners.GroupMembersClickListener;
import app.group.listeners.TimePickerListener;
import app.group.listeners.PickerScrollListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 그룹 멤버 리스트
 */
public class GroupMembersFragment extends Fragment implements KeyUpListener{
    public View rootView;

    public Context context;
    /**
     * Set only in onCreateView, and it decides which layout half and which listeners are set up.
     */
    public boolean isAdmin = false;
    public String groupKey;
    public String memberDeviceId;
    public RecyclerView membersRecyclerView;
    public GroupData groupData; //그룹 디테일 부분
    /**
     * Keeps the entry reveal in onStart to a single run for this instance.
     */
    public boolean animated = false;

    public TextView meetingTimeView;
    public TextView locationView;
    public TextView noticeTimeView;

    public TextView statusView;
    public MaterialButton confirmButton;

    /**
     * Screen width and height in pixels, captured in onAttach and used as the reveal centre.
     */
    public int screenWidth;
    public int screenHeight;

    public String apid;
    /**
     * The saved meeting place. updateConfirmButton compares it by id with selectedPoi, and
     * openGroupMap passes it to the map.
     */
    public POI collectionPlace;

    public boolean pending = false;

    /**
     * Builds a GroupMap from this fragment's group data. The place and POI are added only when
     * place is non-null, and the target member only when given. Nothing is shown if the fragment
     * is detached.
     */
    public static void openGroupMap(GroupMembersFragment groupMembersFragment, GroupMember targetMember, String place) {
        GroupMap groupMap = new GroupMap();
        Bundle argumentBundle = new Bundle();
        GroupData groupData = (GroupData) groupMembersFragment.getArguments().getSerializable("arg_key_group_data");
        argumentBundle.putSerializable("arg_key_group_data", groupData);
        if (place != null) {
            argumentBundle.putString("COLLECTION_PLACE", place);
            argumentBundle.putSerializable("COLLECTION_PLACE_POI", groupMembersFragment.collectionPlace);
        }
        if (targetMember != null) {
            argumentBundle.putSerializable("TARGET_MEMBER", targetMember);
        }
        groupMap.setArguments(argumentBundle);
        if (groupMembersFragment.getActivity() != null) {
            ((MainTabActivity) groupMembersFragment.getActivity()).addFragment(groupMap);
        }
    }


    /**
     * The place picked on this screen. A non-null value can enable the confirm button in
     * updateConfirmButton.
     */
    public POI selectedPoi;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }


    public NumberPicker hourPicker;
    public NumberPicker minutePicker;

    public NumberPicker durationPicker;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_member, null, false);

            groupData = (GroupData) getArguments().getSerializable("arg_key_group_data");

            GroupMember[] members = groupData.getGroupMembers();
            // Both branches break, so only the first member with the role "admin" is checked.
            // isAdmin becomes true only when that member's device id equals this device's id,
            // ignoring surrounding spaces: " a1" and "a1 " match.
            for (GroupMember m : members) {
                String role = m.getRole();
                String name = m.getName();
                if (role.equals("admin")) {
                    name = m.getName();
                    memberDeviceId = m.getDeviceId();
                    String deviceId = AppDataStore.getInstance().getDeviceId();
                    if (deviceId.trim().equals(memberDeviceId.trim())) {
                        isAdmin = true;
                        break;
                    }
                    break;
                }
            }
            // The admin layout uses join_button as the status view, the member layout uses
            // subscribe_button, and the click handler further down is the same for both.
            if (isAdmin) {
                rootView.findViewById(R.id.edit_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_edit_layout).setVisibility(View.VISIBLE);
                statusView = rootView.findViewById(R.id.view_edit_layout).findViewById(R.id.join_button);
            } else {
                rootView.findViewById(R.id.edit_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.view_edit_layout).setVisibility(View.GONE);
                statusView = rootView.findViewById(R.id.edit_layout).findViewById(R.id.subscribe_button);
            }
            // Every later read uses the first GroupInfo, so the group needs at least one.
            groupKey = groupData.getGroupInfos()[0].getKey();
            apid = groupData.getGroupInfos()[0].getApid();

            TextView groupTitle = rootView.findViewById(R.id.card_title);
            // The title is shown with the key, such as "Trip:AB12".
            groupTitle.setText(groupData.getGroupInfos()[0].getTitle() + ":" + groupKey);
            rootView.findViewById(R.id.card_description).setOnClickListener(new GroupMembersClickListener(this, 0));

            String meetingTime = groupData.getGroupInfos()[0].getMeetingTime(); //미팅 시간
            String endTimestamp = groupData.getGroupInfos()[0].getEndTimestamp(); //끝나는 시간
            String noticeTime = groupData.getGroupInfos()[0].getNoticeTime(); //알림 시간

            if (isAdmin) {
                hourPicker = rootView.findViewById(R.id.hour_view);
                minutePicker = rootView.findViewById(R.id.minute_view);
                durationPicker = rootView.findViewById(R.id.duration_view);

                String endTimeString = endTimestamp;
                // Expects a "yyyy-MM-dd HH:mm:ss" value. The part after the space, such as
                // "18:30:00", gives the hour "18" and the minute "30".
                String endTime = endTimeString.split(" ")[1]; //끝 시간 날짜포멧
                String[] endTimes = endTime.split(":");
                String hour = endTimes[0];
                String minute = endTimes[1];

                // The hour range runs from the current hour to the end hour.
                hourPicker.setMinValue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                hourPicker.setMaxValue(Integer.parseInt(hour));

                // The minute range is narrowed only when the end hour is the current hour. With
                // the time at 18:10 and the end at 18:30, minutes run 10 to 30; otherwise they run
                // 0 to 59.
                if (Integer.parseInt(hour) == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                    minutePicker.setMinValue(Calendar.getInstance().get(Calendar.MINUTE));
                    minutePicker.setMaxValue(Integer.parseInt(minute));
                } else {
                    minutePicker.setMinValue(0);
                    minutePicker.setMaxValue(59);
                }


                if (meetingTime != null) {

                    if (meetingTime.length() > 0) {
                        // The pattern uses the default time zone, as the current-time comparison
                        // below does.
                        DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            // yyyy-MM-dd HH:mm:ss 형식 파싱
                            Date meetingDate = dataFormat.parse(meetingTime);

                            Date currentDate = new Date();

                            //현재 시간과 비교해서 현재시간보다 적으면 고치고 아니면 기존의 것 사용
                            long meetingTimestamp = meetingDate.getTime();
                            long currentTimestamp = currentDate.getTime();
                            // A meeting time already in the past is replaced by now plus one
                            // minute. Calendar carries the overflow, so 18:59 becomes 19:00.
                            if (meetingTimestamp < currentTimestamp) {
                                Calendar c = Calendar.getInstance();
                                c.add(Calendar.MINUTE, 1);
                                hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
                                minutePicker.setValue(c.get(Calendar.MINUTE));
                            } else {
                                // A future meeting time puts its own hour and minute into the
                                // pickers, such as 18 and 45 for "... 18:45:00".
                                String meetingTimeString = meetingTime;
                                String myMeetingTime = meetingTimeString.split(" ")[1];
                                String[] myMeetingTimes = myMeetingTime.split(":");
                                String meetingHour = myMeetingTimes[0];
                                String meetingMinute = myMeetingTimes[1];
                                hourPicker.setValue(Integer.parseInt(meetingHour));
                                minutePicker.setValue(Integer.parseInt(meetingMinute));
                            }
                        } catch (ParseException e) {
                            // When parsing fails, this block sets no picker value.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty or missing meeting time falls back to now plus one minute, just
                        // like a past one.
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 1);
                        hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
                        minutePicker.setValue(c.get(Calendar.MINUTE));
                    }

                } else {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.MINUTE, 1);
                    hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
                    minutePicker.setValue(c.get(Calendar.MINUTE));
                }

                // The durations list holds six values, "5" to "30" in steps of 5. The range 0..0
                // leaves only index 0, "5", selectable, and the picker is disabled and dimmed.
                durationPicker.setEnabled(false);
                durationPicker.setAlpha(0.3f);
                List<String> durations = new ArrayList<>();
                for (int i = 5; i <= 30; i += 5) {
                    durations.add(i + "");
                }
                String[] displayedValues = durations.toArray(new String[0]);
                durationPicker.setDisplayedValues(displayedValues);
                durationPicker.setMinValue(0);
                durationPicker.setMaxValue(0);
                durationPicker.setValue(0);

                // One listener serves both time pickers and receives the end minute text and the
                // duration labels.
                TimePickerListener timePickerListener = new TimePickerListener(this, minute, displayedValues, 0);
                PickerScrollListener pickerScrollListener = new PickerScrollListener(this);
                hourPicker.setOnValueChangedListener(timePickerListener);
                minutePicker.setOnValueChangedListener(timePickerListener);
                hourPicker.setOnScrollListener(pickerScrollListener);
                minutePicker.setOnScrollListener(pickerScrollListener);

                locationView = rootView.findViewById(R.id.location_view);

                // An empty apid means no place is set, so the location view gets click action 1.
                // Otherwise place loading runs as update task 3 on the misc thread. apid must be
                // non-null for length().
                if (apid.length() == 0) {
                    locationView.setOnClickListener(new GroupMembersClickListener(this, 1));
                } else {
                    GroupMembersUpdateTask myTask = new GroupMembersUpdateTask(this, 3);
                    if (getActivity() != null) ((MainTabActivity) getActivity()).postToMiscThread(myTask);
                }

                confirmButton = rootView.findViewById(R.id.confirm_button);
                // The confirm action receives the duration labels as well as this fragment.
                confirmButton.setOnClickListener(new ActionClickListener(28, this, durations));
            } else { //멤버일 경우 : 운영자 설정 값 보여주기
                meetingTimeView = rootView.findViewById(R.id.meeting_time_view);
                locationView = rootView.findViewById(R.id.location_title);
                noticeTimeView = rootView.findViewById(R.id.notice_time_view);
                // Null and empty meeting times both hide the view.
                if (meetingTime == null) {
                    meetingTimeView.setVisibility(View.GONE);
                } else if (meetingTime.length() == 0) {
                    meetingTimeView.setVisibility(View.GONE);
                } else {
                    // Dropping the last three characters removes the seconds, so a value ending
                    // "18:30:00" shows as ending "18:30".
                    String myMeetingTime = getString(com.dallavel.nmns.R.string.notification_text_choice_meeting_time) + meetingTime.substring(0, meetingTime.length() - 3);
                    meetingTimeView.setText(myMeetingTime);
                }

                // With no place, the location title and the status view are both hidden; otherwise
                // update task 4 is posted to the misc thread.
                if (apid.length() == 0) {
                    locationView.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);

                } else {
                    GroupMembersUpdateTask myTask = new GroupMembersUpdateTask(this, 4);
                    if (getActivity() != null) ((MainTabActivity) getActivity()).postToMiscThread(myTask);
                }

                if (noticeTime == null) {
                    noticeTimeView.setVisibility(View.GONE);
                } else if (noticeTime.length() == 0) {
                    noticeTimeView.setVisibility(View.GONE);
                } else {
                    // The notice time is trimmed the same way as the meeting time.
                    String myNoticeTime = getString(com.dallavel.nmns.R.string.notification_text_choice_alert_time) + noticeTime.substring(0, noticeTime.length() - 3);
                    noticeTimeView.setText(myNoticeTime);
                }
            }

            // Set in both roles, even when the status view is hidden.
            statusView.setOnClickListener(new GroupMembersClickListener(this, 2));

            rootView.findViewById(R.id.cancel).setOnClickListener(new GroupMembersClickListener(this, 3));

            membersRecyclerView = rootView.findViewById(R.id.recycler_view_group_members);
            // The adapter receives the member array from the group data, not a filtered copy.
            GroupMembersAdapter membersAdapter = new GroupMembersAdapter(this, groupData.getGroupMembers());
            membersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            membersRecyclerView.setAdapter(membersAdapter);
        }

        return rootView;
    }

    /**
     * Called after picker or place changes. It needs confirmButton, hourPicker and minutePicker,
     * which exist only in the admin layout.
     */
    public final void updateConfirmButton() {
        boolean enable = false;
        // A picked place enables the button when the group has no place yet.
        if (apid == null && selectedPoi != null) {
            enable = true;
        }

        if (apid.length() == 0 && selectedPoi != null) {
            enable = true;
        }

        // A picked place also enables it when its id differs from the saved place's id.
        if (!enable) {
            if (selectedPoi != null && collectionPlace != null) {
                if (!selectedPoi.getId().equals(collectionPlace.getId())) {
                    enable = true;
                }
            }
        }

        // Otherwise the pickers decide: a missing or empty saved meeting time enables the button,
        // and so does any hour or minute differing from it. With "... 18:30:00" saved and the
        // pickers at 18 and 45, the button is enabled.
        if (!enable) {
            String meetingTime = groupData.getGroupInfos()[0].getMeetingTime();


            String endTimeString = groupData.getGroupInfos()[0].getEndTimestamp();
            String endTime = endTimeString.split(" ")[1]; //끝 시간 날짜포멧
            String[] endTimes = endTime.split(":");
            String hour = endTimes[0];
            String minute = endTimes[1];
            if (meetingTime != null) {
                if (meetingTime.length() > 0) {
                    String meetingTimeString = meetingTime;
                    String myMeetingTime = meetingTimeString.split(" ")[1];
                    String[] myMeetingTimes = myMeetingTime.split(":");
                    String meetingHour = myMeetingTimes[0];
                    String meetingMinute = myMeetingTimes[1];
                    // Compares the picker values as numbers against the parsed parts of the time
                    // text, so 9 and "09" match.
                    if (!(hourPicker.getValue() == Integer.parseInt(meetingHour) && minutePicker.getValue() == Integer.parseInt(meetingMinute))) {
                        enable = true;
                    }
                } else {
                    enable = true;
                }
            } else {
                enable = true;
            }
        }

        // The result is posted to the button's view queue as update task 1 for enable and 2 for
        // disable.
        if (enable) {
            confirmButton.post(new GroupMembersUpdateTask(this, 1));
        } else {
            confirmButton.post(new GroupMembersUpdateTask(this, 2));
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The collapse is centred at the bottom middle of the screen, with its radius computed
            // from that point and the top-left corner.
            Point circleCenterPoint = new Point(screenWidth / 2, screenHeight);
            double fullRadius = com.google.android.gms.internal.mlkit_common.a_2.a(circleCenterPoint, new Point(0, 0));
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootView, screenWidth / 2, screenHeight, (float) fullRadius, 0f);
            circularReveal.setDuration(getResources().getInteger(R.integer.group_reveal_duration));
            circularReveal.setInterpolator(new FastOutSlowInInterpolator());
            circularReveal.addListener(new GroupMembersAnimatorListener(this, 1));
            // The overlay is hidden and its alpha reset before the pop.
            rootView.findViewById(R.id.merge_confirm).setVisibility(View.GONE);
            rootView.findViewById(R.id.merge_confirm).setAlpha(1f);
            // The back key always pops this page and is consumed by returning true.
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Checking animated means a restart, such as coming back from the back stack to the same
        // instance, doesn't play the reveal again.
        if (!animated) {
            // The reveal grows from radius 0 at the screen centre to the radius computed from the
            // centre and the top-left corner.
            Point circleCenterPoint = new Point(screenWidth / 2, screenHeight / 2);
            double fullRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new Point(0, 0), circleCenterPoint);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootView, screenWidth / 2, screenHeight / 2, 0f, (float) fullRadius);
            circularReveal.setDuration(getResources().getInteger(R.integer.group_reveal_fade_duration));
            circularReveal.setInterpolator(new FastOutSlowInInterpolator());
            circularReveal.start();

            rootView.findViewById(R.id.merge_confirm).setVisibility(View.GONE);
            rootView.findViewById(R.id.merge_confirm).setAlpha(1f);

            // The overlay alpha goes from 1 to 0 over the same duration resource as the reveal,
            // with animator listener action 0 attached.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.merge_confirm), "alpha", 1f, 0f);
            objectAnimator.setDuration(getResources().getInteger(R.integer.group_reveal_fade_duration));
            objectAnimator.addListener(new GroupMembersAnimatorListener(this, 0));
            objectAnimator.start();
            animated = true;
        }
    }

    /**
     * Built once per instance and reused on every onResume.
     */
    public final NoticeValueListener resumeAction = new NoticeValueListener(this, 2);

    @Override
    public final void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // 여기서 일단 호출한다.
            Activity activity = (MainTabActivity) getActivity();
            NoticeValueListener resumeAction = this.resumeAction;
            if (resumeAction != null) {
                // Posted to the UI thread together with this class, so the activity-side task
                // knows which page resumed.
                activity.runOnUiThread(new m_2(activity, 2, getClass(), resumeAction));
            }
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // 여기서 일단 호출한다.
            Activity activity = (MainTabActivity) getActivity();
            // On stop, task 10 is posted to the UI thread with this class as its tag.
            activity.runOnUiThread(new TaskRunner(10, activity, getClass()));
        }
    }
}
