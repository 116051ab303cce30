package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

/**
 * Helper of this app under a library package name: the clear-text end icon of a text field. The
 * shared click listener (kind 2) empties the field {@code i} and then calls {@link #q()}, which
 * shows the icon only while the field holds text.
 */
public final class c_2 {
    public EditText i;
    public View endIcon;

    public c_2(EditText editText, View endIcon) {
        this.i = editText;
        this.endIcon = endIcon;
    }

    public void q() {
        if (endIcon != null) {
            boolean hasText = i != null && i.getText() != null && i.getText().length() > 0;
            endIcon.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
    }
}
