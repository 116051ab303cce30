/*
 * Click handler for a back control in a GroupIntroFragment: the mode given at construction decides
 * whether a tap pops the hosting activity's fragment back stack directly or hands the fragment a
 * back-key release to handle.
 */
package app.group.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.dallavel.nmns.group_location.GroupIntroFragment;

public final class BackButtonListener implements View.OnClickListener {
    public final int mode;
    public final GroupIntroFragment fragment;

    public BackButtonListener(GroupIntroFragment groupIntroFragment, int i) {
        this.mode = i;
        this.fragment = groupIntroFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GroupIntroFragment fragment = this.fragment;

                // Mode 0 expects the fragment to still be attached, because getActivity() returns
                // null once it is detached.
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            default:
                // Any mode other than 0 takes this path; onKeyUp gets only the key code, with a
                // null event.
                this.fragment.onKeyUp(KeyEvent.KEYCODE_BACK, null);
                return;
        }
    }
}
