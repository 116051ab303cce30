/*
 * Dismisses the dialog when the back key arrives (key code 4 is KeyEvent.KEYCODE_BACK), and
 * returns false so the key event still goes on to other handlers.
 */
package com.dallavel.nmns.mission;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogDismissKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            dialog.dismiss();
        }

        return false;
    }
}
