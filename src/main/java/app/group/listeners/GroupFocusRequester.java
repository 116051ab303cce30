/*
 * Dismiss callback that moves focus back to the group screen's root view. Both action values run
 * the same steps, so the result does not depend on the number passed in.
 */
package app.group.listeners;

import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.view.Dismissable;

public final class GroupFocusRequester implements Dismissable {
    public final int action;
    public final GroupMainFragment fragment;

    public GroupFocusRequester(GroupMainFragment groupMainFragment, int i) {
        this.action = i;
        this.fragment = groupMainFragment;
    }

    @Override // com.dallavel.nmns.view.Dismissable
    public void onDismissed() {
        switch (this.action) {
            case 0:
                GroupMainFragment r = this.fragment;
                // While the device is in touch mode, requestFocus fails on a view that is not
                // focusable in touch mode, so this flag is set first.
                r.rootView.setFocusableInTouchMode(true);
                r.rootView.requestFocus();
                break;
            default:
                GroupMainFragment f = this.fragment;
                f.rootView.setFocusableInTouchMode(true);
                f.rootView.requestFocus();
                break;
        }
    }
}
