/*
 * When the dialog it is attached to shows, asks the hosting MainTabActivity to show the keyboard
 * for the given text input. At that moment the fragment's activity must be non-null and a
 * MainTabActivity, or the cast or the call fails.
 */
package com.dallavel.nmns.mission;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.dallavel.nmns.MainTabActivity;

public final class ShowKeyboardListener implements DialogInterface.OnShowListener {
    public final MissionFragment fragment;
    public final TextInputEditText input;

    public ShowKeyboardListener(MissionFragment missionFragment, TextInputEditText input) {
        this.fragment = missionFragment;
        this.input = input;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ((MainTabActivity) this.fragment.getActivity()).showKeyboard(this.input);
    }
}
