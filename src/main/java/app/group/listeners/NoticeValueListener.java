/*
 * Takes a SendUserLocationResponse listing group data and applies it to one of four fragment types
 * chosen by kind: group list, group map, members screen or members test screen. Each branch casts
 * the stored Fragment to its own type, so kind and fragment must be paired correctly. The two
 * members branches search the response for the fragment's groupKey. When the key is missing, they
 * call GroupApi.leaveGroup once, guarded by a flag, and show a group-ended dialog. On the members
 * screen a match also reorders the list, works out admin status and fills in the meeting and
 * notice times.
 */
package app.group.listeners;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.media.R;

import prefs.PrefsHelper;
import app.tasks.ModelDownloader;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupMembersFragment;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.group.GroupInfo;
import com.dallavel.nmns.model.group.GroupMember;
import com.dallavel.nmns.network.GroupApi;

import java.util.ArrayList;
import java.util.List;

public final class NoticeValueListener {
    /**
     * Selects the branch in onResponse: 0 group list, 1 map, 2 members screen, and any other value
     * the members test fragment.
     */
    public final int kind;
    public final Fragment fragment;

    public NoticeValueListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onResponse(SendUserLocationResponse response) {
        GroupMembersFragment groupMembersFragment;
        switch (this.kind) {
            case 0:
                // Only a result string equal to "true" is applied. Any other result leaves the
                // group list untouched.
                if (response.getResult().equals("true")) {
                    List<GroupData> d = response.getData();
                    GroupMainFragment gm = (GroupMainFragment) this.fragment;
                    gm.groups = d;
                    GroupInfo info = (GroupInfo) PrefsHelper.getInstance().getCurrentGroup(gm.getActivity());
                    // With no current group saved and exactly one group returned, that group's
                    // first GroupInfo is stored as JSON under key_preferences_current_group. With
                    // zero or several groups nothing is saved.
                    if (info == null && gm.groups.size() == 1) {
                        PrefsHelper.getInstance().putJsonPreference(gm.getActivity(), ((GroupData) gm.groups.get(0)).getGroupInfos()[0], "key_preferences_current_group");
                    }
                    // The list is refreshed whether or not a current group was saved.
                    gm.updateGroupList();
                }
                return;
            case 1:
                List<GroupData> md = response.getData();
                GroupMap gmap = (GroupMap) this.fragment;
                // mapItems keeps the list and updateGroupMembers redraws from that same list.
                gmap.mapItems = md;
                gmap.updateGroupMembers(md);
                return;
            case 2:
                groupMembersFragment = (GroupMembersFragment) this.fragment;
                // groupData is cleared first, so after the loop a null value means no entry in
                // this response matched groupKey.
                groupMembersFragment.groupData = null;
                // Matching uses the key of each entry's first GroupInfo. If several entries match,
                // each is processed and the last one stays in groupData.
                for (GroupData data : response.getData()) {
                    if (data.getGroupInfos()[0].getKey().equals(groupMembersFragment.groupKey)) {
                        groupMembersFragment.groupData = data;
                        // A match with null members still counts as found, so no leave dialog
                        // appears, but the screen is not updated.
                        if (data.getGroupMembers() == null) {
                            continue;
                        } else {
                            GroupMembersAdapter membersAdapter = (GroupMembersAdapter) groupMembersFragment.membersRecyclerView.getAdapter();
                            GroupMember[] members = groupMembersFragment.groupData.getGroupMembers();
                            List<GroupMember> membersList = new ArrayList<>();
                            GroupMember myself = null;
                            // The current device's member is marked and listed first
                            if (members.length > 0) {
                                // Example: members A, B, C with B on this device produce the list
                                // B, A, C. B's own name gets "(" plus the group_member_me string
                                // plus ")" appended on the member object itself.
                                String my_device_id = MuseumDataManager.getInstance().getDeviceId();
                                for (GroupMember m : members) {
                                    if (m.getDeviceId().equals(my_device_id)) {
                                        myself = m;
                                        m.setName(m.getName() + "(" + membersAdapter.fragment.getString(com.dallavel.nmns.R.string.group_member_me) + ")");
                                    } else {
                                        membersList.add(m);
                                    }
                                }
                                if (myself != null) {
                                    membersList.add(0, myself);
                                }
                            }
                            // The adapter receives a new array and is told the whole data set
                            // changed.
                            membersAdapter.members = membersList.toArray(new GroupMember[0]);
                            membersAdapter.notifyDataSetChanged();
                            // groupKey and apid come from the matched group's first GroupInfo, and
                            // the same values are stored again after the admin check.
                            groupMembersFragment.groupKey = groupMembersFragment.groupData.getGroupInfos()[0].getKey();
                            groupMembersFragment.apid = groupMembersFragment.groupData.getGroupInfos()[0].getApid();
                            GroupMember[] groupMembers = groupMembersFragment.groupData.getGroupMembers();
                            int length = groupMembers.length;
                            int index = 0;
                            // Only the first admin is looked at
                            while (index < length) {
                                GroupMember member = groupMembers[index];
                                member.getRole();
                                member.getName();
                                if (!member.getRole().equals("admin")) {
                                    index++;
                                    continue;
                                }
                                member.getName();
                                // memberDeviceId keeps the first admin's device id. isAdmin
                                // becomes true when that id equals this device's id with both
                                // sides trimmed. The loop stops at the first admin whether or not
                                // it matches.
                                groupMembersFragment.memberDeviceId = member.getDeviceId();
                                if (MuseumDataManager.getInstance().getDeviceId().trim().equals(groupMembersFragment.memberDeviceId.trim())) {
                                    groupMembersFragment.isAdmin = true;
                                }
                                break;
                            }
                            // Admins see view_edit_layout with its join_button as statusView.
                            // Others see edit_layout with its subscribe_button. statusView is
                            // looked up again on every response.
                            if (groupMembersFragment.isAdmin) {
                                groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.edit_layout).setVisibility(View.GONE);
                                groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.view_edit_layout).setVisibility(View.VISIBLE);
                                groupMembersFragment.statusView = (TextView) groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.view_edit_layout).findViewById(com.dallavel.nmns.R.id.join_button);
                            } else {
                                groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.edit_layout).setVisibility(View.VISIBLE);
                                groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.view_edit_layout).setVisibility(View.GONE);
                                groupMembersFragment.statusView = (TextView) groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.edit_layout).findViewById(com.dallavel.nmns.R.id.subscribe_button);
                            }
                            groupMembersFragment.groupKey = groupMembersFragment.groupData.getGroupInfos()[0].getKey();
                            groupMembersFragment.apid = groupMembersFragment.groupData.getGroupInfos()[0].getApid();
                            String stringNoticeTime = groupMembersFragment.groupData.getGroupInfos()[0].getMeetingTime();
                            String stringLetterTime = groupMembersFragment.groupData.getGroupInfos()[0].getNoticeTime();
                            groupMembersFragment.groupData.getGroupInfos()[0].getEndTimestamp();
                            // The meeting time, location and notice time views are filled only for
                            // non-admins.
                            if (!groupMembersFragment.isAdmin) {
                                groupMembersFragment.meetingTimeView = (TextView) groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.meeting_time_view);
                                groupMembersFragment.locationView = (TextView) groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.location_title);
                                groupMembersFragment.noticeTimeView = (TextView) groupMembersFragment.rootView.findViewById(com.dallavel.nmns.R.id.notice_time_view);
                                // A null or empty value from getMeetingTime hides the meeting
                                // view. Otherwise the last three characters are cut, so an
                                // 8-character value keeps its first 5, and the result is prefixed
                                // with group_meeting_time.
                                if (stringNoticeTime == null) {
                                    groupMembersFragment.meetingTimeView.setVisibility(View.GONE);
                                } else if (stringNoticeTime.length() == 0) {
                                    groupMembersFragment.meetingTimeView.setVisibility(View.GONE);
                                } else {
                                    String mTiming = groupMembersFragment.getString(com.dallavel.nmns.R.string.group_meeting_time) + stringNoticeTime.substring(0, stringNoticeTime.length() - 3);
                                    groupMembersFragment.meetingTimeView.setText(mTiming);
                                }
                                // An empty apid hides both the location title and the status
                                // button. Otherwise GroupMembersUpdateTask kind 4 is posted to the
                                // activity's misc thread, and the post is skipped while detached.
                                if (groupMembersFragment.apid.length() == 0) {
                                    groupMembersFragment.locationView.setVisibility(View.GONE);
                                    groupMembersFragment.statusView.setVisibility(View.GONE);
                                } else {
                                    GroupMembersUpdateTask locationTask = new GroupMembersUpdateTask(groupMembersFragment, 4);
                                    if (groupMembersFragment.getActivity() != null) {
                                        ((MainTabActivity) groupMembersFragment.getActivity()).postToMiscThread(locationTask);
                                    }
                                }
                                // The notice time follows the same null, empty and trim rule,
                                // prefixed with group_notice_before.
                                if (stringLetterTime == null) {
                                    groupMembersFragment.noticeTimeView.setVisibility(View.GONE);
                                } else if (stringLetterTime.length() == 0) {
                                    groupMembersFragment.noticeTimeView.setVisibility(View.GONE);
                                } else {
                                    String mTiming = groupMembersFragment.getString(com.dallavel.nmns.R.string.group_notice_before) + stringLetterTime.substring(0, stringLetterTime.length() - 3);
                                    groupMembersFragment.noticeTimeView.setText(mTiming);
                                }
                            }
                        }
                    }
                }
                // Continues only when no entry matched and no leave request is pending. Since
                // pending stays true, later responses that still lack the group do nothing more
                // here.
                if (groupMembersFragment.groupData != null || groupMembersFragment.pending) {
                    return;
                }
                // The flag is set before the leave call and the dialog, so a repeated response
                // cannot start them a second time.
                groupMembersFragment.pending = true;
                GroupApi.getInstance();
                GroupApi.leaveGroup(
                        groupMembersFragment.context,
                        groupMembersFragment.groupKey,
                        new ModelDownloader(23));
                // Builds the group-ended notice from the dialog_group_notice layout, with
                // group_dialog_title as its title and group_ended_message as its message.
                AlertDialog.Builder builder = new AlertDialog.Builder(groupMembersFragment.getActivity());
                View dialogView = new View(groupMembersFragment.getActivity());
                AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(builder, dialogView);
                TextView dialogTitle = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0,
                        androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, com.dallavel.nmns.R.layout.dialog_group_notice, R.id.title);
                TextView dialogMessage = (TextView) dialog.findViewById(androidx.camera.view.R.id.content);
                dialogTitle.setText(com.dallavel.nmns.R.string.group_dialog_title);
                dialogMessage.setVisibility(View.VISIBLE);
                dialogMessage.setText(com.dallavel.nmns.R.string.group_ended_message);
                TextView confirmButton = (TextView) dialog.findViewById(com.dallavel.nmns.R.id.ok);
                // OK uses GroupMembersDialogListener kind 1, which dismisses this dialog and pops
                // the back stack.
                confirmButton.setOnClickListener(new GroupMembersDialogListener(groupMembersFragment, dialog, 1));
                DisplayMetrics displayMetrics = groupMembersFragment.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                dialog.show();
                // screenWidth * 7 / 7 equals screenWidth in integer arithmetic, for example 1080 *
                // 7 / 7 = 1080.
                androidx.emoji2.text.flatbuffer.a_2.v(screenHeight, 5, 5, dialog.getWindow(), screenWidth * 7 / 7);
                return;
            default:
                // Every entry whose first key equals groupKey is stored and refreshGroupData runs
                // for each one, so several matches refresh several times and the last one wins.
                GroupMembersTestFragment mf = (GroupMembersTestFragment) this.fragment;
                mf.groupData = null;
                for (GroupData data : response.getData()) {
                    if (data.getGroupInfos()[0].getKey().equals(mf.groupKey)) {
                        mf.groupData = data;
                        mf.refreshGroupData();
                    }
                }
                // alertShown has the same once-only role as pending above: while it stays true,
                // the leave call and the dialog are not repeated.
                if (mf.groupData == null && !mf.alertShown) {
                    mf.alertShown = true;
                    GroupApi.getInstance();
                    GroupApi.leaveGroup(
                            mf.context,
                            mf.groupKey,
                            new com.google.mlkit.common.sdkinternal.b(24));
                    AlertDialog.Builder b3 = new AlertDialog.Builder(mf.getActivity());
                    View dummy = new View(mf.getActivity());
                    AlertDialog leaveDialog = androidx.emoji2.text.flatbuffer.a_2.g(b3, dummy);
                    TextView title2 = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0,
                            androidx.emoji2.text.flatbuffer.a_2.f(leaveDialog, 131080, 4), leaveDialog, com.dallavel.nmns.R.layout.dialog_group_notice, R.id.title);
                    TextView content2 = (TextView) leaveDialog.findViewById(androidx.camera.view.R.id.content);
                    title2.setText(com.dallavel.nmns.R.string.group_dialog_title);
                    content2.setVisibility(View.VISIBLE);
                    content2.setText(com.dallavel.nmns.R.string.group_ended_message);
                    TextView confirm2 = (TextView) leaveDialog.findViewById(com.dallavel.nmns.R.id.ok);
                    // Unlike the members branch, OK here is wired to GroupDialogClickListener kind
                    // 1.
                    confirm2.setOnClickListener(new GroupDialogClickListener(mf, leaveDialog, 1));
                    DisplayMetrics dm3 = mf.getResources().getDisplayMetrics();
                    int w3 = dm3.widthPixels;
                    int h3 = dm3.heightPixels;
                    leaveDialog.show();
                    androidx.emoji2.text.flatbuffer.a_2.v(h3, 5, 5, leaveDialog.getWindow(), w3 * 7 / 7);
                }
                return;
        }
    }
}
