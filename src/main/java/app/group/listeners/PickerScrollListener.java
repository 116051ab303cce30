/*
 * Calls updateConfirmButton once a NumberPicker's scroll state becomes 0 (SCROLL_STATE_IDLE), so
 * the button is checked again only after the wheel comes to rest.
 */
package app.group.listeners;

import android.widget.NumberPicker;

import com.dallavel.nmns.group_location.GroupMembersFragment;

public final class PickerScrollListener implements NumberPicker.OnScrollListener {
    public final GroupMembersFragment fragment;

    public PickerScrollListener(GroupMembersFragment groupMembersFragment) {
        this.fragment = groupMembersFragment;
    }

    @Override
    public final void onScrollStateChange(NumberPicker numberPicker, int i) {
        if (i == 0) {
            this.fragment.updateConfirmButton();
        }
    }
}
