/*
 * Formats a phone-number field as the user types by putting a dash after the fourth and eighth
 * characters, giving groups such as 0912-345-678. All the work is in onTextChanged, which picks
 * out single-character edits at fixed indexes and rewrites the whole field with setText; the
 * before and after callbacks do nothing. Both mode branches run the same steps. setText calls the
 * watcher again with start 0, and that nested call matches none of the index tests, so it returns
 * without changes.
 */
package app.group.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

public final class DashInsertWatcher implements TextWatcher {

    /**
     * The field whose text is rewritten and whose cursor is moved; its current text is read when a
     * dash is inserted.
     */
    public final TextInputEditText editText;
    /**
     * Mode 0 takes case 0 and any other value takes the default branch, which repeats the same
     * steps.
     */
    public final int mode;

    public DashInsertWatcher(TextInputEditText target, int mode) {
        this.editText = target;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                // Edits are sorted by start, before and count: one character removed at index 4 or
                // 8 leaves the text alone so a dash can be backspaced; one typed at index 3 or 7
                // adds a dash after it; one typed at index 4 or 8 puts back a missing dash.
                TextInputEditText phoneField = editText;
                // if delete -, keep text unchanged
                if ((start == 4 || start == 8) && before == 1 && count == 0) {

                    // if add number, add -
                } else if ((start == 3 || start == 7) && before == 0 && count == 1
                        && (s.length() == start + 1 || s.charAt(start + 1) != '-')) {

                    // No dash is added when one already follows. If 0912-345 loses its digit at
                    // index 3 and a digit is typed there, the text is 0915-345, and nothing is
                    // added. Typing 2 at index 3 of 091 gives 0912, and the dash goes in at index
                    // 4: 0912-.
                    StringBuilder updatedPhoneNum = new StringBuilder(phoneField.getText().toString());
                    updatedPhoneNum.insert(start + 1, "-");

                    phoneField.setText(updatedPhoneNum.toString());
                    // The cursor goes just after the new dash again, since setText moves it to the start.
                    phoneField.setSelection(start + 2);

                    // if add number after - , append -
                } else if ((start == 4 || start == 8) && before == 0 && count == 1) {
                    String updatedPhoneNum;

                    if (start == 4) {
                        // split with limit -1 keeps trailing empty pieces, so the piece count
                        // minus one is the number of dashes, a trailing dash included.
                        int type = s.toString().split("-", -1).length - 1;

                        if (type == 0) {
                            // Example: backspacing the dash of 0912- and typing 5 gives 09125,
                            // which is rewritten as 0912-5.
                            updatedPhoneNum = s.toString().substring(0, 4) + "-" + s.toString().substring(4);
                        } else {
                            updatedPhoneNum = s.toString();
                        }
                    } else {
                        int type = s.toString().split("-", -1).length - 1;

                        if (type == 0) {
                            // With no dashes at all, 091234567 becomes 0912-3456-7.
                            updatedPhoneNum = s.toString().substring(0, 4) + "-" + s.toString().substring(4, 8) + "-" + s.toString().substring(8);
                        } else if (type == 1) {
                            // With one dash, as when 0912-345- loses its second dash and 6 is
                            // typed, 0912-3456 becomes 0912-345-6.
                            updatedPhoneNum = s.toString().substring(0, 8) + "-" + s.toString().substring(8);
                        } else {
                            updatedPhoneNum = s.toString();
                        }
                    }

                    phoneField.setText(updatedPhoneNum);
                    // The cursor goes to the end of the new text, even when the edit was not at
                    // the end.
                    phoneField.setSelection(phoneField.getText().length());
                }
                break;
            default:
                TextInputEditText phoneField2 = editText;
                // if delete -, keep text unchanged
                if ((start == 4 || start == 8) && before == 1 && count == 0) {

                    // if add number, add -
                } else if ((start == 3 || start == 7) && before == 0 && count == 1
                        && (s.length() == start + 1 || s.charAt(start + 1) != '-')) {

                    StringBuilder updatedPhoneNum = new StringBuilder(phoneField2.getText().toString());
                    updatedPhoneNum.insert(start + 1, "-");

                    phoneField2.setText(updatedPhoneNum.toString());
                    phoneField2.setSelection(start + 2);

                    // if add number after - , append -
                } else if ((start == 4 || start == 8) && before == 0 && count == 1) {
                    String updatedPhoneNum;

                    if (start == 4) {
                        int type = s.toString().split("-", -1).length - 1;

                        if (type == 0) {
                            updatedPhoneNum = s.toString().substring(0, 4) + "-" + s.toString().substring(4);
                        } else {
                            updatedPhoneNum = s.toString();
                        }
                    } else {
                        int type = s.toString().split("-", -1).length - 1;

                        if (type == 0) {
                            updatedPhoneNum = s.toString().substring(0, 4) + "-" + s.toString().substring(4, 8) + "-" + s.toString().substring(8);
                        } else if (type == 1) {
                            updatedPhoneNum = s.toString().substring(0, 8) + "-" + s.toString().substring(8);
                        } else {
                            updatedPhoneNum = s.toString();
                        }
                    }

                    phoneField2.setText(updatedPhoneNum);
                    phoneField2.setSelection(phoneField2.getText().length());
                }
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    private final void onEditableChanged(Editable s) {
    }

    private final void onEditableReset(Editable s) {
    }

    private final void onSequenceChanging(CharSequence s, int start, int count, int after) {
    }

    private final void onSequenceReplaced(CharSequence s, int start, int before, int count) {
    }
}
