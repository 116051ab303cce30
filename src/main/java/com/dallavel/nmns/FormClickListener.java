/*
 * Handles three forms through one click handler that the type selects. Type 0 reads six numeric
 * fields into the spacing values in Defaults, and type 1 refills those fields with preset numbers;
 * both then hide the keyboard. Any other type validates a group form held by GroupMainFragment
 * and, when the required fields are filled, creates the group through GroupApi. The constructor
 * only stores the views, so which widgets the caller passes must match the type.
 */
package com.dallavel.nmns;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.network.GroupApi;
import com.dallavel.nmns.tool.Defaults;
import com.dallavel.nmns.view.OmniTextInputEditText;

import app.callbacks.GroupSyncCallback;

public final class FormClickListener implements View.OnClickListener {
    public final int type;
    public final EditText field1;
    public final EditText field2;
    public final EditText field3;
    /**
     * view4, view5 and callback6 are cast to EditText for types 0 and 1. For other types, view4
     * and view5 are cast to TextInputLayout to show errors and callback6 is not read, so wrong
     * widgets fail with ClassCastException on click.
     */
    public final View view4;
    public final View view5;
    public final KeyEvent.Callback callback6;
    public final Object owner;

    public FormClickListener(Object obj, EditText editText, EditText editText2, EditText editText3, View view, View view2, KeyEvent.Callback callback, int i) {
        this.type = i;
        this.owner = obj;
        this.field1 = editText;
        this.field2 = editText2;
        this.field3 = editText3;
        this.view4 = view;
        this.view5 = view2;
        this.callback6 = callback;
    }

    @Override
    public final void onClick(View view) {
        boolean digitsOnly;
        View focusedView = view;
        switch (this.type) {
            case 0:
                EditText editText1 = this.field1;
                String string1 = editText1.getText().toString();
                // Only nonempty, digit-only text is applied, so blank, signed or decimal input
                // such as "-3" or "2.5" leaves the current Defaults value as it is; for example,
                // "12" sets normalSpacing to 12.
                digitsOnly = !string1.isEmpty() && TextUtils.isDigitsOnly(string1);
                if (digitsOnly) {
                    // The text is parsed as a double and then cast, so a value beyond int range
                    // saturates. For example, "99999999999" becomes 2147483647.
                    Defaults.normalSpacing = (int) Double.parseDouble(string1);
                }
                EditText editText2 = this.field2;
                String string2 = editText2.getText().toString();
                digitsOnly = !string2.isEmpty() && TextUtils.isDigitsOnly(string2);
                if (digitsOnly) {
                    Defaults.smallSpacing = (int) Double.parseDouble(string2);
                }
                EditText editText3 = this.field3;
                String string3 = editText3.getText().toString();
                digitsOnly = !string3.isEmpty() && TextUtils.isDigitsOnly(string3);
                if (digitsOnly) {
                    Defaults.mediumSpacing = (int) Double.parseDouble(string3);
                }
                EditText editText4 = (EditText) this.view4;
                String string4 = editText4.getText().toString();
                digitsOnly = !string4.isEmpty() && TextUtils.isDigitsOnly(string4);
                if (digitsOnly) {
                    Defaults.tinySpacing = (int) Double.parseDouble(string4);
                }
                EditText editText5 = (EditText) this.view5;
                String string5 = editText5.getText().toString();
                digitsOnly = !string5.isEmpty() && TextUtils.isDigitsOnly(string5);
                if (digitsOnly) {
                    Defaults.compactSpacing = (int) Double.parseDouble(string5);
                }
                EditText editText6 = (EditText) this.callback6;
                String string6 = editText6.getText().toString();
                digitsOnly = !string6.isEmpty() && TextUtils.isDigitsOnly(string6);
                if (digitsOnly) {
                    Defaults.largeSpacing = (int) Double.parseDouble(string6);
                }
                // Uses the focused field's window token to hide the keyboard. If none of the six
                // fields has focus, the clicked view's token is used instead.
                if (editText1.isFocused()) {
                    focusedView = editText1;
                } else if (editText2.isFocused()) {
                    focusedView = editText2;
                } else if (editText3.isFocused()) {
                    focusedView = editText3;
                } else if (editText4.isFocused()) {
                    focusedView = editText4;
                } else if (editText5.isFocused()) {
                    focusedView = editText5;
                } else if (editText6.isFocused()) {
                    focusedView = editText6;
                }
                ((MainTabActivity) this.owner).hideKeyboard(focusedView.getWindowToken());
                break;
            case 1:
                EditText editText12 = this.field1;
                // This branch writes no Defaults field; it only puts 5, 5, 10, 3, 5 and 15 into
                // the fields that a type 0 click would parse.
                editText12.setText("5");
                EditText editText22 = this.field2;
                editText22.setText("5");
                EditText editText32 = this.field3;
                editText32.setText("10");
                EditText editText42 = (EditText) this.view4;
                editText42.setText("3");
                EditText editText52 = (EditText) this.view5;
                editText52.setText("5");
                EditText editText62 = (EditText) this.callback6;
                editText62.setText("15");
                if (editText12.isFocused()) {
                    focusedView = editText12;
                } else if (editText22.isFocused()) {
                    focusedView = editText22;
                } else if (editText32.isFocused()) {
                    focusedView = editText32;
                } else if (editText42.isFocused()) {
                    focusedView = editText42;
                } else if (editText52.isFocused()) {
                    focusedView = editText52;
                } else if (editText62.isFocused()) {
                    focusedView = editText62;
                }
                ((MainTabActivity) this.owner).hideKeyboard(focusedView.getWindowToken());
                break;
            default:
                GroupMainFragment groupFragment = (GroupMainFragment) this.owner;
                // The room view is made visible before validation, so it appears even when a
                // required field turns out to be empty.
                groupFragment.rootView.findViewById(R.id.roomView).setVisibility(View.VISIBLE);
                // The language and the second value are trimmed, but the password is not, so its
                // leading and trailing spaces are kept.
                groupFragment.language = ((OmniTextInputEditText) this.field1).getText().toString().trim();
                String subInfo = ((OmniTextInputEditText) this.field2).getText().toString().trim();
                String password = ((TextInputEditText) this.field3).getText().toString();
                // The checks run in order and only one error is set per click: if both fields are
                // empty, only the first layout shows the error. Errors set earlier are not cleared
                // here.
                if (TextUtils.isEmpty(groupFragment.language)) {
                    ((TextInputLayout) this.view4).setError(groupFragment.getString(R.string.error_field_required));
                } else if (TextUtils.isEmpty(subInfo)) {
                    ((TextInputLayout) this.view5).setError(groupFragment.getString(R.string.error_field_required));
                } else {
                    // Sends the trimmed values, the raw password, the picker value as text (for
                    // example 4 becomes "4") and three empty strings. The result goes to a
                    // GroupSyncCallback of type 2 that holds this listener.
                    GroupApi.addGroup(groupFragment.context, groupFragment.language, subInfo, password, String.valueOf(groupFragment.numberPicker.getValue()), "", "", "", new GroupSyncCallback(this, 2));
                }
                break;
        }
    }
}
