package com.dallavel.nmns.multi_navi;

import android.widget.NumberPicker;

/**
 * When a picker changes, resets the pickers below it to their first entry and then refreshes the
 * UI.
 */
public final class HallPickerChangeListener implements NumberPicker.OnValueChangeListener {

    public final HallSearchTestFragment fragment;

    public HallPickerChangeListener(HallSearchTestFragment f1){
        this.fragment=f1;
    }

    @Override
    public final void onValueChange(NumberPicker np, int i0, int i1) {
        HallSearchTestFragment fragment0 = this.fragment;
        // A floor change invalidates both hall and area; a hall change only the area; an area
        // change resets nothing.
        if (np.getId() == fragment0.floorPicker.getId()) {
            fragment0.hallPicker.setValue(0);
            fragment0.areaPicker.setValue(0);
        } else if (np.getId() == fragment0.hallPicker.getId()) {
            fragment0.areaPicker.setValue(0);
        }
        fragment0.updateUiOnMainThread();
    }
}
