/*
 * Ties a text view to a checkable button. While the button is checked, the text takes one color
 * and forwards taps to the given click listener. While it is unchecked, the text takes another
 * color and drops the click listener, so taps on it do nothing.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CheckedTextColorListener implements CompoundButton.OnCheckedChangeListener {
    public final View.OnClickListener clickListener;
    public final TextView textView;

    public CheckedTextColorListener(TextView textView, View.OnClickListener clickListener) {
        super();
        this.textView = textView;
        this.clickListener = clickListener;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        TextView textView=this.textView;
        if (checked) {
            View.OnClickListener onClickListener=this.clickListener;
            textView.setOnClickListener(onClickListener);
            textView.setTextColor(-16745729);
        } else {
            // Clearing the listener here is what turns off the text's action while the button is
            // unchecked.
            textView.setOnClickListener(null);
            textView.setTextColor(-4342339);
        }
    }
}
