/*
 * Rebuilds the minute picker whenever the picker this listener is attached to changes value. The
 * old and new values are ignored; only updateMinutePicker is called on the fragment.
 */
package com.dallavel.nmns.multi_navi;

import android.widget.NumberPicker;

public final class TimeSettingValueListener implements NumberPicker.OnValueChangeListener {

    public final TimeSettingNaviFragment fragment;
    public TimeSettingValueListener(TimeSettingNaviFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        TimeSettingNaviFragment timeSettingNaviFragment = this.fragment;
        timeSettingNaviFragment.updateMinutePicker();
    }

}
