/*
 * Click handler for a group dialog button that either refreshes a group or leaves it through the
 * shared group API, depending on the refresh flag fixed at construction. Both requests report to a
 * GroupSyncCallback built with this listener and action 4. The dialog, group data, name and view
 * holder are not read here, but they stay reachable from that callback through this listener.
 */
package app.group.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.GroupSyncCallback;
import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.network.GroupApi;

public final class GroupListDialogClickListener implements View.OnClickListener {
    public final GroupListViewHolder callback;
    public final Dialog dialog;
    public final GroupMainFragment fragment;
    public final GroupData group;
    public final String groupId;
    public final String groupName;
    public final boolean refresh;

    public GroupListDialogClickListener(GroupMainFragment groupMainFragment, boolean refresh, String groupId, String groupName, GroupData groupData, AlertDialog dialog, GroupListViewHolder viewHolder) {
        this.fragment = groupMainFragment;
        this.refresh = refresh;
        this.groupId = groupId;
        this.groupName = groupName;
        this.group = groupData;
        this.dialog = dialog;
        this.callback = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        GroupMainFragment f = this.fragment;

        if (refresh) {
            // The request carries only the context, the group id and true; every other update
            // argument is null.
            GroupApi.getInstance().updateGroup(f.context, groupId, true, null, null, null, null, null, null, new GroupSyncCallback(this, 4));
        } else {
            GroupApi.getInstance().leaveGroup(f.context, groupId, new GroupSyncCallback(this, 4));
        }
    }
}
