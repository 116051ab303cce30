/*
 * Closes the dialog and then replays a Back key press on the hosting activity, so the activity's
 * own back handling runs as if the user had pressed Back. The mode only selects a switch branch,
 * and both branches do the same thing.
 */
package app.group.listeners;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.group_location.CreateGroupFragment;

public final class BackKeyDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final CreateGroupFragment fragment;
    public final int mode;

    public BackKeyDialogClickListener(CreateGroupFragment createGroupFragment, AlertDialog alertDialog, int i) {
        this.mode = i;
        this.fragment = createGroupFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                Fragment fragment = this.fragment;
                // getActivity() is null once the fragment is detached, and then the dialog is only
                // dismissed.
                if (fragment.getActivity() != null) {
                    // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP, for key code 4,
                    // KEYCODE_BACK; the activity treats the down and up pair as one full Back
                    // press.
                    fragment.getActivity().dispatchKeyEvent(new KeyEvent(0, 4));
                    fragment.getActivity().dispatchKeyEvent(new KeyEvent(1, 4));
                    return;
                }
                return;
            default:
                dialog.dismiss();
                Fragment fragment2 = this.fragment;
                if (fragment2.getActivity() != null) {
                    fragment2.getActivity().dispatchKeyEvent(new KeyEvent(0, 4));
                    fragment2.getActivity().dispatchKeyEvent(new KeyEvent(1, 4));
                    return;
                }
                return;
        }
    }
}
