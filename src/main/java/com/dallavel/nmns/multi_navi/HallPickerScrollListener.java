/*
 * Pauses value-change handling while any picker scrolls and catches up once scrolling stops. A
 * non-idle state detaches the listener from all three pickers. The idle state (0) reattaches it,
 * applies the same resets as HallPickerChangeListener for the picker that scrolled, then forces
 * one refresh.
 */
package com.dallavel.nmns.multi_navi;

import android.widget.NumberPicker;

public final class HallPickerScrollListener implements NumberPicker.OnScrollListener {

    public final HallSearchTestFragment fragment;
    public final NumberPicker.OnValueChangeListener listener;

    public HallPickerScrollListener(HallSearchTestFragment fragment,HallPickerChangeListener l){
        this.fragment=fragment;
        this.listener=l;
    }

    @Override
    public final void onScrollStateChange(NumberPicker numberPicker, int i) {
        if (i == 0) {
            // scrolling stopped: listen again and refresh once
            NumberPicker picker01 = fragment.floorPicker;
            NumberPicker.OnValueChangeListener listener= this.listener;
            picker01.setOnValueChangedListener(listener);
            fragment.hallPicker.setOnValueChangedListener(listener);
            fragment.areaPicker.setOnValueChangedListener(listener);

            int id1 = numberPicker.getId();
            int id2 = fragment.floorPicker.getId();
            if (id1 == id2) {
                fragment.hallPicker.setValue(0);
                fragment.areaPicker.setValue(0);
            } else if (numberPicker.getId() == fragment.hallPicker.getId()) {
                fragment.areaPicker.setValue(0);
            }
            // Passing the area picker matches neither the floor branch nor the hall branch of the
            // change listener, so it only triggers the fragment's refresh; the old and new values
            // are not read there.
            listener.onValueChange(fragment.areaPicker, -1, 0);
        }else {
            // Detaching while scrolling avoids a refresh for every value passed on the way.
            fragment.floorPicker.setOnValueChangedListener(null);
            fragment.hallPicker.setOnValueChangedListener(null);
            fragment.areaPicker.setOnValueChangedListener(null);
        }

    }
}
