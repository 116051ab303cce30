/*
 * Closes the dialog and then, if the fragment is still attached, sends a full Back key press, down
 * then up, to its activity so the activity handles it as a Back press.
 */
package app.group.listeners;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.group_location.CreateGroupTestFragment;

public final class DialogBackClickListener implements View.OnClickListener
{
    public final CreateGroupTestFragment fragment;
    public final Dialog dialog;
    public final int mode;

    public DialogBackClickListener(CreateGroupTestFragment fragment, AlertDialog dialog, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        Fragment fragment2 = fragment;
        // Without an activity nothing can receive the key events, so only the dialog is closed.
        if (fragment2.getActivity() != null)
        {
            fragment2.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

}
