/*
 * Dismiss callback for the group main fragment. When the Dismissable it is registered with reports
 * dismissal, it makes the fragment's root view focusable in touch mode and moves focus onto it.
 * Both mode values behave the same way.
 */
package app.group.listeners;

import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.view.Dismissable;

public final class SearchFocusListener implements Dismissable {
    public final int mode;
    public final GroupMainFragment fragment;

    public SearchFocusListener(GroupMainFragment groupMainFragment, int i) {
        this.mode = i;
        this.fragment = groupMainFragment;
    }

    @Override
    public void onDismissed() {
        switch (mode) {
            case 0:
                GroupMainFragment fragment = this.fragment;
                // This must come first, because requestFocus fails on a view that cannot take
                // focus in touch mode.
                fragment.rootView.setFocusableInTouchMode(true);
                fragment.rootView.requestFocus();
                return;
            default:
                GroupMainFragment fragment2 = this.fragment;
                fragment2.rootView.setFocusableInTouchMode(true);
                fragment2.rootView.requestFocus();
                return;
        }
    }

}
