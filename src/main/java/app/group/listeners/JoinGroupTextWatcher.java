/*
 * Clears a validation error on one of JoinGroupFragment's two input layouts as soon as its text
 * changes. Mode 0 watches firstInputLayout and any other mode watches secondInputLayout. Only
 * afterTextChanged does work.
 */
package app.group.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.JoinGroupFragment;

public final class JoinGroupTextWatcher implements TextWatcher {
    public final JoinGroupFragment joinGroupFragment;
    public final int mode;

    public JoinGroupTextWatcher(JoinGroupFragment joinGroupFragment, int i) {
        this.mode = i;
        this.joinGroupFragment = joinGroupFragment;
    }

    private final void onTextChangedA(final CharSequence s, final int start, final int before, final int count) {}

    private final void onTextChangedB(final CharSequence s, final int start, final int before, final int count) {}

    private final void onTextChangedC(final CharSequence s, final int start, final int before, final int count) {}

    private final void onTextChangedD(final CharSequence s, final int start, final int before, final int count) {}

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (mode) {
            case 0:
                afterTextChangedA(s);
                return;
            default:
                afterTextChangedB(s);
        }
    }

    /**
     * The reset runs only while an error is shown, so ordinary typing does not reapply the stroke
     * colour and helper text on every keystroke.
     */
    private void afterTextChangedA(final Editable s) {
        if (joinGroupFragment.firstInputLayout.getError() != null) {
            // Restores the normal stroke colour, removes the error and turns helper text back on.
            // getContext() must be non-null, which means the fragment is attached.
            joinGroupFragment.firstInputLayout.setBoxStrokeColor(ContextCompat.getColor(joinGroupFragment.getContext(), R.color.group_input_stroke));
            joinGroupFragment.firstInputLayout.setError((CharSequence) null);
            joinGroupFragment.firstInputLayout.setHelperTextEnabled(true);
        }
    }

    /**
     * The same reset as above, applied to secondInputLayout.
     */
    private void afterTextChangedB(final Editable s) {
        if (joinGroupFragment.secondInputLayout.getError() != null) {
            joinGroupFragment.secondInputLayout.setBoxStrokeColor(ContextCompat.getColor(joinGroupFragment.getContext(), R.color.group_input_stroke));
            joinGroupFragment.secondInputLayout.setError((CharSequence) null);
            joinGroupFragment.secondInputLayout.setHelperTextEnabled(true);
        }
    }
}
