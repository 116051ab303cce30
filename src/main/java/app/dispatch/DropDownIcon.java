package app.dispatch;

import android.widget.AutoCompleteTextView;

/**
 * The drop-down end icon of a text field. The
 * shared click listener (kind 3) calls {@link #toggle()}, which opens the field's drop-down list, or
 * closes it when it is showing.
 */
public final class DropDownIcon {
    public final AutoCompleteTextView autoComplete;

    public DropDownIcon(AutoCompleteTextView autoComplete) {
        this.autoComplete = autoComplete;
    }

    public void toggle() {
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
