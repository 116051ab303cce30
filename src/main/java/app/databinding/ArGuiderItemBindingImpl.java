/*
 * Binds an ArGuiderData title into titleText and a click listener onto divider, both fields
 * inherited from GuiderListBinding. Setters mark one dirty bit each and request a rebind, and
 * executeBindings clears the bits under the lock and applies only the marked parts. mDirtyFlags
 * starts at zero and the constructor does not call invalidateAll, so nothing is bound until a
 * setter or invalidateAll runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.model.ArGuiderData;

public final class ArGuiderItemBindingImpl extends GuiderListBinding {
    /**
     * Holds one view id mapped to binding slot 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131297665, 3);
    }

    @Override
    public final void setGuiderData(ArGuiderData guiderData) {
        this.guiderData = guiderData;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        ArGuiderData guiderData = this.guiderData;
        // bit 0: click listener, bit 1: guider data, bit 2: invalidate all
        long clickListenerDirty = 5L & dirtyFlags;
        long guiderDataDirty = dirtyFlags & 6L;
        // Example: setClickListener alone leaves flags 1, so 1 & 6 = 0 keeps the title as it is
        // and 1 & 5 = 1 rebinds the listener. A null guiderData clears the title text.
        String guiderDataTitle = guiderDataDirty != 0L && guiderData != null ? guiderData.getTitle() : null;
        if (guiderDataDirty != 0L) {
            TextViewBindingAdapter.setText(titleText, guiderDataTitle);
        }
        if (clickListenerDirty != 0L) {
            divider.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls in both the 5 and 6 masks, so a full pass rebinds both the title and the
            // listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 7 and 3 match the ids the two setters pass to notifyPropertyChanged. Other ids
        // return false without change.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            if (3 != variableId) {
                return false;
            }
            setGuiderData((ArGuiderData) variable);
        }
        return true;
    }

    /**
     * Passes the views straight to GuiderListBinding and sets no dirty flags, so the views keep
     * their layout state until a setter or invalidateAll runs.
     */
    public ArGuiderItemBindingImpl(Object bindingComponent, View root, RecyclerView list, TextView title,
            View removeButton) {
        super(bindingComponent, root, list, title, removeButton);
    }
}
