/*
 * Binds an ArGuiderData title into a TextView and a click listener onto the button of the same
 * layout. Each setter stores its value, sets one dirty bit under the lock and requests a rebind.
 * executeBindings later takes and clears the bits in one locked step and applies only the parts
 * whose bits are set. invalidateAll sets a separate bit that both masks include, so the first pass
 * after construction applies everything.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallavel.nmns.model.ArGuiderData;

public final class ArGuiderBindingImpl extends ArGuiderBinding {
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the
     * invalidate-all bit alone.
     */
    public long mDirtyFlags = -1L;
    public final TextView titleText;

    public ArGuiderBindingImpl(View root, DataBindingComponent __bindingComponent) {
        // mapBindings fills three slots, which the constructor casts as 0 the root layout, 1 the
        // title text and 2 the button.
        this(__bindingComponent, root, ViewDataBinding.mapBindings(__bindingComponent, root, 3, null, null));
    }

    private ArGuiderBindingImpl(DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        super(__bindingComponent, root, (View) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // Runs after the views are assigned, since the rebind it requests reads titleText and
        // button.
        invalidateAll();
    }

    @Override
    public final void setData(ArGuiderData data) {
        this.data = data;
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
        ArGuiderData data = this.data;
        // bit 0: click listener, bit 1: data, bit 2: invalidate all
        long clickListenerDirty = 5L & dirtyFlags;
        long dataDirty = dirtyFlags & 6L;
        // The title is null for a null data object or when bits 1 and 2 are both clear. Example:
        // setData(x) alone leaves flags 2, so 2 & 6 = 2 rebinds the title, while 2 & 5 = 0 leaves
        // the listener untouched.
        String dataTitle = dataDirty != 0L && data != null ? data.getTitle() : null;
        if (dataDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleText, dataTitle);
        }
        if (clickListenerDirty != 0L) {
            this.button.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, that is between a setter or invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because bit 2 is in both masks used by
            // executeBindings.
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
        // Id 7 routes to setClickListener and id 3 to setData, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            if (3 != variableId) {
                return false;
            }
            setData((ArGuiderData) variable);
        }
        return true;
    }
}
