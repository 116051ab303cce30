/*
 * Drives the minute listener through real pickers inflated from the time dialog's layout. setUp
 * gives the hour picker 9 to 17 and puts the minute picker in its single "0" state. Each test then
 * calls onValueChange directly, as the pickers would, and reads back the minute picker's labels
 * and range.
 */
package app.group.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.dallavel.nmns.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The create-group time dialog offers minutes by the hour picked: every ten minutes, or only "0" at closing. */
@RunWith(AppTestRunner.class)
public class MinutePickerListenerTest {
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private MinutePickerListener listener;

    @Before
    public void setUp() {
        View dialog = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dlg_time_plan, null);
        hourPicker = dialog.findViewById(R.id.hour_picker);
        minutePicker = dialog.findViewById(R.id.minute_picker);
        // Hour 17 is the top of this range, the hour these tests treat as closing.
        hourPicker.setMinValue(9);
        hourPicker.setMaxValue(17);
        minutePicker.setMinValue(0);
        // A range of 0 to 0 with the single label "0" is the closing-hour state, so the first test
        // shows the listener widening it.
        minutePicker.setMaxValue(0);
        minutePicker.setDisplayedValues(new String[]{"0"});
        // As the create-group screen registers it on both pickers.
        listener = new MinutePickerListener(hourPicker, minutePicker);
        hourPicker.setOnValueChangedListener(listener);
        minutePicker.setOnValueChangedListener(listener);
    }

    @Test
    public void anHourBeforeClosingOffersEveryTenMinutes() {
        hourPicker.setValue(12);
        // The value is set on the picker before the call, so the argument and getValue agree on
        // 12.
        listener.onValueChange(hourPicker, 17, 12);
        assertArrayEquals(new String[]{"0", "10", "20", "30", "40", "50"}, minutePicker.getDisplayedValues());
        // Six labels take indices 0 to 5, so the maximum is 5, one per ten minutes.
        assertEquals(5, minutePicker.getMaxValue());
    }

    @Test
    public void theClosingHourOffersOnlyTheWholeHour() {
        hourPicker.setValue(12);
        // Moving to 12 first widens the choices, so the move to 17 below proves they shrink back
        // to "0".
        listener.onValueChange(hourPicker, 9, 12);
        hourPicker.setValue(17);
        listener.onValueChange(hourPicker, 12, 17);
        assertArrayEquals(new String[]{"0"}, minutePicker.getDisplayedValues());
        assertEquals(0, minutePicker.getMaxValue());
    }

    @Test
    public void turningTheMinutePickerLeavesItsChoices() {
        hourPicker.setValue(12);
        listener.onValueChange(hourPicker, 17, 12);
        minutePicker.setValue(3);
        // A change from the minute picker itself must keep all six labels and the chosen index 3,
        // the "30" label.
        listener.onValueChange(minutePicker, 0, 3);
        assertEquals(6, minutePicker.getDisplayedValues().length);
        assertEquals(3, minutePicker.getValue());
    }
}
