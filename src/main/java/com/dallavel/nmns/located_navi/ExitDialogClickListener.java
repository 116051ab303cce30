/*
 * Dialog button listener that closes the activity it was built with on any button press, since
 * onClick ignores both the dialog and the button index.
 */
package com.dallavel.nmns.located_navi;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ExitDialogClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
