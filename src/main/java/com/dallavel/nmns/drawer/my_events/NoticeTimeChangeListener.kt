/*
 * Each time the picker's value changes, the dialog's tv_time label is updated with the
 * collectionTimes entry at the new value.
 */
package com.dallavel.nmns.drawer.my_events

import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dallavel.nmns.R

class NoticeTimeChangeListener(val collectionTimes: List<*>,
                               val dialog: AlertDialog): NumberPicker.OnValueChangeListener{
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        dialog.findViewById<TextView>(R.id.tv_time)?.run{
            // newVal indexes collectionTimes directly, so the picker's range must stay inside the
            // list's bounds.
            this.text = String.format("提前 %s 提醒", collectionTimes[newVal])
        }
    }
}
