/*
 * Keeps the minute picker's choices in step with the hour picker in the time plan dialog. On each
 * change it works out the earliest allowed time; if the hour picker changed, it then rebuilds the
 * minute list. At the minimum hour the list starts from that earliest minute, at the maximum hour
 * it holds only 0, and otherwise it runs from 0 to 50 in tens. A change on the minute picker
 * leaves the list as it is.
 */
package app.group.listeners;

import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;

public final class MinutePickerListener implements NumberPicker.OnValueChangeListener
{
    public final NumberPicker numberPickerHour;
    public final NumberPicker numberPickerMinute;

    public MinutePickerListener(NumberPicker numberPickerHour, NumberPicker numberPickerMinute)
    {
        this.numberPickerHour = numberPickerHour;
        this.numberPickerMinute = numberPickerMinute;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int arg1, int arg2)
    {
        Calendar currentTime2 = Calendar.getInstance();

        // Before 9 the earliest time is 9:00. From 9 on, a minute that is already a multiple of 10
        // moves up by 10, and any other minute is floored and moves up by 20, e.g. 14:30 gives
        // 14:40 and 14:37 gives 14:50; Calendar.add carries into the hour, so 14:55 gives 15:10.
        if (currentTime2.get(Calendar.HOUR_OF_DAY) < 9)
        {
            //set current hour and minute
            currentTime2.set(Calendar.HOUR_OF_DAY, 9);
            currentTime2.set(Calendar.MINUTE, 0);
        }
        else
        {
            int x = currentTime2.get(Calendar.MINUTE) / 10;
            if (currentTime2.get(Calendar.MINUTE) % 10 > 0)
            {
                currentTime2.set(Calendar.MINUTE, x * 10);
                currentTime2.add(Calendar.MINUTE, 20);
            }
            else
            {
                currentTime2.set(Calendar.MINUTE, x * 10);
                currentTime2.add(Calendar.MINUTE, 10);
            }
        }

        if (picker.getId() == numberPickerHour.getId())
        {
            int h = numberPickerHour.getValue();
            int min = numberPickerHour.getMinValue();

            NumberPicker numberPickerMinute2 = numberPickerMinute;
            // At the minimum hour the list runs from the earliest minute in tens, e.g. 20 gives 20
            // to 50.
            if (numberPickerHour.getValue() == numberPickerHour.getMinValue())
            {
                int iMinute2 = currentTime2.get(Calendar.MINUTE);
                ArrayList ms2 = new ArrayList();

                for (int i = iMinute2; i < 60; i += 10)
                {
                    ms2.add(i + "");
                }
                String[] arMinutes2 = (String[])ms2.toArray(new String[]{});

                // Displayed values are cleared first so that the new range can be set while no
                // shorter array is attached.
                numberPickerMinute2.setDisplayedValues(null);
                numberPickerMinute2.setMinValue(0);
                numberPickerMinute2.setMaxValue(arMinutes2.length - 1);
                numberPickerMinute2.setDisplayedValues(arMinutes2);


            }
            else if (numberPickerHour.getValue() == numberPickerHour.getMaxValue())
            {
                numberPickerMinute2.setDisplayedValues(null);
                numberPickerMinute2.setMinValue(0);
                numberPickerMinute2.setMaxValue(0);
                numberPickerMinute2.setDisplayedValues((new String[]{"0"}));
            }
            else
            {
                ArrayList ms = new ArrayList();
                for (int i = 0; i < 60; i += 10)
                {
                    ms.add(i + "");
                }
                String[] arMinutes = (String[])ms.toArray(new String[]{});

                numberPickerMinute2.setDisplayedValues(null);
                numberPickerMinute2.setMinValue(0);
                numberPickerMinute2.setMaxValue(arMinutes.length - 1);
                numberPickerMinute2.setDisplayedValues(arMinutes);
            }
        }
    }
}
