/*
 * Reacts to a checkbox change in one of two ways, chosen by kind. Kinds 0 to 7 record the new
 * state for one item in the checkedMap of the fragment behind a NotificationHistoryEditAdapter,
 * keyed by that item. Any other kind animates a View that belongs to a CreateGroupFragment: it
 * either shrinks the view to nothing or shows it and grows it back to full size. The owner and
 * target fields carry no type, so the caller must pair each kind with matching owner and target
 * types.
 */
package app.notification.history;

import android.view.View;
import android.widget.CompoundButton;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.AnimationEndListener;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.model.beacon.BeaconData;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.model.public_push.GlobalushData;
import com.dallavel.nmns.model.public_push.QuestionnairePushData;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * kind is not checked here. A kind that does not match owner and target fails later with
     * ClassCastException, when the box changes.
     */
    public CheckedChangeListener(int i, Object owner, Object target) {
        this.kind = i;
        this.owner = owner;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            // Each put replaces any earlier state stored for the same item, so after several
            // toggles the map holds only the last one.
            case 0:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((GlobalushData) this.target, Boolean.valueOf(isChecked));
                return;
            case 1:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((SimpleEventData) this.target, Boolean.valueOf(isChecked));
                return;
            case 2:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((ActivityData) this.target, Boolean.valueOf(isChecked));
                return;
            case 3:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((BeaconData) this.target, Boolean.valueOf(isChecked));
                return;
            case 4:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((GeoFenceTriggerData) this.target, Boolean.valueOf(isChecked));
                return;
            case 5:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((CreateGroupCollectionJsonObject) this.target, Boolean.valueOf(isChecked));
                return;
            case 6:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((CustomizeEventJsonObject) this.target, Boolean.valueOf(isChecked));
                return;
            case 7:
                ((NotificationHistoryEditAdapter) this.owner).fragment.checkedMap.put((QuestionnairePushData) this.target, Boolean.valueOf(isChecked));
                return;
            default:
                // Shrinks the view away when checked and grows it back when unchecked.
                boolean isChecked2 = button.isChecked();
                CreateGroupFragment createGroupFragment = (CreateGroupFragment) this.owner;
                View view = (View) this.target;
                if (isChecked2) {
                    // Durations come from integer resources. Each call to view.animate() returns
                    // the view's single ViewPropertyAnimator, so these calls all configure one
                    // animation.
                    view.animate().setDuration(createGroupFragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
                    view.animate().setInterpolator(new FastOutSlowInInterpolator());
                    view.animate().scaleX(0.0f);
                    view.animate().scaleY(0.0f);
                    // The end listener is attached only on the shrink path, built from this
                    // listener and the code 12.
                    view.animate().setListener(new AnimationEndListener(this, 12));
                } else {
                    // The view is made visible before growing, so the scale-up shows even if the
                    // view had been hidden.
                    view.setVisibility(View.VISIBLE);
                    view.animate().setDuration(createGroupFragment.getResources().getInteger(R.integer.checkbox_grow_duration));
                    view.animate().setInterpolator(new FastOutSlowInInterpolator());
                    view.animate().scaleX(1.0f);
                    view.animate().scaleY(1.0f);
                }
                // start() begins the configured animation at once instead of waiting for the next
                // frame.
                view.animate().start();
                return;
        }
    }
}
