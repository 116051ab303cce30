/*
 * Toggles the visibility of four header views from a single Boolean, following, using view fields
 * inherited from ProfileHeaderBinding. setFollowing, or setVariable with id 10, stores the value,
 * sets bit 0 and requests a rebind; invalidateAll sets bit 1. executeBindings clears the flags
 * under the lock and unboxes the value, treating null as false. It then derives two opposite
 * visibilities: nameText and badge are hidden when following, and statusText and followButton are
 * shown when following.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.view.CircleNetworkImageView;

public final class MuseumCardBindingImpl extends ProfileHeaderBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Replaced with bit 1 alone by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public final TextView statusText;

    static {
        sViewsWithIds.put(2131297109, 5);
        sViewsWithIds.put(2131298375, 6);
        sViewsWithIds.put(2131296520, 7);
        sViewsWithIds.put(2131296545, 8);
        sViewsWithIds.put(2131297774, 9);
        sViewsWithIds.put(2131298320, 10);
        sViewsWithIds.put(2131297061, 11);
    }

    public MuseumCardBindingImpl(View root, DataBindingComponent __bindingComponent) {
        // Twelve slots: slots 1 to 4 are the views the constructor casts and tags, and slots 5 to
        // 11 come from the ids in sViewsWithIds.
        this(__bindingComponent, root,
                ViewDataBinding.mapBindings(__bindingComponent, root, 12, null, sViewsWithIds));
    }

    private MuseumCardBindingImpl(DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        super(__bindingComponent, root, (TextView) bindings[2], (CircleNetworkImageView) bindings[8],
                bindings[5] != null ? com.bumptech.glide.load.engine.d_2.b((View) bindings[5]) : null,
                (ImageView) bindings[1], (TextView) bindings[9], (MaterialButton) bindings[4],
                (RelativeLayout) bindings[10], (View) bindings[6]);
        CardView cardView = (CardView) bindings[7];
        Guideline guideline = (Guideline) bindings[11];
        this.nameText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.badge.setTag(null);
        this.followButton.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass sees every view field assigned.
        invalidateAll();
    }

    @Override
    public final void setFollowing(Boolean following) {
        this.following = following;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean following = this.following;
        // Defaults to VISIBLE, the value for not following; only the following branch lowers it to
        // INVISIBLE.
        int hiddenWhenFollowingVisibility = View.VISIBLE;
        long followingDirty = dirtyFlags & 3L;
        int shownWhenFollowingVisibility;
        if (followingDirty != 0L) {
            boolean followingBoolean = ViewDataBinding.safeUnbox(following);
            if (followingDirty != 0L) {
                // Bits 5 and 4 here, and bits 3 and 2 below, record which branch was taken; the
                // apply step tests only the 3 mask.
                dirtyFlags |= followingBoolean ? 32L : 16L;
            }
            boolean notFollowing = !followingBoolean;
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so toggling
            // does not change layout space.
            if (followingBoolean) {
                shownWhenFollowingVisibility = View.VISIBLE;
            } else {
                shownWhenFollowingVisibility = View.INVISIBLE;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= notFollowing ? 8L : 4L;
            }
            if (!notFollowing) {
                hiddenWhenFollowingVisibility = View.INVISIBLE;
            }
        } else {
            // Only a placeholder: the apply block below uses the same 3 mask, so this value never
            // reaches a view.
            shownWhenFollowingVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 3L) != 0L) {
            // Example: setFollowing(true) gives flags 1, so nameText and badge become INVISIBLE
            // while statusText and followButton become VISIBLE. setFollowing(false) or
            // setFollowing(null) swaps them.
            this.nameText.setVisibility(hiddenWhenFollowingVisibility);
            this.statusText.setVisibility(shownWhenFollowingVisibility);
            this.badge.setVisibility(hiddenWhenFollowingVisibility);
            this.followButton.setVisibility(shownWhenFollowingVisibility);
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
            // Bit 1 lies in the 3 mask, so a full pass reapplies all four visibilities from the
            // current value.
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
        // Id 10 matches the id setFollowing passes to notifyPropertyChanged. Any other id returns
        // false.
        if (10 == variableId) {
            setFollowing((Boolean) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
