package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * Helper of this app under a library package name: the drop-down end icon of a text field. The
 * shared click listener (kind 3) calls {@link #u()}, which opens the field's drop-down list, or
 * closes it when it is showing.
 */
public final class j_2 {
    public final AutoCompleteTextView autoComplete;

    public j_2(AutoCompleteTextView autoComplete) {
        this.autoComplete = autoComplete;
    }

    public void u() {
        if (autoComplete == null) {
            return;
        }
        if (autoComplete.isPopupShowing()) {
            autoComplete.dismissDropDown();
        } else {
            autoComplete.showDropDown();
        }
    }
}
