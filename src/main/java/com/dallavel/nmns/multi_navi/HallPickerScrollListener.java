package com.dallavel.nmns.multi_navi;

import android.widget.NumberPicker;

/**
 * Pauses value-change callbacks on all three pickers while one is scrolling and applies a single
 * refresh once it stops, avoiding a rebuild per passing value.
 */
public final class HallPickerScrollListener implements NumberPicker.OnScrollListener {

    public final HallSearchTestFragment fragment;
    public final NumberPicker.OnValueChangeListener listener;

    public HallPickerScrollListener(HallSearchTestFragment fragment0,HallPickerChangeListener l){
        this.fragment=fragment0;
        this.listener=l;
    }

    @Override
    public final void onScrollStateChange(NumberPicker numberPicker, int i) {
        HallSearchTestFragment fragment0;
        fragment0 = this.fragment;
        // State 0 means scrolling has stopped.
        if (i == 0) {
            // scrolling stopped: listen again and refresh once
            NumberPicker picker01 = fragment0.floorPicker;
            NumberPicker.OnValueChangeListener listener= this.listener;
            picker01.setOnValueChangedListener(listener);
            fragment0.hallPicker.setOnValueChangedListener(listener);
            fragment0.areaPicker.setOnValueChangedListener(listener);

            int id1 = numberPicker.getId();
            int id2 = fragment0.floorPicker.getId();
            if (id1 == id2) {
                fragment0.hallPicker.setValue(0);
                fragment0.areaPicker.setValue(0);
            } else if (numberPicker.getId() == fragment0.hallPicker.getId()) {
                fragment0.areaPicker.setValue(0);
            }
            // Called directly with the area picker, which resets nothing further but triggers the
            // UI refresh.
            listener.onValueChange(fragment0.areaPicker, -1, 0);
        }else {
            fragment0.floorPicker.setOnValueChangedListener(null);
            fragment0.hallPicker.setOnValueChangedListener(null);
            fragment0.areaPicker.setOnValueChangedListener(null);
        }

    }
}
