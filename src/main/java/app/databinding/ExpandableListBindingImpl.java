/*
 * Data binding for the list screen that turns the loading flag and the item list into view
 * visibilities. setLoading and setItems store the value, set dirty bit 1 or 2 under the instance
 * lock and request a rebind, while invalidateAll replaces the bits with 8. executeBindings then
 * takes and clears the bits and updates only the views those bits affect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.multi_navi.ArGuideViewModel;

import java.util.ArrayList;

public final class ExpandableListBindingImpl extends ExpandableListBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits are 1 for loading, 2 for items and 8 for a full refresh. The lock keeps
     * executeBindings from clearing them while a setter is adding to them.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout loadingLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131298182, 4);
        sparseIntArray.put(R.id.back, 5);
        sparseIntArray.put(androidx.media.R.id.title, 6);
        sparseIntArray.put(2131296373, 7);
    }

    public ExpandableListBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, sViewsWithIds));
    }

    private ExpandableListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (RecyclerView) bindings[7], (ImageView) bindings[5], (ImageView) bindings[2], (TextView) bindings[1]);
        TextView toolbarTitle = (TextView) bindings[6];
        Toolbar toolbar = (Toolbar) bindings[4];
        this.rightIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingLayout = (RelativeLayout) bindings[3];
        this.loadingLayout.setTag(null);
        this.titleText.setTag(null);
        // Bit 8 makes the first pass set every view, including the title text, which only bit 8
        // updates.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setLoading(Boolean bool) {
        this.loading = bool;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Mask 11 (bits 1, 2 and 8) governs the icon and title, and mask 9 (bits 1 and 8) governs the
     * loading layout; bits 16 to 512 only mark branches in the local copy. Example:
     * setLoading(false) with an empty list gives j = 1, i2 = 8 and i = 0, so the loading layout
     * goes GONE and the icon and title show.
     */
    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean loading = this.loading;
        ArrayList arrayList = this.items;
        int i = 8;
        boolean z;
        int i2;
        if ((j & 11L) != 0L) {
            // A null loading value counts as false.
            boolean safeUnbox = ViewDataBinding.safeUnbox(loading);
            if ((j & 9L) != 0L) {
                j |= safeUnbox ? 512L : 256L;
            }
            z = !safeUnbox;
            if ((j & 11L) != 0L) {
                if (z) {
                    j |= 128L;
                } else {
                    j |= 64L;
                }
            }
            i2 = (j & 9L) != 0L && !safeUnbox ? 8 : 0;
        } else {
            i2 = 0;
            z = false;
        }
        // A null list counts as size 0.
        int i3;
        // the empty-state views are shown only when not loading and the list is empty
        if ((128L & j) != 0L && (arrayList != null ? arrayList.size() : 0) == 0) {
            i3 = 1;
        } else {
            i3 = 0;
        }
        long l = j & 11L;
        if (l != 0L) {
            if (!z) {
                i3 = 0;
            }
            if (l != 0L) {
                j |= i3 != 0 ? 32L : 16L;
            }
            if (i3 != 0) {
                i = 0;
            }
        } else {
            i = 0;
        }
        // Example: setItems alone while loading gives j = 2, which hides the icon and title but
        // leaves the loading layout as it was, because mask 9 does not match.
        if ((j & 11L) != 0L) {
            this.rightIcon.setVisibility(i);
            this.titleText.setVisibility(i);
        }
        if ((j & 9L) != 0L) {
            this.loadingLayout.setVisibility(i2);
        }
        // Set only on a full refresh: a string resource formatted with another string resource as
        // its argument.
        if ((j & 8L) != 0L) {
            TextView textView = this.titleText;
            TextViewBindingAdapter.setText(textView, textView.getResources().getString(2131886879, this.titleText.getResources().getString(2131886797)));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Ids 12 and 1 go through the setters; id 16 stores the model with no dirty bit and no rebind.
     * Any other id returns false.
     */
    @Override
    public final boolean setVariable(int i, Object obj) {
        if (12 == i) {
            setLoading((Boolean) obj);
        } else if (1 == i) {
            setItems((ArrayList) obj);
        } else if (16 == i) {
            this.navigationModel = (ArGuideViewModel) obj;
        } else {
            return false;
        }
        return true;
    }
}
