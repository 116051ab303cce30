package app.dispatch;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * The password toggle end icon of a text field.
 * The shared click listener (kind 4) swaps the masking of the field {@code editText} and then calls
 * {@link #update()}, which marks the icon activated while the password is shown in clear.
 */
public final class PasswordToggleIcon {
    public EditText editText;
    public View endIcon;

    public PasswordToggleIcon(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
    }

    public void update() {
        if (endIcon != null && editText != null) {
            endIcon.setActivated(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
