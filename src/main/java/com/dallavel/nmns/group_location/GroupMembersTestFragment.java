package com.dallavel.nmns.group_location;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.group.GroupInfo;
import com.dallavel.nmns.model.group.GroupMember;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;

import app.group.listeners.GroupMembersTestClickListener;
import app.group.listeners.GroupMembersTestAdapter;
import app.group.listeners.MeetingTimeClickListener;
import app.group.listeners.NoticeValueListener;

/**
 * 그룹 멤버 리스트 (테스트 화면): the members of one group, the leader's meeting editor
 * (place, time, notice minutes) and leaving the group.
 */
public class GroupMembersTestFragment extends Fragment {
    public View rootView;

    public Context context;
    public Context mContext;
    public Context fragmentContext;

    public GroupData groupData;
    public GroupData groupDetail; //그룹 디테일 부분
    public String groupKey;
    public String groupId;
    public String memberId;
    public boolean isLeader = false;
    public boolean alertShown = false;

    /** The collection place id of the group; empty when none is set. */
    public String meetingPointId = "";
    public String poiId;
    /** The visitor's own member entry, shown when the map button is tapped. */
    public GroupMember mapTarget;
    /** Members with this device id are left out of the list; null leaves none out. */
    public String excludedDeviceId;

    public RecyclerView membersRecyclerView;
    public View meetingEditPanel;
    public View timeLayout;
    /** The collection place's name; kind 18 of MultiTaskRunnable2 and the place map set it. */
    public TextView nameText;
    public boolean meetingEditShown = false;

    public POI selectedPoi;
    public POI fallbackPoi;
    public POI selectedPlace;
    public POI editingPlace;
    // Read by CallbackDispatcher kind 5 when the meeting place update answers.
    public TextView poiNameView;
    public View poiMarkerView;
    public View progressView;
    public boolean isLoading;
    public POI currentPoi;

    /** Step of the minute pickers, in minutes. */
    public int minuteStep = 10;
    public int interval = 10;
    public String defaultTime;

    /** Notice lead time in minutes and its bounds, as the meeting editor shows them. */
    public int noticeMinutes;
    public int minNoticeMinutes;
    public int maxNoticeMinutes;
    public int count;
    public int minCount;
    public int maxCount;
    public int selectedMinutes;
    public int minMinutes;
    public int maxMinutes;
    /** The notice minutes the meeting editor opened with. */
    private int loadedNotice;

    public final NoticeValueListener locationListener = new NoticeValueListener(this, 3);

    /**
     * Opens the group map with this fragment's group data; place and targetMember are added only
     * when non-null.
     */
    public static void showOnMap(GroupMembersTestFragment fragment, GroupMember targetMember, String place) {
        GroupMap groupMap = new GroupMap();
        Bundle argumentBundle = new Bundle();
        argumentBundle.putSerializable("arg_key_group_data", fragment.groupDetail);
        if (place != null) {
            argumentBundle.putString("COLLECTION_PLACE", place);
            // The stored place is the first POI found for poiId, so it may be null before it is
            // loaded.
            argumentBundle.putSerializable("COLLECTION_PLACE_POI", fragment.fallbackPoi);
        }
        if (targetMember != null) {
            argumentBundle.putSerializable("TARGET_MEMBER", targetMember);
        }
        groupMap.setArguments(argumentBundle);
        if (fragment.getActivity() != null) {
            ((MainTabActivity) fragment.getActivity()).addFragment(groupMap);
        }
    }

    /**
     * Opens the group map centred on one member of the list.
     */
    public static void showMember(GroupMembersTestFragment fragment, GroupMember member, String place) {
        showOnMap(fragment, member, place);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.fragmentContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_members_test, container, false);
            groupData = (GroupData) getArguments().getSerializable("arg_key_group_data");
            defaultTime = getString(R.string.whole_range);

            membersRecyclerView = rootView.findViewById(R.id.group_members_fragment_view_rv);
            membersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            meetingEditPanel = rootView.findViewById(R.id.edit_meeting_function_layout);
            timeLayout = rootView.findViewById(R.id.meeting_time_layout);
            nameText = rootView.findViewById(R.id.collection_place_setting_btn);
            // The saved place's answer (CallbackDispatcher kind 5) shows it in the same row.
            poiNameView = nameText;
            poiMarkerView = rootView.findViewById(R.id.collection_place_navi_btn);
            progressView = rootView.findViewById(R.id.loadingProgress);
            refreshGroupData();

            FrameLayout memberContainer = rootView.findViewById(R.id.group_member_container);
            rootView.findViewById(R.id.group_members_fragment_view_tv_back).setOnClickListener(new MeetingTimeClickListener(this, memberContainer, 0));
            View editButton = rootView.findViewById(R.id.detail_action_bar_fl_edit);
            // Only the leader edits the meeting place and times.
            editButton.setVisibility(isLeader ? View.VISIBLE : View.GONE);
            editButton.setOnClickListener(new MeetingTimeClickListener(this, memberContainer, 1));
            rootView.findViewById(R.id.collection_place_navi_btn).setOnClickListener(new GroupMembersTestClickListener(this, 0));
            rootView.findViewById(R.id.leave).setOnClickListener(new GroupMembersTestClickListener(this, 1));
            rootView.findViewById(R.id.group_members_map).setOnClickListener(new GroupMembersTestClickListener(this, 2));
            rootView.findViewById(R.id.group_members_refresh).setOnClickListener(new GroupMembersTestClickListener(this, 3));
        }
        return rootView;
    }

    /**
     * Shows groupData again: title, meeting texts and the member list, and works out from the
     * members whether this device leads the group.
     */
    public final void refreshGroupData() {
        groupDetail = groupData;
        GroupInfo info = groupData.getGroupInfos()[0];
        groupKey = info.getKey();
        groupId = groupKey;
        memberId = info.getId();
        meetingPointId = info.getApid() == null ? "" : info.getApid();
        poiId = meetingPointId;

        String deviceId = MuseumDataManager.getInstance().getDeviceId();
        isLeader = false;
        for (GroupMember member : groupData.getGroupMembers()) {
            if (member.getDeviceId().trim().equals(deviceId.trim())) {
                mapTarget = member;
                isLeader = member.getRole().equals("admin");
            }
        }

        ((TextView) rootView.findViewById(R.id.group_members_fragment_view_tv_title)).setText(info.getTitle() + ":" + groupKey);
        TextView meetingTimeView = rootView.findViewById(R.id.group_member_meeting_time);
        TextView noticeTimeView = rootView.findViewById(R.id.group_member_notice_time);
        String meetingTime = info.getMeetingTime();
        String noticeTime = info.getNoticeTime();
        // Times come as "yyyy-MM-dd HH:mm:ss" and are shown without the seconds.
        if (meetingTime == null || meetingTime.length() == 0) {
            meetingTimeView.setVisibility(View.GONE);
        } else {
            meetingTimeView.setVisibility(View.VISIBLE);
            meetingTimeView.setText(getString(R.string.notification_text_choice_meeting_time) + meetingTime.substring(0, meetingTime.length() - 3));
        }
        if (noticeTime == null || noticeTime.length() == 0) {
            noticeTimeView.setVisibility(View.GONE);
        } else {
            noticeTimeView.setVisibility(View.VISIBLE);
            noticeTimeView.setText(getString(R.string.notification_text_choice_alert_time) + noticeTime.substring(0, noticeTime.length() - 3));
        }
        if (meetingPointId.length() == 0) {
            rootView.findViewById(R.id.collection_place_setting_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.collection_place_setting_layout).setVisibility(View.VISIBLE);
            // The collection place is looked up once among the floors' POIs on the misc thread;
            // later refreshes keep the place being edited.
            if (fallbackPoi == null && getActivity() != null) ((MainTabActivity) getActivity()).postToMiscThread(new MultiTaskRunnable2(18, this, null));
        }
        ((TextView) rootView.findViewById(R.id.group_member_count)).setText(String.valueOf(groupData.getGroupMembers().length));
        membersRecyclerView.setAdapter(new GroupMembersTestAdapter(this, groupData.getGroupMembers()));
    }

    /**
     * Asks the group service again for the groups and their members' places; the answer reaches
     * locationListener, as the location round's does.
     */
    public final void refreshMembers() {
        if (getActivity() != null) {
            ((MainTabActivity) getActivity()).sendUserLocation(true);
        }
    }

    /**
     * Called after the notice count changes in the meeting editor: the same value stands under the
     * duration names, and the submit button is enabled once something differs from the group.
     */
    public final void refreshCount() {
        setNotice(count, minCount, maxCount);
        updateSubmitButton();
    }

    /**
     * Called when the meeting editor opens with the group's notice: the loaded notice minutes and
     * their bounds stand under the count and duration names too, which the stepper, the time picker
     * and the submit button read.
     */
    public final void loadNotice() {
        loadedNotice = noticeMinutes;
        setNotice(noticeMinutes, minNoticeMinutes, maxNoticeMinutes);
    }

    /**
     * Called after a meeting time is picked: the clamped notice minutes stand under the count
     * names too.
     */
    public final void updateSelection() {
        setNotice(selectedMinutes, minMinutes, maxMinutes);
        updateSubmitButton();
    }

    /** The notice minutes and their bounds, under each of the three names that the editor's parts read. */
    private void setNotice(int minutes, int min, int max) {
        noticeMinutes = count = selectedMinutes = minutes;
        minNoticeMinutes = minCount = minMinutes = min;
        maxNoticeMinutes = maxCount = maxMinutes = max;
    }

    public final void updateSubmitButton() {
        if (meetingEditPanel == null) {
            return;
        }
        TextView timeView = meetingEditPanel.findViewById(R.id.edit_meeting_time_info);
        boolean placeChanged = selectedPoi != fallbackPoi;
        String groupTime = groupDetail.getGroupInfos()[0].getMeetingTime();
        // A time picked counts as a change, and so does a cleared one when the group has a time.
        boolean timeChanged = timeView != null && (!timeView.getText().toString().equals(defaultTime) || groupTime != null && groupTime.length() > 0);
        meetingEditPanel.findViewById(R.id.edit_meeting_function).setEnabled(placeChanged || timeChanged || count != loadedNotice);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Location responses reach the screens kept in the activity's tab cache.
            ((MainTabActivity) getActivity()).tabCache.put(getClass().getSimpleName(), locationListener);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (getActivity() != null) {
            ((MainTabActivity) getActivity()).tabCache.remove(getClass().getSimpleName());
        }
    }
}
