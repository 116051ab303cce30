/*
 * Clears a validation error from a text input layout as soon as the user edits its text, restoring
 * the normal stroke color and bringing the helper text back. The watcher is attached to an input
 * of the create-group fragment; only afterTextChanged does any work, and every mode value takes
 * the same steps.
 */
package app.group.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.CreateGroupFragment;

public final class ErrorClearingTextWatcher implements TextWatcher {

    /**
     * Selects a branch in afterTextChanged; 0, 1 and any other value lead to identical handling.
     */
    public final int mode;
    public final CreateGroupFragment fragment;
    public final TextInputLayout layout;

    public ErrorClearingTextWatcher(CreateGroupFragment fragment, TextInputLayout layout, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (mode == 0) {
            // Acts only while an error is shown, so ordinary typing with no error leaves the
            // layout untouched. The fragment must be attached at this point, since its context
            // supplies the color lookup.
            if (layout.getError() != null) {
                layout.setBoxStrokeColor(ContextCompat.getColor(fragment.getContext(), R.color.TextColor));
                layout.setError(null);
                layout.setHelperTextEnabled(true);
            }
        } else if (mode == 1) {
            if (layout.getError() != null) {
                layout.setBoxStrokeColor(ContextCompat.getColor(fragment.getContext(), R.color.TextColor));
                layout.setError(null);
                layout.setHelperTextEnabled(true);
            }
        } else {
            if (layout.getError() != null) {
                layout.setBoxStrokeColor(ContextCompat.getColor(fragment.getContext(), R.color.TextColor));
                layout.setError(null);
                layout.setHelperTextEnabled(true);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
