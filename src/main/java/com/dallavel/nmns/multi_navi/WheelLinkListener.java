/*
 * Links two wheel pickers on the hall search screen. keys lists the first-level entries, and
 * valuesByKey maps each key to its list of second-level items. The constructor taking the pickers
 * before the map sets mode 0, and the other sets mode 1. In mode 0, a selection at position p
 * loads the list for the p-th key into firstPicker and then asks the fragment to update the hall
 * selection. Mode 1 only asks the fragment to update it.
 */
package com.dallavel.nmns.multi_navi;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WheelLinkListener implements WheelPicker.OnItemSelectedListener {
    public final int mode;
    public final HallSearchFragment fragment;
    public final WheelPicker firstPicker;
    public final Map valuesByKey;
    public final List keys;
    public final WheelPicker secondPicker;

    public WheelLinkListener(HallSearchFragment fragment, WheelPicker firstPicker, HashMap valuesByKey, ArrayList keys, WheelPicker secondPicker) {
        mode = 0;
        this.fragment = fragment;
        this.firstPicker = firstPicker;
        this.valuesByKey = valuesByKey;
        this.keys = keys;
        this.secondPicker = secondPicker;
    }

    @Override
    public final void onItemSelected(WheelPicker picker, Object item, int position) {
        switch (mode) {
            case 0:
                {
                    List keyList = keys;
                    Object selectedKey = keyList.get(position);
                    Map values = valuesByKey;
                    List selectedValues = (List) values.get(selectedKey);
                    WheelPicker first = firstPicker;
                    first.setData(selectedValues);
                    HashMap valueMap = (HashMap) values;
                    ArrayList keysList = (ArrayList) keyList;
                    // Mode 0 passes secondPicker first and firstPicker second, the reverse of mode
                    // 1, so the fragment gets the two pickers in opposite roles.
                    fragment.updateHallSelection(valueMap, keysList, secondPicker, first);
                    return;
                }
            default:
                {
                    HashMap valueMap = (HashMap) valuesByKey;
                    ArrayList keysList = (ArrayList) keys;
                    fragment.updateHallSelection(valueMap, keysList, firstPicker, secondPicker);
                    return;
                }
        }
    }

    public WheelLinkListener(HallSearchFragment fragment, HashMap valuesByKey, ArrayList keys, WheelPicker firstPicker, WheelPicker secondPicker) {
        mode = 1;
        this.fragment = fragment;
        this.valuesByKey = valuesByKey;
        this.keys = keys;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
    }
}
