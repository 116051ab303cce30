/*
 * Records which of four radio options is selected by writing its number, as a string, into the
 * RadioGroup's tag.
 */
package com.dallavel.nmns.mission;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dallavel.nmns.R;

public final class RadioTagListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The third and fourth options are matched by these buttons' runtime ids, while the first two
     * use fixed resource ids.
     */
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;

    public RadioTagListener(RadioButton firstRadio, RadioButton secondRadio) {
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }

    /**
     * An id that matches none of the four, such as -1 when the selection is cleared, leaves the
     * previous tag in place.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
            // The group's tag holds the number of the checked option
            if (id == R.id.nineGridQ_radioA) {
                group.setTag("1");
            } else if (id == R.id.nineGridQ_radioB) {
                group.setTag("2");
            } else if (id == this.firstRadio.getId()) {
                group.setTag("3");
            } else if (id == this.secondRadio.getId()) {
                group.setTag("4");
            }

    }
}
