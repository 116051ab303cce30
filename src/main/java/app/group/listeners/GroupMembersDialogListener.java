/*
 * Click handler for the group members screen. Kind 0 asks GroupApi to leave the fragment's group
 * with a MultiCallback. Any other kind closes the dialog and returns to the previous screen.
 */
package app.group.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallavel.nmns.group_location.GroupMembersFragment;
import com.dallavel.nmns.network.GroupApi;

public final class GroupMembersDialogListener implements View.OnClickListener {
    public final int kind;
    public final GroupMembersFragment fragment;
    public final Dialog dialog;

    public GroupMembersDialogListener(GroupMembersFragment fragment, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GroupApi.getInstance();
                GroupApi.leaveGroup(this.fragment.context,
                        this.fragment.groupKey,
                        new MultiCallback(this, 1));
                return;
            default:
                // Dismisses before popping. popBackStackImmediate performs the pop at once instead
                // of queueing it.
                dialog.dismiss();
                this.fragment.getFragmentManager().popBackStackImmediate();
                return;
        }
    }
}
