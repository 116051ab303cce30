package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;

import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;
import com.dallavel.nmns.group_location.JoinGroupTestFragment;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears a field's error as soon as its text changes: kind 1 the login screen's account field,
 * kind 2 the message field of the join-group test screen.
 */
public final class ErrorClearingWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public ErrorClearingWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 1) {
            ((LoginAccountFragment) owner).getInputLayout().setError(null);
            return;
        }
        View field = ((JoinGroupTestFragment) owner).messageInput;
        // The field sits inside its TextInputLayout, which shows the error.
        for (ViewParent parent = field == null ? null : field.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                ((TextInputLayout) parent).setError(null);
                return;
            }
        }
    }
}
