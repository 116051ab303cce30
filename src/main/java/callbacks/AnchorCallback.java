package callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.dallavel.nmns.group_location.CreateGroupFragment;

/**
 * The create-group page's auto-receive check box (kind 8): checked, the meeting time pickers show
 * and the arrow beside the box turns to point up; unchecked, the pickers hide and the arrow turns
 * back.
 */
public final class AnchorCallback implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    public final View view;

    public AnchorCallback(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CreateGroupFragment fragment = (CreateGroupFragment) owner;
        if (fragment.timePickerLayout != null) {
            fragment.timePickerLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
        if (view != null) {
            view.setRotation(checked ? 180f : 0f);
        }
    }
}
