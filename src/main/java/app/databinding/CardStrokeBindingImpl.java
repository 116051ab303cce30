/*
 * Colors the stroke of a MaterialCardView from one Boolean variable, highlighted, which is set
 * through setVariable. setVariable stores the value, marks bit 0 and requests a rebind, and
 * invalidateAll marks bit 1. executeBindings reads and clears the flags under the lock, picks
 * either a highlight color resource or white, and applies it to the card when either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardStrokeBindingImpl extends CardStrokeBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Replaced with bit 1 alone by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public final MaterialCardView card;

    static {
        sViewsWithIds.put(2131297664, 2);
        sViewsWithIds.put(2131296485, 3);
    }

    public CardStrokeBindingImpl(View root, DataBindingComponent __bindingComponent) {
        // Four slots: 0 is the root and 1 the card, while slots 2 and 3 (thumbnail and overlay)
        // are resolved through the two ids in sViewsWithIds.
        this(__bindingComponent, root, ViewDataBinding.mapBindings(__bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CardStrokeBindingImpl(DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        super(__bindingComponent, root, (View) bindings[3], (ImageView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.card = (MaterialCardView) bindings[1];
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean highlighted = this.highlighted;
        long highlightedDirty = dirtyFlags & 3L;
        int strokeColor;
        if (highlightedDirty != 0L) {
            // safeUnbox maps null to false, so an unset highlighted value draws the white stroke.
            boolean highlightedBoolean = ViewDataBinding.safeUnbox(highlighted);
            if (highlightedDirty != 0L) {
                // Records the chosen branch in bit 3 or bit 2; nothing later in this method reads
                // them.
                dirtyFlags |= highlightedBoolean ? 8L : 4L;
            }
            MaterialCardView card;
            int colorResId;
            if (highlightedBoolean) {
                card = this.card;
                colorResId = 2131099712;
            } else {
                card = this.card;
                colorResId = android.R.color.white;
            }
            // Example: setVariable(11, true) leaves flags 1, and 1 & 3 = 1, so the highlight color
            // resource is resolved against the card and set. With false or null the color is
            // android white.
            strokeColor = ViewDataBinding.getColorFromResource(card, colorResId);
        } else {
            // Zero is never applied, because the setStrokeColor guard below uses the same 3 mask.
            strokeColor = 0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.card.setStrokeColor(strokeColor);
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
            // Bit 1 is within the 3 mask, so a full pass recomputes the stroke from the current
            // value.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Only id 11 is handled, inline rather than through a setter. Other ids return false and
        // leave the flags alone.
        if (11 == variableId) {
            highlighted = (Boolean) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
