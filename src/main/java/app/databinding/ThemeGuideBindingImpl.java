/*
 * Binds the description of a ThemeGuide into descriptionText, while the other three variables are
 * only stored. setThemeGuide sets bit 2 and requests a rebind, and invalidateAll sets bit 4.
 * executeBindings clears the flags under the lock and rewrites the description when either bit is
 * set. mDirtyFlags starts at zero and the constructor does not invalidate, so the description
 * stays as laid out until one of those two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideViewModel;

import java.util.ArrayList;

public final class ThemeGuideBindingImpl extends ThemeGuideBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131296372, 2);
        sViewsWithIds.put(2131298182, 3);
        sViewsWithIds.put(2131298136, 4);
        sViewsWithIds.put(2131297008, 5);
        sViewsWithIds.put(2131298140, 6);
        sViewsWithIds.put(2131297368, 7);
        sViewsWithIds.put(2131296402, 8);
    }

    @Override
    public final void setThemeGuide(ThemeGuide themeGuide) {
        this.themeGuide = themeGuide;
        synchronized (this) {
            // No other setter in this class marks a dirty bit.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ThemeGuide themeGuide = this.themeGuide;
        // bit 2: theme guide, bit 4: invalidate all
        long themeGuideDirty = dirtyFlags & 0x14L;
        String themeGuideDescription = themeGuideDirty != 0L && themeGuide != null ? themeGuide.getDescription() : null;
        if (themeGuideDirty != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, themeGuideDescription);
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
            // Bit 4 lies in the 0x14 mask, so a full pass rewrites the description from the
            // current guide.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 4, 14 and 16 assign their field directly, with no dirty bit, notifyPropertyChanged
        // or rebind, so changing them updates no view. Only id 13 goes through setThemeGuide.
        if (4 == variableId) {
            items = (ArrayList) variable;
        } else if (14 == variableId) {
            guideTitle = (String) variable;
        } else if (13 == variableId) {
            setThemeGuide((ThemeGuide) variable);
        } else {
            // Unknown ids return false and change nothing.
            if (16 != variableId) {
                return false;
            }
            viewModel = (CustomizeThemeGuideViewModel) variable;
        }
        return true;
    }

    /**
     * Takes views that are already resolved and passes them up; it neither maps bindings nor calls
     * invalidateAll.
     */
    public ThemeGuideBindingImpl(Object bindingComponent, View root, RecyclerView list, RelativeLayout header,
            NetworkImageView coverImage, TextView descriptionText, MaterialButton actionButton, Toolbar toolbar) {
        super(bindingComponent, root, list, header, coverImage, descriptionText, actionButton, toolbar);
    }
}
