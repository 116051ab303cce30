/*
 * Checks the dash-inserting watcher on a real Material text field: setUp attaches it, type feeds
 * digits one at a time so the watcher runs on each, and each test compares the resulting text and
 * cursor position.
 */
package app.group.listeners;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone field of the create-group form puts in its dashes as the number is typed. */
@RunWith(AppTestRunner.class)
public class DashInsertWatcherTest {
    private TextInputEditText phoneField;

    @Before
    public void setUp() {
        phoneField = new TextInputEditText(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        // As the create-group screen attaches it.
        phoneField.addTextChangedListener(new DashInsertWatcher(phoneField, 0));
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            // Appending through the Editable fires the watcher after every character, as typing
            // would, not once for the whole string.
            phoneField.getText().append(c);
        }
    }

    @Test
    public void typedNumberGetsDashesAfterTheFourthAndSeventhDigits() {
        type("0912345678");
        assertEquals("0912-345-678", phoneField.getText().toString());
        // 12 is the length of "0912-345-678", so the cursor ends after the last digit, past both
        // dashes.
        assertEquals(12, phoneField.getSelectionEnd());
    }

    @Test
    public void deletedDashStaysOutUntilTheNextDigitPutsItBack() {
        type("0912");
        assertEquals("0912-", phoneField.getText().toString());
        // Deleting the range 4 to 5 removes only the dash; the watcher must not put it straight
        // back.
        phoneField.getText().delete(4, 5);
        assertEquals("0912", phoneField.getText().toString());
        type("3");
        assertEquals("0912-3", phoneField.getText().toString());
    }
}
