/*
 * Click handler for GroupMembersTestFragment, chosen by mode. Mode 0 shows the meeting point on
 * the map if one is set, 1 asks to end or leave the group, 2 shows mapTarget on the map, and 3
 * refreshes the members. Any other mode dials the phone number held in the clicked view's tag. The
 * confirmation's OK button hands off to GroupDialogClickListener mode 0, which sends the request.
 */
package app.group.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.emoji2.text.flatbuffer.a_2;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;

public final class GroupMembersTestClickListener implements View.OnClickListener {
    public final GroupMembersTestFragment fragment;
    public final int mode;

    public GroupMembersTestClickListener(GroupMembersTestFragment groupMembersFragment, int i) {
        this.mode = i;
        this.fragment = groupMembersFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                GroupMembersTestFragment fragment = this.fragment;
                // Without a meeting point id the click is ignored.
                if (fragment.meetingPointId != null) {
                    GroupMembersTestFragment.showOnMap(fragment, null, fragment.meetingPointId);
                    return;
                }
                return;
            case 1:
                GroupMembersTestFragment fragment2 = this.fragment;
                AlertDialog dialog = a_2.g(new AlertDialog.Builder(fragment2.getActivity()), new View(fragment2.getActivity()));
                TextView textView = (TextView) a_2.e(0, a_2.f(dialog, 131080, 4), dialog, R.layout.dialog_group_confirm, R.id.rec_dialog_title);
                TextView textView2 = (TextView) dialog.findViewById(R.id.rec_dialog_content);
                textView.setText(R.string.group_dialog_title);
                textView2.setVisibility(View.VISIBLE);
                // Leaders see the end-group text and others the leave text;
                // GroupDialogClickListener checks isLeader again when OK is pressed.
                if (fragment2.isLeader) {
                    textView2.setText(R.string.group_end_confirm);
                } else {
                    textView2.setText(R.string.group_leave_confirm);
                }
                ((TextView) dialog.findViewById(R.id.rw_collect_cancel_btn)).setOnClickListener(new DialogDismissListener(dialog, 24));
                ((TextView) dialog.findViewById(R.id.rw_collect_ok_btn)).setOnClickListener(new GroupDialogClickListener(fragment2, dialog, 0));
                DisplayMetrics displayMetrics = fragment2.getResources().getDisplayMetrics();
                int i = displayMetrics.widthPixels;
                int i2 = displayMetrics.heightPixels;
                dialog.show();
                // The size is read before show() and the window call is made after it; (i * 7) / 7
                // is the full width.
                a_2.v(i2, 5, 5, dialog.getWindow(), (i * 7) / 7);
                return;
            case 2:
                GroupMembersTestFragment fragment3 = this.fragment;
                GroupMembersTestFragment.showOnMap(fragment3, fragment3.mapTarget, null);
                return;
            case 3:
                this.fragment.refreshMembers();
                return;
            default:
                Fragment memberFragment = this.fragment;
                // The tag must be a String number. A null tag does nothing, while a non-String tag
                // throws ClassCastException inside the try, which is caught and shows the
                // call-not-available message.
                if (v.getTag() != null) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; a missing dialer app is also caught below.
                        memberFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", (String) v.getTag(), null)));
                        return;
                    } catch (Exception e) {
                        d_2.f().p(memberFragment.getActivity(), R.string.call_not_available);
                        return;
                    }
                }
                return;
        }
    }
}
