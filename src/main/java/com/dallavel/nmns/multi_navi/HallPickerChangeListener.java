/*
 * Keeps the floor, hall and area pickers consistent. A floor change resets hall and area to their
 * first entry, and a hall change resets the area. Any change then asks the fragment to refresh.
 */
package com.dallavel.nmns.multi_navi;

import android.widget.NumberPicker;

public final class HallPickerChangeListener implements NumberPicker.OnValueChangeListener {

    public final HallSearchTestFragment fragment;

    public HallPickerChangeListener(HallSearchTestFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onValueChange(NumberPicker np, int i0, int i1) {
        if (np.getId() == fragment.floorPicker.getId()) {
            fragment.hallPicker.setValue(0);
            fragment.areaPicker.setValue(0);
        } else if (np.getId() == fragment.hallPicker.getId()) {
            fragment.areaPicker.setValue(0);
        }
        // Changes on the area picker reach only this refresh, with no reset.
        fragment.updateUiOnMainThread();
    }
}
