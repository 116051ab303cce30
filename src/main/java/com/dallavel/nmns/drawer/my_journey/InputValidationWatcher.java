package com.dallavel.nmns.drawer.my_journey;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;
import com.dallavel.nmns.group_location.JoinGroupFragment;

/**
 * Watcher that validate user enter values automatically
 */
public final class InputValidationWatcher implements TextWatcher {
    /**
     * Cast per mode to a specific fragment type, so mode and fragment type must match.
     */
    public final Fragment fragment;
    public final TextInputLayout layout;
    /**
     * 1 validates account input; 0 and other values only clear an existing error.
     */
    public final int mode;

    public InputValidationWatcher(Fragment fragment, TextInputLayout layout, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No work before text changes in any mode.
        switch (this.mode) {
            default:
            case 1:
            case 0:
                // Ignore. No need to care about
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No work during text changes in any mode.
        switch (this.mode) {
            default:
            case 1:
            case 0:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Default mode expects a JoinGroupFragment.
        switch (this.mode) {
            default:
                // Check if layout is error (check user edit correctly)
                if (this.layout.getError() != null) {
                    // Reset box stroke color
                    this.layout.setBoxStrokeColor(ContextCompat.getColor(((JoinGroupFragment) this.fragment).getContext(), R.color.color_primary));
                    // Reset error field
                    this.layout.setError(null);
                    // Reset enable helper text
                    this.layout.setHelperTextEnabled(true);
                }
                break;
            // Mode 1 expects a LoginAccountFragment and checks length before characters.
            case 1:
                // Get target string
                String string = editable.toString();

                // Check max allowed length
                if (string.length() > 20) {
                    // Update box stroke color
                    this.layout.setBoxStrokeColor(ContextCompat.getColor(((LoginAccountFragment) this.fragment).getContext(), R.color.color_error));
                    // Update help text
                    this.layout.setError(this.fragment.getString(R.string.warning_information_max_length));
                } else if (!string.isEmpty() && !string.matches("^[A-Za-z0-9.@\\-_]+$")) {
                    // Update box stroke color
                    this.layout.setBoxStrokeColor(ContextCompat.getColor(((LoginAccountFragment) this.fragment).getContext(), R.color.color_error));
                    // Update help text
                    this.layout.setError(this.fragment.getString(R.string.warning_information_allow_character));
                } else {
                    // Check if layout is error (check user edit correctly)
                    if (this.layout.getError() != null) {
                        // Reset box stroke color
                        this.layout.setBoxStrokeColor(ContextCompat.getColor(((LoginAccountFragment) this.fragment).getContext(), R.color.color_info_desc_gray));
                        // Reset error field
                        this.layout.setError(null);
                        // Reset enable helper text
                        this.layout.setHelperTextEnabled(true);
                    }
                }
                break;
            // Mode 0 expects a VisitHistoryFragment.
            case 0:
                // Check if layout is error (check user edit correctly)
                if (this.layout.getError() != null) {
                    // Reset box stroke color
                    this.layout.setBoxStrokeColor(ContextCompat.getColor(((VisitHistoryFragment) this.fragment).getContext(), R.color.color_primary));
                    // Reset error field
                    this.layout.setError(null);
                    // Reset enable helper text
                    this.layout.setHelperTextEnabled(true);
                }
                break;
        }
    }
}
