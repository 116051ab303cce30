package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * Helper of this app under a library package name: the password toggle end icon of a text field.
 * The shared click listener (kind 4) swaps the masking of the field {@code f} and then calls
 * {@link #q()}, which marks the icon activated while the password is shown in clear.
 */
public final class u_2 {
    public EditText f;
    public View endIcon;

    public u_2(EditText editText, View endIcon) {
        this.f = editText;
        this.endIcon = endIcon;
    }

    public void q() {
        if (endIcon != null && f != null) {
            endIcon.setActivated(!(f.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
