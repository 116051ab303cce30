/*
 * Concrete binding for the player controls layout with no bound variables. setVariable accepts any
 * id, executeBindings writes nothing to the views, and the dirty word only records whether a
 * rebind is pending: invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class PlayerControlsBinding extends PlayerControlsBaseBinding {
    /**
     * Maps fifteen view ids to indexes 1 through 15; no member of this class reads it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131297574, 1);
        sViewsWithIds.put(2131297348, 2);
        sViewsWithIds.put(2131296610, 3);
        sViewsWithIds.put(2131296609, 4);
        sViewsWithIds.put(2131297351, 5);
        sViewsWithIds.put(2131297815, 6);
        sViewsWithIds.put(2131298368, 7);
        sViewsWithIds.put(2131298082, 8);
        sViewsWithIds.put(2131298083, 9);
        sViewsWithIds.put(2131296611, 10);
        sViewsWithIds.put(2131296504, 11);
        sViewsWithIds.put(2131296503, 12);
        sViewsWithIds.put(2131297814, 13);
        sViewsWithIds.put(2131296405, 14);
        sViewsWithIds.put(2131296408, 15);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound; only the pending state is cleared
        synchronized (this) {
            // Clearing under lock pairs with invalidateAll, so a concurrent invalidate either
            // lands before this reset or leaves its flag set for the next pass.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings, since nothing else in
            // this class sets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The single bit is set before requestRebind, so hasPendingBindings reports true until
            // the scheduled executeBindings clears it.
            mDirtyFlags = 0x1L;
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
        // Returns true for every id without storing the value, because this binding keeps no
        // variables.
        return true;
    }

    public PlayerControlsBinding(Object bindingComponent, View root, MaterialButton nextButton,
            MaterialButton playButton, TextView durationText, TextView timeText, MaterialButton stopButton,
            ConstraintLayout controlsLayout, View seekDivider, com.bumptech.glide.load.engine.d_2 glideTarget,
            RelativeLayout progressLayout, ImageView coverImage, View overlayView) {
        // All arguments are forwarded unchanged and in the same order to the base constructor.
        super(bindingComponent, root, nextButton, playButton, durationText, timeText, stopButton,
                controlsLayout, seekDivider, glideTarget, progressLayout, coverImage, overlayView);
    }
}
