/*
 * Handles a click by flipping the checked state of the holder's selectBox. The change goes through
 * setChecked, so any OnCheckedChangeListener set on that box is told of it, as if the box itself
 * were tapped.
 */
package app.notification.history;

import android.view.View;
import android.widget.CompoundButton;

// Every item type toggles the row's checkbox the same way.
public final class CheckToggleClickListener implements View.OnClickListener {
    /**
     * Only picks a switch branch. Any int is accepted, and values outside 0 to 6 take the default
     * branch.
     */
    public final int type;
    public final NotificationEditViewHolder holder;

    public CheckToggleClickListener(NotificationEditViewHolder viewHolder, int i) {
        this.type = i;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // selectBox is read on each click, not at construction, so the holder must have it set by
        // the time of the first click.
        switch (this.type) {
            case 0:
                CompoundButton checkBox = this.holder.selectBox;
                // Reads the state, then inverts it: an unchecked box becomes checked, and a second
                // click unchecks it again.
                checkBox.setChecked(!checkBox.isChecked());
                return;
            case 1:
                CompoundButton checkBox2 = this.holder.selectBox;
                checkBox2.setChecked(!checkBox2.isChecked());
                return;
            case 2:
                CompoundButton checkBox3 = this.holder.selectBox;
                checkBox3.setChecked(!checkBox3.isChecked());
                return;
            case 3:
                CompoundButton checkBox4 = this.holder.selectBox;
                checkBox4.setChecked(!checkBox4.isChecked());
                return;
            case 4:
                CompoundButton checkBox5 = this.holder.selectBox;
                checkBox5.setChecked(!checkBox5.isChecked());
                return;
            case 5:
                CompoundButton checkBox6 = this.holder.selectBox;
                checkBox6.setChecked(!checkBox6.isChecked());
                return;
            case 6:
                CompoundButton checkBox7 = this.holder.selectBox;
                checkBox7.setChecked(!checkBox7.isChecked());
                return;
            default:
                CompoundButton checkBox8 = this.holder.selectBox;
                checkBox8.setChecked(!checkBox8.isChecked());
                return;
        }
    }
}
