/*
 * Tracks which bound variables changed in a dirty-bit word and copies only those into the text
 * views. setExhibit and setPosition, called directly or through setVariable with ids 5 and 8, set
 * a bit, notify property observers and schedule a rebind. executeBindings later snapshots and
 * clears the bits under lock, then writes the floor name and title for an exhibit change and
 * "position." for a position change. invalidateAll sets a bit that both masks include, so every
 * text view refreshes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallavel.nmns.model.building.Exhibit;

public final class ExhibitBinding extends BaseExhibitBinding {
    /**
     * Maps three view ids to indexes 4 to 6; no member of this class reads it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // dirty flag bits: 0x1 exhibit, 0x2 position, 0x4 invalidate all
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131296876, 4);
        sViewsWithIds.put(2131296385, 5);
        sViewsWithIds.put(2131298352, 6);
    }

    @Override
    public final void setExhibit(Exhibit exhibit) {
        this.mExhibit = exhibit;
        // The bit is set under the same monitor that executeBindings uses to swap the flags out,
        // so a concurrent rebind cannot clear it unseen.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 5, that setVariable routes to setExhibit.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot-and-clear under lock: a setter that runs after this block sets a fresh bit and
        // schedules its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Exhibit exhibit = mExhibit;
        Integer position = mPosition;
        String numberValue = null;
        // 0x5 combines the exhibit bit 0x1 with the invalidate-all bit 0x4. After only
        // setPosition, the flags are 0x2 and 0x2 & 0x5 is 0, so the floor and title views are left
        // as they are.
        long exhibitDirty = 0x5L & dirtyFlags;
        String exhibitFloor_name;
        String exhibitTitle;
        // With the exhibit bit set but exhibit null, both strings stay null and setText below
        // clears the two views.
        if (exhibitDirty != 0L && exhibit != null) {
            exhibitFloor_name = exhibit.getFloor_name();
            exhibitTitle = exhibit.getTitle();
        } else {
            exhibitTitle = null;
            exhibitFloor_name = null;
        }
        // 0x6 combines the position bit 0x2 with the invalidate-all bit 0x4.
        long positionDirty = dirtyFlags & 0x6L;
        if (positionDirty != 0L) {
            // Position 3 gives "3."; string concatenation turns a null position into "null.".
            numberValue = position + ".";
        }
        if (exhibitDirty != 0L) {
            TextViewBindingAdapter.setText(this.floorText, exhibitFloor_name);
            TextViewBindingAdapter.setText(this.titleText, exhibitTitle);
        }
        if (positionDirty != 0L) {
            TextViewBindingAdapter.setText(this.numberText, numberValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending bits, but 0x4 lies in both masks, so the next
            // executeBindings still refreshes every text view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The cast throws ClassCastException if the value has the wrong type; ids other than 5 and
        // 8 change nothing and return false.
        if (5 == variableId) {
            setExhibit((Exhibit) variable);
        } else if (8 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public ExhibitBinding(Object bindingComponent, View root, ImageView thumbImage, ImageView iconImage,
            TextView floorText, TextView numberText, TextView titleText, View dividerView) {
        super(bindingComponent, root, thumbImage, iconImage, floorText, numberText, titleText, dividerView);
    }
}
