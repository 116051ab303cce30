/*
 * Handles the confirm buttons of group dialogs shown by GroupMembersTestFragment. In mode 0 a
 * leader sends an updateGroup request with a true flag and six null strings, while any other
 * member sends leaveGroup; each reply goes to a callback built around this listener. Other modes
 * dismiss the dialog, cancel notifications posted under the member and group ids, and pop the back
 * stack once or twice.
 */
package app.group.listeners;

import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.callbacks.GroupSyncCallback;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.network.GroupApi;

public final class GroupDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final GroupMembersTestFragment fragment;
    public final int mode;

    public GroupDialogClickListener(GroupMembersTestFragment fragment, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                GroupMembersTestFragment fragment = this.fragment;
                // No dismiss call is made in this branch; each callback is handed this listener,
                // and through it the dialog.
                if (fragment.isLeader) {
                    GroupApi.getInstance().updateGroup(fragment.context, fragment.groupId, true, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, new GroupSyncCallback(this, 5));
                } else {
                    GroupApi.getInstance().leaveGroup(fragment.context, fragment.groupId, new MultiCallback(this, 2));
                }
                return;
            default:
                this.dialog.dismiss();
                NotificationManager notificationManager = MuseumDataManager.getInstance().notificationManager;
                GroupMembersTestFragment groupMembersFragment = this.fragment;
                String memberId = groupMembersFragment.memberId;
                // Each notification is cancelled by a tag and a numeric id taken from the same
                // string, so memberId and groupId must be decimal integer strings; otherwise
                // parseInt throws NumberFormatException before anything is popped.
                notificationManager.cancel(memberId, Integer.parseInt(memberId));
                String groupId = groupMembersFragment.groupId;
                notificationManager.cancel(groupId, Integer.parseInt(groupId));
                Fragment findFragmentById = groupMembersFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
                // When the container's current fragment has the simple class name GroupMap, one
                // extra pop runs first, so two entries are popped in total instead of one.
                if (findFragmentById != null && findFragmentById.getClass().getSimpleName().equals("GroupMap")) {
                    groupMembersFragment.getFragmentManager().popBackStackImmediate();
                }
                groupMembersFragment.getFragmentManager().popBackStackImmediate();
                return;
        }
    }
}
