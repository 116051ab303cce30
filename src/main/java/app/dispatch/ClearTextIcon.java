package app.dispatch;

import android.view.View;
import android.widget.EditText;

/**
 * The clear-text end icon of a text field. The
 * shared click listener (kind 2) empties the field {@code editText} and then calls {@link #update()}, which
 * shows the icon only while the field holds text.
 */
public final class ClearTextIcon {
    public EditText editText;
    public View endIcon;

    public ClearTextIcon(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
    }

    public void update() {
        if (endIcon != null) {
            boolean hasText = editText != null && editText.getText() != null && editText.getText().length() > 0;
            endIcon.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
    }
}
